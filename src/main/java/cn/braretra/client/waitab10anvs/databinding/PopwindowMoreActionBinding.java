/*
 * Gives typed access to the twelve Buttons of the popwindow_more_action layout, whose root is a
 * LinearLayout. Callers either use inflate, which creates the root, optionally adds it to a parent
 * and then calls bind, or call bind directly on a view they already hold. bind looks up the
 * buttons in a fixed order and constructs the binding only after all twelve are found, so every
 * public field is non-null. The fields are final and set only by the private constructor.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PopwindowMoreActionBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the root view to that type
   * before constructing the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field holds the view found under the id with the same words in snake case, for
   * example action_change_table for this one.
   */
  @NonNull
  public final Button actionChangeTable;

  @NonNull
  public final Button actionEditCustomerNum;

  @NonNull
  public final Button actionGuessSelfHelpMode;

  @NonNull
  public final Button actionOpenItem;

  @NonNull
  public final Button editMenuxBtn;

  @NonNull
  public final Button orderListStting;

  @NonNull
  public final Button partyDialog;

  @NonNull
  public final Button popwindowMoreActionChaneLanguage;

  @NonNull
  public final Button remainderBillBtn;

  @NonNull
  public final Button serviceChargeDialog;

  @NonNull
  public final Button splitBillBtn;

  @NonNull
  public final Button testHereSingal;

  /**
   * Private so instances come only from bind, after every lookup has succeeded; arguments follow
   * the same order as the fields.
   */
  private PopwindowMoreActionBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionChangeTable, @NonNull Button actionEditCustomerNum,
      @NonNull Button actionGuessSelfHelpMode, @NonNull Button actionOpenItem,
      @NonNull Button editMenuxBtn, @NonNull Button orderListStting, @NonNull Button partyDialog,
      @NonNull Button popwindowMoreActionChaneLanguage, @NonNull Button remainderBillBtn,
      @NonNull Button serviceChargeDialog, @NonNull Button splitBillBtn,
      @NonNull Button testHereSingal) {
    this.rootView = rootView;
    this.actionChangeTable = actionChangeTable;
    this.actionEditCustomerNum = actionEditCustomerNum;
    this.actionGuessSelfHelpMode = actionGuessSelfHelpMode;
    this.actionOpenItem = actionOpenItem;
    this.editMenuxBtn = editMenuxBtn;
    this.orderListStting = orderListStting;
    this.partyDialog = partyDialog;
    this.popwindowMoreActionChaneLanguage = popwindowMoreActionChaneLanguage;
    this.remainderBillBtn = remainderBillBtn;
    this.serviceChargeDialog = serviceChargeDialog;
    this.splitBillBtn = splitBillBtn;
    this.testHereSingal = testHereSingal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent, when given, to supplying layout params; attaching happens
    // only through addView below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied to the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static PopwindowMoreActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups run in the listed order and stop at the first null, so a layout missing several
    // buttons reports only the earliest. Example: if party_dialog and split_bill_btn are both
    // absent, the search breaks at party_dialog and split_bill_btn is never looked up.
    missingId: {
      id = R.id.action_change_table;
      Button actionChangeTable = ViewBindings.findChildViewById(rootView, id);
      if (actionChangeTable == null) {
        break missingId;
      }

      id = R.id.action_edit_customer_num;
      Button actionEditCustomerNum = ViewBindings.findChildViewById(rootView, id);
      if (actionEditCustomerNum == null) {
        break missingId;
      }

      id = R.id.action_guess_self_help_mode;
      Button actionGuessSelfHelpMode = ViewBindings.findChildViewById(rootView, id);
      if (actionGuessSelfHelpMode == null) {
        break missingId;
      }

      id = R.id.action_open_item;
      Button actionOpenItem = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenItem == null) {
        break missingId;
      }

      id = R.id.edit_menux_btn;
      Button editMenuxBtn = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBtn == null) {
        break missingId;
      }

      id = R.id.order_list_stting;
      Button orderListStting = ViewBindings.findChildViewById(rootView, id);
      if (orderListStting == null) {
        break missingId;
      }

      id = R.id.party_dialog;
      Button partyDialog = ViewBindings.findChildViewById(rootView, id);
      if (partyDialog == null) {
        break missingId;
      }

      id = R.id.popwindow_more_action_chane_language;
      Button popwindowMoreActionChaneLanguage = ViewBindings.findChildViewById(rootView, id);
      if (popwindowMoreActionChaneLanguage == null) {
        break missingId;
      }

      id = R.id.remainder_bill_btn;
      Button remainderBillBtn = ViewBindings.findChildViewById(rootView, id);
      if (remainderBillBtn == null) {
        break missingId;
      }

      id = R.id.service_charge_dialog;
      Button serviceChargeDialog = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeDialog == null) {
        break missingId;
      }

      id = R.id.split_bill_btn;
      Button splitBillBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBillBtn == null) {
        break missingId;
      }

      id = R.id.test_here_singal;
      Button testHereSingal = ViewBindings.findChildViewById(rootView, id);
      if (testHereSingal == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new PopwindowMoreActionBinding((LinearLayout) rootView, actionChangeTable,
          actionEditCustomerNum, actionGuessSelfHelpMode, actionOpenItem, editMenuxBtn,
          orderListStting, partyDialog, popwindowMoreActionChaneLanguage, remainderBillBtn,
          serviceChargeDialog, splitBillBtn, testHereSingal);
    }
    // id still holds the value set just before the failed lookup, so getResourceName yields that
    // view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
