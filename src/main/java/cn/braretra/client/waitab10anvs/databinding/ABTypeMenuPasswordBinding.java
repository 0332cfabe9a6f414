/*
 * Binds the password menu layout, a LinearLayout holding two buttons and one text field, to typed
 * public references. A caller can inflate the layout through either inflate overload, and both end
 * in bind. A caller can also pass an already inflated view straight to bind. bind looks up each
 * required child and throws if one is absent, so a binding it returns holds only non-null views.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ABTypeMenuPasswordBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; bind also uses it as the view under which
   * every child is searched.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aBTypeCancel;

  @NonNull
  public final Button aBTypeOk;

  @NonNull
  public final EditText aBTypePassword;

  private ABTypeMenuPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button aBTypeCancel, @NonNull Button aBTypeOk, @NonNull EditText aBTypePassword) {
    this.rootView = rootView;
    this.aBTypeCancel = aBTypeCancel;
    this.aBTypeOk = aBTypeOk;
    this.aBTypePassword = aBTypePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABTypeMenuPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABTypeMenuPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true or addView throws NullPointerException. Passing
    // parent still lets the inflater build layout params that match it.
    View root = inflater.inflate(R.layout.a_b_type_menu_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABTypeMenuPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.a_b_type_cancel;
      // findChildViewById returns whatever type the local asks for, so a view with this ID but of
      // another class throws ClassCastException on this assignment instead of yielding null.
      Button aBTypeCancel = ViewBindings.findChildViewById(rootView, id);
      if (aBTypeCancel == null) {
        break missingId;
      }

      id = R.id.a_b_type_ok;
      Button aBTypeOk = ViewBindings.findChildViewById(rootView, id);
      if (aBTypeOk == null) {
        break missingId;
      }

      id = R.id.a_b_type_password;
      EditText aBTypePassword = ViewBindings.findChildViewById(rootView, id);
      if (aBTypePassword == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other class throws
      // ClassCastException even though all three children were found.
      return new ABTypeMenuPasswordBinding((LinearLayout) rootView, aBTypeCancel, aBTypeOk,
          aBTypePassword);
    }
    // Reached only by a break, with id still holding the first lookup that returned null. For
    // example, if a_b_type_cancel is found but a_b_type_ok is not, the message names a_b_type_ok
    // and a_b_type_password is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
