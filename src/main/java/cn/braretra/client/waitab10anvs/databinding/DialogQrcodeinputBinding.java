/*
 * Inflates or wraps the dialog_qrcodeinput layout, exposing its root LinearLayout and a single
 * EditText. bind throws if that field is absent, so any instance holds both views.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class DialogQrcodeinputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText scanQrcodeInput;

  private DialogQrcodeinputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText scanQrcodeInput) {
    this.rootView = rootView;
    this.scanQrcodeInput = scanQrcodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout params are not computed from a container.
   */
  @NonNull
  public static DialogQrcodeinputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.dialog_qrcodeinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeinputBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the only failing id possible is R.id.scan_qrcode_input.
    missingId: {
      id = R.id.scan_qrcode_input;
      EditText scanQrcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (scanQrcodeInput == null) {
        break missingId;
      }

      // Casting the root assumes the layout starts with a LinearLayout. Any other root makes the
      // cast throw.
      return new DialogQrcodeinputBinding((LinearLayout) rootView, scanQrcodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
