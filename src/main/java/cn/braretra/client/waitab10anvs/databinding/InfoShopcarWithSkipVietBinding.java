/*
 * Binds the info_shopcar_with_skip_viet layout. Inflation goes through bind, which finds the
 * single required TextView and keeps it, together with the RelativeLayout root, in final fields.
 * Calling bind directly on an already inflated view works the same way, as long as the root type
 * and child id match.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class InfoShopcarWithSkipVietBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idIvTip;

  private InfoShopcarWithSkipVietBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idIvTip) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoShopcarWithSkipVietBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoShopcarWithSkipVietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, with no attaching. The add happens just
    // below, so passing true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.info_shopcar_with_skip_viet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoShopcarWithSkipVietBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id at the id that was not found, and that id becomes the resource name
    // in the exception message.
    missingId: {
      id = R.id.id_iv_tip;
      TextView idIvTip = ViewBindings.findChildViewById(rootView, id);
      if (idIvTip == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a RelativeLayout.
      return new InfoShopcarWithSkipVietBinding((RelativeLayout) rootView, idIvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
