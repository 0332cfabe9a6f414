/*
 * Wraps the popupwindow_bill_list_item layout, which has a LinearLayout root, and holds direct
 * references to its three buttons and ten text views so callers need not look them up again.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds every
 * required child by resource ID in a fixed order and hands them to the private constructor.
 * Because instances come only from bind, every public field is non-null once a binding exists. A
 * missing child stops bind with a NullPointerException that names the absent ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PopupwindowBillListItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. Its type is LinearLayout because bind casts the
   * incoming root to that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button billListItemDelete;

  @NonNull
  public final Button billListItemEdit;

  @NonNull
  public final TextView billListItemOrderen;

  @NonNull
  public final TextView billListItemOrderfire;

  @NonNull
  public final TextView billListItemOrderfirenum;

  @NonNull
  public final TextView billListItemOrderinfo;

  @NonNull
  public final TextView billListItemOrderprice;

  @NonNull
  public final TextView billListItemOrderwaiter;

  @NonNull
  public final Button billListItemTounpaid;

  @NonNull
  public final TextView billListTextAllprice;

  @NonNull
  public final TextView billListTextFire;

  @NonNull
  public final TextView billListTextNum;

  @NonNull
  public final TextView billListTextPrice;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor does no checks of its own and only stores the references.
   */
  private PopupwindowBillListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button billListItemDelete, @NonNull Button billListItemEdit,
      @NonNull TextView billListItemOrderen, @NonNull TextView billListItemOrderfire,
      @NonNull TextView billListItemOrderfirenum, @NonNull TextView billListItemOrderinfo,
      @NonNull TextView billListItemOrderprice, @NonNull TextView billListItemOrderwaiter,
      @NonNull Button billListItemTounpaid, @NonNull TextView billListTextAllprice,
      @NonNull TextView billListTextFire, @NonNull TextView billListTextNum,
      @NonNull TextView billListTextPrice) {
    this.rootView = rootView;
    this.billListItemDelete = billListItemDelete;
    this.billListItemEdit = billListItemEdit;
    this.billListItemOrderen = billListItemOrderen;
    this.billListItemOrderfire = billListItemOrderfire;
    this.billListItemOrderfirenum = billListItemOrderfirenum;
    this.billListItemOrderinfo = billListItemOrderinfo;
    this.billListItemOrderprice = billListItemOrderprice;
    this.billListItemOrderwaiter = billListItemOrderwaiter;
    this.billListItemTounpaid = billListItemTounpaid;
    this.billListTextAllprice = billListTextAllprice;
    this.billListTextFire = billListTextFire;
    this.billListTextNum = billListTextNum;
    this.billListTextPrice = billListTextPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view object that bind received, which is the top of the tree the
    // public fields point into.
    return rootView;
  }

  @NonNull
  public static PopupwindowBillListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowBillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type, while attaching is left to the explicit step below. In this form inflate
    // returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.popupwindow_bill_list_item, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException after the tree has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PopupwindowBillListItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives a break and tells the code
    // after the block which lookup failed.
    int id;
    // Each lookup sets id first and then breaks on null, so the first absent child ends the
    // search. For example, if both the delete and edit buttons are missing, only
    // bill_list_item_delete is reported. The block never runs off its end, because it ends in a
    // return.
    missingId: {
      id = R.id.bill_list_item_delete;
      // findChildViewById searches rootView's descendants for the ID. Its generic result is cast
      // to the declared type on assignment, so a child with this ID but another view class throws
      // ClassCastException here rather than giving null.
      Button billListItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (billListItemDelete == null) {
        break missingId;
      }

      id = R.id.bill_list_item_edit;
      Button billListItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (billListItemEdit == null) {
        break missingId;
      }

      id = R.id.bill_list_item_orderen;
      TextView billListItemOrderen = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrderen == null) {
        break missingId;
      }

      id = R.id.bill_list_item_orderfire;
      TextView billListItemOrderfire = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrderfire == null) {
        break missingId;
      }

      id = R.id.bill_list_item_orderfirenum;
      TextView billListItemOrderfirenum = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrderfirenum == null) {
        break missingId;
      }

      id = R.id.bill_list_item_orderinfo;
      TextView billListItemOrderinfo = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrderinfo == null) {
        break missingId;
      }

      id = R.id.bill_list_item_orderprice;
      TextView billListItemOrderprice = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrderprice == null) {
        break missingId;
      }

      id = R.id.bill_list_item_orderwaiter;
      TextView billListItemOrderwaiter = ViewBindings.findChildViewById(rootView, id);
      if (billListItemOrderwaiter == null) {
        break missingId;
      }

      id = R.id.bill_list_item_tounpaid;
      Button billListItemTounpaid = ViewBindings.findChildViewById(rootView, id);
      if (billListItemTounpaid == null) {
        break missingId;
      }

      id = R.id.bill_list_text_allprice;
      TextView billListTextAllprice = ViewBindings.findChildViewById(rootView, id);
      if (billListTextAllprice == null) {
        break missingId;
      }

      id = R.id.bill_list_text_fire;
      TextView billListTextFire = ViewBindings.findChildViewById(rootView, id);
      if (billListTextFire == null) {
        break missingId;
      }

      id = R.id.bill_list_text_num;
      TextView billListTextNum = ViewBindings.findChildViewById(rootView, id);
      if (billListTextNum == null) {
        break missingId;
      }

      id = R.id.bill_list_text_price;
      TextView billListTextPrice = ViewBindings.findChildViewById(rootView, id);
      if (billListTextPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Every argument is non-null here,
      // since each null case broke out earlier.
      return new PopupwindowBillListItemBinding((LinearLayout) rootView, billListItemDelete,
          billListItemEdit, billListItemOrderen, billListItemOrderfire, billListItemOrderfirenum,
          billListItemOrderinfo, billListItemOrderprice, billListItemOrderwaiter,
          billListItemTounpaid, billListTextAllprice, billListTextFire, billListTextNum,
          billListTextPrice);
    }
    // Reached only through a break. getResourceName turns the int left in id into a readable name
    // of the form package:id/bill_list_item_edit for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because NullPointerException is unchecked, callers of bind and inflate are not forced to
    // catch it; the message ends with the missing ID's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
