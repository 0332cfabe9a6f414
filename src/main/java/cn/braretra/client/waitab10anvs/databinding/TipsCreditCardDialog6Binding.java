/*
 * Holds typed references to the views of the tips_credit_card_dialog6 layout, so a dialog can
 * reach its buttons, text fields, lists and containers without repeated lookups. Instances come
 * only from the static factories. inflate builds the view tree from the layout resource and hands
 * its root to bind, while bind can also wrap a tree inflated elsewhere. bind looks up each id
 * under the root in a fixed order and, if every lookup succeeds, passes the found views to the
 * private constructor, which stores them in final fields. If any view is missing, no binding is
 * created and a NullPointerException naming the first missing id is thrown instead.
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

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. The class is final
 * and its only constructor is private, so bind is the single place that decides which views a
 * binding holds.
 */
public final class TipsCreditCardDialog6Binding implements ViewBinding {
  /**
   * Root of the inflated layout and the same object bind was given, cast to LinearLayout. It is
   * exposed only through getRoot, unlike the view fields below, which are public.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once in the constructor with a view that bind has
   * already checked for null. Callers can therefore use these fields without null checks for the
   * life of the binding.
   */
  @NonNull
  public final Button addItem;

  @NonNull
  public final Button addItem2;

  @NonNull
  public final TextView adddrinkeTv;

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

  /**
   * The EditText and its LinearLayout container below are separate references from the ids
   * custom_tip_edit and custom_tip_layout. Showing or hiding the container and reading the typed
   * text go through different fields.
   */
  @NonNull
  public final EditText customTipEdit;

  @NonNull
  public final LinearLayout customTipLayout;

  /**
   * A second EditText, distinct from customTipEdit, bound from et_input. Text read from one says
   * nothing about the other.
   */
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

  /**
   * One of two ListViews in the layout: listview and lvQq come from the separate ids listview and
   * lv_qq. An adapter set on one does not affect the other.
   */
  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llAddDrink;

  @NonNull
  public final LinearLayout llBs1;

  @NonNull
  public final LinearLayout llCashAndVoid;

  @NonNull
  public final LinearLayout llDrink;

  @NonNull
  public final LinearLayout llDs;

  @NonNull
  public final LinearLayout llPay1;

  /**
   * Bound from the id llSign, whereas llSign1 below comes from ll_sign. The two ids are distinct
   * resources, so renaming either in the layout means updating the matching lookup in bind.
   */
  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llSign1;

