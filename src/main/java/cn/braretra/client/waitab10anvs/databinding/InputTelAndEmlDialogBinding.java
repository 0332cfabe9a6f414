/*
 * Binds the input_tel_and_eml_dialog layout, whose root is a LinearLayout, to typed fields for its
 * two buttons, three EditText fields and several text views. inflate builds the tree and calls
 * bind. bind looks up each required ID in order and either constructs the binding or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class InputTelAndEmlDialogBinding implements ViewBinding {
  /**
   * Root of the layout, handed back by getRoot. No public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * Private, so a binding exists only after bind has found every view passed in here.
   */
  private InputTelAndEmlDialogBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull Button confirm, @NonNull EditText etEmail, @NonNull EditText etNumber,
      @NonNull EditText etTel, @NonNull LinearLayout llSetPsw, @NonNull TextView remind,
      @NonNull TextView remind0, @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.etEmail = etEmail;
    this.etNumber = etNumber;
    this.etTel = etTel;
    this.llSetPsw = llSetPsw;
    this.remind = remind;
    this.remind0 = remind0;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputTelAndEmlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputTelAndEmlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects. A
    // true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.input_tel_and_eml_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast. Views are searched beneath it in the order
   * close, confirm, et_email and so on, and the first missing one ends the search.
   */
  @NonNull
  public static InputTelAndEmlDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id still set to the ID that was not found, which the code
    // after the block reports.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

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

      id = R.id.tv_psw_msg2;
      TextView tvPswMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg2 == null) {
        break missingId;
      }

      // Built only when all ten lookups succeeded. The cast of rootView throws ClassCastException
      // if the root is another kind of view.
      return new InputTelAndEmlDialogBinding((LinearLayout) rootView, close, confirm, etEmail,
          etNumber, etTel, llSetPsw, remind, remind0, tvPswMsg1, tvPswMsg2);
    }
    // getResourceName gives the package:type/entry form of the failing ID, which is appended to
    // the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
