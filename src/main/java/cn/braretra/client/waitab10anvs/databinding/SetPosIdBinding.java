/*
 * Binds the set_pos_id layout to typed references. The inflate overloads build the view tree from
 * that layout and hand its root to bind. bind looks up two buttons, one text field and one toggle
 * button by resource ID and passes them to the private constructor. Callers get a binding only
 * through these static factories, so each public field is set once and never reassigned.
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

public final class SetPosIdBinding implements ViewBinding {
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
   * Private so that instances come only from bind, which has already checked that each view is
   * present.
   */
  private SetPosIdBinding(@NonNull LinearLayout rootView, @NonNull Button setGuestTabnoGoback,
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
  public static SetPosIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPosIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is always false here. When attachToParent is true the root is added just below, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.set_pos_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPosIdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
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

      // The cast holds only if the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SetPosIdBinding((LinearLayout) rootView, setGuestTabnoGoback, setGuestTabnoOk,
          setPaxIpEdit, toggleButton1);
    }
    // id still holds the last ID tried, so the message names the first view found missing in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
