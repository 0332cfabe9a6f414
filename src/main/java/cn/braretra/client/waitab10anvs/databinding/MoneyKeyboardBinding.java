/*
 * Binds an inflated money_keyboard layout to typed references to its RelativeLayout root and
 * eighteen children found by ID. These are the ten digit buttons, clear, point, close, OK, double
 * zero, the free-order button, and two row containers. Callers get a binding from inflate, which
 * inflates the layout and delegates to bind, or call bind directly on a view tree they already
 * hold. bind resolves every child before it constructs the binding, so each public field is
 * non-null once an instance exists.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances can be made only through bind, because the constructor is private. Each public field
 * is final and set once, so a binding keeps pointing at the same views for as long as it is held.
 */
public final class MoneyKeyboardBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type is fixed by the cast in bind, so passing a root that is not a
   * RelativeLayout throws ClassCastException once all eighteen lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button customerActionClose;

  @NonNull
  public final Button customerActionOk;

  @NonNull
  public final Button customerDoubleZero;

  @NonNull
  public final Button editOrderLayoutFree;

  @NonNull
  public final Button moneyAction0;

  @NonNull
  public final Button moneyAction1;

  @NonNull
  public final Button moneyAction2;

  @NonNull
  public final Button moneyAction3;

  @NonNull
  public final Button moneyAction4;

  @NonNull
  public final Button moneyAction5;

  @NonNull
  public final Button moneyAction6;

  @NonNull
  public final Button moneyAction7;

  @NonNull
  public final Button moneyAction8;

  @NonNull
  public final Button moneyAction9;

  @NonNull
  public final Button moneyActionClear;

  @NonNull
  public final Button moneyActionPoint;

  @NonNull
  public final TableRow tableRow1;

  /**
   * Typed as LinearLayout despite its name; the lookup in bind uses that type, so the layout's
   * view with this ID must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout tableRow11;

  private MoneyKeyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button customerActionClose, @NonNull Button customerActionOk,
      @NonNull Button customerDoubleZero, @NonNull Button editOrderLayoutFree,
      @NonNull Button moneyAction0, @NonNull Button moneyAction1, @NonNull Button moneyAction2,
      @NonNull Button moneyAction3, @NonNull Button moneyAction4, @NonNull Button moneyAction5,
      @NonNull Button moneyAction6, @NonNull Button moneyAction7, @NonNull Button moneyAction8,
      @NonNull Button moneyAction9, @NonNull Button moneyActionClear,
      @NonNull Button moneyActionPoint, @NonNull TableRow tableRow1,
      @NonNull LinearLayout tableRow11) {
    this.rootView = rootView;
    this.customerActionClose = customerActionClose;
    this.customerActionOk = customerActionOk;
    this.customerDoubleZero = customerDoubleZero;
    this.editOrderLayoutFree = editOrderLayoutFree;
    this.moneyAction0 = moneyAction0;
    this.moneyAction1 = moneyAction1;
    this.moneyAction2 = moneyAction2;
    this.moneyAction3 = moneyAction3;
    this.moneyAction4 = moneyAction4;
    this.moneyAction5 = moneyAction5;
    this.moneyAction6 = moneyAction6;
    this.moneyAction7 = moneyAction7;
    this.moneyAction8 = moneyAction8;
    this.moneyAction9 = moneyAction9;
    this.moneyActionClear = moneyActionClear;
    this.moneyActionPoint = moneyActionPoint;
    this.tableRow1 = tableRow1;
    this.tableRow11 = tableRow11;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the keyboard root comes back detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns the keyboard's own root;
    // attaching is done separately by addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.money_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyKeyboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before looking it up, so leaving the block by break keeps the
    // ID of the first view not found. For example, if money_action_5 is absent, buttons 0 to 4 and
    // the four action buttons are found and then discarded, and the error names money_action_5.
    missingId: {
      id = R.id.customer_action_close;
      Button customerActionClose = ViewBindings.findChildViewById(rootView, id);
      if (customerActionClose == null) {
        break missingId;
      }

      id = R.id.customer_action_ok;
      Button customerActionOk = ViewBindings.findChildViewById(rootView, id);
      if (customerActionOk == null) {
        break missingId;
      }

      id = R.id.customer_double_zero;
      Button customerDoubleZero = ViewBindings.findChildViewById(rootView, id);
      if (customerDoubleZero == null) {
        break missingId;
      }

      id = R.id.edit_order_layout_free;
      Button editOrderLayoutFree = ViewBindings.findChildViewById(rootView, id);
      if (editOrderLayoutFree == null) {
        break missingId;
      }

      // The ten digit buttons are looked up in numeric order from 0 to 9, after the four action
      // buttons.
      id = R.id.money_action_0;
      Button moneyAction0 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction0 == null) {
        break missingId;
      }

      id = R.id.money_action_1;
      Button moneyAction1 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction1 == null) {
        break missingId;
      }

      id = R.id.money_action_2;
      Button moneyAction2 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction2 == null) {
        break missingId;
      }

      id = R.id.money_action_3;
      Button moneyAction3 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction3 == null) {
        break missingId;
      }

      id = R.id.money_action_4;
      Button moneyAction4 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction4 == null) {
        break missingId;
      }

      id = R.id.money_action_5;
      Button moneyAction5 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction5 == null) {
        break missingId;
      }

      id = R.id.money_action_6;
      Button moneyAction6 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction6 == null) {
        break missingId;
      }

      id = R.id.money_action_7;
      Button moneyAction7 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction7 == null) {
        break missingId;
      }

      id = R.id.money_action_8;
      Button moneyAction8 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction8 == null) {
        break missingId;
      }

      id = R.id.money_action_9;
      Button moneyAction9 = ViewBindings.findChildViewById(rootView, id);
      if (moneyAction9 == null) {
        break missingId;
      }

      id = R.id.money_action_clear;
      Button moneyActionClear = ViewBindings.findChildViewById(rootView, id);
      if (moneyActionClear == null) {
        break missingId;
      }

      id = R.id.money_action_point;
      Button moneyActionPoint = ViewBindings.findChildViewById(rootView, id);
      if (moneyActionPoint == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // This is the last required lookup; only if it succeeds does control reach the constructor
      // call below.
      id = R.id.tableRow11;
      LinearLayout tableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow11 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the root is cast here, not checked
      // earlier, so a wrong root type surfaces only at this point.
      return new MoneyKeyboardBinding((RelativeLayout) rootView, customerActionClose,
          customerActionOk, customerDoubleZero, editOrderLayoutFree, moneyAction0, moneyAction1,
          moneyAction2, moneyAction3, moneyAction4, moneyAction5, moneyAction6, moneyAction7,
          moneyAction8, moneyAction9, moneyActionClear, moneyActionPoint, tableRow1, tableRow11);
    }
    // Runs only after a break. getResourceName turns the integer in id into a readable resource
    // name, so the message tells which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
