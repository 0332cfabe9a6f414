/*
 * Wraps the popwindow_takeaway_more_action layout and exposes its ten Button children as final
 * fields, so callers can attach listeners without calling findViewById again. Every instance is
 * built by bind, either directly or through inflate. bind either returns an instance with every
 * button filled in or throws, so no instance holds a null button. The binding keeps only
 * references into the inflated view tree and has no other state.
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

/**
 * Immutable holder whose eleven references are fixed at construction and point into one inflated
 * view tree.
 */
public final class PopwindowTakeawayMoreActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionChangeTakeout;

  @NonNull
  public final Button actionGuessSelfHelpMode;

  @NonNull
  public final Button actionNameTelAdd;

  @NonNull
  public final Button actionOpenItem;

  @NonNull
  public final Button actionSetTimer;

  @NonNull
  public final Button button123;

  @NonNull
  public final Button orderListStting;

  @NonNull
  public final Button popwindowMoreActionChaneLanguage2;

  @NonNull
  public final Button serviceChargeDialog;

  @NonNull
  public final Button testWaimaiSingal;

  /**
   * Private, so an instance can only come from bind after each lookup has succeeded.
   */
  private PopwindowTakeawayMoreActionBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionChangeTakeout, @NonNull Button actionGuessSelfHelpMode,
      @NonNull Button actionNameTelAdd, @NonNull Button actionOpenItem,
      @NonNull Button actionSetTimer, @NonNull Button button123, @NonNull Button orderListStting,
      @NonNull Button popwindowMoreActionChaneLanguage2, @NonNull Button serviceChargeDialog,
      @NonNull Button testWaimaiSingal) {
    this.rootView = rootView;
    this.actionChangeTakeout = actionChangeTakeout;
    this.actionGuessSelfHelpMode = actionGuessSelfHelpMode;
    this.actionNameTelAdd = actionNameTelAdd;
    this.actionOpenItem = actionOpenItem;
    this.actionSetTimer = actionSetTimer;
    this.button123 = button123;
    this.orderListStting = orderListStting;
    this.popwindowMoreActionChaneLanguage2 = popwindowMoreActionChaneLanguage2;
    this.serviceChargeDialog = serviceChargeDialog;
    this.testWaimaiSingal = testWaimaiSingal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowTakeawayMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent the root gets no container-derived
    // layout params, and placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowTakeawayMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attach stays false because inflating with true would return the parent instead of this
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.popwindow_takeaway_more_action, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowTakeawayMoreActionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed check breaks out of this labeled block, which skips the return and leaves id set to
    // the ID just searched.
    missingId: {
      id = R.id.action_change_takeout;
      Button actionChangeTakeout = ViewBindings.findChildViewById(rootView, id);
      if (actionChangeTakeout == null) {
        break missingId;
      }

      id = R.id.action_guess_self_help_mode;
      Button actionGuessSelfHelpMode = ViewBindings.findChildViewById(rootView, id);
      if (actionGuessSelfHelpMode == null) {
        break missingId;
      }

      id = R.id.action_name_tel_add;
      Button actionNameTelAdd = ViewBindings.findChildViewById(rootView, id);
      if (actionNameTelAdd == null) {
        break missingId;
      }

      id = R.id.action_open_item;
      Button actionOpenItem = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenItem == null) {
        break missingId;
      }

      id = R.id.action_set_timer;
      Button actionSetTimer = ViewBindings.findChildViewById(rootView, id);
      if (actionSetTimer == null) {
        break missingId;
      }

      id = R.id.button123;
      Button button123 = ViewBindings.findChildViewById(rootView, id);
      if (button123 == null) {
        break missingId;
      }

      id = R.id.order_list_stting;
      Button orderListStting = ViewBindings.findChildViewById(rootView, id);
      if (orderListStting == null) {
        break missingId;
      }

      id = R.id.popwindow_more_action_chane_language2;
      Button popwindowMoreActionChaneLanguage2 = ViewBindings.findChildViewById(rootView, id);
      if (popwindowMoreActionChaneLanguage2 == null) {
        break missingId;
      }

      id = R.id.service_charge_dialog;
      Button serviceChargeDialog = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeDialog == null) {
        break missingId;
      }

      id = R.id.test_waimai_singal;
      Button testWaimaiSingal = ViewBindings.findChildViewById(rootView, id);
      if (testWaimaiSingal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child was found.
      return new PopwindowTakeawayMoreActionBinding((LinearLayout) rootView, actionChangeTakeout,
          actionGuessSelfHelpMode, actionNameTelAdd, actionOpenItem, actionSetTimer, button123,
          orderListStting, popwindowMoreActionChaneLanguage2, serviceChargeDialog,
          testWaimaiSingal);
    }
    // Turns the numeric ID into its resource name, so the message names the layout entry rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
