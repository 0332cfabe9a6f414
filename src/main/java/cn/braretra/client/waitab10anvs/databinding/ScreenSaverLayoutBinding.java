/*
 * Binds the seven children of the screen_saver_layout layout to typed public fields, including a
 * TouchView from the cn.braretra.rewrite package. inflate builds the tree from the layout and
 * hands its root to bind. bind searches beneath that root for each id in a fixed order, and throws
 * on the first one it cannot find. Only when all seven are found does it build the instance.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.TouchView;

public final class ScreenSaverLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView guestSelfHelpImageDesch;

  @NonNull
  public final TextView guestSelfHelpImageDesen;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView phone;

  /**
   * The implicit cast in bind makes this lookup throw ClassCastException unless the view with id
   * touchView is a TouchView.
   */
  @NonNull
  public final TouchView touchView;

  /**
   * Private, so instances come only from bind once all seven views have been found.
   */
  private ScreenSaverLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull TextView content, @NonNull TextView guestSelfHelpImageDesch,
      @NonNull TextView guestSelfHelpImageDesen, @NonNull ImageView logo, @NonNull TextView phone,
      @NonNull TouchView touchView) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.guestSelfHelpImageDesch = guestSelfHelpImageDesch;
    this.guestSelfHelpImageDesen = guestSelfHelpImageDesen;
    this.logo = logo;
    this.phone = phone;
    this.touchView = touchView;
  }

  /**
   * Returns the root that bind cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSaverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build layout params from, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSaverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching is done by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_saver_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSaverLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The first missing id ends the search; with both logo and phone absent, the error would
      // name logo only.
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_desch;
      TextView guestSelfHelpImageDesch = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageDesch == null) {
        break missingId;
      }

      id = R.id.guest_self_help_image_desen;
      TextView guestSelfHelpImageDesen = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpImageDesen == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.touchView;
      TouchView touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the tree is not a LinearLayout.
      return new ScreenSaverLayoutBinding((LinearLayout) rootView, back, content,
          guestSelfHelpImageDesch, guestSelfHelpImageDesen, logo, phone, touchView);
    }
    // Gives the failing id's package:id/entry name, so a missing phone yields a message ending in
    // id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
