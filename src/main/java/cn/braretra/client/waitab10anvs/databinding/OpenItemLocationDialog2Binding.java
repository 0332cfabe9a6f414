/*
 * Binds the open_item_location_dialog2 layout to six typed fields: three buttons, a Gallery, a
 * GridView and a title TextView. inflate creates the tree and passes its root to bind, which
 * fetches the views in field order and throws a NullPointerException naming the first id it cannot
 * find.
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
 * A view binding class for the layout file open_item_location_dialog2
 */
public final class OpenItemLocationDialog2Binding implements ViewBinding {
    /**
     * Holds the view given to bind after the cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button neutral;

    @NonNull
    public final Button ok;

    /**
     * A view of another class under R.id.open_item_location_gallery fails with a
     * ClassCastException during bind, because the lookup result is cast to this declared type.
     */
    @NonNull
    public final Gallery openItemLocationGallery;

    @NonNull
    public final GridView openItemLocationGridview;

    @NonNull
    public final TextView openItemLocationTitle;

    /**
     * Reached only from bind once all six lookups have succeeded, so every field of an instance is
     * non-null.
     */
    private OpenItemLocationDialog2Binding(@NonNull LinearLayout rootView, @NonNull Button cancel,
            @NonNull Button neutral, @NonNull Button ok, @NonNull Gallery openItemLocationGallery,
            @NonNull GridView openItemLocationGridview, @NonNull TextView openItemLocationTitle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.neutral = neutral;
        this.ok = ok;
        this.openItemLocationGallery = openItemLocationGallery;
        this.openItemLocationGridview = openItemLocationGridview;
        this.openItemLocationTitle = openItemLocationTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenItemLocationDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since a true flag adds the new root to
     * parent through addView.
     */
    @NonNull
    public static OpenItemLocationDialog2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent while not attaching lets the root receive layout parameters suited to
        // parent; the separate addView then attaches it.
        View root = inflater.inflate(R.layout.open_item_location_dialog2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OpenItemLocationDialog2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from this block jumps past the return to the error path below, with id naming
        // the lookup that came back null.
        missingId: {
            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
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

            // The root must itself be a LinearLayout; the cast is checked only after every child
            // has been found.
            return new OpenItemLocationDialog2Binding((LinearLayout) rootView, cancel, neutral, ok,
                    openItemLocationGallery, openItemLocationGridview, openItemLocationTitle);
        }
        // Turns the failed id into its full resource name, such as
        // cn.braretra.client.waitab10anvs:id/ok, so the message points at the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
