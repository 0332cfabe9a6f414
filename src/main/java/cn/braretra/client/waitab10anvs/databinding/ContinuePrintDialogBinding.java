/*
 * Binds the continue_print_dialog layout: a LinearLayout root holding one Button and one TextView.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up both children
 * by id and either builds the binding or throws NullPointerException naming the first absent id.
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

public final class ContinuePrintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView remind0;

  /**
   * Reached only from bind, after both lookups have returned non-null views.
   */
  private ContinuePrintDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinuePrintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinuePrintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root and not the
    // parent. The parent, if given, still supplies the layout params.
    View root = inflater.inflate(R.layout.continue_print_dialog, parent, false);
    if (attachToParent) {
      // Manual attachment. If parent is null here, the call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinuePrintDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // btn_ok is checked before remind0. When both are missing, the exception names btn_ok.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      return new ContinuePrintDialogBinding((LinearLayout) rootView, btnOk, remind0);
    }
    // Produces a "package:id/name" string from the numeric id, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
