/*
 * Binds the tips_credit_card_dialog layout to typed view references. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up twelve required child views by id and
 * stores them, with the root, in public final fields. If any lookup fails, bind throws instead of
 * returning a partly filled holder, so every field of a constructed instance is non-null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TipsCreditCardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResume;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button customTip;

  @NonNull
  public final EditText customTipEdit;

  @NonNull
  public final LinearLayout customTipLayout;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip18;

  @NonNull
  public final Button tip20;

  @NonNull
  public final TextView tipsAllprice;

  @NonNull
  public final Button tipsNoTip;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private TipsCreditCardDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnResume,
      @NonNull Button cancel, @NonNull Button customTip, @NonNull EditText customTipEdit,
      @NonNull LinearLayout customTipLayout, @NonNull ImageView ivCanvas, @NonNull Button ok,
      @NonNull Button tip15, @NonNull Button tip18, @NonNull Button tip20,
      @NonNull TextView tipsAllprice, @NonNull Button tipsNoTip) {
    this.rootView = rootView;
    this.btnResume = btnResume;
    this.cancel = cancel;
    this.customTip = customTip;
    this.customTipEdit = customTipEdit;
    this.customTipLayout = customTipLayout;
    this.ivCanvas = ivCanvas;
    this.ok = ok;
    this.tip15 = tip15;
    this.tip18 = tip18;
    this.tip20 = tip20;
    this.tipsAllprice = tipsAllprice;
    this.tipsNoTip = tipsNoTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params for the root, so its layout
    // attributes apply only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach. The parent, if given, only supplies layout
    // params, and the inflated root comes back as the result instead of the parent.
    View root = inflater.inflate(R.layout.tips_credit_card_dialog, parent, false);
    // Passing true together with a null parent throws a NullPointerException here, after inflation
    // has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsCreditCardDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_resume;
      // The generic lookup casts to the declared type on assignment. A view of another class
      // carrying this id fails with ClassCastException rather than the missing-view exception.
      Button btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.custom_tip;
      Button customTip = ViewBindings.findChildViewById(rootView, id);
      if (customTip == null) {
        break missingId;
      }

      id = R.id.custom_tip_edit;
      EditText customTipEdit = ViewBindings.findChildViewById(rootView, id);
      if (customTipEdit == null) {
        break missingId;
      }

      id = R.id.custom_tip_layout;
      LinearLayout customTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTipLayout == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tip_15;
      Button tip15 = ViewBindings.findChildViewById(rootView, id);
      if (tip15 == null) {
        break missingId;
      }

      id = R.id.tip_18;
      Button tip18 = ViewBindings.findChildViewById(rootView, id);
      if (tip18 == null) {
        break missingId;
      }

      id = R.id.tip_20;
      Button tip20 = ViewBindings.findChildViewById(rootView, id);
      if (tip20 == null) {
        break missingId;
      }

      id = R.id.tips_allprice;
      TextView tipsAllprice = ViewBindings.findChildViewById(rootView, id);
      if (tipsAllprice == null) {
        break missingId;
      }

      id = R.id.tips_no_tip;
      Button tipsNoTip = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoTip == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new TipsCreditCardDialogBinding((LinearLayout) rootView, btnResume, cancel, customTip,
          customTipEdit, customTipLayout, ivCanvas, ok, tip15, tip18, tip20, tipsAllprice,
          tipsNoTip);
    }
    // getResourceName gives the full name in the form package:id/entry. For example, if only
    // btn_resume is absent, the message ends in ":id/btn_resume".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
