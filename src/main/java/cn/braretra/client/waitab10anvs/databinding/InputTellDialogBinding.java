/*
 * Gives typed, final references to the views of the input_tell_dialog layout, looking up the same
 * ids as InputTellDialog2Binding plus tv_psw_msg2. The inflate overloads create the tree from that
 * layout and hand its root to bind. bind checks each required id in a fixed order, then either
 * returns a full holder or throws with the name of the first id it could not find. All nineteen
 * fields are set once in the private constructor and none can be null.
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

public final class InputTellDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final LinearLayout llE;

  @NonNull
  public final LinearLayout llEt2;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final LinearLayout llTip1;

  @NonNull
  public final LinearLayout llTip2;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView remind2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvPswMsg1;

  /**
   * The one reference not present in InputTellDialog2Binding; bind checks it after tv_psw_msg1 and
   * before tv_tip_1.
   */
  @NonNull
  public final TextView tvPswMsg2;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Only bind calls this, after every view has passed its null check, so the fields never hold
   * null.
   */
  private InputTellDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnSkip, @NonNull EditText etName,
      @NonNull EditText etTel, @NonNull LinearLayout llE, @NonNull LinearLayout llEt2,
      @NonNull LinearLayout llSetPsw, @NonNull LinearLayout llTip1, @NonNull LinearLayout llTip2,
      @NonNull TextView remind0, @NonNull TextView remind2, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnSkip = btnSkip;
    this.etName = etName;
    this.etTel = etTel;
    this.llE = llE;
    this.llEt2 = llEt2;
    this.llSetPsw = llSetPsw;
    this.llTip1 = llTip1;
    this.llTip2 = llTip2;
    this.remind0 = remind0;
    this.remind2 = remind2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static InputTellDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater build LayoutParams for the root
   * without adding it. addView below does the attach, so attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static InputTellDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_tell_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches below rootView but
   * never matches rootView itself. id is updated before every lookup, so a break leaves it at the
   * id that failed.
   */
  @NonNull
  public static InputTellDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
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

      id = R.id.ll_e;
      LinearLayout llE = ViewBindings.findChildViewById(rootView, id);
      if (llE == null) {
        break missingId;
      }

      id = R.id.ll_et2;
      LinearLayout llEt2 = ViewBindings.findChildViewById(rootView, id);
      if (llEt2 == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.ll_tip1;
      LinearLayout llTip1 = ViewBindings.findChildViewById(rootView, id);
      if (llTip1 == null) {
        break missingId;
      }

      id = R.id.ll_tip2;
      LinearLayout llTip2 = ViewBindings.findChildViewById(rootView, id);
      if (llTip2 == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      id = R.id.remind2;
      TextView remind2 = ViewBindings.findChildViewById(rootView, id);
      if (remind2 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg1;
      TextView tvPswMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg1 == null) {
        break missingId;
      }

      // If this is the only missing view, fifteen earlier lookups have succeeded, id is
      // R.id.tv_psw_msg2 at the break, and tv_tip_1 and tv_tip_2 are never checked.
      id = R.id.tv_psw_msg2;
      TextView tvPswMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Runs only when all eighteen lookups succeeded. The LinearLayout cast is made here, so a
      // root of another type throws ClassCastException instead of the missing-view exception.
      return new InputTellDialogBinding((LinearLayout) rootView, btnCancel, btnOk, btnSkip, etName,
          etTel, llE, llEt2, llSetPsw, llTip1, llTip2, remind0, remind2, tv1, tv2, tvPswMsg1,
          tvPswMsg2, tvTip1, tvTip2);
    }
    // getResourceName turns the failed id into its package:type/entry name, and the
    // NullPointerException carries it, so callers get either a complete holder or this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
