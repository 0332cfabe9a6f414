/*
 * Binds the set_guest_tabno2 layout, with the set_guest_tabno_edit EditText, the
 * set_guest_tabno_goback and set_guest_tabno_ok Buttons and the toggleButton1 ToggleButton, under
 * a LinearLayout root. Its fields and lookup order match the first four of SetGuestTabnoBinding,
 * which also requires a vertical CheckBox. bind returns a binding only when all four ids are found
 * and otherwise throws a NullPointerException naming the first missing one.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetGuestTabno2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText setGuestTabnoEdit;

  @NonNull
  public final Button setGuestTabnoGoback;

  @NonNull
  public final Button setGuestTabnoOk;

  @NonNull
  public final ToggleButton toggleButton1;

  /**
   * Private; bind passes the four children in lookup order after each null check.
   */
  private SetGuestTabno2Binding(@NonNull LinearLayout rootView,
      @NonNull EditText setGuestTabnoEdit, @NonNull Button setGuestTabnoGoback,
      @NonNull Button setGuestTabnoOk, @NonNull ToggleButton toggleButton1) {
    this.rootView = rootView;
    this.setGuestTabnoEdit = setGuestTabnoEdit;
    this.setGuestTabnoGoback = setGuestTabnoGoback;
    this.setGuestTabnoOk = setGuestTabnoOk;
    this.toggleButton1 = toggleButton1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetGuestTabno2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetGuestTabno2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is separate from attaching so bind sees the full tree whether or not it joins
    // parent; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.set_guest_tabno2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetGuestTabno2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view's id is reported below.
    int id;
    missingId: {
      id = R.id.set_guest_tabno_edit;
      EditText setGuestTabnoEdit = ViewBindings.findChildViewById(rootView, id);
      if (setGuestTabnoEdit == null) {
        break missingId;
      }

      id = R.id.set_guest_tabno_goback;
      Button setGuestTabnoGoback = ViewBindings.findChildViewById(rootView, id);
      if (setGuestTabnoGoback == null) {
        break missingId;
      }

      // Example: if the edit and goback views are present but set_guest_tabno_ok is absent, id is
      // R.id.set_guest_tabno_ok at the break and toggleButton1 is not looked up.
      id = R.id.set_guest_tabno_ok;
      Button setGuestTabnoOk = ViewBindings.findChildViewById(rootView, id);
      if (setGuestTabnoOk == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      // A tree that also contains a vertical view still binds here, since only these four ids are
      // checked.
      return new SetGuestTabno2Binding((LinearLayout) rootView, setGuestTabnoEdit,
          setGuestTabnoGoback, setGuestTabnoOk, toggleButton1);
    }
    // The resource name, for example cn.braretra.client.waitab10anvs:id/toggleButton1, is used so
    // that the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
