/*
 * Inflates or wraps the frg_receipt layout and resolves its fourteen required child views into
 * final public fields, so callers reach each widget without repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each id under that root
 * in a fixed order. It constructs the binding only when every view is found; otherwise it throws
 * NullPointerException naming the first missing id. An instance holds only these view references
 * and never changes after construction.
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

/**
 * View binding for the {@code frg_receipt} layout.
 */
public final class FrgReceiptBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout; getRoot returns this object, and every
   * public field below is a descendant found under it by id.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private FrgReceiptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnBoth,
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
    // Returns the same instance on every call; add it to a container at most once, since a View
    // can have only one parent.
    return rootView;
  }

  @NonNull
  public static FrgReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the parent only supplies layout params for
    // the root, and attaching is done by hand below so bind gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.frg_receipt, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgReceiptBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the failing id; e.g. if
      // btn_both exists but btn_close does not, the second check breaks with id equal to
      // R.id.btn_close, and the message names btn_close even when later views are missing too.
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

      // Reached only when all fourteen lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-id error.
      return new FrgReceiptBinding((LinearLayout) rootView, btnBoth, btnClose, btnDetail, btnEmail,
          btnSignature, ivBoth, ivBoth2, ivDetail, ivSign, rlll, tvBoth, tvDetail, tvEmail,
          tvSignature);
    }
    // Runs only after a break; getResourceName turns the numeric id into its readable
    // package:type/name form, so the message points at the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
