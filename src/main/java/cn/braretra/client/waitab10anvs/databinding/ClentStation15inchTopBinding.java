/*
 * Binds a button-bar layout whose root is a TableLayout to typed fields for its action buttons and
 * one page-selecting Spinner. Data flows one way: an inflate overload reads the layout resource,
 * then hands the resulting tree to bind. bind also accepts a tree inflated elsewhere. bind walks
 * the children in a fixed order and, only when every lookup succeeds, passes all of them to the
 * private constructor. The binding keeps no state beyond these final references, so an instance
 * can be read from any code holding the views, and a second bind over the same tree yields equal
 * references.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ClentStation15inchTopBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final Button actionOpenItem2;

  @NonNull
  public final Button btnAdvanced;

  @NonNull
  public final Button btnGiveBill;

  @NonNull
  public final Button btnGoback;

  /**
   * Not a separate child. bind fills this field with the root itself, so this field and getRoot()
   * return the same TableLayout.
   */
  @NonNull
  public final TableLayout clientStationBtnlist;

  @NonNull
  public final Button fireOrderButton;

  @NonNull
  public final Button guessSelfHelpModeButton;

  @NonNull
  public final Button guestNum;

  @NonNull
  public final Button openDeliveryButton;

  @NonNull
  public final Button openListButton;

  @NonNull
  public final Button orderActionAskserver2;

  @NonNull
  public final Button orderActionCui2;

  @NonNull
  public final Button orderActionDelete2;

  @NonNull
  public final Button orderActionDiscount2;

  @NonNull
  public final Button orderActionEdit2;

  @NonNull
  public final Button orderActionGuestSelfHelp;

  @NonNull
  public final Button orderActionHuacai2;

  @NonNull
  public final Button orderActionNotice2;

  @NonNull
  public final Button orderActionPay2;

  @NonNull
  public final Button orderActionSauce2;

  @NonNull
  public final Button orderActionTogo;

  @NonNull
  public final Button orderActionType2;

  @NonNull
  public final Button popwindowMoreActionChaneLanguage1;

  @NonNull
  public final Spinner selectPageSpinner;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected null
   * for every argument.
   */
  private ClentStation15inchTopBinding(@NonNull TableLayout rootView,
      @NonNull Button actionOpenItem2, @NonNull Button btnAdvanced, @NonNull Button btnGiveBill,
      @NonNull Button btnGoback, @NonNull TableLayout clientStationBtnlist,
      @NonNull Button fireOrderButton, @NonNull Button guessSelfHelpModeButton,
      @NonNull Button guestNum, @NonNull Button openDeliveryButton, @NonNull Button openListButton,
      @NonNull Button orderActionAskserver2, @NonNull Button orderActionCui2,
      @NonNull Button orderActionDelete2, @NonNull Button orderActionDiscount2,
      @NonNull Button orderActionEdit2, @NonNull Button orderActionGuestSelfHelp,
      @NonNull Button orderActionHuacai2, @NonNull Button orderActionNotice2,
      @NonNull Button orderActionPay2, @NonNull Button orderActionSauce2,
      @NonNull Button orderActionTogo, @NonNull Button orderActionType2,
      @NonNull Button popwindowMoreActionChaneLanguage1, @NonNull Spinner selectPageSpinner) {
    this.rootView = rootView;
    this.actionOpenItem2 = actionOpenItem2;
    this.btnAdvanced = btnAdvanced;
    this.btnGiveBill = btnGiveBill;
    this.btnGoback = btnGoback;
    this.clientStationBtnlist = clientStationBtnlist;
    this.fireOrderButton = fireOrderButton;
    this.guessSelfHelpModeButton = guessSelfHelpModeButton;
    this.guestNum = guestNum;
    this.openDeliveryButton = openDeliveryButton;
    this.openListButton = openListButton;
    this.orderActionAskserver2 = orderActionAskserver2;
    this.orderActionCui2 = orderActionCui2;
    this.orderActionDelete2 = orderActionDelete2;
    this.orderActionDiscount2 = orderActionDiscount2;
    this.orderActionEdit2 = orderActionEdit2;
    this.orderActionGuestSelfHelp = orderActionGuestSelfHelp;
    this.orderActionHuacai2 = orderActionHuacai2;
    this.orderActionNotice2 = orderActionNotice2;
    this.orderActionPay2 = orderActionPay2;
    this.orderActionSauce2 = orderActionSauce2;
    this.orderActionTogo = orderActionTogo;
    this.orderActionType2 = orderActionType2;
    this.popwindowMoreActionChaneLanguage1 = popwindowMoreActionChaneLanguage1;
    this.selectPageSpinner = selectPageSpinner;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClentStation15inchTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout params declared on the root are not turned into a
    // container's LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClentStation15inchTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build LayoutParams matching the
    // parent's class. Actual insertion is done by addView so that both paths return through bind.
    View root = inflater.inflate(R.layout.clent_station_15inch_top, parent, false);
    if (attachToParent) {
      // parent is annotated nullable, but this branch dereferences it, so callers passing true
      // must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClentStation15inchTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A successful pass returns from inside this labeled block. Any break jumps to the lines after
    // it with id still holding the lookup that failed. Example: if btn_give_bill is absent,
    // actionOpenItem2 and btnAdvanced are found, id becomes R.id.btn_give_bill, the lookup yields
    // null, and the thrown message names that id.
    missingId: {
      id = R.id.action_open_item2;
      Button actionOpenItem2 = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenItem2 == null) {
        break missingId;
      }

      id = R.id.btn_advanced;
      Button btnAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvanced == null) {
        break missingId;
      }

      id = R.id.btn_give_bill;
      Button btnGiveBill = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveBill == null) {
        break missingId;
      }

      id = R.id.btn_goback;
      Button btnGoback = ViewBindings.findChildViewById(rootView, id);
      if (btnGoback == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own entry is taken by
      // casting rootView, which throws ClassCastException if the root is not a TableLayout. id is
      // not reassigned here, so a later failure still reports its own id.
      TableLayout clientStationBtnlist = (TableLayout) rootView;

      id = R.id.fire_order_button;
      Button fireOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (fireOrderButton == null) {
        break missingId;
      }

      id = R.id.guess_self_help_mode_button;
      Button guessSelfHelpModeButton = ViewBindings.findChildViewById(rootView, id);
      if (guessSelfHelpModeButton == null) {
        break missingId;
      }

      id = R.id.guest_num;
      Button guestNum = ViewBindings.findChildViewById(rootView, id);
      if (guestNum == null) {
        break missingId;
      }

      id = R.id.open_delivery_button;
      Button openDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (openDeliveryButton == null) {
        break missingId;
      }

      id = R.id.open_list_button;
      Button openListButton = ViewBindings.findChildViewById(rootView, id);
      if (openListButton == null) {
        break missingId;
      }

      id = R.id.order_action_askserver2;
      Button orderActionAskserver2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionAskserver2 == null) {
        break missingId;
      }

      id = R.id.order_action_cui2;
      Button orderActionCui2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionCui2 == null) {
        break missingId;
      }

      id = R.id.order_action_delete2;
      Button orderActionDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionDelete2 == null) {
        break missingId;
      }

      id = R.id.order_action_discount2;
      Button orderActionDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionDiscount2 == null) {
        break missingId;
      }

      id = R.id.order_action_edit2;
      Button orderActionEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionEdit2 == null) {
        break missingId;
      }

      id = R.id.order_action_guest_self_help;
      Button orderActionGuestSelfHelp = ViewBindings.findChildViewById(rootView, id);
      if (orderActionGuestSelfHelp == null) {
        break missingId;
      }

      id = R.id.order_action_huacai2;
      Button orderActionHuacai2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionHuacai2 == null) {
        break missingId;
      }

      id = R.id.order_action_notice2;
      Button orderActionNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionNotice2 == null) {
        break missingId;
      }

      id = R.id.order_action_pay2;
      Button orderActionPay2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionPay2 == null) {
        break missingId;
      }

      id = R.id.order_action_sauce2;
      Button orderActionSauce2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionSauce2 == null) {
        break missingId;
      }

      id = R.id.order_action_togo;
      Button orderActionTogo = ViewBindings.findChildViewById(rootView, id);
      if (orderActionTogo == null) {
        break missingId;
      }

      id = R.id.order_action_type2;
      Button orderActionType2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionType2 == null) {
        break missingId;
      }

      id = R.id.popwindow_more_action_chane_language1;
      Button popwindowMoreActionChaneLanguage1 = ViewBindings.findChildViewById(rootView, id);
      if (popwindowMoreActionChaneLanguage1 == null) {
        break missingId;
      }

      id = R.id.select_page_spinner;
      // The generic result of findChildViewById is checked against Spinner on assignment. A view
      // with this id but of another class therefore throws ClassCastException here rather than
      // taking the missing-view path.
      Spinner selectPageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectPageSpinner == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the root and clientStationBtnlist
      // arguments are the same object.
      return new ClentStation15inchTopBinding((TableLayout) rootView, actionOpenItem2, btnAdvanced,
          btnGiveBill, btnGoback, clientStationBtnlist, fireOrderButton, guessSelfHelpModeButton,
          guestNum, openDeliveryButton, openListButton, orderActionAskserver2, orderActionCui2,
          orderActionDelete2, orderActionDiscount2, orderActionEdit2, orderActionGuestSelfHelp,
          orderActionHuacai2, orderActionNotice2, orderActionPay2, orderActionSauce2,
          orderActionTogo, orderActionType2, popwindowMoreActionChaneLanguage1, selectPageSpinner);
    }
    // getResourceName turns the saved numeric id into its package:type/entry form for the message.
    // If the id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with an exception means callers never receive a partly filled binding, and no
    // fields need null checks after a successful bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
