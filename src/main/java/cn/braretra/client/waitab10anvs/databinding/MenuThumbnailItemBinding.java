/*
 * Binds the menu_thumbnail_item layout to typed references: an image, two text views named nameCh
 * and nameEn, a right-hand text view and a Button. inflate builds the tree and hands it to bind.
 * bind alternates child lookups with a cast of the root itself, and builds the binding only if
 * every step succeeds; otherwise it throws a NullPointerException naming the first missing id.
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

public final class MenuThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Holds the root itself, cast to LinearLayout in bind, so it is the same object that getRoot
   * returns and not a separate child view.
   */
  @NonNull
  public final LinearLayout l;

  @NonNull
  public final TextView nameCh;

  @NonNull
  public final TextView nameEn;

  @NonNull
  public final TextView rightTv;

  /**
   * Typed as Button, so the view with the stariv id must be a Button or a subclass of it, or bind
   * fails at that assignment.
   */
  @NonNull
  public final Button stariv;

  private MenuThumbnailItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull LinearLayout l, @NonNull TextView nameCh, @NonNull TextView nameEn,
      @NonNull TextView rightTv, @NonNull Button stariv) {
    this.rootView = rootView;
    this.img = img;
    this.l = l;
    this.nameCh = nameCh;
    this.nameEn = nameEn;
    this.rightTv = rightTv;
    this.stariv = stariv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the item root, not the parent, comes back. The parent, when
    // present, only contributes layout parameters until the addView below.
    View root = inflater.inflate(R.layout.menu_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThumbnailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // This cast sits between the img and nameCh lookups. A missing img is reported before the
      // root class is checked, while a non-LinearLayout root fails here before nameCh, nameEn,
      // right_tv or stariv are looked up.
      LinearLayout l = (LinearLayout) rootView;

      id = R.id.nameCh;
      TextView nameCh = ViewBindings.findChildViewById(rootView, id);
      if (nameCh == null) {
        break missingId;
      }

      id = R.id.nameEn;
      TextView nameEn = ViewBindings.findChildViewById(rootView, id);
      if (nameEn == null) {
        break missingId;
      }

      // Runs after nameCh and nameEn, so if for example nameEn and right_tv are both missing, the
      // message names nameEn.
      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.stariv;
      Button stariv = ViewBindings.findChildViewById(rootView, id);
      if (stariv == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as l, so both fields refer to the same
      // LinearLayout.
      return new MenuThumbnailItemBinding((LinearLayout) rootView, img, l, nameCh, nameEn, rightTv,
          stariv);
    }
    // Only a failed child lookup reaches this point; a failed root cast leaves bind earlier with
    // ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
