/*
 * Holds typed references to the views of the search_bills_15inch layout, so callers read fields
 * instead of repeating id lookups. inflate builds the view tree from that layout and passes its
 * root to bind. bind looks up each of thirty-two views by id inside that root, stops at the first
 * one that is absent, and otherwise hands all of them with the root to the private constructor. An
 * instance is never changed after construction, since every field is final; getRoot returns the
 * RelativeLayout that bind was given.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is
 * non-null, because bind throws instead of building an instance when any lookup fails.
 */
public final class SearchBills15inchBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed as RelativeLayout because bind casts the
   * root view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button billDriverBtn;

  @NonNull
  public final TextView billListOrderen;

  @NonNull
  public final TextView billListOrderfirenum;

  @NonNull
  public final TextView billListOrderinfo;

  /**
   * The only EditText among the bound views. Because the lookup result is assigned to this type, a
   * layout that puts a different kind of view under bill_ordnumid fails in bind with a
   * ClassCastException rather than a null.
   */
  @NonNull
  public final EditText billOrdnumid;

  @NonNull
  public final LinearLayout billsSearchBar;

  @NonNull
  public final Button btnAllBills;

  @NonNull
  public final Button btnDeleted;

  @NonNull
  public final Button btnDelivery;

  @NonNull
  public final Button btnHere;

  @NonNull
  public final Button btnListDelete15;

  @NonNull
  public final Button btnListEdit15;

  @NonNull
  public final Button btnListTounpaid15;

  @NonNull
  public final Button btnOrderPage;

  @NonNull
  public final Button btnPaid;

  @NonNull
  public final Button btnPrintBills;

  @NonNull
  public final Button btnSearchbillsback;

  @NonNull
  public final Button btnTakeout;

  @NonNull
  public final Button btnUnpaid;

  @NonNull
  public final TextView customerAddress;

  @NonNull
  public final TextView customerCard;

  @NonNull
  public final TextView customerCvv;

  @NonNull
  public final TextView customerExpire;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerTel;

  @NonNull
  public final LinearLayout layoutBillInfo;

  @NonNull
  public final LinearLayout layoutDriver;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llOrdid;

  @NonNull
  public final Button searchBillsByordnumid;

  @NonNull
  public final TextView tvOrderid;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null. The parameters follow the same order as the lookups in bind.
   */
  private SearchBills15inchBinding(@NonNull RelativeLayout rootView, @NonNull Button billDriverBtn,
      @NonNull TextView billListOrderen, @NonNull TextView billListOrderfirenum,
      @NonNull TextView billListOrderinfo, @NonNull EditText billOrdnumid,
      @NonNull LinearLayout billsSearchBar, @NonNull Button btnAllBills, @NonNull Button btnDeleted,
      @NonNull Button btnDelivery, @NonNull Button btnHere, @NonNull Button btnListDelete15,
      @NonNull Button btnListEdit15, @NonNull Button btnListTounpaid15, @NonNull Button btnOrderPage,
      @NonNull Button btnPaid, @NonNull Button btnPrintBills, @NonNull Button btnSearchbillsback,
      @NonNull Button btnTakeout, @NonNull Button btnUnpaid, @NonNull TextView customerAddress,
      @NonNull TextView customerCard, @NonNull TextView customerCvv, @NonNull TextView customerExpire,
      @NonNull TextView customerName, @NonNull TextView customerTel,
      @NonNull LinearLayout layoutBillInfo, @NonNull LinearLayout layoutDriver,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llOrdid,
      @NonNull Button searchBillsByordnumid, @NonNull TextView tvOrderid, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.billDriverBtn = billDriverBtn;
    this.billListOrderen = billListOrderen;
    this.billListOrderfirenum = billListOrderfirenum;
    this.billListOrderinfo = billListOrderinfo;
    this.billOrdnumid = billOrdnumid;
    this.billsSearchBar = billsSearchBar;
    this.btnAllBills = btnAllBills;
    this.btnDeleted = btnDeleted;
    this.btnDelivery = btnDelivery;
    this.btnHere = btnHere;
    this.btnListDelete15 = btnListDelete15;
    this.btnListEdit15 = btnListEdit15;
    this.btnListTounpaid15 = btnListTounpaid15;
    this.btnOrderPage = btnOrderPage;
    this.btnPaid = btnPaid;
    this.btnPrintBills = btnPrintBills;
    this.btnSearchbillsback = btnSearchbillsback;
    this.btnTakeout = btnTakeout;
    this.btnUnpaid = btnUnpaid;
    this.customerAddress = customerAddress;
    this.customerCard = customerCard;
    this.customerCvv = customerCvv;
    this.customerExpire = customerExpire;
    this.customerName = customerName;
    this.customerTel = customerTel;
    this.layoutBillInfo = layoutBillInfo;
    this.layoutDriver = layoutDriver;
    this.llDetail = llDetail;
    this.llOrdid = llOrdid;
    this.searchBillsByordnumid = searchBillsByordnumid;
    this.tvOrderid = tvOrderid;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same root instance on every call, and all the views in the fields were found
   * beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBills15inchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBills15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller wants attaching. The parent is still
    // used to build the root's layout params, and the call returns the inflated root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.search_bills_15inch, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBills15inchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // Lookups run in field order and stop at the first miss. If both btn_paid and tv_time are
    // absent, only btn_paid is reported.
    missingId: {
      // id is set before each lookup, so when a break happens it names the view that was being
      // searched.
      id = R.id.bill_driver_btn;
      Button billDriverBtn = ViewBindings.findChildViewById(rootView, id);
      if (billDriverBtn == null) {
        break missingId;
      }

      id = R.id.bill_list_orderen;
      TextView billListOrderen = ViewBindings.findChildViewById(rootView, id);
      if (billListOrderen == null) {
        break missingId;
      }

      id = R.id.bill_list_orderfirenum;
      TextView billListOrderfirenum = ViewBindings.findChildViewById(rootView, id);
      if (billListOrderfirenum == null) {
        break missingId;
      }

      id = R.id.bill_list_orderinfo;
      TextView billListOrderinfo = ViewBindings.findChildViewById(rootView, id);
      if (billListOrderinfo == null) {
        break missingId;
      }

      id = R.id.bill_ordnumid;
      // The assignment to EditText is where the type of the found view is checked.
      EditText billOrdnumid = ViewBindings.findChildViewById(rootView, id);
      if (billOrdnumid == null) {
        break missingId;
      }

      id = R.id.bills_search_bar;
      LinearLayout billsSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (billsSearchBar == null) {
        break missingId;
      }

      id = R.id.btn_all_bills;
      Button btnAllBills = ViewBindings.findChildViewById(rootView, id);
      if (btnAllBills == null) {
        break missingId;
      }

      id = R.id.btn_deleted;
      Button btnDeleted = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleted == null) {
        break missingId;
      }

      id = R.id.btn_delivery;
      Button btnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnDelivery == null) {
        break missingId;
      }

      id = R.id.btn_here;
      Button btnHere = ViewBindings.findChildViewById(rootView, id);
      if (btnHere == null) {
        break missingId;
      }

      id = R.id.btn_list_delete15;
      Button btnListDelete15 = ViewBindings.findChildViewById(rootView, id);
      if (btnListDelete15 == null) {
        break missingId;
      }

      id = R.id.btn_list_edit15;
      Button btnListEdit15 = ViewBindings.findChildViewById(rootView, id);
      if (btnListEdit15 == null) {
        break missingId;
      }

      id = R.id.btn_list_tounpaid15;
      Button btnListTounpaid15 = ViewBindings.findChildViewById(rootView, id);
      if (btnListTounpaid15 == null) {
        break missingId;
      }

      id = R.id.btn_order_page;
      Button btnOrderPage = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderPage == null) {
        break missingId;
      }

      id = R.id.btn_paid;
      Button btnPaid = ViewBindings.findChildViewById(rootView, id);
      if (btnPaid == null) {
        break missingId;
      }

      id = R.id.btn_print_bills;
      Button btnPrintBills = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintBills == null) {
        break missingId;
      }

      id = R.id.btn_searchbillsback;
      Button btnSearchbillsback = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchbillsback == null) {
        break missingId;
      }

      id = R.id.btn_takeout;
      Button btnTakeout = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeout == null) {
        break missingId;
      }

      id = R.id.btn_unpaid;
      Button btnUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (btnUnpaid == null) {
        break missingId;
      }

      id = R.id.customer_address;
      TextView customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customer_card;
      TextView customerCard = ViewBindings.findChildViewById(rootView, id);
      if (customerCard == null) {
        break missingId;
      }

      id = R.id.customer_cvv;
      TextView customerCvv = ViewBindings.findChildViewById(rootView, id);
      if (customerCvv == null) {
        break missingId;
      }

      id = R.id.customer_expire;
      TextView customerExpire = ViewBindings.findChildViewById(rootView, id);
      if (customerExpire == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customer_tel;
      TextView customerTel = ViewBindings.findChildViewById(rootView, id);
      if (customerTel == null) {
        break missingId;
      }

      id = R.id.layout_bill_info;
      // The four LinearLayout containers are bound like the leaf views, and a missing container
      // aborts binding in the same way.
      LinearLayout layoutBillInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBillInfo == null) {
        break missingId;
      }

      id = R.id.layout_driver;
      LinearLayout layoutDriver = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriver == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_ordid;
      LinearLayout llOrdid = ViewBindings.findChildViewById(rootView, id);
      if (llOrdid == null) {
        break missingId;
      }

      id = R.id.search_bills_byordnumid;
      Button searchBillsByordnumid = ViewBindings.findChildViewById(rootView, id);
      if (searchBillsByordnumid == null) {
        break missingId;
      }

      id = R.id.tv_orderid;
      TextView tvOrderid = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderid == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups found a view. The cast assumes the root passed in
      // is a RelativeLayout; any other root type throws ClassCastException here instead of the
      // missing-view exception.
      return new SearchBills15inchBinding((RelativeLayout) rootView, billDriverBtn, billListOrderen,
          billListOrderfirenum, billListOrderinfo, billOrdnumid, billsSearchBar, btnAllBills,
          btnDeleted, btnDelivery, btnHere, btnListDelete15, btnListEdit15, btnListTounpaid15,
          btnOrderPage, btnPaid, btnPrintBills, btnSearchbillsback, btnTakeout, btnUnpaid,
          customerAddress, customerCard, customerCvv, customerExpire, customerName, customerTel,
          layoutBillInfo, layoutDriver, llDetail, llOrdid, searchBillsByordnumid, tvOrderid,
          tvTime);
    }
    // id still holds the id of the failed lookup. getResourceName gives package:type/entry, so a
    // missing tv_time ends the message with "cn.braretra.client.waitab10anvs:id/tv_time".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a partly bound object never reaches the caller, who
    // sees the NullPointerException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
