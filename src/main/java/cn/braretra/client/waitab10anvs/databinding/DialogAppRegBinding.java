/*
 * Inflates or wraps the dialog_app_reg layout and collects eighteen child views plus the root
 * LinearLayout into final fields. The children are an inner LinearLayout, three buttons, six edit
 * fields and eight text views. Callers use either inflate overload, which inflates and then calls
 * bind, or call bind on an existing view. bind resolves every child before constructing anything,
 * so a partly filled binding is never returned.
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

public final class DialogAppRegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRemotereg;

  /**
   * Unlike the root, this LinearLayout is a child found by id, not a cast of rootView.
   */
  @NonNull
  public final LinearLayout dialogAppRegBottom;

  @NonNull
  public final Button dialogAppRegCancel;

  @NonNull
  public final EditText editRegaddress;

  @NonNull
  public final EditText editRegfax;

  @NonNull
  public final EditText editRegmail;

  @NonNull
  public final EditText editRegname;

  @NonNull
  public final EditText inputRegCode;

  @NonNull
  public final EditText inputRegPwd;

  @NonNull
  public final Button subBtn;

  @NonNull
  public final TextView textPwd;

  @NonNull
  public final TextView textRegaddress;

  @NonNull
  public final TextView textRegfax;

  @NonNull
  public final TextView textRegmail;

  @NonNull
  public final TextView textRegname;

  @NonNull
  public final TextView textRegnameMessage;

  @NonNull
  public final TextView textSerialNumber;

  @NonNull
  public final TextView tipDeviceNonReg;

  /**
   * Arguments are positional, and several share a type, six EditText and eight TextView among
   * them. Swapping two of the same type still compiles but binds the wrong views, so the order
   * here must match the call in bind.
   */
  private DialogAppRegBinding(@NonNull LinearLayout rootView, @NonNull Button btnRemotereg,
      @NonNull LinearLayout dialogAppRegBottom, @NonNull Button dialogAppRegCancel,
      @NonNull EditText editRegaddress, @NonNull EditText editRegfax, @NonNull EditText editRegmail,
      @NonNull EditText editRegname, @NonNull EditText inputRegCode, @NonNull EditText inputRegPwd,
      @NonNull Button subBtn, @NonNull TextView textPwd, @NonNull TextView textRegaddress,
      @NonNull TextView textRegfax, @NonNull TextView textRegmail, @NonNull TextView textRegname,
      @NonNull TextView textRegnameMessage, @NonNull TextView textSerialNumber,
      @NonNull TextView tipDeviceNonReg) {
    this.rootView = rootView;
    this.btnRemotereg = btnRemotereg;
    this.dialogAppRegBottom = dialogAppRegBottom;
    this.dialogAppRegCancel = dialogAppRegCancel;
    this.editRegaddress = editRegaddress;
    this.editRegfax = editRegfax;
    this.editRegmail = editRegmail;
    this.editRegname = editRegname;
    this.inputRegCode = inputRegCode;
    this.inputRegPwd = inputRegPwd;
    this.subBtn = subBtn;
    this.textPwd = textPwd;
    this.textRegaddress = textRegaddress;
    this.textRegfax = textRegfax;
    this.textRegmail = textRegmail;
    this.textRegname = textRegname;
    this.textRegnameMessage = textRegnameMessage;
    this.textSerialNumber = textSerialNumber;
    this.tipDeviceNonReg = tipDeviceNonReg;
  }

  /**
   * Returns the LinearLayout that bind received. It is the view to put on screen or pass to a
   * dialog.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards returns the inflated root
    // itself rather than the parent. That is what bind needs.
    View root = inflater.inflate(R.layout.dialog_app_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppRegBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in declaration order, and the first null breaks out with id still set
    // to that view's id. For example, if subBtn is missing, nine lookups have succeeded and the
    // error names R.id.subBtn. Views after the failure are never searched.
    missingId: {
      id = R.id.btn_remotereg;
      Button btnRemotereg = ViewBindings.findChildViewById(rootView, id);
      if (btnRemotereg == null) {
        break missingId;
      }

      id = R.id.dialog_app_reg_bottom;
      LinearLayout dialogAppRegBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppRegBottom == null) {
        break missingId;
      }

      id = R.id.dialog_app_reg_cancel;
      Button dialogAppRegCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppRegCancel == null) {
        break missingId;
      }

      id = R.id.edit_regaddress;
      EditText editRegaddress = ViewBindings.findChildViewById(rootView, id);
      if (editRegaddress == null) {
        break missingId;
      }

      id = R.id.edit_regfax;
      EditText editRegfax = ViewBindings.findChildViewById(rootView, id);
      if (editRegfax == null) {
        break missingId;
      }

      id = R.id.edit_regmail;
      EditText editRegmail = ViewBindings.findChildViewById(rootView, id);
      if (editRegmail == null) {
        break missingId;
      }

      id = R.id.edit_regname;
      EditText editRegname = ViewBindings.findChildViewById(rootView, id);
      if (editRegname == null) {
        break missingId;
      }

      id = R.id.input_reg_code;
      EditText inputRegCode = ViewBindings.findChildViewById(rootView, id);
      if (inputRegCode == null) {
        break missingId;
      }

      id = R.id.input_reg_pwd;
      EditText inputRegPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputRegPwd == null) {
        break missingId;
      }

      id = R.id.subBtn;
      Button subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.text_pwd;
      TextView textPwd = ViewBindings.findChildViewById(rootView, id);
      if (textPwd == null) {
        break missingId;
      }

      id = R.id.text_regaddress;
      TextView textRegaddress = ViewBindings.findChildViewById(rootView, id);
      if (textRegaddress == null) {
        break missingId;
      }

      id = R.id.text_regfax;
      TextView textRegfax = ViewBindings.findChildViewById(rootView, id);
      if (textRegfax == null) {
        break missingId;
      }

      id = R.id.text_regmail;
      TextView textRegmail = ViewBindings.findChildViewById(rootView, id);
      if (textRegmail == null) {
        break missingId;
      }

      id = R.id.text_regname;
      TextView textRegname = ViewBindings.findChildViewById(rootView, id);
      if (textRegname == null) {
        break missingId;
      }

      id = R.id.text_regname_message;
      TextView textRegnameMessage = ViewBindings.findChildViewById(rootView, id);
      if (textRegnameMessage == null) {
        break missingId;
      }

      id = R.id.text_serial_number;
      TextView textSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (textSerialNumber == null) {
        break missingId;
      }

      id = R.id.tip_device_non_reg;
      TextView tipDeviceNonReg = ViewBindings.findChildViewById(rootView, id);
      if (tipDeviceNonReg == null) {
        break missingId;
      }

      // Constructed only after all eighteen lookups returned non-null views. The cast requires the
      // layout's root to be a LinearLayout.
      return new DialogAppRegBinding((LinearLayout) rootView, btnRemotereg, dialogAppRegBottom,
          dialogAppRegCancel, editRegaddress, editRegfax, editRegmail, editRegname, inputRegCode,
          inputRegPwd, subBtn, textPwd, textRegaddress, textRegfax, textRegmail, textRegname,
          textRegnameMessage, textSerialNumber, tipDeviceNonReg);
    }
    // getResourceName turns the failing id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
