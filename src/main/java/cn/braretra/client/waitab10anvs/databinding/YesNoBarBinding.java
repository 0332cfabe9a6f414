/*
 * Inflates R.layout.yes_no_bar, or wraps a view already inflated from it, and holds its
 * LinearLayout root and two Buttons. inflate delegates to bind, which looks up both buttons by ID.
 * It then either builds the holder or throws, naming the first missing ID. Callers place getRoot
 * in their own layout and attach click handling through the two public button fields.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class YesNoBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button noEditButton;

  @NonNull
  public final Button yesEditButton;

  private YesNoBarBinding(@NonNull LinearLayout rootView, @NonNull Button noEditButton,
      @NonNull Button yesEditButton) {
    this.rootView = rootView;
    this.noEditButton = noEditButton;
    this.yesEditButton = yesEditButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the layout root, not parent, is returned; attaching is
    // explicit and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yes_no_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoBarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported below.
    int id;
    // no_edit_button is checked first, so if both buttons are absent the message names
    // R.id.no_edit_button.
    missingId: {
      id = R.id.no_edit_button;
      Button noEditButton = ViewBindings.findChildViewById(rootView, id);
      if (noEditButton == null) {
        break missingId;
      }

      id = R.id.yes_edit_button;
      Button yesEditButton = ViewBindings.findChildViewById(rootView, id);
      if (yesEditButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new YesNoBarBinding((LinearLayout) rootView, noEditButton, yesEditButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
