/*
 * Wraps the tip_dialog layout, a LinearLayout root, in an object holding the Button btnNo and the
 * TextView remind0. bind finds both by id beneath the root and returns the holder, or throws a
 * NullPointerException naming the first one missing; both inflate overloads end in bind.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TipDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNo;

    @NonNull
    public final TextView remind0;

    private TipDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
                             @NonNull TextView remind0) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.remind0 = remind0;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root layout params for that parent without
        // attaching it; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.tip_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // btn_no is checked before remind0, so when both are missing the message names btn_no.
            id = R.id.btn_no;
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.remind0;
            TextView remind0 = ViewBindings.findChildViewById(rootView, id);
            if (remind0 == null) {
                break missingId;
            }

            return new TipDialogBinding((LinearLayout) rootView, btnNo, remind0);
        }
        // Only a break reaches this line, with id still set to the failing view, which
        // getResourceName turns into its package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
