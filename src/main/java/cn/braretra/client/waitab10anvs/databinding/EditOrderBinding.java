/*
 * Holds typed references to the views of the edit_order layout so callers can reach them without
 * their own findViewById calls. Either inflate overload creates the layout and hands its root to
 * bind, or a caller passes an existing root to bind directly. bind resolves every required child
 * in a fixed order and calls the private constructor only when all of them were found. On the
 * first absent view it throws a NullPointerException naming that id, so a returned binding has
 * every field set and holds no other state.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditOrderBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the layout and the view getRoot() returns; each public field
   * refers to a view that bind found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOrderUnit0;

  @NonNull
  public final Button editOrderAdd;

  @NonNull
  public final Button editOrderAddP;

  @NonNull
  public final LinearLayout editOrderLayoutLinearlayout1;

  @NonNull
  public final Button editOrderSub;

  @NonNull
  public final Button editOrderSubP;

  @NonNull
  public final TableLayout editOrderTablelayout1;

  @NonNull
  public final EditText inputOrderAllprice;

  @NonNull
  public final EditText inputOrderAllprice2;

  @NonNull
  public final EditText inputOrderPrice;

  @NonNull
  public final EditText inputOrderQty;

  @NonNull
  public final EditText inputOrderRate0;

  @NonNull
  public final TextView labelOrder;

  @NonNull
  public final TextView labelOrderAllprice;

  @NonNull
  public final TextView labelOrderPrice;

  @NonNull
  public final TextView labelOrderQty;

  @NonNull
  public final TextView labelOrderTax;

  @NonNull
  public final TextView textOrderAllprice;

  @NonNull
  public final TextView textOrderTax;

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null promise on
   * every field: bind reaches this call only after all nineteen child lookups succeed.
   */
  private EditOrderBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOrderUnit0,
      @NonNull Button editOrderAdd, @NonNull Button editOrderAddP,
      @NonNull LinearLayout editOrderLayoutLinearlayout1, @NonNull Button editOrderSub,
      @NonNull Button editOrderSubP, @NonNull TableLayout editOrderTablelayout1,
      @NonNull EditText inputOrderAllprice, @NonNull EditText inputOrderAllprice2,
      @NonNull EditText inputOrderPrice, @NonNull EditText inputOrderQty,
      @NonNull EditText inputOrderRate0, @NonNull TextView labelOrder,
      @NonNull TextView labelOrderAllprice, @NonNull TextView labelOrderPrice,
      @NonNull TextView labelOrderQty, @NonNull TextView labelOrderTax,
      @NonNull TextView textOrderAllprice, @NonNull TextView textOrderTax) {
    this.rootView = rootView;
    this.btnOrderUnit0 = btnOrderUnit0;
    this.editOrderAdd = editOrderAdd;
    this.editOrderAddP = editOrderAddP;
    this.editOrderLayoutLinearlayout1 = editOrderLayoutLinearlayout1;
    this.editOrderSub = editOrderSub;
    this.editOrderSubP = editOrderSubP;
    this.editOrderTablelayout1 = editOrderTablelayout1;
    this.inputOrderAllprice = inputOrderAllprice;
    this.inputOrderAllprice2 = inputOrderAllprice2;
    this.inputOrderPrice = inputOrderPrice;
    this.inputOrderQty = inputOrderQty;
    this.inputOrderRate0 = inputOrderRate0;
    this.labelOrder = labelOrder;
    this.labelOrderAllprice = labelOrderAllprice;
    this.labelOrderPrice = labelOrderPrice;
    this.labelOrderQty = labelOrderQty;
    this.labelOrderTax = labelOrderTax;
    this.textOrderAllprice = textOrderAllprice;
    this.textOrderTax = textOrderTax;
  }

  /**
   * The returned view is the one to place on screen, since every field points into its tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout parameters from a container and
   * the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static EditOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so a given parent only supplies layout parameters;
   * attaching happens afterward through addView when attachToParent is true, so a true flag needs
   * a non-null parent.
   */
  @NonNull
  public static EditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a root already inflated from edit_order; rootView must be a RelativeLayout, because it
   * is cast when the binding is built.
   */
  @NonNull
  public static EditOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and falls through to the error path;
    // reaching the return means every lookup found its view.
    missingId: {
      // The lookup order decides which id is reported when several are absent: with both
      // btn_order_unit0 and text_order_tax missing, only btn_order_unit0 is named, because the
      // first break stops the search.
      id = R.id.btn_order_unit0;
      Button btnOrderUnit0 = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderUnit0 == null) {
        break missingId;
      }

      id = R.id.edit_order_add;
      Button editOrderAdd = ViewBindings.findChildViewById(rootView, id);
      if (editOrderAdd == null) {
        break missingId;
      }

      id = R.id.edit_order_add_p;
      Button editOrderAddP = ViewBindings.findChildViewById(rootView, id);
      if (editOrderAddP == null) {
        break missingId;
      }

      id = R.id.edit_order_layout_linearlayout_1;
      LinearLayout editOrderLayoutLinearlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (editOrderLayoutLinearlayout1 == null) {
        break missingId;
      }

      id = R.id.edit_order_sub;
      Button editOrderSub = ViewBindings.findChildViewById(rootView, id);
      if (editOrderSub == null) {
        break missingId;
      }

      id = R.id.edit_order_sub_p;
      Button editOrderSubP = ViewBindings.findChildViewById(rootView, id);
      if (editOrderSubP == null) {
        break missingId;
      }

      id = R.id.edit_order_tablelayout_1;
      TableLayout editOrderTablelayout1 = ViewBindings.findChildViewById(rootView, id);
      if (editOrderTablelayout1 == null) {
        break missingId;
      }

      id = R.id.input_order_allprice;
      EditText inputOrderAllprice = ViewBindings.findChildViewById(rootView, id);
      if (inputOrderAllprice == null) {
        break missingId;
      }

      id = R.id.input_order_allprice2;
      EditText inputOrderAllprice2 = ViewBindings.findChildViewById(rootView, id);
      if (inputOrderAllprice2 == null) {
        break missingId;
      }

      id = R.id.input_order_price;
      EditText inputOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (inputOrderPrice == null) {
        break missingId;
      }

      id = R.id.input_order_qty;
      EditText inputOrderQty = ViewBindings.findChildViewById(rootView, id);
      if (inputOrderQty == null) {
        break missingId;
      }

      id = R.id.input_order_rate0;
      EditText inputOrderRate0 = ViewBindings.findChildViewById(rootView, id);
      if (inputOrderRate0 == null) {
        break missingId;
      }

      id = R.id.label_order;
      TextView labelOrder = ViewBindings.findChildViewById(rootView, id);
      if (labelOrder == null) {
        break missingId;
      }

      id = R.id.label_order_allprice;
      TextView labelOrderAllprice = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderAllprice == null) {
        break missingId;
      }

      id = R.id.label_order_price;
      TextView labelOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderPrice == null) {
        break missingId;
      }

      id = R.id.label_order_qty;
      TextView labelOrderQty = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderQty == null) {
        break missingId;
      }

      id = R.id.label_order_tax;
      TextView labelOrderTax = ViewBindings.findChildViewById(rootView, id);
      if (labelOrderTax == null) {
        break missingId;
      }

      id = R.id.text_order_allprice;
      TextView textOrderAllprice = ViewBindings.findChildViewById(rootView, id);
      if (textOrderAllprice == null) {
        break missingId;
      }

      id = R.id.text_order_tax;
      TextView textOrderTax = ViewBindings.findChildViewById(rootView, id);
      if (textOrderTax == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      return new EditOrderBinding((RelativeLayout) rootView, btnOrderUnit0, editOrderAdd,
          editOrderAddP, editOrderLayoutLinearlayout1, editOrderSub, editOrderSubP,
          editOrderTablelayout1, inputOrderAllprice, inputOrderAllprice2, inputOrderPrice,
          inputOrderQty, inputOrderRate0, labelOrder, labelOrderAllprice, labelOrderPrice,
          labelOrderQty, labelOrderTax, textOrderAllprice, textOrderTax);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
