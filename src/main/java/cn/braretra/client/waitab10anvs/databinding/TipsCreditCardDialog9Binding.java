/*
 * Builds a typed holder for the views of the tips_credit_card_dialog9 layout, so callers reach
 * each named view through a final field instead of repeated id lookups. Either inflate overload
 * inflates the layout and hands the new root to bind. A caller that already has an inflated root
 * calls bind directly. bind looks up each required id in turn under the root, stops at the first
 * one that is absent and throws with that id's resource name; otherwise it passes every found view
 * to the private constructor. The class only stores references and sets no text, listeners or
 * adapters, so all behaviour on these views is wired by the code holding the binding.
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
 * Implements ViewBinding so generic code can get the root through getRoot. Instances are created
 * only through bind, so every field below refers to a view found in the same inflated tree.
 */
public final class TipsCreditCardDialog9Binding implements ViewBinding {
    /**
     * Root of the bound tree. It is kept private and exposed through getRoot, typed as
     * LinearLayout, which bind enforces with a cast when it builds the instance.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and set once from the view bind found for the matching id, e.g.
     * addItem2 from add_item2. The reference never changes, but the view's own state can, and the
     * field stays valid only as long as the inflated tree is in use.
     */
    @NonNull
    public final Button addItem2;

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
    public final Button cash;

    @NonNull
    public final Button close;

    @NonNull
    public final Button customTip;

    /**
     * Holds an EditText reference only; nothing in this class reads, filters or validates its
     * text, so any parsing of what is typed happens in the caller.
     */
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
    public final Button laterTips;

    /**
     * bind sets no adapter on this ListView, so it shows no rows until a caller supplies one.
     */
    @NonNull
    public final ListView listview;

    @NonNull
    public final LinearLayout llBs1;

    @NonNull
    public final LinearLayout llCashAndVoid;

    @NonNull
    public final LinearLayout llCheckbox;

    @NonNull
    public final LinearLayout llDs;

    @NonNull
    public final LinearLayout llPay1;

    /**
     * Comes from the id spelled llSign, while llSign1 below comes from ll_sign. The two ids differ
     * only in spelling, so swapping them in code would target the other container without any
     * error.
     */
    @NonNull
    public final LinearLayout llSign;

    /**
     * Bound from ll_sign, not llSign; the trailing 1 keeps this field name distinct from llSign
     * above.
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
    public final LinearLayout llTogo;

    @NonNull
    public final LinearLayout llTopListview;

    @NonNull
    public final TextView model;

    @NonNull
    public final Button ok;

    @NonNull
    public final Button okCh;

    @NonNull
    public final Button payCashier;

    @NonNull
    public final TextView paymentOptions;

    @NonNull
    public final RelativeLayout rlKitchen;

    @NonNull
    public final RelativeLayout rlSign;

    @NonNull
    public final RelativeLayout rlSign2;

    @NonNull
    public final ImageView selTogo;

    @NonNull
    public final TextView signHere;

    @NonNull
    public final Button tip15;

    @NonNull
    public final Button tip18;

    /**
     * Typed TextView, unlike the Button fields tip15, tip18 and tip20 next to it. If the view
     * under id tip2 in the layout changes class without this type changing, bind fails with
     * ClassCastException.
     */
    @NonNull
    public final TextView tip2;

    @NonNull
    public final Button tip20;

    @NonNull
    public final TextView tip3;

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
    public final TextView tipsAllprice3;

    @NonNull
    public final Button tipsNoTip;

    @NonNull
    public final TextView tvAa;

    @NonNull
    public final TextView tvAgreeAgreement;

    @NonNull
    public final TextView tvAm;

    @NonNull
    public final TextView tvHere;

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

    @NonNull
    public final TextView tvTogo;

