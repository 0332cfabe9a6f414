/*
 * Collects typed references to eight views of the frg_description layout under a RelativeLayout
 * root. Either inflate overload inflates the layout, optionally attaches it, and delegates to
 * bind, which looks the views up in a fixed order and constructs the binding only when every one
 * is present. A missing id raises NullPointerException naming that id, and a root of another type
 * raises ClassCastException.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.StrokeTextView;

public final class FrgDescriptionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout llPay;

    @NonNull
    public final ImageView menuPic;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextView tvCart;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final StrokeTextView tvDesh;

    @NonNull
    public final TextView tvPrice;

    /**
     * Private; bind is its only caller. The TextView and ImageView parameters each share a type,
     * so their order must match bind's call exactly or fields would silently point at the wrong
     * views.
     */
    private FrgDescriptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull LinearLayout llPay, @NonNull ImageView menuPic, @NonNull RelativeLayout rlTop,
            @NonNull TextView tvCart, @NonNull TextView tvDes, @NonNull StrokeTextView tvDesh,
            @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.back = back;
        this.llPay = llPay;
        this.menuPic = menuPic;
        this.rlTop = rlTop;
        this.tvCart = tvCart;
        this.tvDes = tvDes;
        this.tvDesh = tvDesh;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off so bind gets the inflated root, then adds it by hand; a
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.frg_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgDescriptionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in field order; if llPay is missing, the first check passes, the second
        // breaks with id set to the llPay id, and the later six are never tried.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.llPay;
            LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
            if (llPay == null) {
                break missingId;
            }

            id = R.id.menuPic;
            ImageView menuPic = ViewBindings.findChildViewById(rootView, id);
            if (menuPic == null) {
                break missingId;
            }

            id = R.id.rlTop;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tvCart;
            TextView tvCart = ViewBindings.findChildViewById(rootView, id);
            if (tvCart == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvDesh;
            // The found view must really be a StrokeTextView; a plain TextView under this id would
            // throw ClassCastException on this assignment rather than give null.
            StrokeTextView tvDesh = ViewBindings.findChildViewById(rootView, id);
            if (tvDesh == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast then requires the root to be
            // a RelativeLayout.
            return new FrgDescriptionBinding((RelativeLayout) rootView, back, llPay, menuPic, rlTop,
                    tvCart, tvDes, tvDesh, tvPrice);
        }
        // Turns the saved id into its "package:id/entry" resource name so the message says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
