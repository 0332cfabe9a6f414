/*
 * Binds one item layout with a LinearLayout root and eight TextViews, and exposes each as a final
 * typed field so that code filling the item can set text without repeated lookups. The inflate
 * overloads create the item and pass it to bind. bind finds the eight children in a fixed order
 * and throws on the first absent one, so a returned instance is complete. It shares six field
 * names with BillListItemBinding; here customer and time take the place of that class's createtime
 * and paytime.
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

public final class BillListItem15inchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billListItemCrname;

  @NonNull
  public final TextView billListItemCustomer;

  @NonNull
  public final TextView billListItemNeedpay;

  @NonNull
  public final TextView billListItemOrdnumid;

  @NonNull
  public final TextView billListItemOrdtype;

  @NonNull
  public final TextView billListItemPayby;

  @NonNull
  public final TextView billListItemTabno;

  @NonNull
  public final TextView billListItemTime;

  /**
   * All eight children are TextViews, so the compiler cannot catch swapped arguments; the order
   * must match the call at the end of bind.
   */
  private BillListItem15inchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billListItemCrname, @NonNull TextView billListItemCustomer,
      @NonNull TextView billListItemNeedpay, @NonNull TextView billListItemOrdnumid,
      @NonNull TextView billListItemOrdtype, @NonNull TextView billListItemPayby,
      @NonNull TextView billListItemTabno, @NonNull TextView billListItemTime) {
    this.rootView = rootView;
    this.billListItemCrname = billListItemCrname;
    this.billListItemCustomer = billListItemCustomer;
    this.billListItemNeedpay = billListItemNeedpay;
    this.billListItemOrdnumid = billListItemOrdnumid;
    this.billListItemOrdtype = billListItemOrdtype;
    this.billListItemPayby = billListItemPayby;
    this.billListItemTabno = billListItemTabno;
    this.billListItemTime = billListItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillListItem15inchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout parameters. When the item goes into a
    // container, the three-argument form with attachToParent false passes that container for this
    // purpose.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillListItem15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView, since the
    // check below does not test parent.
    View root = inflater.inflate(R.layout.bill_list_item_15inch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillListItem15inchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first absent view: if crname is missing, none of the seven later ids
      // is checked.
      id = R.id.bill_list_item_crname;
      TextView billListItemCrname = ViewBindings.findChildViewById(rootView, id);
      if (billListItemCrname == null) {
        break missingId;
      }

      id = R.id.bill_list_item_customer;
      TextView billListItemCustomer = ViewBindings.findChildViewById(rootView, id);
      if (billListItemCustomer == null) {
        break missingId;
      }

      id = R.id.bill_list_item_needpay;
      TextView billListItemNeedpay = ViewBindings.findChildViewById(rootView, id);
      if (billListItemNeedpay == null) {
        break missingId;
      }

      id = R.id.bill_list_item_ordnumid;
      TextView billListItemOrdnumid = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrdnumid == null) {
        break missingId;
      }

      id = R.id.bill_list_item_ordtype;
      TextView billListItemOrdtype = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrdtype == null) {
        break missingId;
      }

      id = R.id.bill_list_item_payby;
      TextView billListItemPayby = ViewBindings.findChildViewById(rootView, id);
      if (billListItemPayby == null) {
        break missingId;
      }

      id = R.id.bill_list_item_tabno;
      TextView billListItemTabno = ViewBindings.findChildViewById(rootView, id);
      if (billListItemTabno == null) {
        break missingId;
      }

      id = R.id.bill_list_item_time;
      TextView billListItemTime = ViewBindings.findChildViewById(rootView, id);
      if (billListItemTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException only here, after all eight
      // lookups have run.
      return new BillListItem15inchBinding((LinearLayout) rootView, billListItemCrname,
          billListItemCustomer, billListItemNeedpay, billListItemOrdnumid, billListItemOrdtype,
          billListItemPayby, billListItemTabno, billListItemTime);
    }
    // Example: a layout lacking only bill_list_item_tabno reaches this line with id still set to
    // that view's id, so the message names tabno.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
