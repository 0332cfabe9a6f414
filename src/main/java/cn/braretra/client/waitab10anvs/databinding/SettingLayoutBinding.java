/*
 * Binds the setting_layout view tree to final fields: a LinearLayout root holding a FrameLayout,
 * fragmentContainer, and five Buttons. The inflate overloads build the tree and forward to bind.
 * bind resolves all six children by id and constructs the binding only when every one exists;
 * otherwise it throws, naming the first absent id. getRoot returns the same LinearLayout that bind
 * received.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Button settingsBack;

  @NonNull
  public final Button settingsModeButton;

  @NonNull
  public final Button settingsNetworkButton;

  @NonNull
  public final Button settingsOrderlistButton;

  @NonNull
  public final Button settingsTopButton;

  /**
   * The constructor is private, so instances come only from bind, after all six views have been
   * found. The parameter order must match the new-expression in bind, because the five Buttons
   * share a type and a swap would still compile.
   */
  private SettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull Button settingsBack,
      @NonNull Button settingsModeButton, @NonNull Button settingsNetworkButton,
      @NonNull Button settingsOrderlistButton, @NonNull Button settingsTopButton) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.settingsBack = settingsBack;
    this.settingsModeButton = settingsModeButton;
    this.settingsNetworkButton = settingsNetworkButton;
    this.settingsOrderlistButton = settingsOrderlistButton;
    this.settingsTopButton = settingsTopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates detached. The root gets no layout params from a container, and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // expects. parent still supplies the layout params when it is non-null.
    View root = inflater.inflate(R.layout.setting_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. A break therefore carries the id of the first missing
    // view, checked in field order from fragment_container to settings_top_button.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.settings_back;
      Button settingsBack = ViewBindings.findChildViewById(rootView, id);
      if (settingsBack == null) {
        break missingId;
      }

      id = R.id.settings_mode_button;
      Button settingsModeButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsModeButton == null) {
        break missingId;
      }

      id = R.id.settings_network_button;
      Button settingsNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsNetworkButton == null) {
        break missingId;
      }

      id = R.id.settings_orderlist_button;
      Button settingsOrderlistButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsOrderlistButton == null) {
        break missingId;
      }

      id = R.id.settings_top_button;
      Button settingsTopButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsTopButton == null) {
        break missingId;
      }

      // bind requires the root passed in to be a LinearLayout. Another type fails with a
      // ClassCastException rather than the missing-view message.
      return new SettingLayoutBinding((LinearLayout) rootView, fragmentContainer, settingsBack,
          settingsModeButton, settingsNetworkButton, settingsOrderlistButton, settingsTopButton);
    }
    // This runs only after a break. The id is turned into its resource name so the
    // NullPointerException message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
