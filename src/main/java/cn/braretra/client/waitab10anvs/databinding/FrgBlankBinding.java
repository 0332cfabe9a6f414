/*
 * Wraps the frg_blank layout, whose root is itself the one exposed view, so bind performs no
 * lookups and the binding's root and rlBlank are the same RelativeLayout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class FrgBlankBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlBlank;

    private FrgBlankBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBlank) {
        this.rootView = rootView;
        this.rlBlank = rlBlank;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgBlankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgBlankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frg_blank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgBlankBinding bind(@NonNull View rootView) {
        // Explicit check despite the annotation, so a null from a caller that ignores it fails
        // here with the message "rootView" rather than yielding a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a RelativeLayout; any root of that type
        // is accepted, whatever its id.
        RelativeLayout rlBlank = (RelativeLayout) rootView;

        return new FrgBlankBinding((RelativeLayout) rootView, rlBlank);
    }
}
