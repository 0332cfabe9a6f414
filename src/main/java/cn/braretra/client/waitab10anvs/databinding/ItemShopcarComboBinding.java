/*
 * Holds the root RelativeLayout of the item_shopcar_combo layout and its single ImageView,
 * ivCombo. The inflate overloads build the tree from the layout and pass its root to bind. bind
 * looks up iv_combo under that root and either builds the holder or throws a NullPointerException
 * naming the ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Constructed only by bind, so ivCombo is non-null on every instance a caller obtains.
 */
public final class ItemShopcarComboBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCombo;

  private ItemShopcarComboBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCombo) {
    this.rootView = rootView;
    this.ivCombo = ivCombo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopcarComboBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; placing getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopcarComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item root is returned; it is added to parent afterwards
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shopcar_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopcarComboBinding bind(@NonNull View rootView) {
    // With one required view the lookup fails fast: a null result throws immediately, with no
    // labeled block.
    int id = R.id.iv_combo;
    ImageView ivCombo = ViewBindings.findChildViewById(rootView, id);
    if (ivCombo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast unchecked; a top element that is not a RelativeLayout causes a
    // ClassCastException here.
    return new ItemShopcarComboBinding((RelativeLayout) rootView, ivCombo);
  }
}
