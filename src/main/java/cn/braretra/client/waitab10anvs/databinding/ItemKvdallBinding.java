/*
 * Gives typed, non-null references to the child views of the item_kvdall layout, so code can reach
 * them without repeated lookups. Either inflate overload inflates that layout and passes its root
 * to bind, which a caller can also call directly on a view inflated elsewhere. bind looks up ten
 * children in a fixed order and stops at the first absent one, throwing with its resource name;
 * the fields never change after construction.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyView;

public final class ItemKvdallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout kvdAllKRlt;

  @NonNull
  public final TextView kvdHoldTime;

  @NonNull
  public final MyView kvdMyview;

  @NonNull
  public final TextView kvdName;

  @NonNull
  public final TextView kvdPrintDivline;

  @NonNull
  public final TextView kvdQty;

  @NonNull
  public final TextView kvdQtyShow;

  @NonNull
  public final TextView kvdTime;

  @NonNull
  public final View timeViewHeretogo;

  @NonNull
  public final LinearLayout timeViewHeretogoLly;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded; the views
   * are stored as given, with no further checks.
   */
  private ItemKvdallBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout kvdAllKRlt,
      @NonNull TextView kvdHoldTime, @NonNull MyView kvdMyview, @NonNull TextView kvdName,
      @NonNull TextView kvdPrintDivline, @NonNull TextView kvdQty, @NonNull TextView kvdQtyShow,
      @NonNull TextView kvdTime, @NonNull View timeViewHeretogo,
      @NonNull LinearLayout timeViewHeretogoLly) {
    this.rootView = rootView;
    this.kvdAllKRlt = kvdAllKRlt;
    this.kvdHoldTime = kvdHoldTime;
    this.kvdMyview = kvdMyview;
    this.kvdName = kvdName;
    this.kvdPrintDivline = kvdPrintDivline;
    this.kvdQty = kvdQty;
    this.kvdQtyShow = kvdQtyShow;
    this.kvdTime = kvdTime;
    this.timeViewHeretogo = timeViewHeretogo;
    this.timeViewHeretogoLly = timeViewHeretogoLly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKvdallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, so
    // layout_ attributes on the XML root are not applied and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKvdallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so parent only supplies the root's layout params; adding
    // happens below, and attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_kvdall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKvdallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // findChildViewById searches below rootView, not rootView itself, and each result is cast to
    // its local's type on assignment. A child with the right id but another class, such as a view
    // that is not a MyView under kvd_myview, throws ClassCastException rather than the
    // missing-view error.
    missingId: {
      id = R.id.kvd_all_k_rlt;
      RelativeLayout kvdAllKRlt = ViewBindings.findChildViewById(rootView, id);
      if (kvdAllKRlt == null) {
        break missingId;
      }

      id = R.id.kvd_hold_time;
      TextView kvdHoldTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdHoldTime == null) {
        break missingId;
      }

      id = R.id.kvd_myview;
      MyView kvdMyview = ViewBindings.findChildViewById(rootView, id);
      if (kvdMyview == null) {
        break missingId;
      }

      id = R.id.kvd_name;
      TextView kvdName = ViewBindings.findChildViewById(rootView, id);
      if (kvdName == null) {
        break missingId;
      }

      id = R.id.kvd_print_divline;
      TextView kvdPrintDivline = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintDivline == null) {
        break missingId;
      }

      id = R.id.kvd_qty;
      TextView kvdQty = ViewBindings.findChildViewById(rootView, id);
      if (kvdQty == null) {
        break missingId;
      }

      id = R.id.kvd_qty_show;
      TextView kvdQtyShow = ViewBindings.findChildViewById(rootView, id);
      if (kvdQtyShow == null) {
        break missingId;
      }

      id = R.id.kvd_time;
      TextView kvdTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdTime == null) {
        break missingId;
      }

      id = R.id.time_view_heretogo;
      View timeViewHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (timeViewHeretogo == null) {
        break missingId;
      }

      id = R.id.time_view_heretogo_lly;
      LinearLayout timeViewHeretogoLly = ViewBindings.findChildViewById(rootView, id);
      if (timeViewHeretogoLly == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child was found.
      return new ItemKvdallBinding((RelativeLayout) rootView, kvdAllKRlt, kvdHoldTime, kvdMyview,
          kvdName, kvdPrintDivline, kvdQty, kvdQtyShow, kvdTime, timeViewHeretogo,
          timeViewHeretogoLly);
    }
    // Reached only by a break. If kvd_qty is absent, the five lookups before it succeed, id still
    // holds R.id.kvd_qty, and getResourceName yields a package-qualified name ending in
    // ":id/kvd_qty" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
