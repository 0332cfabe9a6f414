/*
 * Gives typed, final references to the views of the tips_credit_card_dialog2 layout, so callers
 * can reach each child without calling findViewById themselves. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up every required child by id and then calls the
 * private constructor with the root and all of the children. If any child is missing, bind throws
 * instead of returning, so a binding only ever exists with every field set. The references are
 * assigned once and never change.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TipsCreditCardDialog2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, kept as a LinearLayout because bind casts the root view to that
   * type before calling the constructor; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this is assigned once in the constructor from the view
   * that bind found, here the one with R.id.add_item, so it is non-null whenever a binding exists.
   */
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
  public final Button btnPayCashierCh;

  @NonNull
  public final Button btnPayCashierEn;

  @NonNull
  public final Button btnVoid;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button cancelCh;

  @NonNull
  public final Button close;

  @NonNull
  public final Button customTip;

  @NonNull
  public final EditText customTipEdit;

  @NonNull
  public final LinearLayout customTipLayout;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ImageView ivLeftQues;

  @NonNull
  public final ImageView ivLng;

  @NonNull
  public final ImageView ivLng2;

  @NonNull
  public final ImageView ivRightQues;

  @NonNull
  public final Button kitchen;

  @NonNull
  public final ListView listview;

  /**
   * Field names follow the layout ids in camel case, so ll_bs1 becomes llBs1 and ll_pay_1 becomes
   * llPay1; renaming an id in the layout means renaming the matching lookup in bind.
   */
  @NonNull
  public final LinearLayout llBs1;

  @NonNull
  public final LinearLayout llCashAndVoid;

  @NonNull
  public final LinearLayout llDs;

  @NonNull
  public final LinearLayout llPay1;

  /**
   * Bound from R.id.llSign, a different id from the ll_sign that fills llSign1; both map to the
   * camel-case name llSign, so the second one takes a numeric suffix.
   */
  @NonNull
  public final LinearLayout llSign;

  /**
   * Bound from R.id.ll_sign; see llSign for why this field ends in 1.
   */
  @NonNull
  public final LinearLayout llSign1;

  @NonNull
  public final LinearLayout llSy;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final LinearLayout llTip2;

  @NonNull
  public final LinearLayout llTopListview;

  @NonNull
  public final TextView model;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button okCh;

  @NonNull
  public final TextView paymentOptions;

  @NonNull
  public final RelativeLayout rlKitchen;

  @NonNull
  public final RelativeLayout rlSign;

  @NonNull
  public final RelativeLayout rlSign2;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip18;

  /**
   * A TextView, unlike tip15, tip18 and tip20 next to it, which are Buttons; the declared types
   * here must match the element types in the layout.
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
  public final TextView tvAm;

  @NonNull
  public final TextView tvITip;

  @NonNull
  public final TextView tvNotMyOrder;

  @NonNull
  public final TextView tvPay1;

  @NonNull
  public final TextView tvPay2;

  @NonNull
  public final TextView tvPayCashier;

  @NonNull
  public final TextView tvPleaseSignBelow;

  @NonNull
  public final TextView tvPleaseSignBelow2;

  @NonNull
  public final TextView tvPrintBill;

  /**
   * Private, so bind is the only way to get an instance. It only stores references and checks
   * nothing, because bind has already rejected null lookups before it gets here. The order of the
   * parameters must match the argument list at the end of bind.
   */
  private TipsCreditCardDialog2Binding(@NonNull LinearLayout rootView, @NonNull Button addItem,
      @NonNull Button addItem2, @NonNull Button btnConcessions, @NonNull Button btnInputPrice,
      @NonNull Button btnInputPrice2, @NonNull Button btnPayCash, @NonNull Button btnPayCashierCh,
      @NonNull Button btnPayCashierEn, @NonNull Button btnVoid, @NonNull Button cancel,
      @NonNull Button cancelCh, @NonNull Button close, @NonNull Button customTip,
      @NonNull EditText customTipEdit, @NonNull LinearLayout customTipLayout,
      @NonNull EditText etInput, @NonNull ImageView ivCanvas, @NonNull ImageView ivLeftQues,
      @NonNull ImageView ivLng, @NonNull ImageView ivLng2, @NonNull ImageView ivRightQues,
      @NonNull Button kitchen, @NonNull ListView listview, @NonNull LinearLayout llBs1,
      @NonNull LinearLayout llCashAndVoid, @NonNull LinearLayout llDs, @NonNull LinearLayout llPay1,
      @NonNull LinearLayout llSign, @NonNull LinearLayout llSign1, @NonNull LinearLayout llSy,
      @NonNull LinearLayout llTip, @NonNull LinearLayout llTip2, @NonNull LinearLayout llTopListview,
      @NonNull TextView model, @NonNull Button ok, @NonNull Button okCh,
      @NonNull TextView paymentOptions, @NonNull RelativeLayout rlKitchen,
      @NonNull RelativeLayout rlSign, @NonNull RelativeLayout rlSign2, @NonNull TextView signHere,
      @NonNull Button tip15, @NonNull Button tip18, @NonNull TextView tip2, @NonNull Button tip20,
      @NonNull Button tipEtt, @NonNull Button tips10my, @NonNull Button tips15my,
      @NonNull Button tips2my, @NonNull Button tips5my, @NonNull TextView tipsAllprice,
      @NonNull Button tipsNoTip, @NonNull TextView tvAgreeAgreement, @NonNull TextView tvAm,
      @NonNull TextView tvITip, @NonNull TextView tvNotMyOrder, @NonNull TextView tvPay1,
      @NonNull TextView tvPay2, @NonNull TextView tvPayCashier, @NonNull TextView tvPleaseSignBelow,
      @NonNull TextView tvPleaseSignBelow2, @NonNull TextView tvPrintBill) {
    this.rootView = rootView;
    this.addItem = addItem;
    this.addItem2 = addItem2;
    this.btnConcessions = btnConcessions;
    this.btnInputPrice = btnInputPrice;
    this.btnInputPrice2 = btnInputPrice2;
    this.btnPayCash = btnPayCash;
    this.btnPayCashierCh = btnPayCashierCh;
    this.btnPayCashierEn = btnPayCashierEn;
    this.btnVoid = btnVoid;
    this.cancel = cancel;
    this.cancelCh = cancelCh;
    this.close = close;
    this.customTip = customTip;
    this.customTipEdit = customTipEdit;
    this.customTipLayout = customTipLayout;
    this.etInput = etInput;
    this.ivCanvas = ivCanvas;
    this.ivLeftQues = ivLeftQues;
    this.ivLng = ivLng;
    this.ivLng2 = ivLng2;
    this.ivRightQues = ivRightQues;
    this.kitchen = kitchen;
    this.listview = listview;
    this.llBs1 = llBs1;
    this.llCashAndVoid = llCashAndVoid;
    this.llDs = llDs;
    this.llPay1 = llPay1;
    this.llSign = llSign;
    this.llSign1 = llSign1;
    this.llSy = llSy;
    this.llTip = llTip;
    this.llTip2 = llTip2;
    this.llTopListview = llTopListview;
    this.model = model;
    this.ok = ok;
    this.okCh = okCh;
    this.paymentOptions = paymentOptions;
    this.rlKitchen = rlKitchen;
    this.rlSign = rlSign;
    this.rlSign2 = rlSign2;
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
    this.tvAm = tvAm;
    this.tvITip = tvITip;
    this.tvNotMyOrder = tvNotMyOrder;
    this.tvPay1 = tvPay1;
    this.tvPay2 = tvPay2;
    this.tvPayCashier = tvPayCashier;
    this.tvPleaseSignBelow = tvPleaseSignBelow;
    this.tvPleaseSignBelow2 = tvPleaseSignBelow2;
    this.tvPrintBill = tvPrintBill;
  }

  /**
   * Returns the same root that was passed to bind, which for the inflate overloads is the view the
   * inflater created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The inflater has no parent to build layout
   * parameters for the root from, so the caller must add the root to a container later.
   */
  @NonNull
  public static TipsCreditCardDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView is called on null. If parent
   * is null and attachToParent is false, this behaves like the one-argument overload.
   */
  @NonNull
  public static TipsCreditCardDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it. LayoutInflater
    // returns the parent rather than the layout root when it attaches, and bind needs the layout's
    // own root to cast and search.
    View root = inflater.inflate(R.layout.tips_credit_card_dialog2, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, gives the same result as letting the inflater attach,
      // while root still refers to the layout's top view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only on views made by inflate. Each
   * lookup runs in the same order as the constructor parameters and stops at the first child it
   * cannot find. A view under an id whose type differs from the declared local type fails with a
   * ClassCastException at the assignment, not through the missing-id path.
   */
  @NonNull
  public static TipsCreditCardDialog2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after the block. A
    // successful run returns from inside the block, so the code after it runs only when a view is
    // missing.
    missingId: {
      id = R.id.add_item;
      // findChildViewById searches under rootView for the id. A null result means the layout has
      // no such view, and the id variable is left pointing at it for the error message.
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

      id = R.id.btn_pay_cashier_ch;
      Button btnPayCashierCh = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCashierCh == null) {
        break missingId;
      }

      id = R.id.btn_pay_cashier_en;
      Button btnPayCashierEn = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCashierEn == null) {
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

      id = R.id.iv_left_ques;
      ImageView ivLeftQues = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftQues == null) {
        break missingId;
      }

      id = R.id.iv_lng;
      ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
      if (ivLng == null) {
        break missingId;
      }

      id = R.id.iv_lng2;
      ImageView ivLng2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLng2 == null) {
        break missingId;
      }

      id = R.id.iv_right_ques;
      ImageView ivRightQues = ViewBindings.findChildViewById(rootView, id);
      if (ivRightQues == null) {
        break missingId;
      }

      id = R.id.kitchen;
      Button kitchen = ViewBindings.findChildViewById(rootView, id);
      if (kitchen == null) {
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

      id = R.id.ll_ds;
      LinearLayout llDs = ViewBindings.findChildViewById(rootView, id);
      if (llDs == null) {
        break missingId;
      }

      id = R.id.ll_pay_1;
      LinearLayout llPay1 = ViewBindings.findChildViewById(rootView, id);
      if (llPay1 == null) {
        break missingId;
      }

      // Uses R.id.llSign, not R.id.ll_sign, which follows next; swapping the two would put each
      // view in the other field.
      id = R.id.llSign;
      LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign1 = ViewBindings.findChildViewById(rootView, id);
      if (llSign1 == null) {
        break missingId;
      }

      id = R.id.ll_sy;
      LinearLayout llSy = ViewBindings.findChildViewById(rootView, id);
      if (llSy == null) {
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

      id = R.id.ll_top_listview;
      LinearLayout llTopListview = ViewBindings.findChildViewById(rootView, id);
      if (llTopListview == null) {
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

      id = R.id.payment_options;
      TextView paymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptions == null) {
        break missingId;
      }

      id = R.id.rl_kitchen;
      RelativeLayout rlKitchen = ViewBindings.findChildViewById(rootView, id);
      if (rlKitchen == null) {
        break missingId;
      }

      id = R.id.rl_sign;
      RelativeLayout rlSign = ViewBindings.findChildViewById(rootView, id);
      if (rlSign == null) {
        break missingId;
      }

      id = R.id.rl_sign2;
      RelativeLayout rlSign2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSign2 == null) {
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

      // Lookups run in field order, not in numeric order: tip2 comes between tip_18 and tip_20
      // because of how the names sort.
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

      id = R.id.tv_am;
      TextView tvAm = ViewBindings.findChildViewById(rootView, id);
      if (tvAm == null) {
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

      id = R.id.tv_pay_1;
      TextView tvPay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay1 == null) {
        break missingId;
      }

      id = R.id.tv_pay_2;
      TextView tvPay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_cashier;
      TextView tvPayCashier = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCashier == null) {
        break missingId;
      }

      id = R.id.tv_please_sign_below;
      TextView tvPleaseSignBelow = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow == null) {
        break missingId;
      }

      id = R.id.tv_please_sign_below2;
      TextView tvPleaseSignBelow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow2 == null) {
        break missingId;
      }

      id = R.id.tv_print_bill;
      TextView tvPrintBill = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintBill == null) {
        break missingId;
      }

      // Runs only after all lookups have succeeded, so a half-filled binding is never built. The
      // cast fails with ClassCastException if the root passed in is not a LinearLayout.
      return new TipsCreditCardDialog2Binding((LinearLayout) rootView, addItem, addItem2,
          btnConcessions, btnInputPrice, btnInputPrice2, btnPayCash, btnPayCashierCh,
          btnPayCashierEn, btnVoid, cancel, cancelCh, close, customTip, customTipEdit,
          customTipLayout, etInput, ivCanvas, ivLeftQues, ivLng, ivLng2, ivRightQues, kitchen,
          listview, llBs1, llCashAndVoid, llDs, llPay1, llSign, llSign1, llSy, llTip, llTip2,
          llTopListview, model, ok, okCh, paymentOptions, rlKitchen, rlSign, rlSign2, signHere,
          tip15, tip18, tip2, tip20, tipEtt, tips10my, tips15my, tips2my, tips5my, tipsAllprice,
          tipsNoTip, tvAgreeAgreement, tvAm, tvITip, tvNotMyOrder, tvPay1, tvPay2, tvPayCashier,
          tvPleaseSignBelow, tvPleaseSignBelow2, tvPrintBill);
    }
    // Turns the numeric id into its full resource name. For example, if add_item and add_item2 are
    // found but btn_concessions is not, id still holds R.id.btn_concessions and the message ends
    // with the package-qualified name ending in id/btn_concessions.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. A layout missing several views shows them one per
    // run, in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
