/*
 * Turns the frg_sign layout into one object that holds typed references to its views, so callers
 * reach each view through a field instead of repeated lookups. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * tree straight to bind. bind looks up every required id in a fixed order and builds the instance
 * only when all of them are found. The first missing id stops the process with a
 * NullPointerException that names it. After construction the object only hands out the same view
 * references it was built with.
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
 * Instances come only from bind, because the constructor is private. Each instance holds one
 * layout tree and never swaps its views afterwards.
 */
public final class FrgSignBinding implements ViewBinding {
    /**
     * Top of the bound tree, returned by getRoot. It is private, so the root is reached only
     * through the ViewBinding interface method.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button addItem;

    @NonNull
    public final Button addItem2;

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
    public final ImageView ivCanvas;

    @NonNull
    public final ImageView ivLeftQues;

    @NonNull
    public final ImageView ivLng;

    @NonNull
    public final ImageView ivRightQues;

    @NonNull
    public final LinearLayout llBs1;

    @NonNull
    public final LinearLayout llCashAndVoid;

    @NonNull
    public final LinearLayout llDrink;

    @NonNull
    public final LinearLayout llDs;

    /**
     * Holds the view whose id is the camel-case llSign, not the one with ll_sign. The two ids are
     * separate resources.
     */
    @NonNull
    public final LinearLayout llSign;

    /**
     * Holds the view with id ll_sign. The trailing 1 only keeps its field name apart from llSign.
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
    public final ListView lvQq;

    @NonNull
    public final TextView model;

    @NonNull
    public final Button ok;

    @NonNull
    public final Button okCh;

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
    public final TextView tvPay2;

    @NonNull
    public final TextView tvPayCashier;

    @NonNull
    public final TextView tvPleaseSignBelow;

    @NonNull
    public final TextView tvPleaseSignBelow2;

    /**
     * Only stores references; no lookup, check or copy happens here. Every argument must already
     * be a non-null view from the same tree, which bind ensures. The argument order must match the
     * call in bind, because many parameters share a type and a swap would still compile.
     */
    private FrgSignBinding(@NonNull LinearLayout rootView, @NonNull Button addItem,
            @NonNull Button addItem2, @NonNull Button btnInputPrice2,
            @NonNull Button btnPayCash, @NonNull Button btnPayCashierCh,
            @NonNull Button btnPayCashierEn, @NonNull Button btnVoid, @NonNull Button cancel,
            @NonNull Button cancelCh, @NonNull Button close, @NonNull Button customTip,
            @NonNull EditText customTipEdit, @NonNull LinearLayout customTipLayout,
            @NonNull ImageView ivCanvas, @NonNull ImageView ivLeftQues,
            @NonNull ImageView ivLng, @NonNull ImageView ivRightQues,
            @NonNull LinearLayout llBs1, @NonNull LinearLayout llCashAndVoid,
            @NonNull LinearLayout llDrink, @NonNull LinearLayout llDs, @NonNull LinearLayout llSign,
            @NonNull LinearLayout llSign1, @NonNull LinearLayout llSy, @NonNull LinearLayout llTip,
            @NonNull LinearLayout llTip2, @NonNull ListView lvQq, @NonNull TextView model,
            @NonNull Button ok, @NonNull Button okCh, @NonNull RelativeLayout rlSign,
            @NonNull RelativeLayout rlSign2, @NonNull TextView signHere, @NonNull Button tip15,
            @NonNull Button tip18, @NonNull Button tip20, @NonNull Button tipEtt,
            @NonNull Button tips10my, @NonNull Button tips15my, @NonNull Button tips2my,
            @NonNull Button tips5my, @NonNull Button tipsNoTip, @NonNull TextView tvAgreeAgreement,
            @NonNull TextView tvAm, @NonNull TextView tvITip, @NonNull TextView tvNotMyOrder,
            @NonNull TextView tvPay2, @NonNull TextView tvPayCashier,
            @NonNull TextView tvPleaseSignBelow, @NonNull TextView tvPleaseSignBelow2) {
        // The fields are final, so each binding keeps these exact view objects for its whole life.
        // If a view is later replaced in the tree, the binding still points at the old one.
        this.rootView = rootView;
        this.addItem = addItem;
        this.addItem2 = addItem2;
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
        this.ivCanvas = ivCanvas;
        this.ivLeftQues = ivLeftQues;
        this.ivLng = ivLng;
        this.ivRightQues = ivRightQues;
        this.llBs1 = llBs1;
        this.llCashAndVoid = llCashAndVoid;
        this.llDrink = llDrink;
        this.llDs = llDs;
        this.llSign = llSign;
        this.llSign1 = llSign1;
        this.llSy = llSy;
        this.llTip = llTip;
        this.llTip2 = llTip2;
        this.lvQq = lvQq;
        this.model = model;
        this.ok = ok;
        this.okCh = okCh;
        this.rlSign = rlSign;
        this.rlSign2 = rlSign2;
        this.signHere = signHere;
        this.tip15 = tip15;
        this.tip18 = tip18;
        this.tip20 = tip20;
        this.tipEtt = tipEtt;
        this.tips10my = tips10my;
        this.tips15my = tips15my;
        this.tips2my = tips2my;
        this.tips5my = tips5my;
        this.tipsNoTip = tipsNoTip;
        this.tvAgreeAgreement = tvAgreeAgreement;
        this.tvAm = tvAm;
        this.tvITip = tvITip;
        this.tvNotMyOrder = tvNotMyOrder;
        this.tvPay2 = tvPay2;
        this.tvPayCashier = tvPayCashier;
        this.tvPleaseSignBelow = tvPleaseSignBelow;
        this.tvPleaseSignBelow2 = tvPleaseSignBelow2;
    }

