/*
 * Binds the allow_skip_dialog layout, whose root must be a LinearLayout, to fifteen required child
 * views. These are two buttons, two checkboxes, an EditText, two radio groups, a nested
 * LinearLayout, four radio buttons and three text views. inflate creates the layout and passes its
 * root to bind. bind resolves every id in a fixed order and builds the instance only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AllowSkipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child that bind found under the id of the same name, for
   * example etTel from R.id.et_tel. All of them are final and non-null once the instance exists.
   */
  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final CheckBox cbFinish;

  @NonNull
  public final CheckBox cbStart;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final RadioGroup group1;

  @NonNull
  public final RadioGroup group2;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * The constructor is private, so construction goes only through bind, after every reference has
   * passed its null check.
   */
  private AllowSkipDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull CheckBox cbFinish, @NonNull CheckBox cbStart,
      @NonNull EditText etTel, @NonNull RadioGroup group1, @NonNull RadioGroup group2,
      @NonNull LinearLayout llSetPsw, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull RadioButton radio3, @NonNull RadioButton radio4, @NonNull TextView remind0,
      @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cbFinish = cbFinish;
    this.cbStart = cbStart;
    this.etTel = etTel;
    this.group1 = group1;
    this.group2 = group2;
    this.llSetPsw = llSetPsw;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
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
  public static AllowSkipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowSkipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false even when the caller asked to attach. That
    // way the returned view is the layout root that bind expects, not parent. Attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.allow_skip_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllowSkipDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being looked up, so a break leaves the id of the
    // missing view behind. For example, if only radio3 is absent, the lookups from btnNo through
    // radio2 succeed and id ends as R.id.radio3.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.cb_finish;
      CheckBox cbFinish = ViewBindings.findChildViewById(rootView, id);
      if (cbFinish == null) {
        break missingId;
      }

      id = R.id.cb_start;
      CheckBox cbStart = ViewBindings.findChildViewById(rootView, id);
      if (cbStart == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.group1;
      RadioGroup group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      RadioGroup group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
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

      // Every lookup has succeeded at this point. The cast throws ClassCastException if the bound
      // root is not a LinearLayout.
      return new AllowSkipDialogBinding((LinearLayout) rootView, btnNo, btnYes, cbFinish, cbStart,
          etTel, group1, group2, llSetPsw, radio1, radio2, radio3, radio4, remind0, tvPswMsg1,
          tvPswMsg2);
    }
    // The resource name, in package:type/entry form such as ...:id/radio3, gives a readable id in
    // place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
