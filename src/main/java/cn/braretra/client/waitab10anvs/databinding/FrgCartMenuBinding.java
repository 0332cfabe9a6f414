/*
 * Binds the four text views of the frg_cart_menu layout to public fields under a LinearLayout
 * root. inflate builds the layout, adds it to the parent only on request, and hands the root to
 * bind; bind finds tvCancel, tvDiscount, tvOpenItem and tvService in that order and builds the
 * binding only when all four exist.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FrgCartMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvOpenItem;

    @NonNull
    public final TextView tvService;

    private FrgCartMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvDiscount, @NonNull TextView tvOpenItem, @NonNull TextView tvService) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDiscount = tvDiscount;
        this.tvOpenItem = tvOpenItem;
        this.tvService = tvService;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgCartMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgCartMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the inflated root, not the parent, as
        // the value bind receives; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.frg_cart_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgCartMenuBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break leaves the block before its return with id naming the failed lookup; for
        // example, a layout lacking tvOpenItem passes two checks, then fails with that id.
        missingId: {
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvOpenItem;
            TextView tvOpenItem = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenItem == null) {
                break missingId;
            }

            id = R.id.tvService;
            TextView tvService = ViewBindings.findChildViewById(rootView, id);
            if (tvService == null) {
                break missingId;
            }

            // All four are TextViews, so the argument order must match the constructor's to keep
            // each field on its own view; the cast fails if the root is not a LinearLayout.
            return new FrgCartMenuBinding((LinearLayout) rootView, tvCancel, tvDiscount, tvOpenItem,
                    tvService);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
