package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Binding for R.layout.login_dialog_item, holding two text views. The layout IDs contain a double
 * underscore ("text__item_..."), while the field names drop it.
 */
public final class LoginDialogItemBinding implements ViewBinding {
    /**
     * The root veiw.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The subview with ID "text__item_login_userid".
     */
    @NonNull
    public final TextView textItemLoginUserid;
    /**
     * The subview with ID "text__item_login_username".
     */
    @NonNull
    public final TextView textItemLoginUsername;


    /**
     * Constructor LoginDialogItemBinding
     * @param rootView    The root view.
     * @param textItemLoginUserid   The subview with ID "text__item_login_userid".
     * @param textItemLoginUsername   The subview with ID "text__item_login_username".
     */
    private LoginDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textItemLoginUserid,
                                   @NonNull TextView textItemLoginUsername) {
        this.rootView = rootView;
        this.textItemLoginUserid = textItemLoginUserid;
        this.textItemLoginUsername = textItemLoginUsername;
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
     * Method public static LoginDialogItemBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @return  Return LoginDialogItemBinding.
     */
    @NonNull
    public static LoginDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Method public static LoginDialogItemBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   Optional - The parent that this view will be attached to.
     * @param attachToParent   Whether the inflated hierarchy should be attached to the parent
     *                         parameter.
     * @return  Return LoginDialogItemBinding.
     */
    @NonNull
    public static LoginDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here lets the parent set the root's layout params without attaching it. Attaching
        // is done explicitly below, so it happens only once.
        View root = inflater.inflate(R.layout.login_dialog_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method public static LoginDialogItemBinding bind
     * @param rootView the rootView view.
     * @return  Return LoginDialogItemBinding.
     */
    @NonNull
    public static LoginDialogItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the absent view.
        missingId:
        {
            id = R.id.text__item_login_userid;
            TextView textItemLoginUserid = ViewBindings.findChildViewById(rootView, id);
            if (textItemLoginUserid == null) {
                break missingId;
            }

            id = R.id.text__item_login_username;
            TextView textItemLoginUsername = ViewBindings.findChildViewById(rootView, id);
            if (textItemLoginUsername == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of login_dialog_item is not a LinearLayout.
            return new LoginDialogItemBinding((LinearLayout) rootView, textItemLoginUserid, textItemLoginUsername);
        }
        // Reports only the first missing view. getResourceName throws Resources.NotFoundException
        // if id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
