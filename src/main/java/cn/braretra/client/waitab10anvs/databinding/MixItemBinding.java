/*
 * Binds the mix_item layout: a LinearLayout root with two ImageViews and a TextView. inflate
 * creates the tree and hands it to bind, which finds each child by id in a fixed order. bind
 * throws a NullPointerException naming the first one absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MixItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Refers to the root view, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvMsg;

  private MixItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivEdit, @NonNull LinearLayout layout, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivEdit = ivEdit;
    this.layout = layout;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. The view is attached below when requested, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mix_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixItemBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the id of the failed lookup is still set after the
    // break.
    int id;
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // No lookup is made here: the root itself is used. This step cannot fail except by
      // ClassCastException on a root that is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new MixItemBinding((LinearLayout) rootView, ivDel, ivEdit, layout, tvMsg);
    }
    // With iv_edit absent but iv_del present, id is R.id.iv_edit and the message ends in
    // id/iv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
