/*
 * Binds a layout that holds a TableLayout and a button, creating it through the inflate overloads
 * and resolving both children by id in bind. bind checks the table first and the button second,
 * and throws a NullPointerException naming the first id it does not find. It casts the root to
 * LinearLayout, and getRoot then returns that root.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class GuestSelfHelpSelectCastsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout guestSelfHelpCastsTably;

  @NonNull
  public final Button setGuestTabnoGoback;

  private GuestSelfHelpSelectCastsBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout guestSelfHelpCastsTably, @NonNull Button setGuestTabnoGoback) {
    this.rootView = rootView;
    this.guestSelfHelpCastsTably = guestSelfHelpCastsTably;
    this.setGuestTabnoGoback = setGuestTabnoGoback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestSelfHelpSelectCastsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpSelectCastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guest_self_help_select_casts, parent, false);
    // Requires a non-null parent when true; the view was inflated unattached above, so it is added
    // exactly once here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestSelfHelpSelectCastsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guest_self_help_casts_tably;
      TableLayout guestSelfHelpCastsTably = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpCastsTably == null) {
        break missingId;
      }

      id = R.id.set_guest_tabno_goback;
      Button setGuestTabnoGoback = ViewBindings.findChildViewById(rootView, id);
      if (setGuestTabnoGoback == null) {
        break missingId;
      }

      return new GuestSelfHelpSelectCastsBinding((LinearLayout) rootView, guestSelfHelpCastsTably,
          setGuestTabnoGoback);
    }
    // id is the table's id if the table is missing, and otherwise the button's, because the block
    // exits at the first null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
