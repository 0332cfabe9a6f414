/*
 * Binds the hank_qrcode_dia layout, whose RelativeLayout root holds an ImageView iv_code and a
 * TextView remind0. inflate builds the tree and hands its root to bind. bind looks up the two
 * children, throws naming the first missing id, and otherwise returns a binding whose fields are
 * all non-null.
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

public final class HankQrcodeDiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final TextView remind0;

  private HankQrcodeDiaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCode,
      @NonNull RelativeLayout llMain, @NonNull TextView remind0) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.llMain = llMain;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HankQrcodeDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HankQrcodeDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hank_qrcode_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HankQrcodeDiaBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      // llMain is not looked up but taken as rootView itself, so it needs no null check, can never
      // be reported missing, and is the same object getRoot returns. A root of another class fails
      // with ClassCastException here, after iv_code was found.
      RelativeLayout llMain = (RelativeLayout) rootView;

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      return new HankQrcodeDiaBinding((RelativeLayout) rootView, ivCode, llMain, remind0);
    }
    // If iv_code is present but remind0 is absent, id holds R.id.remind0 when the block is left,
    // and the message ends with id/remind0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
