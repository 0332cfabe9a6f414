/*
 * Gives typed access to the views of the customer_msg_dialog layout under a LinearLayout root.
 * These are the etName, etTel, etAddress and etMemo EditTexts, the dishName and tip TextViews, the
 * btnOk and btnCancel Buttons, and an inner baseLayout. inflate creates the tree and passes its
 * root to bind. bind finds the nine children by ID in a fixed order and throws at the first one
 * missing; otherwise it builds the binding through the private constructor. Fields are final, so
 * each keeps pointing at the view found at bind time.
 */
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

public final class CustomerMsgDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by ID, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView dishName;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etMemo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final TextView tip;

  private CustomerMsgDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayout, @NonNull Button btnCancel, @NonNull Button btnOk,
      @NonNull TextView dishName, @NonNull EditText etAddress, @NonNull EditText etMemo,
      @NonNull EditText etName, @NonNull EditText etTel, @NonNull TextView tip) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dishName = dishName;
    this.etAddress = etAddress;
    this.etMemo = etMemo;
    this.etName = etName;
    this.etTel = etTel;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView rather than through the inflater keeps root as the layout's own root.
    // A null parent with attachToParent true throws here.
    View root = inflater.inflate(R.layout.customer_msg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMsgDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks carry id, still holding the failed ID, to the exception below.
    // Lookups run in the order written, so if both et_memo and tip are missing, only et_memo is
    // reported.
    missingId: {
      id = R.id.baseLayout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_memo;
      EditText etMemo = ViewBindings.findChildViewById(rootView, id);
      if (etMemo == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind receives a root that is not a LinearLayout.
      return new CustomerMsgDialogBinding((LinearLayout) rootView, baseLayout, btnCancel, btnOk,
          dishName, etAddress, etMemo, etName, etTel, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
