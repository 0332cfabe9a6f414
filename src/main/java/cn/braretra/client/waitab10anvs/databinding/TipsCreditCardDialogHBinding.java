/*
 * Binds the tips_credit_card_dialog_h layout, a larger tree than the tips_credit_card_dialog one,
 * which holds 43 required child views and reuses several of the same ids. The inflate overloads
 * create the tree and always finish in bind. bind looks up each id in a fixed order, stops at the
 * first one that is absent, and otherwise passes every view to the private constructor. No state
 * lives outside the final fields, so one instance describes exactly one inflated tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TipsCreditCardDialogHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addItem;

  @NonNull
  public final Button addItem2;

  @NonNull
  public final Button btnConcessions;

  @NonNull
  public final Button btnInputPrice;

  @NonNull
  public final Button btnInputPrice2;

  @NonNull
  public final Button btnPayCash;

  @NonNull
  public final Button btnVoid;

  /**
   * The ids cancel, ok, custom_tip, custom_tip_edit, custom_tip_layout, iv_canvas, tip_15, tip_18,
   * tip_20, tips_allprice and tips_no_tip are also looked up by the non-H dialog binding. A change
   * to any of them in the resources affects both bindings.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button cancelCh;

  @NonNull
  public final Button close;

  @NonNull
  public final Button customTip;

  /**
   * customTipEdit and etInput are the two EditText fields, found under different ids.
   */
  @NonNull
  public final EditText customTipEdit;

  @NonNull
  public final LinearLayout customTipLayout;

  @NonNull
  public final EditText etInput;

  /**
   * ivCanvas and ivLng are both ImageViews; only their ids tell them apart.
   */
  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ImageView ivLng;

  /**
   * listview and lvQq are both ListViews, bound from two separate ids.
   */
  @NonNull
  public final ListView listview;

  /**
   * Six LinearLayout children are held besides the root, each found by its own ll_ or
   * custom_tip_layout id.
   */
  @NonNull
  public final LinearLayout llBs1;

  @NonNull
  public final LinearLayout llCashAndVoid;

  @NonNull
  public final LinearLayout llDrink;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final LinearLayout llTip2;

  @NonNull
  public final ListView lvQq;

  @NonNull
  public final TextView model;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button okCh;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip18;

  /**
   * Unlike its neighbours tip15, tip18 and tip20, which are Buttons, tip2 is a TextView. A layout
   * change that swaps these types makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView tip2;

  @NonNull
  public final Button tip20;

  @NonNull
  public final Button tipEtt;

  @NonNull
  public final Button tips10my;

  @NonNull
  public final Button tips15my;

  @NonNull
  public final Button tips2my;

  @NonNull
  public final Button tips5my;

  @NonNull
  public final TextView tipsAllprice;

  @NonNull
  public final Button tipsNoTip;

  @NonNull
  public final TextView tvAgreeAgreement;

  @NonNull
  public final TextView tvITip;

  @NonNull
  public final TextView tvNotMyOrder;

  @NonNull
  public final TextView tvPleaseSignBelow;

  /**
   * Private, so instances come only from bind. The argument order must match the order of the
   * fields bind passes, because many arguments share a type and a swap would still compile.
   */
  private TipsCreditCardDialogHBinding(@NonNull LinearLayout rootView, @NonNull Button addItem,
      @NonNull Button addItem2, @NonNull Button btnConcessions, @NonNull Button btnInputPrice,
      @NonNull Button btnInputPrice2, @NonNull Button btnPayCash, @NonNull Button btnVoid,
      @NonNull Button cancel, @NonNull Button cancelCh, @NonNull Button close,
      @NonNull Button customTip, @NonNull EditText customTipEdit,
      @NonNull LinearLayout customTipLayout, @NonNull EditText etInput,
      @NonNull ImageView ivCanvas, @NonNull ImageView ivLng, @NonNull ListView listview,
      @NonNull LinearLayout llBs1, @NonNull LinearLayout llCashAndVoid,
      @NonNull LinearLayout llDrink, @NonNull LinearLayout llSign, @NonNull LinearLayout llTip,
      @NonNull LinearLayout llTip2, @NonNull ListView lvQq, @NonNull TextView model,
      @NonNull Button ok, @NonNull Button okCh, @NonNull TextView signHere, @NonNull Button tip15,
      @NonNull Button tip18, @NonNull TextView tip2, @NonNull Button tip20, @NonNull Button tipEtt,
      @NonNull Button tips10my, @NonNull Button tips15my, @NonNull Button tips2my,
      @NonNull Button tips5my, @NonNull TextView tipsAllprice, @NonNull Button tipsNoTip,
      @NonNull TextView tvAgreeAgreement, @NonNull TextView tvITip,
      @NonNull TextView tvNotMyOrder, @NonNull TextView tvPleaseSignBelow) {
    // Plain assignments with no copying. Every field refers to the same live view objects found in
    // the tree.
    this.rootView = rootView;
    this.addItem = addItem;
    this.addItem2 = addItem2;
    this.btnConcessions = btnConcessions;
    this.btnInputPrice = btnInputPrice;
    this.btnInputPrice2 = btnInputPrice2;
    this.btnPayCash = btnPayCash;
    this.btnVoid = btnVoid;
    this.cancel = cancel;
    this.cancelCh = cancelCh;
    this.close = close;
    this.customTip = customTip;
    this.customTipEdit = customTipEdit;
    this.customTipLayout = customTipLayout;
    this.etInput = etInput;
    this.ivCanvas = ivCanvas;
    this.ivLng = ivLng;
    this.listview = listview;
    this.llBs1 = llBs1;
    this.llCashAndVoid = llCashAndVoid;
    this.llDrink = llDrink;
    this.llSign = llSign;
    this.llTip = llTip;
    this.llTip2 = llTip2;
    this.lvQq = lvQq;
    this.model = model;
    this.ok = ok;
    this.okCh = okCh;
    this.signHere = signHere;
    this.tip15 = tip15;
    this.tip18 = tip18;
    this.tip2 = tip2;
    this.tip20 = tip20;
    this.tipEtt = tipEtt;
    this.tips10my = tips10my;
    this.tips15my = tips15my;
    this.tips2my = tips2my;
    this.tips5my = tips5my;
    this.tipsAllprice = tipsAllprice;
    this.tipsNoTip = tipsNoTip;
    this.tvAgreeAgreement = tvAgreeAgreement;
    this.tvITip = tvITip;
    this.tvNotMyOrder = tvNotMyOrder;
    this.tvPleaseSignBelow = tvPleaseSignBelow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, which a caller can hand to setContentView or add to a
    // container.
    return rootView;
  }

  @NonNull
  public static TipsCreditCardDialogHBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsCreditCardDialogHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the result is the inflated root itself and the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.tips_credit_card_dialog_h, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails at addView with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsCreditCardDialogHBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field-name order, not in the order the views appear in the layout.
      id = R.id.add_item;
      // Each assignment casts the found view to the declared class. A view of another class under
      // this id raises ClassCastException here, not the missing-view exception.
      Button addItem = ViewBindings.findChildViewById(rootView, id);
      if (addItem == null) {
        break missingId;
      }

      id = R.id.add_item2;
      Button addItem2 = ViewBindings.findChildViewById(rootView, id);
      if (addItem2 == null) {
        break missingId;
      }

      id = R.id.btn_concessions;
      Button btnConcessions = ViewBindings.findChildViewById(rootView, id);
      if (btnConcessions == null) {
        break missingId;
      }

      id = R.id.btn_input_price;
      Button btnInputPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnInputPrice == null) {
        break missingId;
      }

      id = R.id.btn_input_price2;
      Button btnInputPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (btnInputPrice2 == null) {
        break missingId;
      }

      id = R.id.btn_pay_cash;
      Button btnPayCash = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCash == null) {
        break missingId;
      }

      id = R.id.btn_void;
      Button btnVoid = ViewBindings.findChildViewById(rootView, id);
      if (btnVoid == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_ch;
      Button cancelCh = ViewBindings.findChildViewById(rootView, id);
      if (cancelCh == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.custom_tip;
      Button customTip = ViewBindings.findChildViewById(rootView, id);
      if (customTip == null) {
        break missingId;
      }

      id = R.id.custom_tip_edit;
      EditText customTipEdit = ViewBindings.findChildViewById(rootView, id);
      if (customTipEdit == null) {
        break missingId;
      }

      id = R.id.custom_tip_layout;
      LinearLayout customTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTipLayout == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.iv_lng;
      ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
      if (ivLng == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_bs1;
      LinearLayout llBs1 = ViewBindings.findChildViewById(rootView, id);
      if (llBs1 == null) {
        break missingId;
      }

      id = R.id.ll_cash_and_void;
      LinearLayout llCashAndVoid = ViewBindings.findChildViewById(rootView, id);
      if (llCashAndVoid == null) {
        break missingId;
      }

      id = R.id.ll_drink;
      LinearLayout llDrink = ViewBindings.findChildViewById(rootView, id);
      if (llDrink == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.ll_tip2;
      LinearLayout llTip2 = ViewBindings.findChildViewById(rootView, id);
      if (llTip2 == null) {
        break missingId;
      }

      id = R.id.lv_qq;
      ListView lvQq = ViewBindings.findChildViewById(rootView, id);
      if (lvQq == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ok_ch;
      Button okCh = ViewBindings.findChildViewById(rootView, id);
      if (okCh == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      id = R.id.tip_15;
      Button tip15 = ViewBindings.findChildViewById(rootView, id);
      if (tip15 == null) {
        break missingId;
      }

      id = R.id.tip_18;
      Button tip18 = ViewBindings.findChildViewById(rootView, id);
      if (tip18 == null) {
        break missingId;
      }

      // Sorting by field name puts tip2 after tip18 and before tip20. If both tip_20 and tip2 are
      // missing, the exception names tip2.
      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip_20;
      Button tip20 = ViewBindings.findChildViewById(rootView, id);
      if (tip20 == null) {
        break missingId;
      }

      id = R.id.tip_ett;
      Button tipEtt = ViewBindings.findChildViewById(rootView, id);
      if (tipEtt == null) {
        break missingId;
      }

      id = R.id.tips_10my;
      Button tips10my = ViewBindings.findChildViewById(rootView, id);
      if (tips10my == null) {
        break missingId;
      }

      id = R.id.tips_15my;
      Button tips15my = ViewBindings.findChildViewById(rootView, id);
      if (tips15my == null) {
        break missingId;
      }

      id = R.id.tips_2my;
      Button tips2my = ViewBindings.findChildViewById(rootView, id);
      if (tips2my == null) {
        break missingId;
      }

      id = R.id.tips_5my;
      Button tips5my = ViewBindings.findChildViewById(rootView, id);
      if (tips5my == null) {
        break missingId;
      }

      id = R.id.tips_allprice;
      TextView tipsAllprice = ViewBindings.findChildViewById(rootView, id);
      if (tipsAllprice == null) {
        break missingId;
      }

      id = R.id.tips_no_tip;
      Button tipsNoTip = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoTip == null) {
        break missingId;
      }

      id = R.id.tv_agree_agreement;
      TextView tvAgreeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAgreement == null) {
        break missingId;
      }

      id = R.id.tv_i_tip;
      TextView tvITip = ViewBindings.findChildViewById(rootView, id);
      if (tvITip == null) {
        break missingId;
      }

      id = R.id.tv_not_my_order;
      TextView tvNotMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_please_sign_below;
      TextView tvPleaseSignBelow = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow == null) {
        break missingId;
      }

      // All 43 lookups have succeeded at this point. Only the root cast can still fail, with
      // ClassCastException if the root is not a LinearLayout.
      return new TipsCreditCardDialogHBinding((LinearLayout) rootView, addItem, addItem2,
          btnConcessions, btnInputPrice, btnInputPrice2, btnPayCash, btnVoid, cancel, cancelCh,
          close, customTip, customTipEdit, customTipLayout, etInput, ivCanvas, ivLng, listview,
          llBs1, llCashAndVoid, llDrink, llSign, llTip, llTip2, lvQq, model, ok, okCh, signHere,
          tip15, tip18, tip2, tip20, tipEtt, tips10my, tips15my, tips2my, tips5my, tipsAllprice,
          tipsNoTip, tvAgreeAgreement, tvITip, tvNotMyOrder, tvPleaseSignBelow);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // package:id/entry, so a missing tv_please_sign_below is reported as ending in
    // ":id/tv_please_sign_below".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
