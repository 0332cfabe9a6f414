/*
 * Binds the edit_qty_dialog layout, exposing its buttons, its EditText, two TextViews and the root
 * LinearLayout as typed fields. inflate builds the layout and passes its root to bind, which looks
 * up each required child in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. llBg is not looked up; it is the root itself, so the same view is reachable through
 * both llBg and getRoot().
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

public final class EditQtyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final Button btnA1;

  @NonNull
  public final Button btnA10;

  @NonNull
  public final Button btnL1;

  @NonNull
  public final Button btnL10;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this, and only after every lookup succeeds, so each field is non-null;
   * rootView and llBg receive the same object.
   */
  private EditQtyDialogBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull Button btnA1, @NonNull Button btnA10, @NonNull Button btnL1,
      @NonNull Button btnL10, @NonNull Button close, @NonNull EditText etQty,
      @NonNull LinearLayout llBg, @NonNull TextView remind, @NonNull TextView time) {
    this.rootView = rootView;
    this.b = b;
    this.btnA1 = btnA1;
    this.btnA10 = btnA10;
    this.btnL1 = btnL1;
    this.btnL10 = btnL10;
    this.close = close;
    this.etQty = etQty;
    this.llBg = llBg;
    this.remind = remind;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditQtyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it receives addView right after
   * inflation with attaching disabled.
   */
  @NonNull
  public static EditQtyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_qty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast twice below, once for llBg and once for
   * the binding's root.
   */
  @NonNull
  public static EditQtyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn_a1;
      Button btnA1 = ViewBindings.findChildViewById(rootView, id);
      if (btnA1 == null) {
        break missingId;
      }

      id = R.id.btn_a10;
      Button btnA10 = ViewBindings.findChildViewById(rootView, id);
      if (btnA10 == null) {
        break missingId;
      }

      id = R.id.btn_l1;
      Button btnL1 = ViewBindings.findChildViewById(rootView, id);
      if (btnL1 == null) {
        break missingId;
      }

      id = R.id.btn_l10;
      Button btnL10 = ViewBindings.findChildViewById(rootView, id);
      if (btnL10 == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_qty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      // Taken by cast instead of a child lookup, so no id is recorded for it and it can never be
      // the view named in the error; a root that is not a LinearLayout fails here with
      // ClassCastException before remind and time are checked.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new EditQtyDialogBinding((LinearLayout) rootView, b, btnA1, btnA10, btnL1, btnL10,
          close, etQty, llBg, remind, time);
    }
    // id is the last id assigned before the break, which is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
