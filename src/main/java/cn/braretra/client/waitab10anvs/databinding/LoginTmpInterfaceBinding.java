package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Binding for R.layout.login_tmp_interface: user ID and password inputs and four table rows.
 * login1 is the root itself, so login1 and getRoot() return one object. bind fills every field or
 * throws.
 */
public final class LoginTmpInterfaceBinding implements ViewBinding {
    /**
     * The root veiw.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The subview with ID "input_password_login".
     */
    @NonNull
    public final EditText inputPasswordLogin;
    /**
     * The subview with ID "input_userid_login".
     */
    @NonNull
    public final EditText inputUseridLogin;
    /**
     * The subview with ID "login1".
     */
    @NonNull
    public final LinearLayout login1;
    /**
     * The subview with ID "tableRow1".
     */
    @NonNull
    public final TableRow tableRow1;
    /**
     * The subview with ID "tableRow2".
     */
    @NonNull
    public final TableRow tableRow2;
    /**
     * The subview with ID "tableRow3".
     */
    @NonNull
    public final TableRow tableRow3;
    /**
     * The subview with ID "tableRow4".
     */
    @NonNull
    public final TableRow tableRow4;


    /**
     * Constructor LoginTmpInterfaceBinding
     * @param rootView    The root view.
     * @param inputPasswordLogin   The subview with ID "input_password_login".
     * @param inputUseridLogin   The subview with ID "input_userid_login".
     * @param login1   The subview with ID "login1".
     * @param tableRow1   The subview with ID "tableRow1".
     * @param tableRow2   The subview with ID "tableRow2".
     * @param tableRow3   The subview with ID "tableRow3".
     * @param tableRow4   The subview with ID "tableRow4".
     */
    private LoginTmpInterfaceBinding(@NonNull LinearLayout rootView, @NonNull EditText inputPasswordLogin,
                                     @NonNull EditText inputUseridLogin, @NonNull LinearLayout login1,
                                     @NonNull TableRow tableRow1, @NonNull TableRow tableRow2,
                                     @NonNull TableRow tableRow3, @NonNull TableRow tableRow4) {
        this.rootView = rootView;
        this.inputPasswordLogin = inputPasswordLogin;
        this.inputUseridLogin = inputUseridLogin;
        this.login1 = login1;
        this.tableRow1 = tableRow1;
        this.tableRow2 = tableRow2;
        this.tableRow3 = tableRow3;
        this.tableRow4 = tableRow4;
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
     * Method public static LoginTmpInterfaceBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @return  Return LoginTmpInterfaceBinding.
     */
    @NonNull
    public static LoginTmpInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Method public static LoginTmpInterfaceBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   Optional - The parent that this view will be attached to.
     * @param attachToParent   Whether the inflated hierarchy should be attached to the parent
     *                         parameter.
     * @return  Return LoginTmpInterfaceBinding.
     */
    @NonNull
    public static LoginTmpInterfaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching is left to addView so the root is
        // never added twice.
        View root = inflater.inflate(R.layout.login_tmp_interface, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method public static LoginTmpInterfaceBinding bind
     * @param rootView the rootView view.
     * @return  Return LoginTmpInterfaceBinding.
     */
    @NonNull
    public static LoginTmpInterfaceBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first absent view, with id left naming it. The table rows are
        // checked in order 1 to 4, so a missing tableRow2 hides a missing tableRow3.
        missingId:
        {
            id = R.id.input_password_login;
            EditText inputPasswordLogin = ViewBindings.findChildViewById(rootView, id);
            if (inputPasswordLogin == null) {
                break missingId;
            }

            id = R.id.input_userid_login;
            EditText inputUseridLogin = ViewBindings.findChildViewById(rootView, id);
            if (inputUseridLogin == null) {
                break missingId;
            }

            // The root cannot be found by findChildViewById, which searches only its descendants,
            // so it is cast instead. A root that is not a LinearLayout throws ClassCastException
            // here, before the table-row lookups.
            LinearLayout login1 = (LinearLayout) rootView;

            id = R.id.tableRow1;
            TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow1 == null) {
                break missingId;
            }

            id = R.id.tableRow2;
            TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow2 == null) {
                break missingId;
            }

            id = R.id.tableRow3;
            TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow3 == null) {
                break missingId;
            }

            id = R.id.tableRow4;
            TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow4 == null) {
                break missingId;
            }

            // rootView and login1 are the same view passed twice.
            return new LoginTmpInterfaceBinding((LinearLayout) rootView, inputPasswordLogin,
                    inputUseridLogin, login1, tableRow1, tableRow2, tableRow3, tableRow4);
        }
        // The resource name makes the message name the missing ID. getResourceName throws
        // Resources.NotFoundException if id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
