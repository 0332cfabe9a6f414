package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

/**
 * The layout's root is a single TextView with no child views. bind therefore has no IDs to look up
 * and cannot fail for a missing view.
 */
public final class MactvItemBinding implements ViewBinding {
    /**
     * The root veiw.
     */
    @NonNull
    private final TextView rootView;


    /**
     * Constructor MactvItemBinding
     * @param rootView    The root view.
     */
    private MactvItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    /**
     * Get the root veiw.
     * @return Return the root veiw.
     */
    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Method public static MactvItemBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @return  Return MactvItemBinding.
     */
    @NonNull
    public static MactvItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Method public static MactvItemBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   Optional - The parent that this view will be attached to.
     * @param attachToParent   Whether the inflated hierarchy should be attached to the parent
     *                         parameter.
     * @return  Return MactvItemBinding.
     */
    @NonNull
    public static MactvItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets the parent set layout params only. Attaching is done by addView below.
        View root = inflater.inflate(R.layout.mactv_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method public static MactvItemBinding bind
     * @param rootView the rootView view.
     * @return  Return MactvItemBinding.
     */
    @NonNull
    public static MactvItemBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time. This check turns a null argument into an immediate
        // NullPointerException that names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a TextView.
        return new MactvItemBinding((TextView) rootView);
    }
}
