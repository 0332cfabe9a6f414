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
 * Binding for R.layout.logloaddialog_layout. It shares the btn_cancel and content IDs with
 * LoaddialogLayoutBinding and adds a list. Each binding searches only its own root, so the shared
 * IDs do not clash.
 */
public final class LogloaddialogLayoutBinding implements ViewBinding {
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
     * The subview with ID "log_list".
     */
    @NonNull
    public final ListView logList;


    /**
     * Constructor LogloaddialogLayoutBinding
     * @param rootView    The root view.
     * @param btnCancel   The subview with ID "btn_cancel".
     * @param content   The subview with ID "content".
     * @param logList   The subview with ID "log_list".
     */
    private LogloaddialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
                                       @NonNull TextView content, @NonNull ListView logList) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.content = content;
        this.logList = logList;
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
     * Method public static LogloaddialogLayoutBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @return  Return LogloaddialogLayoutBinding.
     */
    @NonNull
    public static LogloaddialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Method public static LogloaddialogLayoutBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   Optional - The parent that this view will be attached to.
     * @param attachToParent   Whether the inflated hierarchy should be attached to the parent
     *                         parameter.
     * @return  Return LogloaddialogLayoutBinding.
     */
    @NonNull
    public static LogloaddialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the parent's layout params while deferring attachment to addView, so the
        // root is attached at most once.
        View root = inflater.inflate(R.layout.logloaddialog_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method public static LogloaddialogLayoutBinding bind
     * @param rootView the rootView view.
     * @return  Return LogloaddialogLayoutBinding.
     */
    @NonNull
    public static LogloaddialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID being looked up. After a break it names the first missing view in the
        // order btn_cancel, content, log_list.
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

            id = R.id.log_list;
            ListView logList = ViewBindings.findChildViewById(rootView, id);
            if (logList == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new LogloaddialogLayoutBinding((LinearLayout) rootView, btnCancel, content,
                    logList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