    /**
     * Private, so bind, which has already null-checked every argument, is the only way to an
     * instance. Parameter order must match the argument list in bind exactly. Many neighbouring
     * parameters share a type, so a swapped pair would still compile and silently point two fields
     * at each other's views.
     */
    private TipsCreditCardDialog9Binding(@NonNull LinearLayout rootView, @NonNull Button addItem2,
            @NonNull Button btnInputPrice, @NonNull Button btnInputPrice2, @NonNull Button btnPayCash,
            @NonNull Button btnPayCashierCh, @NonNull Button btnPayCashierEn, @NonNull Button btnVoid,
            @NonNull Button cancel, @NonNull Button cancelCh, @NonNull Button cash, @NonNull Button close,
            @NonNull Button customTip, @NonNull EditText customTipEdit, @NonNull LinearLayout customTipLayout,
            @NonNull EditText etInput, @NonNull ImageView ivCanvas, @NonNull ImageView ivLeftQues,
            @NonNull ImageView ivLng, @NonNull ImageView ivLng2, @NonNull ImageView ivRightQues,
            @NonNull Button kitchen, @NonNull Button laterTips, @NonNull ListView listview,
            @NonNull LinearLayout llBs1, @NonNull LinearLayout llCashAndVoid, @NonNull LinearLayout llCheckbox,
            @NonNull LinearLayout llDs, @NonNull LinearLayout llPay1, @NonNull LinearLayout llSign,
            @NonNull LinearLayout llSign1, @NonNull LinearLayout llSy, @NonNull LinearLayout llTip,
            @NonNull LinearLayout llTip2, @NonNull LinearLayout llTogo, @NonNull LinearLayout llTopListview,
            @NonNull TextView model, @NonNull Button ok, @NonNull Button okCh, @NonNull Button payCashier,
            @NonNull TextView paymentOptions, @NonNull RelativeLayout rlKitchen, @NonNull RelativeLayout rlSign,
            @NonNull RelativeLayout rlSign2, @NonNull ImageView selTogo, @NonNull TextView signHere,
            @NonNull Button tip15, @NonNull Button tip18, @NonNull TextView tip2, @NonNull Button tip20,
            @NonNull TextView tip3, @NonNull Button tipEtt, @NonNull Button tips10my, @NonNull Button tips15my,
            @NonNull Button tips2my, @NonNull Button tips5my, @NonNull TextView tipsAllprice,
            @NonNull TextView tipsAllprice3, @NonNull Button tipsNoTip, @NonNull TextView tvAa,
            @NonNull TextView tvAgreeAgreement, @NonNull TextView tvAm, @NonNull TextView tvHere,
            @NonNull TextView tvITip, @NonNull TextView tvNotMyOrder, @NonNull TextView tvPay1,
            @NonNull TextView tvPay2, @NonNull TextView tvPayCashier, @NonNull TextView tvPleaseSignBelow,
            @NonNull TextView tvPleaseSignBelow2, @NonNull TextView tvPrintBill, @NonNull TextView tvTogo) {
        // Plain assignments with no checks. The @NonNull marks are annotations and do not reject
        // null at run time, so the non-null guarantee rests entirely on the checks in bind.
        this.rootView = rootView;
        this.addItem2 = addItem2;
        this.btnInputPrice = btnInputPrice;
        this.btnInputPrice2 = btnInputPrice2;
        this.btnPayCash = btnPayCash;
        this.btnPayCashierCh = btnPayCashierCh;
        this.btnPayCashierEn = btnPayCashierEn;
        this.btnVoid = btnVoid;
        this.cancel = cancel;
        this.cancelCh = cancelCh;
        this.cash = cash;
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
        this.laterTips = laterTips;
        this.listview = listview;
        this.llBs1 = llBs1;
        this.llCashAndVoid = llCashAndVoid;
        this.llCheckbox = llCheckbox;
        this.llDs = llDs;
        this.llPay1 = llPay1;
        this.llSign = llSign;
        this.llSign1 = llSign1;
        this.llSy = llSy;
        this.llTip = llTip;
        this.llTip2 = llTip2;
        this.llTogo = llTogo;
        this.llTopListview = llTopListview;
        this.model = model;
        this.ok = ok;
        this.okCh = okCh;
        this.payCashier = payCashier;
        this.paymentOptions = paymentOptions;
        this.rlKitchen = rlKitchen;
        this.rlSign = rlSign;
        this.rlSign2 = rlSign2;
        this.selTogo = selTogo;
        this.signHere = signHere;
        this.tip15 = tip15;
        this.tip18 = tip18;
        this.tip2 = tip2;
        this.tip20 = tip20;
        this.tip3 = tip3;
        this.tipEtt = tipEtt;
        this.tips10my = tips10my;
        this.tips15my = tips15my;
        this.tips2my = tips2my;
        this.tips5my = tips5my;
        this.tipsAllprice = tipsAllprice;
        this.tipsAllprice3 = tipsAllprice3;
        this.tipsNoTip = tipsNoTip;
        this.tvAa = tvAa;
        this.tvAgreeAgreement = tvAgreeAgreement;
        this.tvAm = tvAm;
        this.tvHere = tvHere;
        this.tvITip = tvITip;
        this.tvNotMyOrder = tvNotMyOrder;
        this.tvPay1 = tvPay1;
        this.tvPay2 = tvPay2;
        this.tvPayCashier = tvPayCashier;
        this.tvPleaseSignBelow = tvPleaseSignBelow;
        this.tvPleaseSignBelow2 = tvPleaseSignBelow2;
        this.tvPrintBill = tvPrintBill;
        this.tvTogo = tvTogo;
    }

