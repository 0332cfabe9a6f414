/*
 * Binds the set_mix_dialog layout to eight typed references under its LinearLayout root: two
 * Buttons, three EditTexts, a LinearLayout, a RecyclerView and a TextView. inflate creates the
 * tree, optionally attaches it to a parent, and passes the root to bind. bind resolves each id in
 * order and throws a NullPointerException naming the first one absent, so a built instance never
 * holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout file {@code set_mix_dialog.xml}.
 *
 * <p>The binding class provides type-safe references to the views in the root view of the layout
 * file. This allows you to interact with the views directly, without having to use {@code findViewById}.</p>
 */
public final class SetMixDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every other field is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final LinearLayout llSetPsw;

  /**
   * No adapter or layout manager is set here, so callers must attach both before rows show.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView remind0;

  /**
   * Private, so instances come only from bind after all eight lookups succeed.
   */
  private SetMixDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText etName, @NonNull EditText etPrice,
      @NonNull EditText etQty, @NonNull LinearLayout llSetPsw, @NonNull RecyclerView rcv,
      @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etName = etName;
    this.etPrice = etPrice;
    this.etQty = etQty;
    this.llSetPsw = llSetPsw;
    this.rcv = rcv;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetMixDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetMixDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog root that bind expects; attaching,
    // if asked for, is done next.
    View root = inflater.inflate(R.layout.set_mix_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetMixDialogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup in progress, so a break leaves it as the failing id; a missing et_price,
    // for example, stops after btn_Cancel, btn_ok and et_name are found.
    missingId: {
      // The resource id is btn_Cancel with a capital C, while the field is btnCancel; a search by
      // the field name will not match this id.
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

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_qty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes all eight lookups and throws ClassCastException
      // on this cast.
      return new SetMixDialogBinding((LinearLayout) rootView, btnCancel, btnOk, etName, etPrice,
          etQty, llSetPsw, rcv, remind0);
    }
    // getResourceName converts the failing id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
