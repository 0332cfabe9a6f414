/*
 * Binds an item layout with a LinearLayout root and eight TextViews to final typed fields, giving
 * callers direct access when filling the item. The inflate overloads produce the tree and delegate
 * to bind. bind finds each child once, in field order, and throws naming the first one that is
 * absent. Compared with BillListItem15inchBinding, it has createtime and paytime where that class
 * has customer and time, so code that switches between the two must use the matching fields.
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

public final class BillListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billListItemCreatetime;

  @NonNull
  public final TextView billListItemCrname;

  @NonNull
  public final TextView billListItemNeedpay;

  @NonNull
  public final TextView billListItemOrdnumid;

  @NonNull
  public final TextView billListItemOrdtype;

  @NonNull
  public final TextView billListItemPayby;

  @NonNull
  public final TextView billListItemPaytime;

  @NonNull
  public final TextView billListItemTabno;

  /**
   * Takes eight TextViews in a row, and bind must pass them in this same order, since a swap
   * between two of them still compiles.
   */
  private BillListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billListItemCreatetime, @NonNull TextView billListItemCrname,
      @NonNull TextView billListItemNeedpay, @NonNull TextView billListItemOrdnumid,
      @NonNull TextView billListItemOrdtype, @NonNull TextView billListItemPayby,
      @NonNull TextView billListItemPaytime, @NonNull TextView billListItemTabno) {
    this.rootView = rootView;
    this.billListItemCreatetime = billListItemCreatetime;
    this.billListItemCrname = billListItemCrname;
    this.billListItemNeedpay = billListItemNeedpay;
    this.billListItemOrdnumid = billListItemOrdnumid;
    this.billListItemOrdtype = billListItemOrdtype;
    this.billListItemPayby = billListItemPayby;
    this.billListItemPaytime = billListItemPaytime;
    this.billListItemTabno = billListItemTabno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned root is the item itself;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bill_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup, so when a break leaves the block, id names the view
      // that was not found.
      id = R.id.bill_list_item_createtime;
      TextView billListItemCreatetime = ViewBindings.findChildViewById(rootView, id);
      if (billListItemCreatetime == null) {
        break missingId;
      }

      id = R.id.bill_list_item_crname;
      TextView billListItemCrname = ViewBindings.findChildViewById(rootView, id);
      if (billListItemCrname == null) {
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

      id = R.id.bill_list_item_paytime;
      // Example: if paytime is absent but the six ids before it resolve, the block breaks here,
      // tabno is never looked up, and the message names paytime.
      TextView billListItemPaytime = ViewBindings.findChildViewById(rootView, id);
      if (billListItemPaytime == null) {
        break missingId;
      }

      id = R.id.bill_list_item_tabno;
      TextView billListItemTabno = ViewBindings.findChildViewById(rootView, id);
      if (billListItemTabno == null) {
        break missingId;
      }

      // Reached only when all eight lookups have returned views; the cast of the root then fails
      // only if it is not a LinearLayout.
      return new BillListItemBinding((LinearLayout) rootView, billListItemCreatetime,
          billListItemCrname, billListItemNeedpay, billListItemOrdnumid, billListItemOrdtype,
          billListItemPayby, billListItemPaytime, billListItemTabno);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
