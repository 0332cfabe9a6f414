/*
 * Gives typed access to the charge_waiting layout, a LinearLayout root with one TextView,
 * waiting_countdown. Both inflate overloads inflate the layout and pass its root to bind. bind
 * returns a binding only if that child is found and otherwise throws a NullPointerException naming
 * its id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ChargeWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView waitingCountdown;

  private ChargeWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView waitingCountdown) {
    this.rootView = rootView;
    this.waitingCountdown = waitingCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is its own root; it is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.charge_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeWaitingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.waiting_countdown;
      TextView waitingCountdown = ViewBindings.findChildViewById(rootView, id);
      if (waitingCountdown == null) {
        break missingId;
      }

      return new ChargeWaitingBinding((LinearLayout) rootView, waitingCountdown);
    }
    // Only one lookup exists, so reaching here always means waiting_countdown was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
