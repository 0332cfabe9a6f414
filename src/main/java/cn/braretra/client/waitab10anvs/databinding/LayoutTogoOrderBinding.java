/*
 * Wraps a tree inflated from R.layout.layout_togo_order whose root is a LinearLayout, holding
 * direct references to thirty-three of its descendants: thirteen text views, nine buttons, two
 * image views, one image button, one list view, six linear layouts and one relative layout.
 * Instances come only from bind, which inflate calls on the freshly inflated root. bind resolves
 * every id in a fixed order and fails on the first absent one, so each public field of a returned
 * object is non-null. The object stores references only and keeps no other state.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Each field's type is what bind assigns its lookup to. If the layout puts a view of an
 * incompatible class under one of these ids, that assignment throws ClassCastException instead of
 * the missing-view exception.
 */
public final class LayoutTogoOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button close;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ImageView ivLng;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout ll2Tips;

  @NonNull
  public final LinearLayout llBs1;

  /**
   * Bound from R.id.llSign4, a different id from the ll_sign4 held in llSign41, so these two
   * fields refer to separate views.
   */
  @NonNull
  public final LinearLayout llSign4;

  /**
   * Bound from R.id.ll_sign4. Camel-casing that id gives the same word as llSign4, and the
   * trailing 1 is what keeps the two field names apart.
   */
  @NonNull
  public final LinearLayout llSign41;

  @NonNull
  public final LinearLayout llTip4;

  /**
   * Bound from R.id.ll_tip4_2: underscores are dropped when forming field names, just as tip_15_4
   * becomes tip154 below.
   */
  @NonNull
  public final LinearLayout llTip42;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView ordnumid;

  @NonNull
  public final RelativeLayout rlSign4;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final Button tip154;

  @NonNull
  public final Button tip184;

  @NonNull
  public final Button tip204;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final ImageButton tipEtt4;

  @NonNull
  public final Button tips10my4;

  @NonNull
  public final Button tips15my4;

  @NonNull
  public final Button tips2my4;

  @NonNull
  public final Button tips5my4;

  @NonNull
  public final Button tipsNoTip4;

  @NonNull
  public final TextView tvAddTip;

  @NonNull
  public final TextView tvAgreeAgreement4;

  @NonNull
  public final TextView tvAm;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvNotMyOrder;

  @NonNull
  public final TextView tvPayCashier4;

  @NonNull
  public final TextView tvPleaseSignBelow4;

  /**
   * Private and called only from bind, with arguments in field order. Many parameters share a type
   * (thirteen TextView, nine Button), so two swapped arguments of the same type would compile and
   * bind the wrong views.
   */
  private LayoutTogoOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull Button close, @NonNull ImageView ivCanvas, @NonNull ImageView ivLng,
      @NonNull ListView listview, @NonNull LinearLayout ll2Tips, @NonNull LinearLayout llBs1,
      @NonNull LinearLayout llSign4, @NonNull LinearLayout llSign41, @NonNull LinearLayout llTip4,
      @NonNull LinearLayout llTip42, @NonNull TextView model, @NonNull TextView ok,
      @NonNull TextView ordnumid, @NonNull RelativeLayout rlSign4, @NonNull TextView signHere,
      @NonNull Button tip154, @NonNull Button tip184, @NonNull Button tip204, @NonNull TextView tip3,
      @NonNull ImageButton tipEtt4, @NonNull Button tips10my4, @NonNull Button tips15my4,
      @NonNull Button tips2my4, @NonNull Button tips5my4, @NonNull Button tipsNoTip4,
      @NonNull TextView tvAddTip, @NonNull TextView tvAgreeAgreement4, @NonNull TextView tvAm,
      @NonNull TextView tvNextTime, @NonNull TextView tvNotMyOrder, @NonNull TextView tvPayCashier4,
      @NonNull TextView tvPleaseSignBelow4) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.ivCanvas = ivCanvas;
    this.ivLng = ivLng;
    this.listview = listview;
    this.ll2Tips = ll2Tips;
    this.llBs1 = llBs1;
    this.llSign4 = llSign4;
    this.llSign41 = llSign41;
    this.llTip4 = llTip4;
    this.llTip42 = llTip42;
    this.model = model;
    this.ok = ok;
    this.ordnumid = ordnumid;
    this.rlSign4 = rlSign4;
    this.signHere = signHere;
    this.tip154 = tip154;
    this.tip184 = tip184;
    this.tip204 = tip204;
    this.tip3 = tip3;
    this.tipEtt4 = tipEtt4;
    this.tips10my4 = tips10my4;
    this.tips15my4 = tips15my4;
    this.tips2my4 = tips2my4;
    this.tips5my4 = tips5my4;
    this.tipsNoTip4 = tipsNoTip4;
    this.tvAddTip = tvAddTip;
    this.tvAgreeAgreement4 = tvAgreeAgreement4;
    this.tvAm = tvAm;
    this.tvNextTime = tvNextTime;
    this.tvNotMyOrder = tvNotMyOrder;
    this.tvPayCashier4 = tvPayCashier4;
    this.tvPleaseSignBelow4 = tvPleaseSignBelow4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTogoOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the tree comes back detached and its root gets no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTogoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind must receive; a
    // given parent only shapes the root's LayoutParams here.
    View root = inflater.inflate(R.layout.layout_togo_order, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating; attachToParent true with a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTogoOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order from cancel to tvPleaseSignBelow4. If both ok and tvAm are
      // absent, the search stops at ok and the message names only ok.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.iv_lng;
      ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
      if (ivLng == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // This id is already camel case (ll2Tips), unlike most ids in this layout, so the field name
      // equals the id unchanged.
      id = R.id.ll2Tips;
      LinearLayout ll2Tips = ViewBindings.findChildViewById(rootView, id);
      if (ll2Tips == null) {
        break missingId;
      }

      id = R.id.ll_bs1;
      LinearLayout llBs1 = ViewBindings.findChildViewById(rootView, id);
      if (llBs1 == null) {
        break missingId;
      }

      // R.id.llSign4 and the next id, R.id.ll_sign4, are distinct, and the layout must contain
      // both for bind to succeed.
      id = R.id.llSign4;
      LinearLayout llSign4 = ViewBindings.findChildViewById(rootView, id);
      if (llSign4 == null) {
        break missingId;
      }

      id = R.id.ll_sign4;
      LinearLayout llSign41 = ViewBindings.findChildViewById(rootView, id);
      if (llSign41 == null) {
        break missingId;
      }

      id = R.id.ll_tip4;
      LinearLayout llTip4 = ViewBindings.findChildViewById(rootView, id);
      if (llTip4 == null) {
        break missingId;
      }

      id = R.id.ll_tip4_2;
      LinearLayout llTip42 = ViewBindings.findChildViewById(rootView, id);
      if (llTip42 == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ordnumid;
      TextView ordnumid = ViewBindings.findChildViewById(rootView, id);
      if (ordnumid == null) {
        break missingId;
      }

      id = R.id.rl_sign4;
      RelativeLayout rlSign4 = ViewBindings.findChildViewById(rootView, id);
      if (rlSign4 == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      // The three tip_N_4 buttons are checked as 15, 18, 20. With tip_18_4 and tip_20_4 both
      // missing, only tip_18_4 is reported.
      id = R.id.tip_15_4;
      Button tip154 = ViewBindings.findChildViewById(rootView, id);
      if (tip154 == null) {
        break missingId;
      }

      id = R.id.tip_18_4;
      Button tip184 = ViewBindings.findChildViewById(rootView, id);
      if (tip184 == null) {
        break missingId;
      }

      id = R.id.tip_20_4;
      Button tip204 = ViewBindings.findChildViewById(rootView, id);
      if (tip204 == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.tip_ett_4;
      ImageButton tipEtt4 = ViewBindings.findChildViewById(rootView, id);
      if (tipEtt4 == null) {
        break missingId;
      }

      // The tips_Nmy_4 buttons are checked in the order 10, 15, 2, 5, not numeric order. With
      // tips_2my_4 and tips_10my_4 both missing, the error names tips_10my_4.
      id = R.id.tips_10my_4;
      Button tips10my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips10my4 == null) {
        break missingId;
      }

      id = R.id.tips_15my_4;
      Button tips15my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips15my4 == null) {
        break missingId;
      }

      id = R.id.tips_2my_4;
      Button tips2my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips2my4 == null) {
        break missingId;
      }

      id = R.id.tips_5my_4;
      Button tips5my4 = ViewBindings.findChildViewById(rootView, id);
      if (tips5my4 == null) {
        break missingId;
      }

      id = R.id.tips_no_tip4;
      Button tipsNoTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoTip4 == null) {
        break missingId;
      }

      id = R.id.tvAddTip;
      TextView tvAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTip == null) {
        break missingId;
      }

      id = R.id.tv_agree_agreement4;
      TextView tvAgreeAgreement4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAgreement4 == null) {
        break missingId;
      }

      id = R.id.tv_am;
      TextView tvAm = ViewBindings.findChildViewById(rootView, id);
      if (tvAm == null) {
        break missingId;
      }

      id = R.id.tvNextTime;
      TextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.tv_not_my_order;
      TextView tvNotMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_pay_cashier4;
      TextView tvPayCashier4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCashier4 == null) {
        break missingId;
      }

      // Last lookup: getting past this check means all thirty-three views were found.
      id = R.id.tv_please_sign_below4;
      TextView tvPleaseSignBelow4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow4 == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every lookup, so a root of another type
      // throws ClassCastException even when every id resolved.
      return new LayoutTogoOrderBinding((LinearLayout) rootView, cancel, close, ivCanvas, ivLng,
          listview, ll2Tips, llBs1, llSign4, llSign41, llTip4, llTip42, model, ok, ordnumid,
          rlSign4, signHere, tip154, tip184, tip204, tip3, tipEtt4, tips10my4, tips15my4, tips2my4,
          tips5my4, tipsNoTip4, tvAddTip, tvAgreeAgreement4, tvAm, tvNextTime, tvNotMyOrder,
          tvPayCashier4, tvPleaseSignBelow4);
    }
    // id holds whichever lookup broke out, and getResourceName gives its full package:type/entry
    // name, so the message reads like Missing required view with ID: package:id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
