/*
 * Maps the views of layout R.layout.tips_credit_card_dialog7 onto typed public final fields, so
 * callers reach each button, text view, list and container without calling findViewById
 * themselves. Control enters through inflate, which builds the view tree from the layout and hands
 * its root to bind, or through bind directly when the tree already exists. bind looks up every
 * required id under the root in a fixed order, stops at the first one that is absent and throws an
 * exception naming that id. Only when all are found does it call the private constructor. The
 * object holds nothing but these view references, and getRoot returns the same root that bind
 * received.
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
 * Holds one reference per required view of the layout, and each is non-null once an instance
 * exists, because the private constructor is reached only from bind after every lookup has
 * succeeded. The fields are public and final, so callers read them directly but can never repoint
 * one at another view. The "unused" suppression lets every field stay public even where no code
 * reads it.
 */
@SuppressWarnings("unused")
public final class TipsCreditCardDialog7Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.add_item. Like every field below, it is set once by the constructor and is
   * never null, because bind throws before construction if the view is missing.
   */
  @NonNull
  public final Button addItem;

  @NonNull
  public final Button addItem2;

  @NonNull
  public final TextView adddrinkeTv;

  /**
   * Typed as plain View because bind accepts any view class for R.id.black_line, so only View
   * methods are available without a cast.
   */
  @NonNull
  public final View blackLine;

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
  public final TextView change;

  @NonNull
  public final TextView changeP;

  @NonNull
  public final Button close;

  @NonNull
  public final Button customTip;

  /**
   * An EditText, so its text is editable at runtime. Reading it yields whatever the user typed,
   * which may be empty.
   */
  @NonNull
  public final EditText customTipEdit;

  @NonNull
  public final LinearLayout customTipLayout;

  @NonNull
  public final Button edit;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ImageView ivJiantou;

  @NonNull
  public final ImageView ivJiantou4;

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
   * Found under R.id.ll_add_drink. The camel-case field names come from the underscore ids, with
   * each underscore dropped and the next letter upper-cased.
   */
  @NonNull
  public final LinearLayout llAddDrink;

  @NonNull
  public final LinearLayout llBs1;

  @NonNull
  public final LinearLayout llCash;

  @NonNull
  public final LinearLayout llCashAndVoid;

  @NonNull
  public final LinearLayout llDrink;

  @NonNull
  public final LinearLayout llDs;

  @NonNull
  public final LinearLayout llPay1;

  /**
   * Bound to the camel-case id R.id.llSign, not to R.id.ll_sign, which feeds llSign1 instead. The
   * two are separate containers, so swapping them would act on the wrong layout.
   */
  @NonNull
  public final LinearLayout llSign;

  /**
   * Bound to R.id.ll_sign. The trailing 1 only keeps this name from clashing with llSign, which
   * already took the plain form from R.id.llSign.
   */
  @NonNull
  public final LinearLayout llSign1;

  /**
   * Bound to the camel-case id R.id.llSign4. Its counterpart from R.id.ll_sign4 is llSign41.
   */
  @NonNull
  public final LinearLayout llSign4;

  /**
   * Bound to R.id.ll_sign4. The trailing 1 separates it from llSign4 and does not mark a separate
   * R.id.ll_sign41.
   */
  @NonNull
  public final LinearLayout llSign41;

  @NonNull
  public final LinearLayout llSub;

  @NonNull
  public final LinearLayout llSy;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final LinearLayout llTip2;

  @NonNull
  public final LinearLayout llTip4;

  /**
   * Bound to R.id.ll_tip4_2. Dropping the underscore makes the name read as 42, but no id with
   * that number is involved.
   */
  @NonNull
  public final LinearLayout llTip42;

  /**
   * A second ListView next to listview. Each holds its own adapter, and setting one leaves the
   * other untouched.
   */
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
  public final RelativeLayout rlSign4;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final TextView sub;

  @NonNull
  public final TextView subP;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView taxP;

  @NonNull
  public final TextView tip;

  /**
   * Found under R.id.tip_15. The neighbour tip154 comes from R.id.tip_15_4, so the trailing 4 in
   * these names marks an id ending in _4 and is not part of the number.
   */
  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip154;

  @NonNull
  public final Button tip18;

  @NonNull
  public final Button tip184;

  /**
   * Found under R.id.tip2 and typed TextView, while tip20 is a Button found under R.id.tip_20. The
   * two differ in type and in id, so neither can stand in for the other.
   */
  @NonNull
  public final TextView tip2;

  @NonNull
  public final Button tip20;

  @NonNull
  public final Button tip204;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final Button tipEtt;

  @NonNull
  public final Button tipEtt4;

  @NonNull
  public final TextView tipP;

  /**
   * Typed as plain View for R.id.tip_splite, so it exposes only View methods such as visibility
   * and background.
   */
  @NonNull
  public final View tipSplite;

  /**
   * Found under R.id.tips_10my. The tips_2my, tips_5my and tips_15my buttons follow the same
   * pattern, each with a twin whose id ends in _4.
   */
  @NonNull
  public final Button tips10my;

  @NonNull
  public final Button tips10my4;

  @NonNull
  public final Button tips15my;

  @NonNull
  public final Button tips15my4;

  @NonNull
  public final Button tips2my;

  @NonNull
  public final Button tips2my4;

  @NonNull
  public final Button tips5my;

  @NonNull
  public final Button tips5my4;

  @NonNull
  public final TextView tipsAllprice;

  @NonNull
  public final Button tipsNoTip;

  @NonNull
  public final Button tipsNoTip4;

  @NonNull
  public final TextView totalPay;

  /**
   * Bound to R.id.totalPay_p, an id that mixes camel case with an underscore. The field name drops
   * the underscore and upper-cases the p.
   */
  @NonNull
  public final TextView totalPayP;

  @NonNull
  public final TextView tvAgreeAgreement;

  @NonNull
  public final TextView tvAgreeAgreement4;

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
  public final TextView tvPay4;

  @NonNull
  public final TextView tvPayCashier;

  @NonNull
  public final TextView tvPayCashier4;

  @NonNull
  public final TextView tvPleaseSignBelow;

  @NonNull
  public final TextView tvPleaseSignBelow2;

  /**
   * Bound to R.id.tv_please_sign_below2_4, not to an id ending in 24. tvPleaseSignBelow2 and
   * tvPleaseSignBelow4 are separate views.
   */
  @NonNull
  public final TextView tvPleaseSignBelow24;

  @NonNull
  public final TextView tvPleaseSignBelow4;

  @NonNull
  public final TextView tvPrintBill;

  @NonNull
  public final LinearLayout viewChange;

  @NonNull
  public final LinearLayout viewTip;

  /**
   * A LinearLayout container, unlike youpay and youpayP below, which are TextViews. Changes to the
   * container's visibility affect whatever it holds in the layout.
   */
  @NonNull
  public final LinearLayout viewYoupay;

  @NonNull
  public final TextView youpay;

  @NonNull
  public final TextView youpayP;

  /**
   * Private, so bind is the only way to get an instance. Many parameters share a type (Button,
   * TextView, LinearLayout), so passing two of them in swapped order still compiles but binds the
   * wrong views. The argument list in bind must follow this parameter order exactly.
   */
  private TipsCreditCardDialog7Binding(@NonNull LinearLayout rootView, @NonNull Button addItem,
      @NonNull Button addItem2, @NonNull TextView adddrinkeTv, @NonNull View blackLine,
      @NonNull Button btnConcessions, @NonNull Button btnInputPrice, @NonNull Button btnInputPrice2,
      @NonNull Button btnPayCash, @NonNull Button btnPayCashierCh, @NonNull Button btnPayCashierEn,
      @NonNull Button btnVoid, @NonNull Button cancel, @NonNull Button cancelCh,
      @NonNull TextView change, @NonNull TextView changeP, @NonNull Button close,
      @NonNull Button customTip, @NonNull EditText customTipEdit,
      @NonNull LinearLayout customTipLayout, @NonNull Button edit, @NonNull EditText etInput,
      @NonNull ImageView ivCanvas, @NonNull ImageView ivJiantou, @NonNull ImageView ivJiantou4,
      @NonNull ImageView ivLeftQues, @NonNull ImageView ivLng, @NonNull ImageView ivLng2,
      @NonNull ImageView ivRightQues, @NonNull Button kitchen, @NonNull ListView listview,
      @NonNull LinearLayout llAddDrink, @NonNull LinearLayout llBs1, @NonNull LinearLayout llCash,
      @NonNull LinearLayout llCashAndVoid, @NonNull LinearLayout llDrink, @NonNull LinearLayout llDs,
      @NonNull LinearLayout llPay1, @NonNull LinearLayout llSign, @NonNull LinearLayout llSign1,
      @NonNull LinearLayout llSign4, @NonNull LinearLayout llSign41, @NonNull LinearLayout llSub,
      @NonNull LinearLayout llSy, @NonNull LinearLayout llTip, @NonNull LinearLayout llTip2,
      @NonNull LinearLayout llTip4, @NonNull LinearLayout llTip42, @NonNull ListView lvQq,
      @NonNull TextView model, @NonNull Button ok, @NonNull Button okCh,
      @NonNull TextView paymentOptions, @NonNull RelativeLayout rlKitchen,
      @NonNull RelativeLayout rlSign, @NonNull RelativeLayout rlSign2,
      @NonNull RelativeLayout rlSign4, @NonNull TextView signHere, @NonNull TextView sub,
      @NonNull TextView subP, @NonNull Button submit, @NonNull TextView tax,
      @NonNull TextView taxP, @NonNull TextView tip, @NonNull Button tip15,
      @NonNull Button tip154, @NonNull Button tip18, @NonNull Button tip184, @NonNull TextView tip2,
      @NonNull Button tip20, @NonNull Button tip204, @NonNull TextView tip3,
      @NonNull Button tipEtt, @NonNull Button tipEtt4, @NonNull TextView tipP,
      @NonNull View tipSplite, @NonNull Button tips10my, @NonNull Button tips10my4,
      @NonNull Button tips15my, @NonNull Button tips15my4, @NonNull Button tips2my,
      @NonNull Button tips2my4, @NonNull Button tips5my, @NonNull Button tips5my4,
      @NonNull TextView tipsAllprice, @NonNull Button tipsNoTip, @NonNull Button tipsNoTip4,
      @NonNull TextView totalPay, @NonNull TextView totalPayP, @NonNull TextView tvAgreeAgreement,
      @NonNull TextView tvAgreeAgreement4, @NonNull TextView tvAm, @NonNull TextView tvITip,
      @NonNull TextView tvNotMyOrder, @NonNull TextView tvPay1, @NonNull TextView tvPay2,
      @NonNull TextView tvPay4, @NonNull TextView tvPayCashier, @NonNull TextView tvPayCashier4,
      @NonNull TextView tvPleaseSignBelow, @NonNull TextView tvPleaseSignBelow2,
      @NonNull TextView tvPleaseSignBelow24, @NonNull TextView tvPleaseSignBelow4,
      @NonNull TextView tvPrintBill, @NonNull LinearLayout viewChange,
      @NonNull LinearLayout viewTip, @NonNull LinearLayout viewYoupay, @NonNull TextView youpay,
      @NonNull TextView youpayP) {
    // Plain assignments with no null checks, which are not needed because bind has already broken
    // out on any null lookup before it calls this constructor.
    this.rootView = rootView;
    this.addItem = addItem;
    this.addItem2 = addItem2;
    this.adddrinkeTv = adddrinkeTv;
    this.blackLine = blackLine;
    this.btnConcessions = btnConcessions;
    this.btnInputPrice = btnInputPrice;
    this.btnInputPrice2 = btnInputPrice2;
    this.btnPayCash = btnPayCash;
    this.btnPayCashierCh = btnPayCashierCh;
    this.btnPayCashierEn = btnPayCashierEn;
    this.btnVoid = btnVoid;
    this.cancel = cancel;
    this.cancelCh = cancelCh;
    this.change = change;
    this.changeP = changeP;
    this.close = close;
    this.customTip = customTip;
    this.customTipEdit = customTipEdit;
    this.customTipLayout = customTipLayout;
    this.edit = edit;
    this.etInput = etInput;
    this.ivCanvas = ivCanvas;
    this.ivJiantou = ivJiantou;
    this.ivJiantou4 = ivJiantou4;
    this.ivLeftQues = ivLeftQues;
    this.ivLng = ivLng;
    this.ivLng2 = ivLng2;
    this.ivRightQues = ivRightQues;
    this.kitchen = kitchen;
    this.listview = listview;
    this.llAddDrink = llAddDrink;
    this.llBs1 = llBs1;
    this.llCash = llCash;
    this.llCashAndVoid = llCashAndVoid;
    this.llDrink = llDrink;
    this.llDs = llDs;
    this.llPay1 = llPay1;
    this.llSign = llSign;
    this.llSign1 = llSign1;
    this.llSign4 = llSign4;
    this.llSign41 = llSign41;
    this.llSub = llSub;
    this.llSy = llSy;
    this.llTip = llTip;
    this.llTip2 = llTip2;
    this.llTip4 = llTip4;
    this.llTip42 = llTip42;
    this.lvQq = lvQq;
    this.model = model;
    this.ok = ok;
    this.okCh = okCh;
    this.paymentOptions = paymentOptions;
    this.rlKitchen = rlKitchen;
    this.rlSign = rlSign;
    this.rlSign2 = rlSign2;
    this.rlSign4 = rlSign4;
    this.signHere = signHere;
    this.sub = sub;
    this.subP = subP;
    this.submit = submit;
    this.tax = tax;
    this.taxP = taxP;
    this.tip = tip;
    this.tip15 = tip15;
    this.tip154 = tip154;
    this.tip18 = tip18;
    this.tip184 = tip184;
    this.tip2 = tip2;
    this.tip20 = tip20;
    this.tip204 = tip204;
    this.tip3 = tip3;
    this.tipEtt = tipEtt;
    this.tipEtt4 = tipEtt4;
    this.tipP = tipP;
    this.tipSplite = tipSplite;
    this.tips10my = tips10my;
    this.tips10my4 = tips10my4;
    this.tips15my = tips15my;
    this.tips15my4 = tips15my4;
    this.tips2my = tips2my;
    this.tips2my4 = tips2my4;
    this.tips5my = tips5my;
    this.tips5my4 = tips5my4;
    this.tipsAllprice = tipsAllprice;
    this.tipsNoTip = tipsNoTip;
    this.tipsNoTip4 = tipsNoTip4;
    this.totalPay = totalPay;
    this.totalPayP = totalPayP;
    this.tvAgreeAgreement = tvAgreeAgreement;
    this.tvAgreeAgreement4 = tvAgreeAgreement4;
    this.tvAm = tvAm;
    this.tvITip = tvITip;
    this.tvNotMyOrder = tvNotMyOrder;
    this.tvPay1 = tvPay1;
    this.tvPay2 = tvPay2;
    this.tvPay4 = tvPay4;
    this.tvPayCashier = tvPayCashier;
    this.tvPayCashier4 = tvPayCashier4;
    this.tvPleaseSignBelow = tvPleaseSignBelow;
    this.tvPleaseSignBelow2 = tvPleaseSignBelow2;
    this.tvPleaseSignBelow24 = tvPleaseSignBelow24;
    this.tvPleaseSignBelow4 = tvPleaseSignBelow4;
    this.tvPrintBill = tvPrintBill;
    this.viewChange = viewChange;
    this.viewTip = viewTip;
    this.viewYoupay = viewYoupay;
    this.youpay = youpay;
    this.youpayP = youpayP;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very view passed to bind, the top of the inflated tree, not a parent it may have
    // been added to.
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root therefore gets no layout
   * parameters from a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static TipsCreditCardDialog7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds its root to parent, and returns the binding for that
   * root. When attachToParent is true, parent must be non-null, because the code calls
   * parent.addView on it.
   */
  @NonNull
  public static TipsCreditCardDialog7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout parameters for the root, but passes
    // false for attaching. With false, LayoutInflater returns the inflated root itself rather than
    // parent, and bind needs that root to find the child views.
    View root = inflater.inflate(R.layout.tips_credit_card_dialog7, parent, false);
    // Attaching by hand here gives the effect of attachToParent while keeping root as the inflated
    // view. With attachToParent true and parent null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the missing-view check happen in bind, so inflate and a direct bind
    // call fail in the same way.
    return bind(root);
  }

  /**
   * Finds every required view under rootView and returns a binding that holds them all, or throws
   * NullPointerException naming the first id it could not find. Any view class is accepted as
   * rootView here, but the constructor call later casts it to LinearLayout.
   */
  @NonNull
  public static TipsCreditCardDialog7Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last id
    // tried when a lookup fails.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return statement and
    // falls through to the throw below. The code after the block therefore runs only on failure.
    missingId: {
      // Lookups run in this fixed order, and the first absent one decides the error. For example,
      // if R.id.add_item is found but R.id.add_item2 is not, id holds R.id.add_item2 at the break
      // and the message names add_item2.
      id = R.id.add_item;
      // findChildViewById is generic, so the assignment casts the result to Button. A view with
      // this id but of another type causes ClassCastException here, not the missing-view error.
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

      id = R.id.black_line;
      // Declared as View, so any widget or layout with R.id.black_line satisfies this lookup and
      // no type cast can fail.
      View blackLine = ViewBindings.findChildViewById(rootView, id);
      if (blackLine == null) {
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

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.change_p;
      TextView changeP = ViewBindings.findChildViewById(rootView, id);
      if (changeP == null) {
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
      // Must be an EditText. A plain TextView carrying R.id.custom_tip_edit would fail the cast on
      // assignment even though the id exists.
      EditText customTipEdit = ViewBindings.findChildViewById(rootView, id);
      if (customTipEdit == null) {
        break missingId;
      }

      id = R.id.custom_tip_layout;
      LinearLayout customTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTipLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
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

      id = R.id.iv_jiantou;
      ImageView ivJiantou = ViewBindings.findChildViewById(rootView, id);
      if (ivJiantou == null) {
        break missingId;
      }

      id = R.id.iv_jiantou4;
      ImageView ivJiantou4 = ViewBindings.findChildViewById(rootView, id);
      if (ivJiantou4 == null) {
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
      // Must be a ListView or a subclass of it. The other list lookup, R.id.lv_qq, is checked
      // separately, so both lists must exist.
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

      id = R.id.ll_cash;
      LinearLayout llCash = ViewBindings.findChildViewById(rootView, id);
      if (llCash == null) {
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

      // Uses the camel-case id R.id.llSign. The lookup just below uses R.id.ll_sign for llSign1,
      // so the layout must define both ids or bind stops at whichever is missing first.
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

      id = R.id.llSign4;
      LinearLayout llSign4 = ViewBindings.findChildViewById(rootView, id);
      if (llSign4 == null) {
        break missingId;
      }

      // R.id.ll_sign4 fills llSign41, while R.id.llSign4 just above fills llSign4. Keep these
      // pairs straight when renaming ids in the layout.
      id = R.id.ll_sign4;
      LinearLayout llSign41 = ViewBindings.findChildViewById(rootView, id);
      if (llSign41 == null) {
        break missingId;
      }

      id = R.id.ll_sub;
      LinearLayout llSub = ViewBindings.findChildViewById(rootView, id);
      if (llSub == null) {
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

      id = R.id.ll_tip4;
      LinearLayout llTip4 = ViewBindings.findChildViewById(rootView, id);
      if (llTip4 == null) {
        break missingId;
      }

      // The id has two underscores, ll_tip4_2, and the local name llTip42 drops both. Search by
      // id, not by field name, when tracing this view in the layout.
      id = R.id.ll_tip4_2;
      LinearLayout llTip42 = ViewBindings.findChildViewById(rootView, id);
      if (llTip42 == null) {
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
      // Unlike the many LinearLayout containers, the rl_ ids must be RelativeLayout instances, or
      // the cast on assignment fails.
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

      id = R.id.rl_sign4;
      RelativeLayout rlSign4 = ViewBindings.findChildViewById(rootView, id);
      if (rlSign4 == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.sub_p;
      TextView subP = ViewBindings.findChildViewById(rootView, id);
      if (subP == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.tax_p;
      TextView taxP = ViewBindings.findChildViewById(rootView, id);
      if (taxP == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_15;
      Button tip15 = ViewBindings.findChildViewById(rootView, id);
      if (tip15 == null) {
        break missingId;
      }

      id = R.id.tip_15_4;
      Button tip154 = ViewBindings.findChildViewById(rootView, id);
      if (tip154 == null) {
        break missingId;
      }

      id = R.id.tip_18;
      Button tip18 = ViewBindings.findChildViewById(rootView, id);
      if (tip18 == null) {
        break missingId;
      }

      id = R.id.tip_18_4;
      Button tip184 = ViewBindings.findChildViewById(rootView, id);
      if (tip184 == null) {
        break missingId;
      }

      // R.id.tip2 is looked up as a TextView and R.id.tip_20 just below as a Button. The two ids
      // differ only by an underscore and a digit, but both must exist with these types.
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

      id = R.id.tip_20_4;
      Button tip204 = ViewBindings.findChildViewById(rootView, id);
      if (tip204 == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.tip_ett;
      Button tipEtt = ViewBindings.findChildViewById(rootView, id);
      if (tipEtt == null) {
        break missingId;
      }

      id = R.id.tip_ett_4;
      Button tipEtt4 = ViewBindings.findChildViewById(rootView, id);
      if (tipEtt4 == null) {
        break missingId;
      }

      id = R.id.tip_p;
      TextView tipP = ViewBindings.findChildViewById(rootView, id);
      if (tipP == null) {
        break missingId;
      }

      id = R.id.tip_splite;
      // Declared as View like blackLine, so only the presence of R.id.tip_splite is checked, not
      // its class.
      View tipSplite = ViewBindings.findChildViewById(rootView, id);
      if (tipSplite == null) {
        break missingId;
      }

      id = R.id.tips_10my;
      Button tips10my = ViewBindings.findChildViewById(rootView, id);
      if (tips10my == null) {
        break missingId;
      }

      id = R.id.tips_10my_4;
      Button tips10my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips10my4 == null) {
        break missingId;
      }

      id = R.id.tips_15my;
      Button tips15my = ViewBindings.findChildViewById(rootView, id);
      if (tips15my == null) {
        break missingId;
      }

      id = R.id.tips_15my_4;
      Button tips15my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips15my4 == null) {
        break missingId;
      }

      id = R.id.tips_2my;
      Button tips2my = ViewBindings.findChildViewById(rootView, id);
      if (tips2my == null) {
        break missingId;
      }

      id = R.id.tips_2my_4;
      Button tips2my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips2my4 == null) {
        break missingId;
      }

      id = R.id.tips_5my;
      Button tips5my = ViewBindings.findChildViewById(rootView, id);
      if (tips5my == null) {
        break missingId;
      }

      id = R.id.tips_5my_4;
      Button tips5my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips5my4 == null) {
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

      id = R.id.tips_no_tip4;
      Button tipsNoTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoTip4 == null) {
        break missingId;
      }

      // R.id.totalPay is a camel-case id, unlike most ids here. Its partner R.id.totalPay_p is
      // looked up next under the same mixed naming.
      id = R.id.totalPay;
      TextView totalPay = ViewBindings.findChildViewById(rootView, id);
      if (totalPay == null) {
        break missingId;
      }

      id = R.id.totalPay_p;
      TextView totalPayP = ViewBindings.findChildViewById(rootView, id);
      if (totalPayP == null) {
        break missingId;
      }

      id = R.id.tv_agree_agreement;
      TextView tvAgreeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agree_agreement4;
      TextView tvAgreeAgreement4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAgreement4 == null) {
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

      id = R.id.tv_pay_4;
      TextView tvPay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPay4 == null) {
        break missingId;
      }

      id = R.id.tv_pay_cashier;
      TextView tvPayCashier = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCashier == null) {
        break missingId;
      }

      id = R.id.tv_pay_cashier4;
      TextView tvPayCashier4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCashier4 == null) {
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

      // R.id.tv_please_sign_below2_4 is a separate view from R.id.tv_please_sign_below2 just above
      // and R.id.tv_please_sign_below4 just below. All three must be present.
      id = R.id.tv_please_sign_below2_4;
      TextView tvPleaseSignBelow24 = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow24 == null) {
        break missingId;
      }

      id = R.id.tv_please_sign_below4;
      TextView tvPleaseSignBelow4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow4 == null) {
        break missingId;
      }

      id = R.id.tv_print_bill;
      TextView tvPrintBill = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintBill == null) {
        break missingId;
      }

      id = R.id.view_change;
      LinearLayout viewChange = ViewBindings.findChildViewById(rootView, id);
      if (viewChange == null) {
        break missingId;
      }

      id = R.id.view_tip;
      LinearLayout viewTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTip == null) {
        break missingId;
      }

      id = R.id.view_youpay;
      LinearLayout viewYoupay = ViewBindings.findChildViewById(rootView, id);
      if (viewYoupay == null) {
        break missingId;
      }

      id = R.id.youpay;
      TextView youpay = ViewBindings.findChildViewById(rootView, id);
      if (youpay == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, every local is non-null and control reaches the
      // constructor call, not the throw.
      id = R.id.youpay_p;
      TextView youpayP = ViewBindings.findChildViewById(rootView, id);
      if (youpayP == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the layout's top element
      // to be a LinearLayout, and a different root class throws ClassCastException here. The
      // argument order must match the constructor's parameter list one for one.
      return new TipsCreditCardDialog7Binding((LinearLayout) rootView, addItem, addItem2,
          adddrinkeTv, blackLine, btnConcessions, btnInputPrice, btnInputPrice2, btnPayCash,
          btnPayCashierCh, btnPayCashierEn, btnVoid, cancel, cancelCh, change, changeP, close,
          customTip, customTipEdit, customTipLayout, edit, etInput, ivCanvas, ivJiantou, ivJiantou4,
          ivLeftQues, ivLng, ivLng2, ivRightQues, kitchen, listview, llAddDrink, llBs1, llCash,
          llCashAndVoid, llDrink, llDs, llPay1, llSign, llSign1, llSign4, llSign41, llSub, llSy,
          llTip, llTip2, llTip4, llTip42, lvQq, model, ok, okCh, paymentOptions, rlKitchen, rlSign,
          rlSign2, rlSign4, signHere, sub, subP, submit, tax, taxP, tip, tip15, tip154, tip18,
          tip184, tip2, tip20, tip204, tip3, tipEtt, tipEtt4, tipP, tipSplite, tips10my, tips10my4,
          tips15my, tips15my4, tips2my, tips2my4, tips5my, tips5my4, tipsAllprice, tipsNoTip,
          tipsNoTip4, totalPay, totalPayP, tvAgreeAgreement, tvAgreeAgreement4, tvAm, tvITip,
          tvNotMyOrder, tvPay1, tvPay2, tvPay4, tvPayCashier, tvPayCashier4, tvPleaseSignBelow,
          tvPleaseSignBelow2, tvPleaseSignBelow24, tvPleaseSignBelow4, tvPrintBill, viewChange,
          viewTip, viewYoupay, youpay, youpayP);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that int into its full "package:type/entry" name, so the message ends with something like
    // "id/add_item2" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a binding that exists always has every @NonNull field
    // filled. Callers of bind or inflate see the exception instead of a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
