/*
 * Binds the option_view layout by inflating it directly into a required parent and then binding
 * parent itself, so the parent, not a new top view, becomes the root. bind looks up content,
 * divider and title in that order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout file option_view
 */
public final class OptionViewBinding implements ViewBinding {
    /**
     * Held as a plain View because bind does no cast; after inflate it is the parent passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    private OptionViewBinding(@NonNull View rootView, @NonNull FrameLayout content,
            @NonNull View divider, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.divider = divider;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload here; it requires a parent, because the layout's views are added
     * straight into it.
     */
    @NonNull
    public static OptionViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so this explicit check reports a
        // null parent by name before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent, so its views become children of
        // parent.
        inflater.inflate(R.layout.option_view, parent);
        // bind searches parent, so if parent already held a view with one of these ids, that
        // earlier view may be bound instead of the new one.
        return bind(parent);
    }

    @NonNull
    public static OptionViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // No cast is applied to the root, so any View that holds all three ids can be bound.
            return new OptionViewBinding(rootView, content, divider, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
