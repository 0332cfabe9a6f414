/*
 * Holds the barcode field, button, text views and two list views of the
 * kvd_scan_order_list_fragment layout, rooted in a RelativeLayout. Either inflate creates the tree
 * and calls bind on its root, or bind is called on an existing tree. bind checks seven child ids
 * in order and stops at the first missing one, throwing a NullPointerException with its resource
 * name. Otherwise it passes all the views to the private constructor.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout <code>kvd_scan_order_list_fragment.xml</code>.
 */
public final class KvdScanOrderListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etKvdBarcode;

  @NonNull
  public final LinearLayout kvdScanOrderList2;

  @NonNull
  public final Button kvdScanOrderListButton;

  @NonNull
  public final TextView kvdScanOrderListClosetiem;

  @NonNull
  public final ListView kvdScanOrderListOrders;

  @NonNull
  public final TextView kvdScanOrderListText;

  @NonNull
  public final ListView kvdScanOrderListZhu;

  /**
   * Private; reached only from bind once all seven views were found, which is what the NonNull
   * marks on the fields rest on.
   */
  private KvdScanOrderListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etKvdBarcode, @NonNull LinearLayout kvdScanOrderList2,
      @NonNull Button kvdScanOrderListButton, @NonNull TextView kvdScanOrderListClosetiem,
      @NonNull ListView kvdScanOrderListOrders, @NonNull TextView kvdScanOrderListText,
      @NonNull ListView kvdScanOrderListZhu) {
    this.rootView = rootView;
    this.etKvdBarcode = etKvdBarcode;
    this.kvdScanOrderList2 = kvdScanOrderList2;
    this.kvdScanOrderListButton = kvdScanOrderListButton;
    this.kvdScanOrderListClosetiem = kvdScanOrderListClosetiem;
    this.kvdScanOrderListOrders = kvdScanOrderListOrders;
    this.kvdScanOrderListText = kvdScanOrderListText;
    this.kvdScanOrderListZhu = kvdScanOrderListZhu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdScanOrderListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdScanOrderListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. When attachToParent is true, the root is added
    // with addView before bind, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.kvd_scan_order_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdScanOrderListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The lookups run in this order: et_kvd_barcode, kvd_scan_order_list_2, button, closetiem,
    // orders, text, zhu. If only the orders list and the zhu list are absent, id ends as
    // R.id.kvd_scan_order_list_orders.
    missingId: {
      id = R.id.et_kvd_barcode;
      EditText etKvdBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etKvdBarcode == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_2;
      LinearLayout kvdScanOrderList2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderList2 == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_button;
      Button kvdScanOrderListButton = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListButton == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_closetiem;
      TextView kvdScanOrderListClosetiem = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListClosetiem == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_orders;
      ListView kvdScanOrderListOrders = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListOrders == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_text;
      TextView kvdScanOrderListText = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListText == null) {
        break missingId;
      }

      id = R.id.kvd_scan_order_list_zhu;
      ListView kvdScanOrderListZhu = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanOrderListZhu == null) {
        break missingId;
      }

      // The cast to RelativeLayout holds only if the layout's root is that type; otherwise
      // ClassCastException is thrown here instead of the missing-view exception.
      return new KvdScanOrderListFragmentBinding((RelativeLayout) rootView, etKvdBarcode,
          kvdScanOrderList2, kvdScanOrderListButton, kvdScanOrderListClosetiem,
          kvdScanOrderListOrders, kvdScanOrderListText, kvdScanOrderListZhu);
    }
    // The message names only the first absent view, for example
    // cn.braretra.client.waitab10anvs:id/et_kvd_barcode. Further gaps show up one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate passes it straight to its caller; with attachToParent
    // true, the root has by then already been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
