/*
 * Binds R.layout.sitem_list_item, a LinearLayout with two TextViews. inflate loads the layout,
 * adds it to a parent only if asked, and passes the root to bind. bind finds sitem_list_info and
 * then sitem_list_title among the root's descendants and stores them with the root.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SitemListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sitemListInfo;

  @NonNull
  public final TextView sitemListTitle;

  private SitemListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sitemListInfo,
      @NonNull TextView sitemListTitle) {
    this.rootView = rootView;
    this.sitemListInfo = sitemListInfo;
    this.sitemListTitle = sitemListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SitemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SitemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sitem_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SitemListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sitem_list_info;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when nothing matches or when rootView is not a
      // ViewGroup.
      TextView sitemListInfo = ViewBindings.findChildViewById(rootView, id);
      if (sitemListInfo == null) {
        break missingId;
      }

      id = R.id.sitem_list_title;
      TextView sitemListTitle = ViewBindings.findChildViewById(rootView, id);
      if (sitemListTitle == null) {
        break missingId;
      }

      // The cast runs only after both children were found, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-id error.
      return new SitemListItemBinding((LinearLayout) rootView, sitemListInfo, sitemListTitle);
    }
    // If both views are missing, only sitem_list_info is reported, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
