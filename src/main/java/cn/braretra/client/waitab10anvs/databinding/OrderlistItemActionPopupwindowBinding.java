/*
 * Binds the orderlist_item_action_popupwindow layout to typed fields: eight Buttons, ten
 * TextViews, a plain View, a TableRow, and the LinearLayout root, which is also exposed as
 * orderActionPopupwindow. inflate builds the view tree and passes its root to bind. bind looks up
 * the twenty children in declared order and throws NullPointerException naming the first id it
 * cannot find. Only bind calls the private constructor, so each returned binding has every field
 * non-null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderlistItemActionPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button orderAction2;

  @NonNull
  public final Button orderAction3;

  @NonNull
  public final Button orderAction4;

  @NonNull
  public final Button orderAction5;

  @NonNull
  public final Button orderAction6;

  @NonNull
  public final Button orderAction7;

  @NonNull
  public final Button orderAction8;

  @NonNull
  public final Button orderAction9;

  /**
   * First of the ten TextView fields; six of them are looked up before the root cast in bind, and
   * the four sauce and type ones after it.
   */
  @NonNull
  public final TextView orderActionAskserver;

  @NonNull
  public final TextView orderActionCui;

  @NonNull
  public final TextView orderActionDelete;

  @NonNull
  public final TextView orderActionDiscount;

  @NonNull
  public final TextView orderActionEdit;

  @NonNull
  public final TextView orderActionHuacai;

  @NonNull
  public final View orderActionLins;

  /**
   * Not a child lookup; bind stores the root itself here, so this field and getRoot refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout orderActionPopupwindow;

  @NonNull
  public final TextView orderActionSauce;

  @NonNull
  public final TextView orderActionSauceInfo;

  @NonNull
  public final TextView orderActionSauceTitle;

  @NonNull
  public final TextView orderActionType;

  /**
   * Looked up last, so a missing row is reported only when all nineteen earlier children were
   * found.
   */
  @NonNull
  public final TableRow tableRow1;

  /**
   * Twenty-two arguments in alphabetical field order, root first; several share a type, so
   * swapping two of the same kind compiles but binds the wrong view.
   */
  private OrderlistItemActionPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull Button orderAction2, @NonNull Button orderAction3, @NonNull Button orderAction4,
      @NonNull Button orderAction5, @NonNull Button orderAction6, @NonNull Button orderAction7,
      @NonNull Button orderAction8, @NonNull Button orderAction9,
      @NonNull TextView orderActionAskserver, @NonNull TextView orderActionCui,
      @NonNull TextView orderActionDelete, @NonNull TextView orderActionDiscount,
      @NonNull TextView orderActionEdit, @NonNull TextView orderActionHuacai,
      @NonNull View orderActionLins, @NonNull LinearLayout orderActionPopupwindow,
      @NonNull TextView orderActionSauce, @NonNull TextView orderActionSauceInfo,
      @NonNull TextView orderActionSauceTitle, @NonNull TextView orderActionType,
      @NonNull TableRow tableRow1) {
    this.rootView = rootView;
    this.orderAction2 = orderAction2;
    this.orderAction3 = orderAction3;
    this.orderAction4 = orderAction4;
    this.orderAction5 = orderAction5;
    this.orderAction6 = orderAction6;
    this.orderAction7 = orderAction7;
    this.orderAction8 = orderAction8;
    this.orderAction9 = orderAction9;
    this.orderActionAskserver = orderActionAskserver;
    this.orderActionCui = orderActionCui;
    this.orderActionDelete = orderActionDelete;
    this.orderActionDiscount = orderActionDiscount;
    this.orderActionEdit = orderActionEdit;
    this.orderActionHuacai = orderActionHuacai;
    this.orderActionLins = orderActionLins;
    this.orderActionPopupwindow = orderActionPopupwindow;
    this.orderActionSauce = orderActionSauce;
    this.orderActionSauceInfo = orderActionSauceInfo;
    this.orderActionSauceTitle = orderActionSauceTitle;
    this.orderActionType = orderActionType;
    this.tableRow1 = tableRow1;
  }

  /**
   * Returns the constructor's root, the same object as orderActionPopupwindow.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderlistItemActionPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the inflater receives it only to build
   * layout params, and the root is attached afterwards, so the returned binding wraps the popup
   * root and not the parent.
   */
  @NonNull
  public static OrderlistItemActionPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orderlist_item_action_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderlistItemActionPopupwindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // The eight numbered Buttons are checked first, then the TextViews and the View in declared
    // order; for example, if order_action_5 is missing, the block exits with id equal to
    // R.id.order_action_5, and none of the sixteen later lookups run.
    missingId: {
      id = R.id.order_action_2;
      Button orderAction2 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction2 == null) {
        break missingId;
      }

      id = R.id.order_action_3;
      Button orderAction3 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction3 == null) {
        break missingId;
      }

      id = R.id.order_action_4;
      Button orderAction4 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction4 == null) {
        break missingId;
      }

      id = R.id.order_action_5;
      Button orderAction5 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction5 == null) {
        break missingId;
      }

      id = R.id.order_action_6;
      Button orderAction6 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction6 == null) {
        break missingId;
      }

      id = R.id.order_action_7;
      Button orderAction7 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction7 == null) {
        break missingId;
      }

      id = R.id.order_action_8;
      Button orderAction8 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction8 == null) {
        break missingId;
      }

      id = R.id.order_action_9;
      Button orderAction9 = ViewBindings.findChildViewById(rootView, id);
      if (orderAction9 == null) {
        break missingId;
      }

      id = R.id.order_action_askserver;
      TextView orderActionAskserver = ViewBindings.findChildViewById(rootView, id);
      if (orderActionAskserver == null) {
        break missingId;
      }

      id = R.id.order_action_cui;
      TextView orderActionCui = ViewBindings.findChildViewById(rootView, id);
      if (orderActionCui == null) {
        break missingId;
      }

      id = R.id.order_action_delete;
      TextView orderActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (orderActionDelete == null) {
        break missingId;
      }

      id = R.id.order_action_discount;
      TextView orderActionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (orderActionDiscount == null) {
        break missingId;
      }

      id = R.id.order_action_edit;
      TextView orderActionEdit = ViewBindings.findChildViewById(rootView, id);
      if (orderActionEdit == null) {
        break missingId;
      }

      id = R.id.order_action_huacai;
      TextView orderActionHuacai = ViewBindings.findChildViewById(rootView, id);
      if (orderActionHuacai == null) {
        break missingId;
      }

      id = R.id.order_action_lins;
      // Because the target type is View, this lookup fails only when the id is absent, never from
      // a class mismatch.
      View orderActionLins = ViewBindings.findChildViewById(rootView, id);
      if (orderActionLins == null) {
        break missingId;
      }

      // The root cast sits between the lins and sauce lookups, so a root that is not a
      // LinearLayout throws ClassCastException here before the sauce fields and tableRow1 are
      // looked up, even if those ids are absent.
      LinearLayout orderActionPopupwindow = (LinearLayout) rootView;

      id = R.id.order_action_sauce;
      TextView orderActionSauce = ViewBindings.findChildViewById(rootView, id);
      if (orderActionSauce == null) {
        break missingId;
      }

      id = R.id.order_action_sauce_info;
      TextView orderActionSauceInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderActionSauceInfo == null) {
        break missingId;
      }

      id = R.id.order_action_sauce_title;
      TextView orderActionSauceTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderActionSauceTitle == null) {
        break missingId;
      }

      id = R.id.order_action_type;
      TextView orderActionType = ViewBindings.findChildViewById(rootView, id);
      if (orderActionType == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      // The assignment to TableRow checks the found view's class, so a view with this id of
      // another type throws ClassCastException instead of the missing-id error.
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; this second LinearLayout cast
      // yields the same object already stored in orderActionPopupwindow.
      return new OrderlistItemActionPopupwindowBinding((LinearLayout) rootView, orderAction2,
          orderAction3, orderAction4, orderAction5, orderAction6, orderAction7, orderAction8,
          orderAction9, orderActionAskserver, orderActionCui, orderActionDelete, orderActionDiscount,
          orderActionEdit, orderActionHuacai, orderActionLins, orderActionPopupwindow,
          orderActionSauce, orderActionSauceInfo, orderActionSauceTitle, orderActionType, tableRow1);
    }
    // getResourceName maps the failing numeric id back to its package:type/entry form, so the
    // message names the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
