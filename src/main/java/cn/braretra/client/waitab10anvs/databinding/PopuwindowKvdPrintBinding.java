/*
 * Binds the popuwindow_kvd_print layout: a RelativeLayout root, three buttons, a ListView, a
 * TextView, and an included section exposed as a LayoutKvdNumberBinding. inflate creates the views
 * and hands the root to bind. bind resolves each required child by ID and calls the private
 * constructor. References never change after construction, and a missing child makes bind throw
 * NullPointerException naming that ID.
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

public final class PopuwindowKvdPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnKvdPopPrint;

  @NonNull
  public final Button btnPrintAll;

  @NonNull
  public final Button btnSoldOut;

  /**
   * Built in bind from the view found under R.id.num_layout, so the included section's own views
   * are reached through this object rather than through fields here.
   */
  @NonNull
  public final LayoutKvdNumberBinding numLayout;

  @NonNull
  public final ListView popuwindowKvdListview;

  @NonNull
  public final TextView tvName;

  private PopuwindowKvdPrintBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnKvdPopPrint, @NonNull Button btnPrintAll, @NonNull Button btnSoldOut,
      @NonNull LayoutKvdNumberBinding numLayout, @NonNull ListView popuwindowKvdListview,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnKvdPopPrint = btnKvdPopPrint;
    this.btnPrintAll = btnPrintAll;
    this.btnSoldOut = btnSoldOut;
    this.numLayout = numLayout;
    this.popuwindowKvdListview = popuwindowKvdListview;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuwindowKvdPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuwindowKvdPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets layout params derived from
    // parent; attaching, if requested, is the separate step below.
    View root = inflater.inflate(R.layout.popuwindow_kvd_print, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuwindowKvdPrintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, from btn_kvd_pop_print to tv_name. Since id is updated before
      // each lookup, the error names whichever one failed first; for example, btn_sold_out is
      // reported when it and tv_name are both absent.
      id = R.id.btn_kvd_pop_print;
      Button btnKvdPopPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdPopPrint == null) {
        break missingId;
      }

      id = R.id.btn_print_all;
      Button btnPrintAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintAll == null) {
        break missingId;
      }

      id = R.id.btn_sold_out;
      Button btnSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSoldOut == null) {
        break missingId;
      }

      id = R.id.num_layout;
      View numLayout = ViewBindings.findChildViewById(rootView, id);
      if (numLayout == null) {
        break missingId;
      }
      // The included view is bound here, between btn_sold_out and popuwindow_kvd_listview, so its
      // own checks run at that point in the sequence.
      LayoutKvdNumberBinding binding_numLayout = LayoutKvdNumberBinding.bind(numLayout);

      id = R.id.popuwindow_kvd_listview;
      ListView popuwindowKvdListview = ViewBindings.findChildViewById(rootView, id);
      if (popuwindowKvdListview == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The RelativeLayout cast matches the rootView field type; a layout rooted in another class
      // fails here with ClassCastException.
      return new PopuwindowKvdPrintBinding((RelativeLayout) rootView, btnKvdPopPrint, btnPrintAll,
          btnSoldOut, binding_numLayout, popuwindowKvdListview, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name from the previous line is appended to the fixed message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
