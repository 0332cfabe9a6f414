/*
 * Holds typed references into the popuwindow_kvd_print2 layout: a RelativeLayout root with two
 * buttons, a LinearLayout, a ListView, and an included section wrapped in its own
 * LayoutKvdNumberBinding. inflate builds the tree and passes it to bind. bind looks up each child
 * by ID in a fixed order, nests the binding for the included section, and stores everything in
 * final fields. The first absent child stops bind with a NullPointerException that names its ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PopuwindowKvdPrint2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnKvdClearAll;

  @NonNull
  public final Button btnKvdPopPrint;

  @NonNull
  public final LinearLayout llList;

  /**
   * This is a nested binding, not a View. It is built by passing the child found under
   * R.id.num_layout to LayoutKvdNumberBinding.bind, and the included section's views are reached
   * through it.
   */
  @NonNull
  public final LayoutKvdNumberBinding numLayout;

  @NonNull
  public final ListView popuwindowKvdListview;

  private PopuwindowKvdPrint2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button btnKvdClearAll, @NonNull Button btnKvdPopPrint, @NonNull LinearLayout llList,
      @NonNull LayoutKvdNumberBinding numLayout, @NonNull ListView popuwindowKvdListview) {
    this.rootView = rootView;
    this.btnKvdClearAll = btnKvdClearAll;
    this.btnKvdPopPrint = btnKvdPopPrint;
    this.llList = llList;
    this.numLayout = numLayout;
    this.popuwindowKvdListview = popuwindowKvdListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuwindowKvdPrint2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuwindowKvdPrint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popuwindow_kvd_print2, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuwindowKvdPrint2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_kvd_clear_all;
      Button btnKvdClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdClearAll == null) {
        break missingId;
      }

      id = R.id.btn_kvd_pop_print;
      Button btnKvdPopPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdPopPrint == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.num_layout;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View numLayout = ViewBindings.findChildViewById(rootView, id);
      if (numLayout == null) {
        break missingId;
      }
      // Runs before popuwindow_kvd_listview is looked up, so anything this call throws surfaces
      // ahead of a missing list view. A null never reaches it, because of the check just above.
      LayoutKvdNumberBinding binding_numLayout = LayoutKvdNumberBinding.bind(numLayout);

      id = R.id.popuwindow_kvd_listview;
      ListView popuwindowKvdListview = ViewBindings.findChildViewById(rootView, id);
      if (popuwindowKvdListview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a root of another class throws
      // ClassCastException here.
      return new PopuwindowKvdPrint2Binding((RelativeLayout) rootView, btnKvdClearAll,
          btnKvdPopPrint, llList, binding_numLayout, popuwindowKvdListview);
    }
    // Reached only via break, with id still holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
