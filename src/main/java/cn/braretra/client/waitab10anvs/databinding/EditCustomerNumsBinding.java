/*
 * Inflates the edit_customer_nums layout and holds typed references to 32 of its descendant views:
 * 26 Buttons, 2 TextViews and 4 LinearLayouts, plus the root LinearLayout. Both inflate overloads
 * end in bind, and bind is the one place where the references are looked up; a caller that already
 * has an inflated tree can call bind directly. bind looks every view up by id in a fixed order and
 * builds the object only when all of them are present, so a finished binding never holds a null
 * field. The object keeps no other state and sets no listeners or text; it only hands out the
 * views.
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

/**
 * Every reference is final and set once in the private constructor, so a binding stays tied to the
 * one view tree it was built from. Inflating again gives a new binding with new views rather than
 * updating this one.
 */
public final class EditCustomerNumsBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the root to that type; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of ten Buttons found under the btn_customer_action_1 through btn_customer_action_10 ids.
   * The fields follow sorted name order, which is why the 10 entry sits between 1 and 2 rather
   * than at the end.
   */
  @NonNull
  public final Button btnCustomerAction1;

  @NonNull
  public final Button btnCustomerAction10;

  @NonNull
  public final Button btnCustomerAction2;

  @NonNull
  public final Button btnCustomerAction3;

  @NonNull
  public final Button btnCustomerAction4;

  @NonNull
  public final Button btnCustomerAction5;

  @NonNull
  public final Button btnCustomerAction6;

  @NonNull
  public final Button btnCustomerAction7;

  @NonNull
  public final Button btnCustomerAction8;

  @NonNull
  public final Button btnCustomerAction9;

  /**
   * btnNumAdd, btnNumClear and btnNumSub are three more required Buttons, each with its own id,
   * apart from the numbered groups around them.
   */
  @NonNull
  public final Button btnNumAdd;

  @NonNull
  public final Button btnNumClear;

  @NonNull
  public final Button btnNumSub;

  /**
   * The second numbered group, customer_action_0 through customer_action_9, starts at 0 while the
   * first group starts at 1, so the two groups cannot be indexed the same way.
   */
  @NonNull
  public final Button customerAction0;

  @NonNull
  public final Button customerAction1;

  @NonNull
  public final Button customerAction2;

  @NonNull
  public final Button customerAction3;

  @NonNull
  public final Button customerAction4;

  @NonNull
  public final Button customerAction5;

  @NonNull
  public final Button customerAction6;

  @NonNull
  public final Button customerAction7;

  @NonNull
  public final Button customerAction8;

  @NonNull
  public final Button customerAction9;

  /**
   * The Add, Ok and Sub buttons complete the 26 Button fields, and bind requires each of them just
   * like the numbered ones.
   */
  @NonNull
  public final Button customerActionAdd;

  @NonNull
  public final Button customerActionOk;

  @NonNull
  public final Button customerActionSub;

  /**
   * Declared as TextView, so the layout may use TextView or any subclass of it for these two ids.
   * A view of an unrelated type under one of these ids fails the implicit cast inside bind with a
   * ClassCastException.
   */
  @NonNull
  public final TextView inputCustomerNums;

  @NonNull
  public final TextView inputCustomerTabno;

  /**
   * The four container LinearLayouts are looked up among the root's descendants by id, exactly
   * like the controls, and are just as required.
   */
  @NonNull
  public final LinearLayout leftQtyLayout;

  @NonNull
  public final LinearLayout oldGusterNum;

  @NonNull
  public final LinearLayout rightQtyLayout;

  @NonNull
  public final LinearLayout tableRow1;

  /**
   * The parameters are positional and most share the Button type, so swapping two arguments would
   * still compile and would quietly wire a field to the wrong view. The argument list in bind must
   * follow this exact order. The constructor is private, so bind is the only way to build a
   * binding.
   */
  private EditCustomerNumsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCustomerAction1, @NonNull Button btnCustomerAction10,
      @NonNull Button btnCustomerAction2, @NonNull Button btnCustomerAction3,
      @NonNull Button btnCustomerAction4, @NonNull Button btnCustomerAction5,
      @NonNull Button btnCustomerAction6, @NonNull Button btnCustomerAction7,
      @NonNull Button btnCustomerAction8, @NonNull Button btnCustomerAction9,
      @NonNull Button btnNumAdd, @NonNull Button btnNumClear, @NonNull Button btnNumSub,
      @NonNull Button customerAction0, @NonNull Button customerAction1,
      @NonNull Button customerAction2, @NonNull Button customerAction3,
      @NonNull Button customerAction4, @NonNull Button customerAction5,
      @NonNull Button customerAction6, @NonNull Button customerAction7,
      @NonNull Button customerAction8, @NonNull Button customerAction9,
      @NonNull Button customerActionAdd, @NonNull Button customerActionOk,
      @NonNull Button customerActionSub, @NonNull TextView inputCustomerNums,
      @NonNull TextView inputCustomerTabno, @NonNull LinearLayout leftQtyLayout,
      @NonNull LinearLayout oldGusterNum, @NonNull LinearLayout rightQtyLayout,
      @NonNull LinearLayout tableRow1) {
    // No checks are made here. bind has already rejected every null before calling, and that is
    // what makes the @NonNull promises on the public fields hold.
    this.rootView = rootView;
    this.btnCustomerAction1 = btnCustomerAction1;
    this.btnCustomerAction10 = btnCustomerAction10;
    this.btnCustomerAction2 = btnCustomerAction2;
    this.btnCustomerAction3 = btnCustomerAction3;
    this.btnCustomerAction4 = btnCustomerAction4;
    this.btnCustomerAction5 = btnCustomerAction5;
    this.btnCustomerAction6 = btnCustomerAction6;
    this.btnCustomerAction7 = btnCustomerAction7;
    this.btnCustomerAction8 = btnCustomerAction8;
    this.btnCustomerAction9 = btnCustomerAction9;
    this.btnNumAdd = btnNumAdd;
    this.btnNumClear = btnNumClear;
    this.btnNumSub = btnNumSub;
    this.customerAction0 = customerAction0;
    this.customerAction1 = customerAction1;
    this.customerAction2 = customerAction2;
    this.customerAction3 = customerAction3;
    this.customerAction4 = customerAction4;
    this.customerAction5 = customerAction5;
    this.customerAction6 = customerAction6;
    this.customerAction7 = customerAction7;
    this.customerAction8 = customerAction8;
    this.customerAction9 = customerAction9;
    this.customerActionAdd = customerActionAdd;
    this.customerActionOk = customerActionOk;
    this.customerActionSub = customerActionSub;
    this.inputCustomerNums = inputCustomerNums;
    this.inputCustomerTabno = inputCustomerTabno;
    this.leftQtyLayout = leftQtyLayout;
    this.oldGusterNum = oldGusterNum;
    this.rightQtyLayout = rightQtyLayout;
    this.tableRow1 = tableRow1;
  }

  /**
   * Returns the same LinearLayout that was given to bind. For the inflate overloads that is the
   * newly inflated layout root, whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent. The layout root is inflated without a parent to size against, so the
   * layout_ attributes on the XML root get no LayoutParams, and the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static EditCustomerNumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static EditCustomerNumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, even when the caller wants attachment. With false,
    // inflate returns the layout's own root instead of parent, and bind needs that root. parent is
    // still passed so that it generates the root's LayoutParams.
    View root = inflater.inflate(R.layout.edit_customer_nums, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflating and appends the root as the last child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated. rootView must be a LinearLayout whose
   * descendants include every required id; otherwise this method throws instead of returning a
   * partial binding.
   */
  @NonNull
  public static EditCustomerNumsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that comes back null jumps past the return to the code after this block.
    // Reaching the constructor call therefore proves that all 32 views were found.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id that was not
      // found. The lookups run in this order, so only the first missing id is reported even when
      // several are absent.
      id = R.id.btn_customer_action_1;
      Button btnCustomerAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction1 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_10;
      Button btnCustomerAction10 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction10 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_2;
      Button btnCustomerAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction2 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_3;
      Button btnCustomerAction3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction3 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_4;
      Button btnCustomerAction4 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction4 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_5;
      Button btnCustomerAction5 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction5 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_6;
      Button btnCustomerAction6 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction6 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_7;
      Button btnCustomerAction7 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction7 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_8;
      Button btnCustomerAction8 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction8 == null) {
        break missingId;
      }

      id = R.id.btn_customer_action_9;
      Button btnCustomerAction9 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAction9 == null) {
        break missingId;
      }

      id = R.id.btn_num_add;
      Button btnNumAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnNumAdd == null) {
        break missingId;
      }

      id = R.id.btn_num_clear;
      Button btnNumClear = ViewBindings.findChildViewById(rootView, id);
      if (btnNumClear == null) {
        break missingId;
      }

      id = R.id.btn_num_sub;
      Button btnNumSub = ViewBindings.findChildViewById(rootView, id);
      if (btnNumSub == null) {
        break missingId;
      }

      id = R.id.customer_action_0;
      Button customerAction0 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction0 == null) {
        break missingId;
      }

      id = R.id.customer_action_1;
      Button customerAction1 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction1 == null) {
        break missingId;
      }

      id = R.id.customer_action_2;
      Button customerAction2 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction2 == null) {
        break missingId;
      }

      id = R.id.customer_action_3;
      Button customerAction3 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction3 == null) {
        break missingId;
      }

      id = R.id.customer_action_4;
      Button customerAction4 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction4 == null) {
        break missingId;
      }

      id = R.id.customer_action_5;
      Button customerAction5 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction5 == null) {
        break missingId;
      }

      id = R.id.customer_action_6;
      Button customerAction6 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction6 == null) {
        break missingId;
      }

      id = R.id.customer_action_7;
      Button customerAction7 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction7 == null) {
        break missingId;
      }

      id = R.id.customer_action_8;
      Button customerAction8 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction8 == null) {
        break missingId;
      }

      id = R.id.customer_action_9;
      Button customerAction9 = ViewBindings.findChildViewById(rootView, id);
      if (customerAction9 == null) {
        break missingId;
      }

      id = R.id.customer_action_add;
      Button customerActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (customerActionAdd == null) {
        break missingId;
      }

      id = R.id.customer_action_ok;
      Button customerActionOk = ViewBindings.findChildViewById(rootView, id);
      if (customerActionOk == null) {
        break missingId;
      }

      id = R.id.customer_action_sub;
      Button customerActionSub = ViewBindings.findChildViewById(rootView, id);
      if (customerActionSub == null) {
        break missingId;
      }

      id = R.id.input_customer_nums;
      TextView inputCustomerNums = ViewBindings.findChildViewById(rootView, id);
      if (inputCustomerNums == null) {
        break missingId;
      }

      id = R.id.input_customer_tabno;
      TextView inputCustomerTabno = ViewBindings.findChildViewById(rootView, id);
      if (inputCustomerTabno == null) {
        break missingId;
      }

      id = R.id.left_qty_layout;
      LinearLayout leftQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftQtyLayout == null) {
        break missingId;
      }

      id = R.id.old_guster_num;
      LinearLayout oldGusterNum = ViewBindings.findChildViewById(rootView, id);
      if (oldGusterNum == null) {
        break missingId;
      }

      id = R.id.right_qty_layout;
      LinearLayout rightQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightQtyLayout == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      LinearLayout tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws a
      // ClassCastException here, after every child lookup has already succeeded.
      return new EditCustomerNumsBinding((LinearLayout) rootView, btnCustomerAction1,
          btnCustomerAction10, btnCustomerAction2, btnCustomerAction3, btnCustomerAction4,
          btnCustomerAction5, btnCustomerAction6, btnCustomerAction7, btnCustomerAction8,
          btnCustomerAction9, btnNumAdd, btnNumClear, btnNumSub, customerAction0, customerAction1,
          customerAction2, customerAction3, customerAction4, customerAction5, customerAction6,
          customerAction7, customerAction8, customerAction9, customerActionAdd, customerActionOk,
          customerActionSub, inputCustomerNums, inputCustomerTabno, leftQtyLayout, oldGusterNum,
          rightQtyLayout, tableRow1);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // customer_action_ok is missing and every earlier id was found, the message ends in
    // id/customer_action_ok rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
