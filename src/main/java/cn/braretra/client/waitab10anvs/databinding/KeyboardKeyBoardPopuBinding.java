/*
 * Binds the keyboard_key_board_popu layout, whose RelativeLayout root holds a header, a finish
 * text view, a hide view, a frame layer and two CustomKeyboardView instances, each found by ID.
 * inflate builds the tree and calls bind; bind checks six child IDs in order and throws on the
 * first one absent. The root itself is exposed twice, through getRoot and through the rlKey field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.CustomKeyboardView;

public final class KeyboardKeyBoardPopuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View keyboardBackHide;

  @NonNull
  public final TextView keyboardFinish;

  @NonNull
  public final RelativeLayout keyboardHeader;

  @NonNull
  public final FrameLayout keyboardLayer;

  @NonNull
  public final CustomKeyboardView keyboardView;

  @NonNull
  public final CustomKeyboardView keyboardView2;

  @NonNull
  public final RelativeLayout rlKey;

  private KeyboardKeyBoardPopuBinding(@NonNull RelativeLayout rootView,
      @NonNull View keyboardBackHide, @NonNull TextView keyboardFinish,
      @NonNull RelativeLayout keyboardHeader, @NonNull FrameLayout keyboardLayer,
      @NonNull CustomKeyboardView keyboardView, @NonNull CustomKeyboardView keyboardView2,
      @NonNull RelativeLayout rlKey) {
    this.rootView = rootView;
    this.keyboardBackHide = keyboardBackHide;
    this.keyboardFinish = keyboardFinish;
    this.keyboardHeader = keyboardHeader;
    this.keyboardLayer = keyboardLayer;
    this.keyboardView = keyboardView;
    this.keyboardView2 = keyboardView2;
    this.rlKey = rlKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardKeyBoardPopuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardKeyBoardPopuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The popup tree is inflated detached and handed to bind as its own root, so rootView below is
    // the RelativeLayout from the layout, never the parent.
    View root = inflater.inflate(R.layout.keyboard_key_board_popu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardKeyBoardPopuBinding bind(@NonNull View rootView) {
    int id;
    // Six views are searched by ID; rlKey has no lookup of its own because it is taken from the
    // root after these checks pass.
    missingId: {
      id = R.id.keyboard_back_hide;
      View keyboardBackHide = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBackHide == null) {
        break missingId;
      }

      id = R.id.keyboard_finish;
      TextView keyboardFinish = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFinish == null) {
        break missingId;
      }

      id = R.id.keyboard_header;
      RelativeLayout keyboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHeader == null) {
        break missingId;
      }

      id = R.id.keyboard_layer;
      FrameLayout keyboardLayer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayer == null) {
        break missingId;
      }

      // keyboardView and keyboardView2 share the CustomKeyboardView type, so only the distinct IDs
      // keyboard_view and keyboard_view_2 keep the two fields apart.
      id = R.id.keyboard_view;
      CustomKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.keyboard_view_2;
      CustomKeyboardView keyboardView2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView2 == null) {
        break missingId;
      }

      // rlKey and rootView refer to the same RelativeLayout object; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlKey = (RelativeLayout) rootView;

      return new KeyboardKeyBoardPopuBinding((RelativeLayout) rootView, keyboardBackHide,
          keyboardFinish, keyboardHeader, keyboardLayer, keyboardView, keyboardView2, rlKey);
    }
    // Only reached via break; id is the resource whose lookup failed, for example keyboard_layer
    // when the first three views were found and it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
