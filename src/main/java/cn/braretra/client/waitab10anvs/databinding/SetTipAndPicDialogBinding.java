/*
 * Binds the set_tip_and_pic_dialog layout: the root LinearLayout, two buttons, four check boxes,
 * two text fields, a nested LinearLayout and two text views. The inflate overloads build the view
 * tree and pass its root to bind. bind finds the eleven children by resource ID in a fixed order
 * and constructs the binding only when all are present. Each field is public and final and is set
 * once in the private constructor.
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

public final class SetTipAndPicDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbCleanHands;

  @NonNull
  public final CheckBox cbHide;

  @NonNull
  public final CheckBox cbShow;

  @NonNull
  public final CheckBox cbZdy;

  /**
   * Bound from the resource ID et; the field name is that ID as it stands.
   */
  @NonNull
  public final EditText et;

  @NonNull
  public final EditText etTel;

  /**
   * A nested container bound as a view in its own right, separate from the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * Parameters follow the same order as the lookups in bind.
   */
  private SetTipAndPicDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnSave, @NonNull CheckBox cbCleanHands, @NonNull CheckBox cbHide,
      @NonNull CheckBox cbShow, @NonNull CheckBox cbZdy, @NonNull EditText et,
      @NonNull EditText etTel, @NonNull LinearLayout llSetPsw, @NonNull TextView tvPswMsg1,
      @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnSave = btnSave;
    this.cbCleanHands = cbCleanHands;
    this.cbHide = cbHide;
    this.cbShow = cbShow;
    this.cbZdy = cbZdy;
    this.et = et;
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
  public static SetTipAndPicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTipAndPicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout parameters only. addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.set_tip_and_pic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTipAndPicDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Lookups run btn_no, btn_save, the four check boxes, the two text fields, ll_set_psw, then
    // the two text views, and the first null ends the search.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_clean_hands;
      CheckBox cbCleanHands = ViewBindings.findChildViewById(rootView, id);
      if (cbCleanHands == null) {
        break missingId;
      }

      id = R.id.cb_hide;
      CheckBox cbHide = ViewBindings.findChildViewById(rootView, id);
      if (cbHide == null) {
        break missingId;
      }

      id = R.id.cb_show;
      CheckBox cbShow = ViewBindings.findChildViewById(rootView, id);
      if (cbShow == null) {
        break missingId;
      }

      id = R.id.cb_zdy;
      CheckBox cbZdy = ViewBindings.findChildViewById(rootView, id);
      if (cbZdy == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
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

      // The cast to LinearLayout holds only when the layout's root is one; otherwise
      // ClassCastException is thrown.
      return new SetTipAndPicDialogBinding((LinearLayout) rootView, btnNo, btnSave, cbCleanHands,
          cbHide, cbShow, cbZdy, et, etTel, llSetPsw, tvPswMsg1, tvPswMsg2);
    }
    // If, for instance, both tv_psw_msg1 and tv_psw_msg2 are missing, id is R.id.tv_psw_msg1 here
    // and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
