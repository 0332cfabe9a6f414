/*
 * Binds the five text views of the kvd_scan_order_list_item layout, whose root is a
 * RelativeLayout. inflate creates the tree and hands its root to bind. bind finds each text view
 * by id in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first id not found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout <code>kvd_scan_order_list_item.xml</code>.
 */
public final class KvdScanOrderListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView kvdScanOrderListName;

  @NonNull
  public final TextView kvdScanOrderListQty;

  @NonNull
  public final TextView kvdScanOrderListTime;

  @NonNull
  public final TextView kvdScanOrderListWaiter;

  @NonNull
  public final TextView kvdScanOrderListWaitingTime;

  /**
   * Private: a binding exists only after bind has found every one of the five text views.
   */
  private KvdScanOrderListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView kvdScanOrderListName, @NonNull TextView kvdScanOrderListQty,
      @NonNull TextView kvdScanOrderListTime, @NonNull TextView kvdScanOrderListWaiter,
      @NonNull TextView kvdScanOrderListWaitingTime) {
    this.rootView = rootView;
    this.kvdScanOrderListName = kvdScanOrderListName;
    this.kvdScanOrderListQty = kvdScanOrderListQty;
    this.kvdScanOrderListTime = kvdScanOrderListTime;
    this.kvdScanOrderListWaiter = kvdScanOrderListWaiter;
    this.kvdScanOrderListWaitingTime = kvdScanOrderListWaitingTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdScanOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdScanOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching waits for the
    // check below and needs a non-null parent.
    View root = inflater.inflate(R.layout.kvd_scan_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdScanOrderListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // If both kvd_scan_order_list_qty and kvd_scan_order_list_waiter are missing, id stays
    // R.id.kvd_scan_order_list_qty, because the block is left at that first failure and later
    // lookups never run.
    missingId: {
      id = R.id.kvd_scan_order_list_name;
      TextView kvdScanOrderListName = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListName == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_qty;
      TextView kvdScanOrderListQty = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListQty == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_time;
      TextView kvdScanOrderListTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListTime == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_waiter;
      TextView kvdScanOrderListWaiter = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListWaiter == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_waiting_time;
      TextView kvdScanOrderListWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListWaitingTime == null) {
        break missingId;
      }

      // Reached only with all five views non-null; the cast then needs the root to be a
      // RelativeLayout, or ClassCastException follows.
      return new KvdScanOrderListItemBinding((RelativeLayout) rootView, kvdScanOrderListName,
          kvdScanOrderListQty, kvdScanOrderListTime, kvdScanOrderListWaiter,
          kvdScanOrderListWaitingTime);
    }
    // id still holds the value set just before the failed lookup, and the resource name gives a
    // readable message, such as cn.braretra.client.waitab10anvs:id/kvd_scan_order_list_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
