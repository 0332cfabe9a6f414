/*
 * Binds the orderlist_item_action_pannel layout: a LinearLayout root, exposed both through getRoot
 * and as orderActionPannel, holding twelve required Buttons. inflate builds the tree and hands the
 * root to bind, which looks the buttons up one by one in the order they are declared and throws
 * NullPointerException naming the first absent id. Only bind calls the private constructor, so a
 * returned binding always holds every button.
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

public final class OrderlistItemActionPannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button orderActionAskserver2;

  @NonNull
  public final Button orderActionBack2;

  @NonNull
  public final Button orderActionCui2;

  @NonNull
  public final Button orderActionDelete2;

  @NonNull
  public final Button orderActionDiscount2;

  @NonNull
  public final Button orderActionEdit2;

  @NonNull
  public final Button orderActionHuacai2;

  @NonNull
  public final Button orderActionNotice2;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout orderActionPannel;

  @NonNull
  public final Button orderActionSauce2;

  @NonNull
  public final Button orderActionType2;

  /**
   * Parameters follow the alphabetical field order, with orderActionPannel placed among the
   * buttons; swapping two Button arguments would still compile but would bind each field to the
   * wrong view.
   */
  private OrderlistItemActionPannelBinding(@NonNull LinearLayout rootView,
      @NonNull Button button1, @NonNull Button button3, @NonNull Button orderActionAskserver2,
      @NonNull Button orderActionBack2, @NonNull Button orderActionCui2,
      @NonNull Button orderActionDelete2, @NonNull Button orderActionDiscount2,
      @NonNull Button orderActionEdit2, @NonNull Button orderActionHuacai2,
      @NonNull Button orderActionNotice2, @NonNull LinearLayout orderActionPannel,
      @NonNull Button orderActionSauce2, @NonNull Button orderActionType2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button3 = button3;
    this.orderActionAskserver2 = orderActionAskserver2;
    this.orderActionBack2 = orderActionBack2;
    this.orderActionCui2 = orderActionCui2;
    this.orderActionDelete2 = orderActionDelete2;
    this.orderActionDiscount2 = orderActionDiscount2;
    this.orderActionEdit2 = orderActionEdit2;
    this.orderActionHuacai2 = orderActionHuacai2;
    this.orderActionNotice2 = orderActionNotice2;
    this.orderActionPannel = orderActionPannel;
    this.orderActionSauce2 = orderActionSauce2;
    this.orderActionType2 = orderActionType2;
  }

  /**
   * Returns the root stored by the constructor, the same object as orderActionPannel.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderlistItemActionPannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it;
   * inflation itself never attaches, so the value returned from inflate is the panel root.
   */
  @NonNull
  public static OrderlistItemActionPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orderlist_item_action_pannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderlistItemActionPannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // With twelve lookups, a layout missing several ids reports only the earliest in this
    // sequence; for example, if button3 and order_action_type2 are both absent, the message names
    // button3 and nothing else.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.order_action_askserver2;
      Button orderActionAskserver2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionAskserver2 == null) {
        break missingId;
      }

      id = R.id.order_action_back2;
      Button orderActionBack2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionBack2 == null) {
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

      // Assigned between the notice and sauce lookups with no null check, since the root is
      // non-null; a root that is not a LinearLayout fails here with ClassCastException before the
      // remaining two buttons are looked up.
      LinearLayout orderActionPannel = (LinearLayout) rootView;

      id = R.id.order_action_sauce2;
      Button orderActionSauce2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionSauce2 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twelve buttons were found, and id is no
      // longer needed.
      id = R.id.order_action_type2;
      Button orderActionType2 = ViewBindings.findChildViewById(rootView, id);
      if (orderActionType2 == null) {
        break missingId;
      }

      return new OrderlistItemActionPannelBinding((LinearLayout) rootView, button1, button3,
          orderActionAskserver2, orderActionBack2, orderActionCui2, orderActionDelete2,
          orderActionDiscount2, orderActionEdit2, orderActionHuacai2, orderActionNotice2,
          orderActionPannel, orderActionSauce2, orderActionType2);
    }
    // Only reached through a break, so id holds the id of the failed lookup; getResourceName
    // renders it as a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