  @NonNull
  public final LinearLayout llSy;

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
   * A TextView, while the neighbouring tip15, tip18 and tip20 are Buttons. The layout must give
   * the id tip2 a TextView or a subclass of it, such as Button, or bind fails with a
   * ClassCastException when it assigns the lookup result.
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
   * Called only from bind, after every lookup has returned a non-null view. The parameter order
   * must match the argument list in bind exactly. Many neighbouring parameters share a type, such
   * as a run of Buttons, so swapping two of them would still compile yet store the wrong views in
   * the fields.
   */
  private TipsCreditCardDialog6Binding(@NonNull LinearLayout rootView, @NonNull Button addItem,
      @NonNull Button addItem2, @NonNull TextView adddrinkeTv, @NonNull Button btnConcessions,
      @NonNull Button btnInputPrice, @NonNull Button btnInputPrice2, @NonNull Button btnPayCash,
      @NonNull Button btnPayCashierCh, @NonNull Button btnPayCashierEn, @NonNull Button btnVoid,
      @NonNull Button cancel, @NonNull Button cancelCh, @NonNull Button close,
      @NonNull Button customTip, @NonNull EditText customTipEdit,
      @NonNull LinearLayout customTipLayout, @NonNull EditText etInput, @NonNull ImageView ivCanvas,
      @NonNull ImageView ivLeftQues, @NonNull ImageView ivLng, @NonNull ImageView ivLng2,
      @NonNull ImageView ivRightQues, @NonNull Button kitchen, @NonNull ListView listview,
      @NonNull LinearLayout llAddDrink, @NonNull LinearLayout llBs1,
      @NonNull LinearLayout llCashAndVoid, @NonNull LinearLayout llDrink, @NonNull LinearLayout llDs,
      @NonNull LinearLayout llPay1, @NonNull LinearLayout llSign, @NonNull LinearLayout llSign1,
      @NonNull LinearLayout llSy, @NonNull LinearLayout llTip, @NonNull LinearLayout llTip2,
      @NonNull ListView lvQq, @NonNull TextView model, @NonNull Button ok, @NonNull Button okCh,
      @NonNull TextView paymentOptions, @NonNull RelativeLayout rlKitchen,
      @NonNull RelativeLayout rlSign, @NonNull RelativeLayout rlSign2,
      @NonNull TextView signHere, @NonNull Button tip15, @NonNull Button tip18,
      @NonNull TextView tip2, @NonNull Button tip20, @NonNull Button tipEtt,
      @NonNull Button tips10my, @NonNull Button tips15my, @NonNull Button tips2my,
      @NonNull Button tips5my, @NonNull TextView tipsAllprice, @NonNull Button tipsNoTip,
      @NonNull TextView tvAgreeAgreement, @NonNull TextView tvAm, @NonNull TextView tvITip,
      @NonNull TextView tvNotMyOrder, @NonNull TextView tvPay1, @NonNull TextView tvPay2,
      @NonNull TextView tvPayCashier, @NonNull TextView tvPleaseSignBelow,
      @NonNull TextView tvPleaseSignBelow2, @NonNull TextView tvPrintBill) {
    // Plain assignments with no validation. The non-null guarantee behind the @NonNull annotations
    // rests entirely on the checks bind makes before calling.
    this.rootView = rootView;
    this.addItem = addItem;
    this.addItem2 = addItem2;
    this.adddrinkeTv = adddrinkeTv;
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
    this.llAddDrink = llAddDrink;
    this.llBs1 = llBs1;
    this.llCashAndVoid = llCashAndVoid;
    this.llDrink = llDrink;
    this.llDs = llDs;
    this.llPay1 = llPay1;
    this.llSign = llSign;
    this.llSign1 = llSign1;
    this.llSy = llSy;
    this.llTip = llTip;
    this.llTip2 = llTip2;
    this.lvQq = lvQq;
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
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the concrete
   * container without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Without a parent the inflater does not build layout parameters for
   * the root from any container, and the caller must place getRoot into a view hierarchy itself.
   */
  @NonNull
  public static TipsCreditCardDialog6Binding inflate(@NonNull LayoutInflater inflater) {
    // The false is required here: the three-argument form dereferences parent when asked to
    // attach, and parent is null in this call.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but always with attachment off, then attaches by hand when asked.
   * Passing a parent still lets the inflater build layout parameters for the root. When
   * attachToParent is true, parent must be non-null because it is used to add the view.
   */
  @NonNull
  public static TipsCreditCardDialog6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment on would make the inflater return the parent instead of the
    // layout's root, and bind would then search and cast the wrong view. Passing false keeps root
    // pointing at the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.tips_credit_card_dialog6, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs. If bind then throws for a missing view, the root
      // has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an existing view tree. rootView must be a LinearLayout whose descendants carry every id
   * listed below. Each id is searched with ViewBindings.findChildViewById under rootView, and the
   * first null ends the search, so later ids are never looked up.
   */
  @NonNull
  public static TipsCreditCardDialog6Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id that was not found.
    int id;
    // The labelled block lets each failed lookup leave with break missingId and fall through to
    // the throw after the block, while the success path returns from inside it. The String
    // declared later with the same name does not clash, because labels live in their own
    // namespace.
    missingId: {
      // Lookups run in this fixed order, and when several views are missing only the earliest is
      // reported. For example, with both ll_sy and tv_am absent, the error names ll_sy and says
      // nothing of tv_am.
      id = R.id.add_item;
      // findChildViewById is generic, so the view's actual type is checked only when the result is
      // assigned to this Button local. A view of another type under this id raises
      // ClassCastException rather than the missing-view error at the end.
      Button addItem = ViewBindings.findChildViewById(rootView, id);
      if (addItem == null) {
        break missingId;
      }

      id = R.id.add_item2;
      Button addItem2 = ViewBindings.findChildViewById(rootView, id);
      if (addItem2 == null) {
        break missingId;
      }

      id = R.id.adddrinke_tv;
      TextView adddrinkeTv = ViewBindings.findChildViewById(rootView, id);
      if (adddrinkeTv == null) {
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

      id = R.id.ll_add_drink;
      LinearLayout llAddDrink = ViewBindings.findChildViewById(rootView, id);
      if (llAddDrink == null) {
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

      id = R.id.llSign;
      LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      // The id ll_sign feeds the local llSign1, not llSign, which comes from the id llSign just
      // above. Pointing both lookups at the same id would still pass every check but would bind
      // one container into two fields.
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

      // Declared as a TextView to match the field, unlike the Button lookups around it. A Button
      // under this id would still be accepted, since Button extends TextView.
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

      // Reached only when every lookup succeeded. The cast to LinearLayout runs after all the
      // lookups, so a root of another type still costs the full search before it throws
      // ClassCastException.
      return new TipsCreditCardDialog6Binding((LinearLayout) rootView, addItem, addItem2,
          adddrinkeTv, btnConcessions, btnInputPrice, btnInputPrice2, btnPayCash, btnPayCashierCh,
          btnPayCashierEn, btnVoid, cancel, cancelCh, close, customTip, customTipEdit,
          customTipLayout, etInput, ivCanvas, ivLeftQues, ivLng, ivLng2, ivRightQues, kitchen,
          listview, llAddDrink, llBs1, llCashAndVoid, llDrink, llDs, llPay1, llSign, llSign1, llSy,
          llTip, llTip2, lvQq, model, ok, okCh, paymentOptions, rlKitchen, rlSign, rlSign2, signHere,
          tip15, tip18, tip2, tip20, tipEtt, tips10my, tips15my, tips2my, tips5my, tipsAllprice,
          tipsNoTip, tvAgreeAgreement, tvAm, tvITip, tvNotMyOrder, tvPay1, tvPay2, tvPayCashier,
          tvPleaseSignBelow, tvPleaseSignBelow2, tvPrintBill);
    }
    // getResourceName turns the numeric id into its full package:type/entry form. A missing
    // add_item, for example, is reported with a name ending in id/add_item. An id unknown to these
    // resources would instead raise Resources.NotFoundException here, before the intended message
    // is built.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Callers who want to
    // handle a missing view must catch this type; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
