/*
 * Binds the four children of the screen_size_detection layout to typed public fields: two buttons,
 * a title text view and a nested LinearLayout. inflate builds the tree and passes its root to
 * bind. bind checks each id beneath the root in a fixed order and throws a NullPointerException
 * naming the first one missing, so a built instance has every field set.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ScreenSizeDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button screenSizeAllBtnDown;

  @NonNull
  public final Button screenSizeAllBtnExit;

  @NonNull
  public final TextView screenSizeAllTitle;

  /**
   * A LinearLayout found by id beneath the root; it is a separate object from rootView.
   */
  @NonNull
  public final LinearLayout screenSizeSimple;

  /**
   * Private, so bind is the only way to build an instance, and only after all four lookups
   * succeed.
   */
  private ScreenSizeDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button screenSizeAllBtnDown, @NonNull Button screenSizeAllBtnExit,
      @NonNull TextView screenSizeAllTitle, @NonNull LinearLayout screenSizeSimple) {
    this.rootView = rootView;
    this.screenSizeAllBtnDown = screenSizeAllBtnDown;
    this.screenSizeAllBtnExit = screenSizeAllBtnExit;
    this.screenSizeAllTitle = screenSizeAllTitle;
    this.screenSizeSimple = screenSizeSimple;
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
  public static ScreenSizeDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSizeDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater make layout params for the root without
    // attaching it; addView attaches it when asked, and requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_size_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSizeDetectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The checks run in this order, so if both buttons were missing, only
      // screen_size_all_btn_down would be named.
      id = R.id.screen_size_all_btn_down;
      Button screenSizeAllBtnDown = ViewBindings.findChildViewById(rootView, id);
      if (screenSizeAllBtnDown == null) {
        break missingId;
      }

      id = R.id.screen_size_all_btn_exit;
      Button screenSizeAllBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (screenSizeAllBtnExit == null) {
        break missingId;
      }

      id = R.id.screen_size_all_title;
      TextView screenSizeAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenSizeAllTitle == null) {
        break missingId;
      }

      id = R.id.screen_size_simple;
      LinearLayout screenSizeSimple = ViewBindings.findChildViewById(rootView, id);
      if (screenSizeSimple == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ScreenSizeDetectionBinding((LinearLayout) rootView, screenSizeAllBtnDown,
          screenSizeAllBtnExit, screenSizeAllTitle, screenSizeSimple);
    }
    // Converts the id to its package:id/entry name, e.g. a message ending in
    // id/screen_size_simple.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
