/*
 * Binds the popuwindow_op_list layout, a RelativeLayout root with a single ListView, lvItem.
 * inflate builds the tree and calls bind, which looks up the list by ID and throws
 * NullPointerException naming lv_item if it is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PopuwindowOpListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvItem;

  private PopuwindowOpListBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvItem) {
    this.rootView = rootView;
    this.lvItem = lvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuwindowOpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuwindowOpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popuwindow_op_list, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; attachToParent true with a null parent throws at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuwindowOpListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_item;
      // A view found under lv_item that is not a ListView fails on assignment with
      // ClassCastException instead of returning null.
      ListView lvItem = ViewBindings.findChildViewById(rootView, id);
      if (lvItem == null) {
        break missingId;
      }

      return new PopuwindowOpListBinding((RelativeLayout) rootView, lvItem);
    }
    // Reached only when lv_item is missing, since it is the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
