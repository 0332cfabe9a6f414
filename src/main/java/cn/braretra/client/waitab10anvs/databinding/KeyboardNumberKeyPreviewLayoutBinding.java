/*
 * Wraps the keyboard_number_key_preview_layout layout, a lone TextView root with no named
 * children, so binding amounts to a cast of the root.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class KeyboardNumberKeyPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KeyboardNumberKeyPreviewLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardNumberKeyPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardNumberKeyPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the TextView itself rather than the parent;
    // attachToParent then adds it through addView.
    View root = inflater.inflate(R.layout.keyboard_number_key_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardNumberKeyPreviewLayoutBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException carrying the message rootView before the cast
    // to TextView runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new KeyboardNumberKeyPreviewLayoutBinding((TextView) rootView);
  }
}
