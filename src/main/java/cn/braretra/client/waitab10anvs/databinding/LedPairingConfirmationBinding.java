/*
 * Binds the led_pairing_confirmation layout, whose root is a ConstraintLayout, to an ImageView and
 * a PairingLedView from the roamreaderunifiedapi library. inflate builds the tree and passes it to
 * bind. bind looks up both ids in turn and creates the object only when both are present;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.roam.roamreaderunifiedapi.view.PairingLedView;

public final class LedPairingConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moby5500Image;

  /**
   * The lookup result is assigned as PairingLedView, so the view with this id must be that class
   * or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final PairingLedView pairingLedView;

  private LedPairingConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moby5500Image, @NonNull PairingLedView pairingLedView) {
    this.rootView = rootView;
    this.moby5500Image = moby5500Image;
    this.pairingLedView = pairingLedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedPairingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedPairingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.led_pairing_confirmation, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedPairingConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.moby5500Image;
      ImageView moby5500Image = ViewBindings.findChildViewById(rootView, id);
      if (moby5500Image == null) {
        break missingId;
      }

      id = R.id.pairingLedView;
      PairingLedView pairingLedView = ViewBindings.findChildViewById(rootView, id);
      if (pairingLedView == null) {
        break missingId;
      }

      // The cast fails unless the root passed to bind is a ConstraintLayout.
      return new LedPairingConfirmationBinding((ConstraintLayout) rootView, moby5500Image,
          pairingLedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
