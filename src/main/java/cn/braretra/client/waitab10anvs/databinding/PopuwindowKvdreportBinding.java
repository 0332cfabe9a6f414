/*
 * Binds the popuwindow_kvdreport layout: a RelativeLayout root holding a plain ListView, a
 * StickyListHeadersListView from the stickylistheaders library, and two TextViews. inflate builds
 * the tree and calls bind, which finds each child by ID in a fixed order and passes them to the
 * private constructor. The two list fields are separate views with their own IDs. bind fails with
 * NullPointerException on the first child that is missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class PopuwindowKvdreportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView kvdreportPopuwindowListview;

  /**
   * Typed as the library's StickyListHeadersListView. The view under this ID must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StickyListHeadersListView kvdreportPopuwindowStricklistview;

  @NonNull
  public final TextView sumQty;

  @NonNull
  public final TextView titleName;

  private PopuwindowKvdreportBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView kvdreportPopuwindowListview,
      @NonNull StickyListHeadersListView kvdreportPopuwindowStricklistview,
      @NonNull TextView sumQty, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.kvdreportPopuwindowListview = kvdreportPopuwindowListview;
    this.kvdreportPopuwindowStricklistview = kvdreportPopuwindowStricklistview;
    this.sumQty = sumQty;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuwindowKvdreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuwindowKvdreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while the false flag
    // leaves attaching to the step below.
    View root = inflater.inflate(R.layout.popuwindow_kvdreport, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; calling addView on null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuwindowKvdreportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kvdreport_popuwindow_listview;
      ListView kvdreportPopuwindowListview = ViewBindings.findChildViewById(rootView, id);
      if (kvdreportPopuwindowListview == null) {
        break missingId;
      }

      id = R.id.kvdreport_popuwindow_stricklistview;
      // Checked after the plain list view and before sumQty, so if both list views are missing,
      // kvdreport_popuwindow_listview is the one reported.
      StickyListHeadersListView kvdreportPopuwindowStricklistview =
          ViewBindings.findChildViewById(rootView, id);
      if (kvdreportPopuwindowStricklistview == null) {
        break missingId;
      }

      id = R.id.sum_qty;
      TextView sumQty = ViewBindings.findChildViewById(rootView, id);
      if (sumQty == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // All four children have passed their null checks here; the root must be a RelativeLayout
      // for the cast to succeed.
      return new PopuwindowKvdreportBinding((RelativeLayout) rootView, kvdreportPopuwindowListview,
          kvdreportPopuwindowStricklistview, sumQty, titleName);
    }
    // getResourceName turns the int ID left in id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
