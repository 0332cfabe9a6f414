/*
 * Binds a layout with two TextViews and a ListView under a LinearLayout root to typed final
 * fields. inflate builds the tree and hands it to bind, which looks up each child by ID in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find. Only after all three
 * lookups succeed does the private constructor store them.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * View binding for R.layout.guest_self_help_layout_a.
 */
public final class GuestSelfHelpLayoutABinding implements ViewBinding {

    /**
     * Root returned by getRoot. bind gets it by casting the view it was given, so a root that is
     * not a LinearLayout throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView guestSelfHelpPayCASH;
    @NonNull
    public final TextView guestSelfHelpPayTTL;
    @NonNull
    public final ListView guestSelfHelpTopOrderListview;

    private GuestSelfHelpLayoutABinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView guestSelfHelpPayCASH,
            @NonNull TextView guestSelfHelpPayTTL,
            @NonNull ListView guestSelfHelpTopOrderListview
    ) {
        this.rootView = rootView;
        this.guestSelfHelpPayCASH = guestSelfHelpPayCASH;
        this.guestSelfHelpPayTTL = guestSelfHelpPayTTL;
        this.guestSelfHelpTopOrderListview = guestSelfHelpTopOrderListview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuestSelfHelpLayoutABinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout attributes set on the root element are not turned into
        // LayoutParams until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuestSelfHelpLayoutABinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies LayoutParams, but adding is done below. If attachToParent is true,
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.guest_self_help_layout_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search only the root's descendants, in the order written, so the first missing ID
     * stops the method. Each result is cast to its declared field type.
     */
    @NonNull
    public static GuestSelfHelpLayoutABinding bind(@NonNull View rootView) {
        int id;
        id = R.id.guest_self_help_pay_CASH;
        TextView guestSelfHelpPayCASH = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpPayCASH == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_pay_TTL;
        TextView guestSelfHelpPayTTL = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpPayTTL == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_top_order_listview;
        ListView guestSelfHelpTopOrderListview = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpTopOrderListview == null) {
            throw missingId(rootView, id);
        }

        return new GuestSelfHelpLayoutABinding(
                (LinearLayout) rootView,
                guestSelfHelpPayCASH,
                guestSelfHelpPayTTL,
                guestSelfHelpTopOrderListview
        );
    }

    /**
     * Builds rather than throws, so callers can write throw missingId(...). An ID with no resource
     * name makes getResourceName throw Resources.NotFoundException instead.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
