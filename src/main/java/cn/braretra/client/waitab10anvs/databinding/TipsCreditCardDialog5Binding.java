/*
 * Ties the views of the tips_credit_card_dialog5 layout to typed, final fields, so callers can
 * reach each one without repeated lookups. Both inflate methods inflate the layout and pass its
 * root to bind. bind looks up all nineteen child views by id in a fixed order and builds the
 * binding only if every one is found. The constructor is private, so within this class bind is the
 * only path to an instance. A missing view makes bind throw a NullPointerException that names the
 * view's resource, rather than return a binding with gaps.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Implementing ViewBinding lets generic code get the top-level view through getRoot without
 * knowing the concrete layout type.
 */
public final class TipsCreditCardDialog5Binding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the view it receives to
     * RelativeLayout, so a root of another type fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNo;

    @NonNull
    public final Button customTip;

    @NonNull
    public final EditText customTipEdit;

    @NonNull
    public final LinearLayout customTipLayout;

    @NonNull
    public final ImageView ivPay;

    @NonNull
    public final LinearLayout llCancel;

    @NonNull
    public final LinearLayout llTip;

    @NonNull
    public final LinearLayout llTip2;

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
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCard;

    private TipsCreditCardDialog5Binding(@NonNull RelativeLayout rootView, @NonNull Button btnNo,
            @NonNull Button customTip, @NonNull EditText customTipEdit,
            @NonNull LinearLayout customTipLayout, @NonNull ImageView ivPay,
            @NonNull LinearLayout llCancel, @NonNull LinearLayout llTip,
            @NonNull LinearLayout llTip2, @NonNull Button tip15, @NonNull Button tip18,
            @NonNull Button tip20, @NonNull Button tipEtt, @NonNull Button tips10my,
            @NonNull Button tips15my, @NonNull Button tips2my, @NonNull Button tips5my,
            @NonNull Button tipsNoTip, @NonNull TextView tvAmount, @NonNull TextView tvCard) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.customTip = customTip;
        this.customTipEdit = customTipEdit;
        this.customTipLayout = customTipLayout;
        this.ivPay = ivPay;
        this.llCancel = llCancel;
        this.llTip = llTip;
        this.llTip2 = llTip2;
        this.tip15 = tip15;
        this.tip18 = tip18;
        this.tip20 = tip20;
        this.tipEtt = tipEtt;
        this.tips10my = tips10my;
        this.tips15my = tips15my;
        this.tips2my = tips2my;
        this.tips5my = tips5my;
        this.tipsNoTip = tipsNoTip;
        this.tvAmount = tvAmount;
        this.tvCard = tvCard;
    }

    /**
     * Returns the exact view given to bind, whether or not inflate attached it to a parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes have nothing to resolve against. The
     * caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static TipsCreditCardDialog5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipsCreditCardDialog5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the call returns the inflated root rather
        // than the parent. A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.tips_credit_card_dialog5, parent, false);
        // If attachToParent is true with a null parent, addView is called on null and throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipsCreditCardDialog5Binding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id.
        int id;
        // Every failed lookup breaks to the throw after this block. Control cannot fall off the
        // end of the block, because the block ends in a return.
        missingId: {
            id = R.id.btn_no;
            // findChildViewById is generic, so a view that has this id but is not a Button fails
            // at this assignment with a ClassCastException, not with a null.
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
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

            id = R.id.iv_pay;
            ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
            if (ivPay == null) {
                break missingId;
            }

            id = R.id.ll_cancel;
            LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
            if (llCancel == null) {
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

            // Suppose the layout has every earlier view but no tip_15. The break leaves id equal
            // to R.id.tip_15, the message names that resource, and tip_18 through tv_card are
            // never looked up.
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

            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_card;
            TextView tvCard = ViewBindings.findChildViewById(rootView, id);
            if (tvCard == null) {
                break missingId;
            }

            // The root is cast only after all nineteen lookups succeed, so a missing child is
            // reported before a wrong root type.
            return new TipsCreditCardDialog5Binding((RelativeLayout) rootView, btnNo, customTip,
                    customTipEdit, customTipLayout, ivPay, llCancel, llTip, llTip2, tip15, tip18,
                    tip20, tipEtt, tips10my, tips15my, tips2my, tips5my, tipsNoTip, tvAmount, tvCard);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers of bind and
        // inflate never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
