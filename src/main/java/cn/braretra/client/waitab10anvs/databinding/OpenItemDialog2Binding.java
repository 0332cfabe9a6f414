/*
 * Binds the open_item_dialog2 layout: its root LinearLayout, the Cancel, OK and Skip buttons, one
 * EditText, a nested LinearLayout and three TextViews. Every creation path runs through bind,
 * which resolves the eight child ids in a fixed order and hands them to the private constructor.
 * The result is either a binding whose fields are all non-null, or an exception naming the first
 * id that could not be found.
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

public final class OpenItemDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * The argument order must match the call in bind. Three Buttons and three TextViews share types,
   * so a swap among them would compile yet wire the wrong view.
   */
  private OpenItemDialog2Binding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnSkip, @NonNull EditText etTel,
      @NonNull LinearLayout llSetPsw, @NonNull TextView remind0, @NonNull TextView tvPswMsg1,
      @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnSkip = btnSkip;
    this.etTel = etTel;
    this.llSetPsw = llSetPsw;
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
  public static OpenItemDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenItemDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Because attaching stays false, the inflater
    // returns the dialog's root, which bind requires.
    View root = inflater.inflate(R.layout.open_item_dialog2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenItemDialog2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds the absent view's id. Only
    // the first absence, in the order listed below, is reported.
    missingId: {
      // The id name btn_Cancel has an uppercase letter, but the field is still btnCancel; code
      // refers to the field, not the id.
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

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      // The generic lookup casts at this assignment, so the view under ll_set_psw must be a
      // LinearLayout or a subclass, or a ClassCastException is thrown here.
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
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

      // This is reached only after all eight lookups succeed. The root cast throws
      // ClassCastException if the layout's root element is not a LinearLayout.
      return new OpenItemDialog2Binding((LinearLayout) rootView, btnCancel, btnOk, btnSkip, etTel,
          llSetPsw, remind0, tvPswMsg1, tvPswMsg2);
    }
    // The numeric id is turned into its package:type/entry name, for example one ending in
    // id/et_tel, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, which callers of both inflate
    // overloads also see.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
