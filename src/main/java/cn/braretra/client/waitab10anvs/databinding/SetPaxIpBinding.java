/*
 * Binds the set_pax_ip layout, which has two buttons, one text field and a toggle button inside a
 * LinearLayout root. Callers inflate through either inflate method or pass an existing root to
 * bind. bind resolves the four views by ID and creates the binding through the private constructor
 * only when each is found. Otherwise it throws with the resource name of the first missing view.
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

public final class SetPaxIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button setGuestTabnoGoback;

  @NonNull
  public final Button setGuestTabnoOk;

  @NonNull
  public final EditText setPaxIpEdit;

  @NonNull
  public final ToggleButton toggleButton1;

  /**
   * Stores views that bind has already checked for null; no other code can call it.
   */
  private SetPaxIpBinding(@NonNull LinearLayout rootView, @NonNull Button setGuestTabnoGoback,
      @NonNull Button setGuestTabnoOk, @NonNull EditText setPaxIpEdit,
      @NonNull ToggleButton toggleButton1) {
    this.rootView = rootView;
    this.setGuestTabnoGoback = setGuestTabnoGoback;
    this.setGuestTabnoOk = setGuestTabnoOk;
    this.setPaxIpEdit = setPaxIpEdit;
    this.toggleButton1 = toggleButton1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPaxIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must then
   * be non-null.
   */
  @NonNull
  public static SetPaxIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_pax_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPaxIpBinding bind(@NonNull View rootView) {
    int id;
    // If set_guest_tabno_ok is absent, the break happens with id equal to R.id.set_guest_tabno_ok,
    // and the lookups after it are skipped.
    missingId: {
      id = R.id.set_guest_tabno_goback;
      Button setGuestTabnoGoback = ViewBindings.findChildViewById(rootView, id);
      if (setGuestTabnoGoback == null) {
        break missingId;
      }

      id = R.id.set_guest_tabno_ok;
      Button setGuestTabnoOk = ViewBindings.findChildViewById(rootView, id);
      if (setGuestTabnoOk == null) {
        break missingId;
      }

      id = R.id.set_pax_ip_edit;
      EditText setPaxIpEdit = ViewBindings.findChildViewById(rootView, id);
      if (setPaxIpEdit == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; otherwise a ClassCastException
      // is thrown.
      return new SetPaxIpBinding((LinearLayout) rootView, setGuestTabnoGoback, setGuestTabnoOk,
          setPaxIpEdit, toggleButton1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
