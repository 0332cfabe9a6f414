/*
 * Gives typed, final references to the views of the input_tell_dialog2 layout: three buttons, two
 * text inputs, five LinearLayouts and seven text views. The inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up each required child by id in a fixed
 * order, then either builds the holder or throws naming the first absent id. Once an instance
 * exists, every field is non-null and getRoot returns the LinearLayout at the top of the tree.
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

public final class InputTellDialog2Binding implements ViewBinding {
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

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling it.
   */
  private InputTellDialog2Binding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnSkip, @NonNull EditText etName,
      @NonNull EditText etTel, @NonNull LinearLayout llE, @NonNull LinearLayout llEt2,
      @NonNull LinearLayout llSetPsw, @NonNull LinearLayout llTip1, @NonNull LinearLayout llTip2,
      @NonNull TextView remind0, @NonNull TextView remind2, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvPswMsg1, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2) {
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
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static InputTellDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies LayoutParams for the root's layout_ attributes, because
   * inflate is told not to attach. The attach is done by addView below, so a true attachToParent
   * needs a non-null parent.
   */
  @NonNull
  public static InputTellDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_tell_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root may already sit inside
    // parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself, and
   * returns the first match. id is reassigned before each lookup so that after a break it names
   * the view that failed.
   */
  @NonNull
  public static InputTellDialog2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: if btn_Cancel is found but btn_ok is not, the break
      // leaves id at R.id.btn_ok and the remaining fifteen lookups are skipped.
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

      // Reached only after all seventeen lookups succeed. The cast is here, so a root that is not
      // a LinearLayout fails with ClassCastException rather than the missing-view message.
      return new InputTellDialog2Binding((LinearLayout) rootView, btnCancel, btnOk, btnSkip, etName,
          etTel, llE, llEt2, llSetPsw, llTip1, llTip2, remind0, remind2, tv1, tv2, tvPswMsg1,
          tvTip1, tvTip2);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which the message
    // below reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
