/*
 * Gives typed, non-null references to the views of the frg_afterpay layout so callers read fields
 * instead of looking views up by id. Control runs one way: either inflate overload inflates the
 * layout, optionally adds it to a parent, and hands the root to bind, which finds 28 child views
 * in a fixed order and passes them with the root to the private constructor. bind also works on a
 * root inflated elsewhere, as long as that root is a LinearLayout holding every required id.
 * Nothing is shared between instances and no field changes after construction.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FrgAfterpayBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same view object that was passed to
     * bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is assigned once by the constructor from a lookup that bind has already
     * null-checked, so a binding returned by bind never holds a null view.
     */
    @NonNull
    public final TextView btnAdjustTips;

    @NonNull
    public final View cookieLine;

    @NonNull
    public final ImageView ivLng;

    @NonNull
    public final LinearLayout left;

    @NonNull
    public final ListView listview;

    @NonNull
    public final LinearLayout llLang;

    @NonNull
    public final LinearLayout llTips;

    @NonNull
    public final LinearLayout llTopListview;

    @NonNull
    public final TextView model;

    @NonNull
    public final ImageView tvClose;

    @NonNull
    public final ImageView tvCookie;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvMsg2;

    @NonNull
    public final ImageView tvMsgCh;

    @NonNull
    public final ImageView tvMsgEn;

    @NonNull
    public final ImageView tvMsgPin;

    @NonNull
    public final TextView tvReceipt;

    @NonNull
    public final TextView tvReview;

    @NonNull
    public final TextView tvService;

    @NonNull
    public final TextView tvSub;

    @NonNull
    public final TextView tvT;

    @NonNull
    public final TextView tvTableNo;

    @NonNull
    public final TextView tvTax;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTipsPercent;

    @NonNull
    public final TextView tvTipsTitle;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvTotalTitle;

    /**
     * Only bind calls this constructor. Many parameters share the type TextView or ImageView, so
     * swapping two arguments in the call at the end of bind would still compile yet wire fields to
     * the wrong views; keep both lists in the same order.
     */
    private FrgAfterpayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdjustTips,
            @NonNull View cookieLine, @NonNull ImageView ivLng, @NonNull LinearLayout left,
            @NonNull ListView listview, @NonNull LinearLayout llLang, @NonNull LinearLayout llTips,
            @NonNull LinearLayout llTopListview, @NonNull TextView model, @NonNull ImageView tvClose,
            @NonNull ImageView tvCookie, @NonNull TextView tvMsg, @NonNull TextView tvMsg2,
            @NonNull ImageView tvMsgCh, @NonNull ImageView tvMsgEn, @NonNull ImageView tvMsgPin,
            @NonNull TextView tvReceipt, @NonNull TextView tvReview, @NonNull TextView tvService,
            @NonNull TextView tvSub, @NonNull TextView tvT, @NonNull TextView tvTableNo,
            @NonNull TextView tvTax, @NonNull TextView tvTips, @NonNull TextView tvTipsPercent,
            @NonNull TextView tvTipsTitle, @NonNull TextView tvTotal, @NonNull TextView tvTotalTitle) {
        this.rootView = rootView;
        this.btnAdjustTips = btnAdjustTips;
        this.cookieLine = cookieLine;
        this.ivLng = ivLng;
        this.left = left;
        this.listview = listview;
        this.llLang = llLang;
        this.llTips = llTips;
        this.llTopListview = llTopListview;
        this.model = model;
        this.tvClose = tvClose;
        this.tvCookie = tvCookie;
        this.tvMsg = tvMsg;
        this.tvMsg2 = tvMsg2;
        this.tvMsgCh = tvMsgCh;
        this.tvMsgEn = tvMsgEn;
        this.tvMsgPin = tvMsgPin;
        this.tvReceipt = tvReceipt;
        this.tvReview = tvReview;
        this.tvService = tvService;
        this.tvSub = tvSub;
        this.tvT = tvT;
        this.tvTableNo = tvTableNo;
        this.tvTax = tvTax;
        this.tvTips = tvTips;
        this.tvTipsPercent = tvTipsPercent;
        this.tvTipsTitle = tvTipsTitle;
        this.tvTotal = tvTotal;
        this.tvTotalTitle = tvTotalTitle;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater has nothing to build layout params from and the
     * root's layout attributes take effect only once the caller adds it to a container.
     */
    @NonNull
    public static FrgAfterpayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgAfterpayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here, even when attaching: LayoutInflater with attach set returns the
        // parent instead of the inflated view, which bind would then search and cast wrongly. The
        // parent still supplies the layout params for the root.
        View root = inflater.inflate(R.layout.frg_afterpay, parent, false);
        // A true flag with a null parent throws NullPointerException on addView, so callers must
        // pass a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws on the first required view that is absent, so a layout missing several ids reports
     * only the earliest one in the lookup order below.
     */
    @NonNull
    public static FrgAfterpayBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labeled block has one normal exit, the return at its end; every break skips that
        // return and falls through to the exception, with id still holding the id that failed.
        missingId: {
            // Example: if btnAdjustTips and cookieLine are found but iv_lng is not, the third
            // check breaks out with id set to the iv_lng id and the message names iv_lng.
            id = R.id.btnAdjustTips;
            TextView btnAdjustTips = ViewBindings.findChildViewById(rootView, id);
            if (btnAdjustTips == null) {
                break missingId;
            }

            id = R.id.cookieLine;
            // Typed as plain View, so this check only requires the id to exist, whatever widget
            // carries it.
            View cookieLine = ViewBindings.findChildViewById(rootView, id);
            if (cookieLine == null) {
                break missingId;
            }

            // The message uses the resource entry name, so a failure here names iv_lng rather than
            // the field ivLng; the same holds for tv_close and ll_top_listview.
            id = R.id.iv_lng;
            ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
            if (ivLng == null) {
                break missingId;
            }

            id = R.id.left;
            LinearLayout left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.llLang;
            LinearLayout llLang = ViewBindings.findChildViewById(rootView, id);
            if (llLang == null) {
                break missingId;
            }

            id = R.id.llTips;
            LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
            if (llTips == null) {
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

            id = R.id.tv_close;
            ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvCookie;
            ImageView tvCookie = ViewBindings.findChildViewById(rootView, id);
            if (tvCookie == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tvMsg2;
            TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg2 == null) {
                break missingId;
            }

            id = R.id.tvMsgCh;
            ImageView tvMsgCh = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgCh == null) {
                break missingId;
            }

            id = R.id.tvMsgEn;
            ImageView tvMsgEn = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgEn == null) {
                break missingId;
            }

            id = R.id.tvMsgPin;
            ImageView tvMsgPin = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgPin == null) {
                break missingId;
            }

            id = R.id.tvReceipt;
            TextView tvReceipt = ViewBindings.findChildViewById(rootView, id);
            if (tvReceipt == null) {
                break missingId;
            }

            id = R.id.tvReview;
            TextView tvReview = ViewBindings.findChildViewById(rootView, id);
            if (tvReview == null) {
                break missingId;
            }

            id = R.id.tvService;
            TextView tvService = ViewBindings.findChildViewById(rootView, id);
            if (tvService == null) {
                break missingId;
            }

            id = R.id.tvSub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            id = R.id.tvT;
            TextView tvT = ViewBindings.findChildViewById(rootView, id);
            if (tvT == null) {
                break missingId;
            }

            id = R.id.tvTableNo;
            TextView tvTableNo = ViewBindings.findChildViewById(rootView, id);
            if (tvTableNo == null) {
                break missingId;
            }

            id = R.id.tvTax;
            TextView tvTax = ViewBindings.findChildViewById(rootView, id);
            if (tvTax == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvTipsPercent;
            TextView tvTipsPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsPercent == null) {
                break missingId;
            }

            id = R.id.tvTipsTitle;
            TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsTitle == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // Last lookup; only when it succeeds has every required view been found and the
            // constructor can run.
            id = R.id.tvTotalTitle;
            TextView tvTotalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout; that cast happens only
            // after all 28 lookups have passed.
            return new FrgAfterpayBinding((LinearLayout) rootView, btnAdjustTips, cookieLine, ivLng,
                    left, listview, llLang, llTips, llTopListview, model, tvClose, tvCookie, tvMsg,
                    tvMsg2, tvMsgCh, tvMsgEn, tvMsgPin, tvReceipt, tvReview, tvService, tvSub, tvT,
                    tvTableNo, tvTax, tvTips, tvTipsPercent, tvTipsTitle, tvTotal, tvTotalTitle);
        }
        // getResourceName gives the full "package:type/entry" form, for example a name ending in
        // ":id/tvTax" when the tvTax check failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException with the resource name appended, so the message points
        // at the layout id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