    /**
     * Satisfies the ViewBinding interface by exposing the outermost LinearLayout, the same object
     * that was passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored reference on every call, so no tree search is repeated.
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent and no attaching. The tree is built
     * without parent-derived layout params, and the caller must add the returned root to a
     * container itself.
     */
    @NonNull
    public static FrgSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates frg_sign and binds the result. When attachToParent is true, parent must be
     * non-null, because it is used directly to add the new root. When attachToParent is false,
     * parent may be null and only lets the inflater create fitting layout params.
     */
    @NonNull
    public static FrgSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching on its own, so its return value is the
        // layout's root view. With true it would return the parent instead, and bind needs the
        // layout root. Attaching is done in the next step.
        View root = inflater.inflate(R.layout.frg_sign, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent. The inflater has already applied layout
            // params derived from parent in the call above.
            parent.addView(root);
        }
        // Binds the freshly inflated root, so a layout that lacks any required id fails here with
        // the NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Looks up all required views under rootView in a fixed order and builds the binding only if
     * every one is found. rootView must be the root of frg_sign, or of an equivalent tree whose
     * root is a LinearLayout. Any other root type fails with ClassCastException at the final cast.
     */
    @NonNull
    public static FrgSignBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup currently being tried. After a failed lookup it still names
        // the missing view when control leaves the labeled block.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and falls through to the error code after it. The block only ends normally by returning.
        missingId: {
            id = R.id.add_item;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no view has the id. The result is cast to the declared type, so a
            // view with the right id but a different class fails with ClassCastException rather
            // than null.
            Button addItem = ViewBindings.findChildViewById(rootView, id);
            if (addItem == null) {
                break missingId;
            }

            // Lookups follow the same order as the fields, and the first null skips all the rest.
            // Only one missing id is ever reported, even if several are absent. For example, if
            // add_item is found but add_item2 is not, id equals R.id.add_item2 at the break, and
            // the exception names add_item2.
            id = R.id.add_item2;
            Button addItem2 = ViewBindings.findChildViewById(rootView, id);
            if (addItem2 == null) {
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
            // The cast here expects an EditText. A plain TextView with this id would pass the null
            // check but fail on assignment.
            EditText customTipEdit = ViewBindings.findChildViewById(rootView, id);
            if (customTipEdit == null) {
                break missingId;
            }

            id = R.id.custom_tip_layout;
            LinearLayout customTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (customTipLayout == null) {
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

            id = R.id.iv_right_ques;
            ImageView ivRightQues = ViewBindings.findChildViewById(rootView, id);
            if (ivRightQues == null) {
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

            // Looks up the camel-case llSign id. This is a different resource from ll_sign, which
            // is looked up next.
            id = R.id.llSign;
            LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
            if (llSign == null) {
                break missingId;
            }

            // The ll_sign id goes into the local llSign1, matching the field of that name, so the
            // two lookups never share a variable.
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
            // lvQq is the only ListView required. The binding only keeps the reference; adapters
            // and items are set elsewhere through this field.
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

            // The numbered tip ids and the tips_ ids are separate resources, each with its own
            // null check. Removing any one of them from the layout makes bind fail, even if the
            // others are present.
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

            // This is the last required lookup. Once it succeeds, no break can happen, and control
            // reaches the return below.
            id = R.id.tv_please_sign_below2;
            TextView tvPleaseSignBelow2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPleaseSignBelow2 == null) {
                break missingId;
            }

            // Reached only after every lookup succeeds, so all arguments are non-null. The cast
            // relies on frg_sign having a LinearLayout root; binding a tree with another root type
            // throws ClassCastException here, after all the lookups have already been done.
            return new FrgSignBinding((LinearLayout) rootView, addItem, addItem2, btnInputPrice2,
                    btnPayCash, btnPayCashierCh, btnPayCashierEn, btnVoid, cancel, cancelCh, close,
                    customTip, customTipEdit, customTipLayout, ivCanvas, ivLeftQues, ivLng,
                    ivRightQues, llBs1, llCashAndVoid, llDrink, llDs, llSign, llSign1, llSy, llTip,
                    llTip2, lvQq, model, ok, okCh, rlSign, rlSign2, signHere, tip15, tip18, tip20,
                    tipEtt, tips10my, tips15my, tips2my, tips5my, tipsNoTip, tvAgreeAgreement, tvAm,
                    tvITip, tvNotMyOrder, tvPay2, tvPayCashier, tvPleaseSignBelow,
                    tvPleaseSignBelow2);
        }
        // Reached only through a break, so id still holds the failed lookup's id. getResourceName
        // returns the full package:type/entry form, for example
        // cn.braretra.client.waitab10anvs:id/add_item2, which shows which resource was expected.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException here means the layout is missing a required view. Any layout
        // variant bound through this class must keep every id checked above, or binding fails here
        // before any field can be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
