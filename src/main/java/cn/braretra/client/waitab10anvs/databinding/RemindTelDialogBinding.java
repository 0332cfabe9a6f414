/*
 * Binds the remind_tel_dialog layout to typed final fields, with its root LinearLayout serving
 * both as rootView and as llMl. The inflate path creates the tree and calls bind. bind resolves b,
 * close, ll_bg, remind and tel by id, in that order, and throws on the first one that is missing.
 * llMl is taken from the root itself without any lookup.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class RemindTelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final Button close;

  @NonNull
  public final LinearLayout llBg;

  /**
   * Shares its object with rootView, so changes made through llMl also affect what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView tel;

  private RemindTelDialogBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull Button close, @NonNull LinearLayout llBg, @NonNull LinearLayout llMl,
      @NonNull TextView remind, @NonNull TextView tel) {
    this.rootView = rootView;
    this.b = b;
    this.close = close;
    this.llBg = llBg;
    this.llMl = llMl;
    this.remind = remind;
    this.tel = tel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindTelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no layout parameters from a parent; the caller attaches it elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindTelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remind_tel_dialog, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true. Parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindTelDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Lookups run b, close, ll_bg, remind, tel, and the first null stops the sequence. With ll_bg
    // absent, remind and tel are never searched and the error names R.id.ll_bg.
    missingId: {
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // ll_ml is the root view itself
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      return new RemindTelDialogBinding((LinearLayout) rootView, b, close, llBg, llMl, remind,
          tel);
    }
    // Turns the int id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
