/*
 * Binds popupwindow_bill_list_item2: three Buttons and ten TextViews under a LinearLayout root.
 * inflate turns the layout into a view tree and passes the root to bind. bind resolves the
 * thirteen children by id in declaration order and stops at the first one that is missing. The
 * finished binding only holds references: this class sets no listeners and no text, so clicks on
 * the buttons and the contents of the text views are left to whoever holds it.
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

public final class PopupwindowBillListItem2Binding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind only after all thirteen lookups succeed; getRoot returns this
   * same object.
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
   * Private, so bind is the only source of instances and every field is a found, non-null view.
   */
  private PopupwindowBillListItem2Binding(@NonNull LinearLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static PopupwindowBillListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowBillListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the item root rather than the parent; the
    // parent is used only to build layout parameters.
    View root = inflater.inflate(R.layout.popupwindow_bill_list_item2, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a lookup fails the root stays attached to the
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static PopupwindowBillListItem2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      // A failed lookup here breaks out at once with id still set, so none of the remaining ids
      // are checked.
      id = R.id.bill_list_item_delete;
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
      // The lookup result is cast to the declared class at assignment, so a view with this id but
      // a different class throws a ClassCastException rather than the missing-view message.
      Button billListItemTounpaid = ViewBindings.findChildViewById(rootView, id);
      if (billListItemTounpaid == null) {
        break missingId;
      }

      // The four bill_list_text views are checked last, so one of them is reported as missing only
      // when all nine earlier views were found.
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

      // Reached only when all thirteen lookups succeeded; the root cast here is the last step that
      // can fail.
      return new PopupwindowBillListItem2Binding((LinearLayout) rootView, billListItemDelete,
          billListItemEdit, billListItemOrderen, billListItemOrderfire, billListItemOrderfirenum,
          billListItemOrderinfo, billListItemOrderprice, billListItemOrderwaiter,
          billListItemTounpaid, billListTextAllprice, billListTextFire, billListTextNum,
          billListTextPrice);
    }
    // Names the first view not found, for example
    // "cn.braretra.client.waitab10anvs:id/bill_list_item_tounpaid" when the delete, edit and
    // TextView lookups before it all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name; if the id has no name in the
    // root's resources, getResourceName throws Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
