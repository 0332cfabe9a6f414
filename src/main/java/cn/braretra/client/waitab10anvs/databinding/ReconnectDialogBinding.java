/*
 * Binds the reconnect_dialog layout, a LinearLayout root holding three buttons and one TextView,
 * to final fields. Both inflate overloads end in bind, which looks up btn_ask, btn_cancel, btn_ok
 * and remind0 in that order. bind stops at the first one that is absent and reports its resource
 * name; otherwise it builds the object through the private constructor.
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

public final class ReconnectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAsk;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView remind0;

  private ReconnectDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAsk,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnAsk = btnAsk;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReconnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not resolved against a container, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReconnectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reconnect_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReconnectDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Example: with btn_ask present and btn_cancel missing, the block breaks with id equal to
    // R.id.btn_cancel. The exception then names btn_cancel even if btn_ok is also missing.
    missingId: {
      id = R.id.btn_ask;
      Button btnAsk = ViewBindings.findChildViewById(rootView, id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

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

      return new ReconnectDialogBinding((LinearLayout) rootView, btnAsk, btnCancel, btnOk,
          remind0);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
