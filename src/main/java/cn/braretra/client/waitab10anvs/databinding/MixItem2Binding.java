/*
 * Binds the mix_item2 layout: a LinearLayout root containing an ImageView and a TextView. inflate
 * builds the tree and passes it to bind, which finds both children by id. bind throws a
 * NullPointerException naming the first one missing.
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

public final class MixItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  /**
   * Same object as rootView; getRoot() and layout return the one root.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvDesen;

  private MixItem2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull LinearLayout layout, @NonNull TextView tvDesen) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.layout = layout;
    this.tvDesen = tvDesen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached here so bind gets the mix_item2 root itself. attachToParent true adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.mix_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixItem2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it never triggers the missing-view error.
      // The cast throws if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_desen;
      TextView tvDesen = ViewBindings.findChildViewById(rootView, id);
      if (tvDesen == null) {
        break missingId;
      }

      return new MixItem2Binding((LinearLayout) rootView, ivDel, layout, tvDesen);
    }
    // A missing iv_del leaves id at R.id.iv_del, giving a message ending in id/iv_del.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
