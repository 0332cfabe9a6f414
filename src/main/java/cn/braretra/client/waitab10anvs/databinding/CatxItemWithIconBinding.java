/*
 * Gives typed access to the views of the catx_item_with_icon layout: a RelativeLayout root with a
 * nested RelativeLayout, three image views and three text views. Both inflate overloads inflate
 * the layout and pass the root to bind. bind resolves all seven children by id and only then
 * builds the object, so every public field is non-null. If any child is absent, bind throws a
 * NullPointerException naming it instead of returning.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CatxItemWithIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivImage;

  /**
   * Holds a TextView; bind throws ClassCastException if the view with id iv_right is of another
   * type.
   */
  @NonNull
  public final TextView ivRight;

  @NonNull
  public final ImageView llBg;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlName;

  private CatxItemWithIconBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull ImageView ivIcon, @NonNull ImageView ivImage, @NonNull TextView ivRight,
      @NonNull ImageView llBg, @NonNull TextView name, @NonNull RelativeLayout rlName) {
    this.rootView = rootView;
    this.count = count;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.ivRight = ivRight;
    this.llBg = llBg;
    this.name = name;
    this.rlName = rlName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatxItemWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatxItemWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is what
    // bind expects; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.catx_item_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatxItemWithIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in the order below, so if several children are missing only the first is
    // reported, e.g. count before name.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_right;
      TextView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      ImageView llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new CatxItemWithIconBinding((RelativeLayout) rootView, count, ivIcon, ivImage, ivRight,
          llBg, name, rlName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
