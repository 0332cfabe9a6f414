/*
 * Binds R.layout.sitem_list_box, a RelativeLayout with a ListView, a cancel Button and a TextView.
 * inflate loads the layout and passes its root to bind, which looks each child up by id in a fixed
 * order. bind then either builds the binding with all three views or throws, naming the first id
 * it could not find. The fields are final and set once, so a binding always holds the views found
 * at bind time.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SitemListBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button sitemListBoxCancel;

  @NonNull
  public final TextView sitemListItemname;

  private SitemListBoxBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
      @NonNull Button sitemListBoxCancel, @NonNull TextView sitemListItemname) {
    this.rootView = rootView;
    this.list = list;
    this.sitemListBoxCancel = sitemListBoxCancel;
    this.sitemListItemname = sitemListItemname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SitemListBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SitemListBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sitem_list_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SitemListBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list uses the framework id android.R.id.list, not one from the app's R class, so the
      // layout must declare it as @android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sitem_list_box_cancel;
      Button sitemListBoxCancel = ViewBindings.findChildViewById(rootView, id);
      if (sitemListBoxCancel == null) {
        break missingId;
      }

      id = R.id.sitem_list_itemname;
      TextView sitemListItemname = ViewBindings.findChildViewById(rootView, id);
      if (sitemListItemname == null) {
        break missingId;
      }

      return new SitemListBoxBinding((RelativeLayout) rootView, list, sitemListBoxCancel,
          sitemListItemname);
    }
    // Here id still holds the lookup that failed. For example, with the cancel button absent it is
    // R.id.sitem_list_box_cancel, and the message ends in id/sitem_list_box_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
