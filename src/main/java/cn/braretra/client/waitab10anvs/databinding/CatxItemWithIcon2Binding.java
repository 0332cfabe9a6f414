/*
 * Gives typed access to the views of the catx_item_with_icon2 layout, a RelativeLayout root
 * holding two text views and two image views. Both inflate overloads inflate the layout and pass
 * the root to bind. bind looks up each child by id in a fixed order and builds the object only
 * once all are found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class CatxItemWithIcon2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlBg;

  private CatxItemWithIcon2Binding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull ImageView ivBg, @NonNull ImageView ivIcon, @NonNull TextView name,
      @NonNull RelativeLayout rlBg) {
    this.rootView = rootView;
    this.count = count;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.name = name;
    this.rlBg = rlBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatxItemWithIcon2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatxItemWithIcon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching the view; the add below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.catx_item_with_icon2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatxItemWithIcon2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rlBg is not looked up by id: the root itself is cast and reused, so it is the same object
      // as getRoot(), and a root of another type throws ClassCastException here.
      RelativeLayout rlBg = (RelativeLayout) rootView;

      return new CatxItemWithIcon2Binding((RelativeLayout) rootView, count, ivBg, ivIcon, name,
          rlBg);
    }
    // id holds the last id tried, e.g. iv_bg when count was found and iv_bg was not;
    // getResourceName turns it into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
