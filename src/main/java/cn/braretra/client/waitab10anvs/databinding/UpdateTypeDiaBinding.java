/*
 * Gives typed access to the two text views of the update_type_dia layout by inflating it and
 * binding tvUpdateMenu and tvUpdatePic, or throws with the name of whichever one is missing first.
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

public final class UpdateTypeDiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpdateMenu;

  @NonNull
  public final TextView tvUpdatePic;

  private UpdateTypeDiaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUpdateMenu,
      @NonNull TextView tvUpdatePic) {
    this.rootView = rootView;
    this.tvUpdateMenu = tvUpdateMenu;
    this.tvUpdatePic = tvUpdatePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateTypeDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateTypeDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned rather than the parent because attachToRoot is false. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.update_type_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateTypeDiaBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id keeps the last ID tried. If tv_update_menu is
    // missing, tv_update_pic is never looked up and the message names tv_update_menu.
    missingId: {
      id = R.id.tv_update_menu;
      TextView tvUpdateMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMenu == null) {
        break missingId;
      }

      id = R.id.tv_update_pic;
      TextView tvUpdatePic = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePic == null) {
        break missingId;
      }

      // Both children were found by this point. The cast requires the layout's root element to be
      // a LinearLayout.
      return new UpdateTypeDiaBinding((LinearLayout) rootView, tvUpdateMenu, tvUpdatePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
