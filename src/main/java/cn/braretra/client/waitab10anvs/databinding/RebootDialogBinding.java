/*
 * Binds the reboot_dialog layout, a LinearLayout root with one Button and one TextView, to final
 * fields. inflate builds the tree and hands it to bind, which finds btn_ok, then remind0, and only
 * then constructs the object.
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

public final class RebootDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView remind0;

  private RebootDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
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
  public static RebootDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RebootDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can take parent's layout parameters. addView below
    // attaches it only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.reboot_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebootDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If btn_ok is missing, id is R.id.btn_ok at the break and remind0 is never searched. If only
    // remind0 is missing, id is R.id.remind0.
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

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new RebootDialogBinding((LinearLayout) rootView, btnOk, remind0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
