/*
 * Wraps the button_catx layout, whose root view is itself a Button. Both inflate paths build the
 * view and pass it to bind, which casts that same Button into both the private root and the public
 * btnCatx field, so getRoot() and btnCatx always refer to one object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class ButtonCatxBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button btnCatx;

  private ButtonCatxBinding(@NonNull Button rootView, @NonNull Button btnCatx) {
    this.rootView = rootView;
    this.btnCatx = btnCatx;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCatxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCatxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView makes root the layout's own Button
    // rather than parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.button_catx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCatxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not a Button fails here with ClassCastException.
    Button btnCatx = (Button) rootView;

    return new ButtonCatxBinding((Button) rootView, btnCatx);
  }
}
