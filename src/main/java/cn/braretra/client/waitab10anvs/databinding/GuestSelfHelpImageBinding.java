/*
 * Binds the guest_self_help_image layout, whose root is a LinearLayout and whose only exposed view
 * is that same root, so bind needs no child lookups and never produces a missing-view message.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class GuestSelfHelpImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final LinearLayout guestSelfHelpImageLinearlayout;

  private GuestSelfHelpImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guestSelfHelpImageLinearlayout) {
    this.rootView = rootView;
    this.guestSelfHelpImageLinearlayout = guestSelfHelpImageLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestSelfHelpImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent passed but attach set to false, the inflated view stays the return value;
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.guest_self_help_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestSelfHelpImageBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only NullPointerException bind raises, naming the
    // parameter; a root that is not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout guestSelfHelpImageLinearlayout = (LinearLayout) rootView;
    return new GuestSelfHelpImageBinding((LinearLayout) rootView, guestSelfHelpImageLinearlayout);
  }
}
