/*
 * Gives typed access to fourteen views of the frg_receipt2 layout under a LinearLayout root. The
 * inflate overloads create the view tree and hand it to bind; bind looks up every id and either
 * builds the instance with all views present or throws a NullPointerException naming the first
 * absent id. Instances only hold the view references and do no work on the views.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FrgReceipt2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBoth, btnDetail, btnEmail and btnSignature are typed LinearLayout, not Button; only
   * btnClose is a Button, and bind fails with ClassCastException if the layout disagrees.
   */
  @NonNull
  public final LinearLayout btnBoth;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final LinearLayout btnDetail;

  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final LinearLayout btnSignature;

  @NonNull
  public final ImageView ivBoth;

  @NonNull
  public final ImageView ivBoth2;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final RelativeLayout rlll;

  @NonNull
  public final TextView tvBoth;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvSignature;

  /**
   * Private and only reached from bind, after each of the fourteen views has been found non-null.
   */
  private FrgReceipt2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnBoth,
      @NonNull Button btnClose, @NonNull LinearLayout btnDetail, @NonNull LinearLayout btnEmail,
      @NonNull LinearLayout btnSignature, @NonNull ImageView ivBoth, @NonNull ImageView ivBoth2,
      @NonNull ImageView ivDetail, @NonNull ImageView ivSign, @NonNull RelativeLayout rlll,
      @NonNull TextView tvBoth, @NonNull TextView tvDetail, @NonNull TextView tvEmail,
      @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnBoth = btnBoth;
    this.btnClose = btnClose;
    this.btnDetail = btnDetail;
    this.btnEmail = btnEmail;
    this.btnSignature = btnSignature;
    this.ivBoth = ivBoth;
    this.ivBoth2 = ivBoth2;
    this.ivDetail = ivDetail;
    this.ivSign = ivSign;
    this.rlll = rlll;
    this.tvBoth = tvBoth;
    this.tvDetail = tvDetail;
    this.tvEmail = tvEmail;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgReceipt2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so no layout parameters from a parent
    // are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgReceipt2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than the parent, which
    // is what bind needs; the root is added to parent only on request below.
    View root = inflater.inflate(R.layout.frg_receipt2, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgReceipt2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run from btn_both to tv_signature; when iv_both2 is the first absent id, the block
    // breaks with id equal to R.id.iv_both2, and iv_detail, iv_sign and the rest are never
    // searched.
    missingId: {
      id = R.id.btn_both;
      LinearLayout btnBoth = ViewBindings.findChildViewById(rootView, id);
      if (btnBoth == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      LinearLayout btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_email;
      LinearLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_signature;
      LinearLayout btnSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.iv_both;
      ImageView ivBoth = ViewBindings.findChildViewById(rootView, id);
      if (ivBoth == null) {
        break missingId;
      }

      id = R.id.iv_both2;
      ImageView ivBoth2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBoth2 == null) {
        break missingId;
      }

      id = R.id.iv_detail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.rlll;
      RelativeLayout rlll = ViewBindings.findChildViewById(rootView, id);
      if (rlll == null) {
        break missingId;
      }

      id = R.id.tv_both;
      TextView tvBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvBoth == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, matching getRoot's return type.
      return new FrgReceipt2Binding((LinearLayout) rootView, btnBoth, btnClose, btnDetail, btnEmail,
          btnSignature, ivBoth, ivBoth2, ivDetail, ivSign, rlll, tvBoth, tvDetail, tvEmail,
          tvSignature);
    }
    // Resolves the failing id back to its resource name so the thrown message shows a name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
