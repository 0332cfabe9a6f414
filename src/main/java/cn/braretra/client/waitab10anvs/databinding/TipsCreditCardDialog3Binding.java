/*
 * Wraps the tips_credit_card_dialog3 layout in an object that holds a typed, final reference to
 * the root and to each of its 18 required child views, so callers reach widgets through fields
 * instead of repeated id lookups. Both inflate overloads build the layout and pass its root to
 * bind. bind resolves every child by id and either returns a complete binding or throws, naming
 * the first id it could not find. The references are fixed when bind runs, so a binding belongs to
 * one inflated view tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances come only from bind, so whenever a caller holds a binding, every public field is
 * non-null and of its declared widget type.
 */
public final class TipsCreditCardDialog3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConcessions;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button close;

  @NonNull
  public final Button customTip;

  @NonNull
  public final EditText customTipEdit;

  @NonNull
  public final LinearLayout customTipLayout;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView model;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip18;

  /**
   * Unlike tip15, tip18 and tip20, this one is bound as a TextView, so only TextView members are
   * reachable through it.
   */
  @NonNull
  public final TextView tip2;

  @NonNull
  public final Button tip20;

  @NonNull
  public final TextView tipsAllprice;

  @NonNull
  public final Button tipsNoTip;

  /**
   * Private so that no instance can skip the lookups in bind; it stores its arguments and does no
   * checks of its own.
   */
  private TipsCreditCardDialog3Binding(@NonNull LinearLayout rootView, @NonNull Button btnConcessions,
      @NonNull Button cancel, @NonNull Button close, @NonNull Button customTip,
      @NonNull EditText customTipEdit, @NonNull LinearLayout customTipLayout,
      @NonNull ImageView ivCanvas, @NonNull ListView listview, @NonNull LinearLayout llTip,
      @NonNull TextView model, @NonNull Button ok, @NonNull TextView signHere, @NonNull Button tip15,
      @NonNull Button tip18, @NonNull TextView tip2, @NonNull Button tip20,
      @NonNull TextView tipsAllprice, @NonNull Button tipsNoTip) {
    this.rootView = rootView;
    this.btnConcessions = btnConcessions;
    this.cancel = cancel;
    this.close = close;
    this.customTip = customTip;
    this.customTipEdit = customTipEdit;
    this.customTipLayout = customTipLayout;
    this.ivCanvas = ivCanvas;
    this.listview = listview;
    this.llTip = llTip;
    this.model = model;
    this.ok = ok;
    this.signHere = signHere;
    this.tip15 = tip15;
    this.tip18 = tip18;
    this.tip2 = tip2;
    this.tip20 = tip20;
    this.tipsAllprice = tipsAllprice;
    this.tipsNoTip = tipsNoTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received, which is the top of the inflated layout tree.
    return rootView;
  }

  @NonNull
  public static TipsCreditCardDialog3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to generate layout params from, so layout_
    // attributes on the layout's root are not applied until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsCreditCardDialog3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; a given parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.tips_credit_card_dialog3, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsCreditCardDialog3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view. For example, if
    // custom_tip is absent, the lookups for btn_concessions, cancel and close succeed, the fourth
    // sets id to R.id.custom_tip and breaks, and the message names that id; no later lookups run.
    missingId: {
      id = R.id.btn_concessions;
      Button btnConcessions = ViewBindings.findChildViewById(rootView, id);
      if (btnConcessions == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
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

      id = R.id.tip2;
      // The result type is inferred from the variable, so a view found under R.id.tip2 that is not
      // a TextView fails with ClassCastException here instead of returning null.
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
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

      // Reached only when all 18 lookups found a view; the root must be a LinearLayout, or this
      // cast throws ClassCastException even though every child was found.
      return new TipsCreditCardDialog3Binding((LinearLayout) rootView, btnConcessions, cancel,
          close, customTip, customTipEdit, customTipLayout, ivCanvas, listview, llTip, model, ok,
          signHere, tip15, tip18, tip2, tip20, tipsAllprice, tipsNoTip);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
