/*
 * Binds the opt_menu_dialog layout to a cancel Button, a ListView and a name TextView under a
 * LinearLayout root. inflate creates the tree and hands it to bind, which looks the three views up
 * in that order and throws a NullPointerException naming the first id it cannot find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout file opt_menu_dialog
 */
public final class OptMenuDialogBinding implements ViewBinding {
    /**
     * Set from the view passed to bind after the cast to LinearLayout, and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancel;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView name;

    /**
     * Only bind calls this, after all three lookups returned views, so each field is non-null.
     */
    private OptMenuDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
            @NonNull ListView listView, @NonNull TextView name) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.listView = listView;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null for the addView call, while parent
     * alone is used only to build the root's layout parameters.
     */
    @NonNull
    public static OptMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.opt_menu_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A failure inside bind leaves an already attached root in parent without returning a
        // binding.
        return bind(root);
    }

    @NonNull
    public static OptMenuDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from this block goes to the error path below, with id set to the lookup that
        // failed.
        missingId: {
            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The root cast to LinearLayout is checked only after all three children have been
            // found.
            return new OptMenuDialogBinding((LinearLayout) rootView, cancel, listView, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
