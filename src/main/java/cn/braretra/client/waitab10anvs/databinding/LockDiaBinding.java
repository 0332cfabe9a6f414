package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Binding for R.layout.lock_dia: an unlock button, two text inputs and two message views. bind
 * either fills every field or throws, so no field is left null.
 */
public final class LockDiaBinding implements ViewBinding {
    /**
     * The root veiw.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The subview with ID "btn_unlock".
     */
    @NonNull
    public final Button btnUnlock;
    /**
     * The subview with ID "et_id".
     */
    @NonNull
    public final EditText etId;
    /**
     * The subview with ID "et_psw".
     */
    @NonNull
    public final EditText etPsw;
    /**
     * The subview with ID "ll_main".
     */
    @NonNull
    public final LinearLayout llMain;
    /**
     * The subview with ID "remind0".
     */
    @NonNull
    public final TextView remind0;
    /**
     * The subview with ID "tv_psw_msg1".
     */
    @NonNull
    public final TextView tvPswMsg1;


    /**
     * Constructor LockDiaBinding
     * @param rootView    The root view.
     * @param btnUnlock   The subview with ID "btn_unlock".
     * @param etId   The subview with ID "et_id".
     * @param etPsw   The subview with ID "et_psw".
     * @param llMain   The subview with ID "ll_main".
     * @param remind0   The subview with ID "remind0".
     * @param tvPswMsg1   The subview with ID "tv_psw_msg1".
     */
    private LockDiaBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnlock, @NonNull EditText etId,
                           @NonNull EditText etPsw, @NonNull LinearLayout llMain, @NonNull TextView remind0,
                           @NonNull TextView tvPswMsg1) {
        this.rootView = rootView;
        this.btnUnlock = btnUnlock;
        this.etId = etId;
        this.etPsw = etPsw;
        this.llMain = llMain;
        this.remind0 = remind0;
        this.tvPswMsg1 = tvPswMsg1;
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
     * Method public static LockDiaBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @return  Return LockDiaBinding.
     */
    @NonNull
    public static LockDiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Method public static LockDiaBinding inflate
     * @param inflater	The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   Optional - The parent that this view will be attached to.
     * @param attachToParent   Whether the inflated hierarchy should be attached to the parent
     *                         parameter.
     * @return  Return LockDiaBinding.
     */
    @NonNull
    public static LockDiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the parent's layout params for the root but leaves attaching to the explicit
        // addView, so the view is never added twice.
        View root = inflater.inflate(R.layout.lock_dia, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method public static LockDiaBinding bind
     * @param rootView the rootView view.
     * @return  Return LockDiaBinding.
     */
    @NonNull
    public static LockDiaBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first absent view. Only that view's ID
        // reaches the exception, so a layout missing several views reports them one at a time.
        missingId:
        {
            id = R.id.btn_unlock;
            Button btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.et_id;
            EditText etId = ViewBindings.findChildViewById(rootView, id);
            if (etId == null) {
                break missingId;
            }

            id = R.id.et_psw;
            EditText etPsw = ViewBindings.findChildViewById(rootView, id);
            if (etPsw == null) {
                break missingId;
            }

            // llMain is the root view itself, cast rather than searched for, so llMain and
            // getRoot() return the same object. findChildViewById looks only below the root, so it
            // would not find it. A root that is not a LinearLayout throws ClassCastException here,
            // before the remaining lookups.
            LinearLayout llMain = (LinearLayout) rootView;

            id = R.id.remind0;
            TextView remind0 = ViewBindings.findChildViewById(rootView, id);
            if (remind0 == null) {
                break missingId;
            }

            id = R.id.tv_psw_msg1;
            TextView tvPswMsg1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPswMsg1 == null) {
                break missingId;
            }

            return new LockDiaBinding((LinearLayout) rootView, btnUnlock, etId, etPsw, llMain, remind0, tvPswMsg1);
        }
        // getResourceName gives the "package:type/name" form of the ID. It throws
        // Resources.NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
