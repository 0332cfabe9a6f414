/*
 * Binds the open_item_location_dialog layout to eight fields: five buttons, a Gallery, a GridView
 * and a title TextView. It shares the ids cancel, neutral, ok and the three open_item_location_
 * ids with the dialog2 binding, and adds lift_right_btn and top_dn_btn. As in the other bindings,
 * inflate builds the tree and hands its root to bind, which either fills every field or throws for
 * the first id it cannot find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout file open_item_location_dialog
 */
public final class OpenItemLocationDialogBinding implements ViewBinding {
    /**
     * The view passed to bind, already cast to LinearLayout; getRoot returns it as is.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancel;

    /**
     * Bound from R.id.lift_right_btn; the underscores are dropped and the following letters raised
     * to form the field name.
     */
    @NonNull
    public final Button liftRightBtn;

    @NonNull
    public final Button neutral;

    @NonNull
    public final Button ok;

    @NonNull
    public final Gallery openItemLocationGallery;

    @NonNull
    public final GridView openItemLocationGridview;

    @NonNull
    public final TextView openItemLocationTitle;

    @NonNull
    public final Button topDnBtn;

    /**
     * Private and called only from bind after all eight views were found, so no field is null on a
     * returned object.
     */
    private OpenItemLocationDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
            @NonNull Button liftRightBtn, @NonNull Button neutral, @NonNull Button ok,
            @NonNull Gallery openItemLocationGallery, @NonNull GridView openItemLocationGridview,
            @NonNull TextView openItemLocationTitle, @NonNull Button topDnBtn) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.liftRightBtn = liftRightBtn;
        this.neutral = neutral;
        this.ok = ok;
        this.openItemLocationGallery = openItemLocationGallery;
        this.openItemLocationGridview = openItemLocationGridview;
        this.openItemLocationTitle = openItemLocationTitle;
        this.topDnBtn = topDnBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenItemLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null for the addView call; the one-argument
     * overload passes null and false, which skips that call.
     */
    @NonNull
    public static OpenItemLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the inflater only derives layout
        // parameters from parent, and the addView below does the actual attaching.
        View root = inflater.inflate(R.layout.open_item_location_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, a root already added to parent stays attached even though no
        // binding is returned.
        return bind(root);
    }

    @NonNull
    public static OpenItemLocationDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Exiting this block early skips the constructor and leads to the exception below, with id
        // holding the id whose lookup failed.
        missingId: {
            // Because R.id values are shared across the app, the same R.id.cancel used by the
            // dialog2 binding resolves here as well; only the layout being searched differs.
            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.lift_right_btn;
            Button liftRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (liftRightBtn == null) {
                break missingId;
            }

            id = R.id.neutral;
            Button neutral = ViewBindings.findChildViewById(rootView, id);
            if (neutral == null) {
                break missingId;
            }

            id = R.id.ok;
            Button ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.open_item_location_gallery;
            Gallery openItemLocationGallery = ViewBindings.findChildViewById(rootView, id);
            if (openItemLocationGallery == null) {
                break missingId;
            }

            id = R.id.open_item_location_gridview;
            GridView openItemLocationGridview = ViewBindings.findChildViewById(rootView, id);
            if (openItemLocationGridview == null) {
                break missingId;
            }

            id = R.id.open_item_location_title;
            TextView openItemLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (openItemLocationTitle == null) {
                break missingId;
            }

            id = R.id.top_dn_btn;
            Button topDnBtn = ViewBindings.findChildViewById(rootView, id);
            if (topDnBtn == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after every id has been found, so a missing view
            // is reported before a wrong root type.
            return new OpenItemLocationDialogBinding((LinearLayout) rootView, cancel, liftRightBtn,
                    neutral, ok, openItemLocationGallery, openItemLocationGridview,
                    openItemLocationTitle, topDnBtn);
        }
        // getResourceName turns the id into a package:type/name string, for example
        // cn.braretra.client.waitab10anvs:id/top_dn_btn, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