    /**
     * Returns the same LinearLayout that bind received. The covariant return type narrows
     * ViewBinding's View, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach. With a null parent, LayoutInflater does not build
     * layout params from the root's layout_* attributes, so the root only gets params when a
     * caller later adds it to a container.
     */
    @NonNull
    public static TipsCreditCardDialog9Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into a new tree and binds it. When attachToParent is true, parent must
     * be non-null because it is dereferenced to add the root. When it is false, parent only
     * supplies layout params and may be null.
     */
    @NonNull
    public static TipsCreditCardDialog9Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching. With true, the inflater would return the parent
        // instead of the layout root, and bind needs the root itself, so attaching is done by hand
        // on the next line.
        View root = inflater.inflate(R.layout.tips_credit_card_dialog9, parent, false);
        // The root is added to parent before bind runs, so if bind then throws for a missing id,
        // the new tree remains attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns a binding for the freshly inflated root. A missing id surfaces here as the
        // NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Use this when the root already exists, for example inflated by other code. rootView must be
     * a LinearLayout whose descendants carry all 71 ids looked up below. Each lookup is a fresh
     * search, so cost grows with both the id count and the tree size, and the result should be
     * kept rather than rebuilt on every access.
     */
    @NonNull
    public static TipsCreditCardDialog9Binding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // A labelled block rather than a loop. Each failed lookup breaks to the code after the
        // block, while success returns from inside it, so reaching that code always means a lookup
        // failed. The label and the String declared after the block share the name missingId, but
        // labels live in their own namespace, so they do not clash.
        missingId: {
            // Lookups run in a fixed sequence, so when several ids are absent the error names only
            // the first one. For example, if both cancel and ok are missing, the message names
            // cancel, because that lookup runs earlier.
            id = R.id.add_item2;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns the first match in child order, so a duplicated id resolves to
            // the earliest one. If the root is not a ViewGroup, every lookup yields null. The
            // result type is inferred from the variable, so a view of another class under this id
            // fails with ClassCastException at this assignment, not with the missing-view error.
            Button addItem2 = ViewBindings.findChildViewById(rootView, id);
            // On null, control jumps past every remaining lookup and leaves later locals
            // unassigned. Java accepts this because those locals are only read on the return path
            // inside the block.
            if (addItem2 == null) {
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

            id = R.id.cash;
            Button cash = ViewBindings.findChildViewById(rootView, id);
            if (cash == null) {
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

            id = R.id.later_tips;
            Button laterTips = ViewBindings.findChildViewById(rootView, id);
            if (laterTips == null) {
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

            id = R.id.ll_checkbox;
            LinearLayout llCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (llCheckbox == null) {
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

            // The id spelled llSign is looked up before ll_sign. Both must be present, and each
            // fills its own field despite the near-identical names.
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

            id = R.id.ll_togo;
            LinearLayout llTogo = ViewBindings.findChildViewById(rootView, id);
            if (llTogo == null) {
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

            id = R.id.pay_cashier;
            Button payCashier = ViewBindings.findChildViewById(rootView, id);
            if (payCashier == null) {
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

            id = R.id.sel_togo;
            ImageView selTogo = ViewBindings.findChildViewById(rootView, id);
            if (selTogo == null) {
                break missingId;
            }

            id = R.id.sign_here;
            TextView signHere = ViewBindings.findChildViewById(rootView, id);
            if (signHere == null) {
                break missingId;
            }

            // The sequence sorts field names as text, which is why tip2 falls between tip18 and
            // tip20 here. Layout position plays no part in the order, and so neither does which
            // missing id gets reported first.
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

            // This and the tip3 lookup expect a TextView, while the tip_15, tip_18 and tip_20
            // lookups around them expect Button.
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

            id = R.id.tips_allprice3;
            TextView tipsAllprice3 = ViewBindings.findChildViewById(rootView, id);
            if (tipsAllprice3 == null) {
                break missingId;
            }

            id = R.id.tips_no_tip;
            Button tipsNoTip = ViewBindings.findChildViewById(rootView, id);
            if (tipsNoTip == null) {
                break missingId;
            }

            id = R.id.tv_aa;
            TextView tvAa = ViewBindings.findChildViewById(rootView, id);
            if (tvAa == null) {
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

            id = R.id.tv_here;
            TextView tvHere = ViewBindings.findChildViewById(rootView, id);
            if (tvHere == null) {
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

            // Last lookup. If tvTogo is the only view missing, id still holds tv_togo when the
            // throw after the block runs.
            id = R.id.tv_togo;
            TextView tvTogo = ViewBindings.findChildViewById(rootView, id);
            if (tvTogo == null) {
                break missingId;
            }

            // Reached only after all 71 lookups succeed. The cast is the only type check on the
            // root, so a root of another class throws ClassCastException here, after every child
            // was already found. The arguments must follow the constructor's parameter order
            // exactly.
            return new TipsCreditCardDialog9Binding((LinearLayout) rootView, addItem2, btnInputPrice,
                    btnInputPrice2, btnPayCash, btnPayCashierCh, btnPayCashierEn, btnVoid, cancel, cancelCh,
                    cash, close, customTip, customTipEdit, customTipLayout, etInput, ivCanvas,
                    ivLeftQues, ivLng, ivLng2, ivRightQues, kitchen, laterTips, listview, llBs1,
                    llCashAndVoid, llCheckbox, llDs, llPay1, llSign, llSign1, llSy, llTip, llTip2,
                    llTogo, llTopListview, model, ok, okCh, payCashier, paymentOptions, rlKitchen,
                    rlSign, rlSign2, selTogo, signHere, tip15, tip18, tip2, tip20, tip3, tipEtt, tips10my,
                    tips15my, tips2my, tips5my, tipsAllprice, tipsAllprice3, tipsNoTip, tvAa,
                    tvAgreeAgreement, tvAm, tvHere, tvITip, tvNotMyOrder, tvPay1, tvPay2, tvPayCashier,
                    tvPleaseSignBelow, tvPleaseSignBelow2, tvPrintBill, tvTogo);
        }
        // Reached only through a break. getResourceName turns the numeric id back into its
        // package:type/name form, giving a message such as "Missing required view with ID:
        // package:id/cancel". It throws Resources.NotFoundException instead if the id is unknown
        // to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so neither inflate nor bind needs a throws clause. A caller that must
        // tolerate a layout lacking some of these ids has to catch it around the call, because no
        // partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
