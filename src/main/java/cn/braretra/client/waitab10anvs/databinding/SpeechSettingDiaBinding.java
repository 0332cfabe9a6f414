/*
 * Binds R.layout.speech_setting_dia, a LinearLayout holding three Buttons, four CheckBoxes, an
 * EditText, a nested LinearLayout and two TextViews. inflate loads the layout and hands the root
 * to bind, which resolves all eleven children by id, one after another. bind then either passes
 * them to the private constructor or throws, naming the first one that is missing. Callers reach
 * the views through the public final fields, which do not change after construction.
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

public final class SpeechSettingDiaBinding implements ViewBinding {
  /**
   * This is the inflated root returned by getRoot, and every other field is a descendant found by
   * id inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChooseMan;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final CheckBox cbCh;

  @NonNull
  public final CheckBox cbEn;

  @NonNull
  public final CheckBox cbNormal;

  @NonNull
  public final CheckBox cbOutline;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private SpeechSettingDiaBinding(@NonNull LinearLayout rootView, @NonNull Button btnChooseMan,
      @NonNull Button btnClose, @NonNull Button btnNo, @NonNull CheckBox cbCh,
      @NonNull CheckBox cbEn, @NonNull CheckBox cbNormal, @NonNull CheckBox cbOutline,
      @NonNull EditText etTel, @NonNull LinearLayout llSetPsw, @NonNull TextView tvPswMsg1,
      @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnChooseMan = btnChooseMan;
    this.btnClose = btnClose;
    this.btnNo = btnNo;
    this.cbCh = cbCh;
    this.cbEn = cbEn;
    this.cbNormal = cbNormal;
    this.cbOutline = cbOutline;
    this.etTel = etTel;
    this.llSetPsw = llSetPsw;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeechSettingDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechSettingDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. The inflater is told not to attach, so parent only supplies
    // layout params for the root, and adding happens on the next line if asked. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.speech_setting_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechSettingDiaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so a break leaves the search target in id. Checks run in
    // the order below, which decides which id is reported when several are absent.
    missingId: {
      id = R.id.btn_choose_man;
      Button btnChooseMan = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseMan == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.cb_ch;
      CheckBox cbCh = ViewBindings.findChildViewById(rootView, id);
      if (cbCh == null) {
        break missingId;
      }

      id = R.id.cb_en;
      CheckBox cbEn = ViewBindings.findChildViewById(rootView, id);
      if (cbEn == null) {
        break missingId;
      }

      id = R.id.cb_normal;
      CheckBox cbNormal = ViewBindings.findChildViewById(rootView, id);
      if (cbNormal == null) {
        break missingId;
      }

      id = R.id.cb_outline;
      CheckBox cbOutline = ViewBindings.findChildViewById(rootView, id);
      if (cbOutline == null) {
        break missingId;
      }

      id = R.id.et_tel;
      // findChildViewById's generic result is cast to EditText on assignment, so a view with this
      // id but another type fails with ClassCastException instead of being reported missing.
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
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

      return new SpeechSettingDiaBinding((LinearLayout) rootView, btnChooseMan, btnClose, btnNo,
          cbCh, cbEn, cbNormal, cbOutline, etTel, llSetPsw, tvPswMsg1, tvPswMsg2);
    }
    // For example, if cb_en and et_tel are both absent, the break at cb_en comes first and the
    // message ends in id/cb_en.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
