/*
 * Binds the dinner_list_item layout, a LinearLayout root with two TextViews, to final typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * dinner_list_info and then dinner_list_title among the root's descendants and returns a binding
 * only when both exist; otherwise it throws, naming the first missing id.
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

public final class DinnerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dinnerListInfo;

  @NonNull
  public final TextView dinnerListTitle;

  /**
   * Private, so only bind builds an instance, and only after both lookups succeeded.
   */
  private DinnerListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dinnerListInfo,
      @NonNull TextView dinnerListTitle) {
    this.rootView = rootView;
    this.dinnerListInfo = dinnerListInfo;
    this.dinnerListTitle = dinnerListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DinnerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DinnerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's own root. When
    // attachToParent is true the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dinner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DinnerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dinner_list_info;
      TextView dinnerListInfo = ViewBindings.findChildViewById(rootView, id);
      if (dinnerListInfo == null) {
        break missingId;
      }

      // The list box layout also uses the id dinner_list_title. The search is confined to this
      // rootView's descendants, so each binding finds only its own view.
      id = R.id.dinner_list_title;
      TextView dinnerListTitle = ViewBindings.findChildViewById(rootView, id);
      if (dinnerListTitle == null) {
        break missingId;
      }

      return new DinnerListItemBinding((LinearLayout) rootView, dinnerListInfo, dinnerListTitle);
    }
    // Only reached when a lookup failed. id still holds that failed id, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
