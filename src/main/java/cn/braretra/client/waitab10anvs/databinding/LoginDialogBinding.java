package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Binding for R.layout.login_dialog: user ID and password inputs, a list of user IDs, and OK and
 * cancel buttons. login1 and getRoot() refer to the same LinearLayout.
 */
public final class LoginDialogBinding implements ViewBinding {
    /**
     * The root veiw.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The subview with ID "input_password".
     */
    @NonNull
    public final EditText inputPassword;
    /**
     * The subview with ID "input_userid".
     */
    @NonNull
    public final EditText inputUserid;
    /**
     * The subview with ID "list_login_userid".
     */
    @NonNull
    public final ListView listLoginUserid;
    /**
     * The subview with ID "login1".
     */
    @NonNull
    public final LinearLayout login1;
    /**
     * The subview with ID "login_dialog_cancel".
     */
    @NonNull
    public final Button loginDialogCancel;
    /**
     * The subview with ID "login_dialog_ok".
     */
    @NonNull
    public final Button loginDialogOk;


    /**
     * Constructor LoginDialogBinding
     * @param rootView    The root view.
     * @param inputPassword   The subview with ID "input_password".
     * @param inputUserid   The subview with ID "input_userid".
     * @param listLoginUserid   The subview with ID "list_login_userid".
     * @param login1   The subview with ID "login1".
     * @param loginDialogCancel   The subview with ID "login_dialog_cancel".
     * @param loginDialogOk   The subview with ID "login_dialog_ok".
     */
    private LoginDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText inputPassword,
                               @NonNull EditText inputUserid, @NonNull ListView listLoginUserid,
                               @NonNull LinearLayout login1, @NonNull Button loginDialogCancel,
                               @NonNull Button loginDialogOk) {
        this.rootView = rootView;
        this.inputPassword = inputPassword;
        this.inputUserid = inputUserid;
        this.listLoginUserid = listLoginUserid;
        this.login1 = login1;
        this.loginDialogCancel = loginDialogCancel;
        this.loginDialogOk = loginDialogOk;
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
     * Method public static LoginDialogBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @return  Return LoginDialogBinding.
     */
    @NonNull
    public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Method public static LoginDialogBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   Optional - The parent that this view will be attached to.
     * @param attachToParent   Whether the inflated hierarchy should be attached to the parent
     *                         parameter.
     * @return  Return LoginDialogBinding.
     */
    @NonNull
    public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is left to addView so that it happens
        // at most once.
        View root = inflater.inflate(R.layout.login_dialog, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false. Otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method public static LoginDialogBinding bind
     * @param rootView the rootView view.
     * @return  Return LoginDialogBinding.
     */
    @NonNull
    public static LoginDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the ID just tried. The first missing
        // view, in field order, is the one reported.
        missingId:
        {
            id = R.id.input_password;
            EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputPassword == null) {
                break missingId;
            }

            id = R.id.input_userid;
            EditText inputUserid = ViewBindings.findChildViewById(rootView, id);
            if (inputUserid == null) {
                break missingId;
            }

            id = R.id.list_login_userid;
            ListView listLoginUserid = ViewBindings.findChildViewById(rootView, id);
            if (listLoginUserid == null) {
                break missingId;
            }

            // login1 is the root, which is not searched by findChildViewById, so it is taken by
            // cast. A non-LinearLayout root throws ClassCastException here, ahead of any
            // missing-view error for the buttons.
            LinearLayout login1 = (LinearLayout) rootView;

            id = R.id.login_dialog_cancel;
            Button loginDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (loginDialogCancel == null) {
                break missingId;
            }

            id = R.id.login_dialog_ok;
            Button loginDialogOk = ViewBindings.findChildViewById(rootView, id);
            if (loginDialogOk == null) {
                break missingId;
            }

            // Both the root and login1 receive the same view.
            return new LoginDialogBinding((LinearLayout) rootView, inputPassword, inputUserid,
                    listLoginUserid, login1, loginDialogCancel, loginDialogOk);
        }
        // The resource name, rather than the raw int, makes the message readable. getResourceName
        // throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
