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

/**
 * Typed handle on the views of R.layout.loaddialog_layout. Every field is non-null once bind
 * returns, because bind throws rather than build a partial binding.
 */
public final class LoaddialogLayoutBinding implements ViewBinding {
    /**
     * The root veiw.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The subview with ID "btn_cancel".
     */
    @NonNull
    public final Button btnCancel;
    /**
     * The subview with ID "content".
     */
    @NonNull
    public final TextView content;


    /**
     * Constructor LoaddialogLayoutBinding
     * @param rootView    The root view.
     * @param btnCancel   The subview with ID "btn_cancel".
     * @param content   The subview with ID "content".
     */
    private LoaddialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull TextView content) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.content = content;
    }

    /**
     * Get the root veiw.
     * @return Return the root veiw.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Method public static LoaddialogLayoutBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @return  Return LoaddialogLayoutBinding.
     */
    @NonNull
    public static LoaddialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Method public static LoaddialogLayoutBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   Optional - The parent that this view will be attached to.
     * @param attachToParent   Whether the inflated hierarchy should be attached to the parent
     *                         parameter.
     * @return  Return LoaddialogLayoutBinding.
     */
    @NonNull
    public static LoaddialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater give the root the parent's layout params
        // without attaching it. Attaching happens once, in the addView below.
        View root = inflater.inflate(R.layout.loaddialog_layout, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method public static LoaddialogLayoutBinding bind
     * @param rootView the rootView view.
     * @return  Return LoaddialogLayoutBinding.
     */
    @NonNull
    public static LoaddialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID tried, so after a break it names the view that was not
        // found. The message below relies on that.
        missingId:
        {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new LoaddialogLayoutBinding((LinearLayout) rootView, btnCancel, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
