/*
 * Binds the set_guest_tabno layout, with the set_guest_tabno_edit EditText, the
 * set_guest_tabno_goback and set_guest_tabno_ok Buttons, the toggleButton1 ToggleButton and the
 * vertical CheckBox, under a LinearLayout root. It checks the same first four ids in the same
 * order as SetGuestTabno2Binding and adds vertical as a fifth required child. inflate and bind
 * work as in the other bindings: a full set yields the object, and the first missing id becomes a
 * NullPointerException.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetGuestTabnoBinding implements ViewBinding {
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

  @NonNull
  public final CheckBox vertical;

  private SetGuestTabnoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText setGuestTabnoEdit, @NonNull Button setGuestTabnoGoback,
      @NonNull Button setGuestTabnoOk, @NonNull ToggleButton toggleButton1,
      @NonNull CheckBox vertical) {
    this.rootView = rootView;
    this.setGuestTabnoEdit = setGuestTabnoEdit;
    this.setGuestTabnoGoback = setGuestTabnoGoback;
    this.setGuestTabnoOk = setGuestTabnoOk;
    this.toggleButton1 = toggleButton1;
    this.vertical = vertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetGuestTabnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetGuestTabnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the returned root is not in parent and the caller places it; with
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.set_guest_tabno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetGuestTabnoBinding bind(@NonNull View rootView) {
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

      // Example: binding a tree whose first four ids are present but which has no vertical view
      // leaves id at R.id.vertical, and the message names vertical.
      id = R.id.vertical;
      CheckBox vertical = ViewBindings.findChildViewById(rootView, id);
      if (vertical == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a missing child is reported before a wrong
      // root type.
      return new SetGuestTabnoBinding((LinearLayout) rootView, setGuestTabnoEdit,
          setGuestTabnoGoback, setGuestTabnoOk, toggleButton1, vertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message prefix is the same in every binding; only the appended resource name tells which
    // view and package are involved.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
