/*
 * Binds the set_text_size_dialog layout: the root LinearLayout, two buttons, three check boxes,
 * seven text fields, a nested LinearLayout and a text view. inflate builds the views from the
 * layout and hands the root to bind. bind looks up all fourteen children by resource ID in a fixed
 * order and passes them to the private constructor only if every one is found. The fields are
 * public and final, so code using the dialog reaches the widgets directly through one binding
 * object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetTextSizeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox cb180;

  @NonNull
  public final CheckBox cbOnlyEn;

  @NonNull
  public final CheckBox cbS;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etNameL;

  @NonNull
  public final EditText etNameR;

  @NonNull
  public final EditText etNumR;

  @NonNull
  public final EditText etOdmL;

  @NonNull
  public final EditText etOdmR;

  @NonNull
  public final EditText etWidth;

  /**
   * A nested LinearLayout bound as a whole, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind0;

  /**
   * Takes fourteen child views plus the root, in the same order as the lookups in bind.
   */
  private SetTextSizeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull CheckBox cb180, @NonNull CheckBox cbOnlyEn,
      @NonNull CheckBox cbS, @NonNull EditText etHeight, @NonNull EditText etNameL,
      @NonNull EditText etNameR, @NonNull EditText etNumR, @NonNull EditText etOdmL,
      @NonNull EditText etOdmR, @NonNull EditText etWidth, @NonNull LinearLayout llSetPsw,
      @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cb180 = cb180;
    this.cbOnlyEn = cbOnlyEn;
    this.cbS = cbS;
    this.etHeight = etHeight;
    this.etNameL = etNameL;
    this.etNameR = etNameR;
    this.etNumR = etNumR;
    this.etOdmL = etOdmL;
    this.etOdmR = etOdmR;
    this.etWidth = etWidth;
    this.llSetPsw = llSetPsw;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetTextSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no container and no layout parameters from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTextSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps build the root's layout parameters here. Adding the root to the parent
    // is done below, and that call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.set_text_size_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTextSizeDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The resource ID is btn_Cancel, with a capital C, and the field filled from it is
      // btnCancel.
      id = R.id.btn_Cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_180;
      CheckBox cb180 = ViewBindings.findChildViewById(rootView, id);
      if (cb180 == null) {
        break missingId;
      }

      id = R.id.cb_only_en;
      CheckBox cbOnlyEn = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyEn == null) {
        break missingId;
      }

      id = R.id.cb_s;
      CheckBox cbS = ViewBindings.findChildViewById(rootView, id);
      if (cbS == null) {
        break missingId;
      }

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_name_l;
      EditText etNameL = ViewBindings.findChildViewById(rootView, id);
      if (etNameL == null) {
        break missingId;
      }

      id = R.id.et_name_r;
      EditText etNameR = ViewBindings.findChildViewById(rootView, id);
      if (etNameR == null) {
        break missingId;
      }

      id = R.id.et_num_r;
      EditText etNumR = ViewBindings.findChildViewById(rootView, id);
      if (etNumR == null) {
        break missingId;
      }

      id = R.id.et_odm_l;
      EditText etOdmL = ViewBindings.findChildViewById(rootView, id);
      if (etOdmL == null) {
        break missingId;
      }

      id = R.id.et_odm_r;
      EditText etOdmR = ViewBindings.findChildViewById(rootView, id);
      if (etOdmR == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have succeeded. The cast requires the layout root
      // to be a LinearLayout, or ClassCastException is thrown.
      return new SetTextSizeDialogBinding((LinearLayout) rootView, btnCancel, btnOk, cb180,
          cbOnlyEn, cbS, etHeight, etNameL, etNameR, etNumR, etOdmL, etOdmR, etWidth, llSetPsw,
          remind0);
    }
    // id holds the ID of the first lookup that returned null. If cb_only_en is missing, say, the
    // message names cb_only_en even when later views such as et_width are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
