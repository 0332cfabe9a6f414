/*
 * Binds the search_bills layout to nineteen typed view fields plus its RelativeLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up each view by id in turn,
 * breaks out on the first one not found, and otherwise hands them all to the private constructor.
 * This binding has no order-list, detail, driver-layout or page buttons, so code that uses those
 * fields of SearchBills15inchBinding cannot use this class in its place.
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
 * Implements ViewBinding, and after bind succeeds every field holds a non-null view found under
 * the root.
 */
public final class SearchBillsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button billDriverBtn;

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
  public final Button searchBillsByordnumid;

  /**
   * Private so that only bind creates instances, after it has checked each view for null. The
   * argument order matches the lookup order in bind.
   */
  private SearchBillsBinding(@NonNull RelativeLayout rootView, @NonNull Button billDriverBtn,
      @NonNull EditText billOrdnumid, @NonNull LinearLayout billsSearchBar,
      @NonNull Button btnAllBills, @NonNull Button btnDeleted, @NonNull Button btnDelivery,
      @NonNull Button btnHere, @NonNull Button btnPaid, @NonNull Button btnPrintBills,
      @NonNull Button btnSearchbillsback, @NonNull Button btnTakeout, @NonNull Button btnUnpaid,
      @NonNull TextView customerAddress, @NonNull TextView customerCard, @NonNull TextView customerCvv,
      @NonNull TextView customerExpire, @NonNull TextView customerName, @NonNull TextView customerTel,
      @NonNull Button searchBillsByordnumid) {
    this.rootView = rootView;
    this.billDriverBtn = billDriverBtn;
    this.billOrdnumid = billOrdnumid;
    this.billsSearchBar = billsSearchBar;
    this.btnAllBills = btnAllBills;
    this.btnDeleted = btnDeleted;
    this.btnDelivery = btnDelivery;
    this.btnHere = btnHere;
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
    this.searchBillsByordnumid = searchBillsByordnumid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the inflated root rather than the parent.
    // The parent still supplies layout params, and attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.search_bills, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBillsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // The first missing view ends the search, so only one id is ever reported even if several
    // views are absent.
    missingId: {
      // id is updated before each lookup, so a break always leaves it naming the view just
      // searched.
      id = R.id.bill_driver_btn;
      Button billDriverBtn = ViewBindings.findChildViewById(rootView, id);
      if (billDriverBtn == null) {
        break missingId;
      }

      id = R.id.bill_ordnumid;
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

      id = R.id.search_bills_byordnumid;
      Button searchBillsByordnumid = ViewBindings.findChildViewById(rootView, id);
      if (searchBillsByordnumid == null) {
        break missingId;
      }

      // All nineteen lookups succeeded. The cast requires the root to be a RelativeLayout,
      // otherwise a ClassCastException is thrown instead of the missing-view exception.
      return new SearchBillsBinding((RelativeLayout) rootView, billDriverBtn, billOrdnumid,
          billsSearchBar, btnAllBills, btnDeleted, btnDelivery, btnHere, btnPaid, btnPrintBills,
          btnSearchbillsback, btnTakeout, btnUnpaid, customerAddress, customerCard, customerCvv,
          customerExpire, customerName, customerTel, searchBillsByordnumid);
    }
    // id is the one from the failed lookup. A missing customer_tel yields "Missing required view
    // with ID: cn.braretra.client.waitab10anvs:id/customer_tel".
    String missingId = rootView.getResources().getResourceName(id);
    // Binding either returns a complete object or throws here; no partly filled instance is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
