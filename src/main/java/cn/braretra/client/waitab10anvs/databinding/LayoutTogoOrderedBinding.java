/*
 * Holds typed references to the views of one inflated layout_togo_ordered tree, so callers reach
 * each child without looking ids up themselves. Callers either call inflate, which builds the tree
 * and hands its root to bind, or call bind on a root they already hold. bind resolves every child
 * id in a fixed order and calls the private constructor only after all lookups succeed, so every
 * object it returns has all fields set. If any id is absent, no object is created and a
 * NullPointerException names the first missing id. All fields are final, so each object stays tied
 * to the one tree it was bound to.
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

public final class LayoutTogoOrderedBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind casts the root it receives to LinearLayout,
   * so a root of another type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field points at the view with the matching id below rootView, as found by bind.
   * None is null once an object exists, because bind returns only after every lookup has
   * succeeded.
   */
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
  public final LinearLayout llTip4;

  @NonNull
  public final LinearLayout llTip42;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView ordnumid;

  @NonNull
  public final RelativeLayout rlSign;

  @NonNull
  public final TextView signHere;

  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip18;

  @NonNull
  public final Button tip20;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final ImageButton tipEtt;

  @NonNull
  public final Button tips10my;

  @NonNull
  public final Button tips15my;

  @NonNull
  public final Button tips2my;

  @NonNull
  public final Button tips5my;

  @NonNull
  public final Button tipsNoTip;

  @NonNull
  public final TextView tvAddTip;

  @NonNull
  public final TextView tvAgreeAgreement;

  @NonNull
  public final TextView tvAm;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvNotMyOrder;

  @NonNull
  public final TextView tvPayCashier4;

  @NonNull
  public final TextView tvPleaseSignBelow;

  /**
   * Reached only from bind, after every argument has been checked for null. It stores the
   * references and does no lookup or validation of its own.
   */
  private LayoutTogoOrderedBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull Button close, @NonNull ImageView ivCanvas, @NonNull ImageView ivLng,
      @NonNull ListView listview, @NonNull LinearLayout ll2Tips, @NonNull LinearLayout llTip4,
      @NonNull LinearLayout llTip42, @NonNull TextView model, @NonNull TextView ok,
      @NonNull TextView ordnumid, @NonNull RelativeLayout rlSign, @NonNull TextView signHere,
      @NonNull Button tip15, @NonNull Button tip18, @NonNull Button tip20, @NonNull TextView tip3,
      @NonNull ImageButton tipEtt, @NonNull Button tips10my, @NonNull Button tips15my,
      @NonNull Button tips2my, @NonNull Button tips5my, @NonNull Button tipsNoTip,
      @NonNull TextView tvAddTip, @NonNull TextView tvAgreeAgreement, @NonNull TextView tvAm,
      @NonNull TextView tvNextTime, @NonNull TextView tvNotMyOrder,
      @NonNull TextView tvPayCashier4, @NonNull TextView tvPleaseSignBelow) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.ivCanvas = ivCanvas;
    this.ivLng = ivLng;
    this.listview = listview;
    this.ll2Tips = ll2Tips;
    this.llTip4 = llTip4;
    this.llTip42 = llTip42;
    this.model = model;
    this.ok = ok;
    this.ordnumid = ordnumid;
    this.rlSign = rlSign;
    this.signHere = signHere;
    this.tip15 = tip15;
    this.tip18 = tip18;
    this.tip20 = tip20;
    this.tip3 = tip3;
    this.tipEtt = tipEtt;
    this.tips10my = tips10my;
    this.tips15my = tips15my;
    this.tips2my = tips2my;
    this.tips5my = tips5my;
    this.tipsNoTip = tipsNoTip;
    this.tvAddTip = tvAddTip;
    this.tvAgreeAgreement = tvAgreeAgreement;
    this.tvAm = tvAm;
    this.tvNextTime = tvNextTime;
    this.tvNotMyOrder = tvNotMyOrder;
    this.tvPayCashier4 = tvPayCashier4;
    this.tvPleaseSignBelow = tvPleaseSignBelow;
  }

  /**
   * Returns the same LinearLayout on every call; attaching it to a window or parent is left to the
   * caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater ignores the root's XML layout parameters. The caller must
   * give the root parameters when adding it somewhere.
   */
  @NonNull
  public static LayoutTogoOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTogoOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so this method adds the view itself, not the inflater. A
    // non-null parent still lets LayoutInflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_togo_ordered, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id in a fixed order, and the labelled block is left at the first lookup
   * that returns null. For example, if tip18 is absent, the checks from cancel through tip15 pass
   * and id is set to R.id.tip18. The break then skips the constructor call, and the exception
   * reports that id. The lookups after it are never tried.
   */
  @NonNull
  public static LayoutTogoOrderedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after a break id always matches the view that
      // failed.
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

      id = R.id.ll2Tips;
      LinearLayout ll2Tips = ViewBindings.findChildViewById(rootView, id);
      if (ll2Tips == null) {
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

      id = R.id.rl_sign;
      RelativeLayout rlSign = ViewBindings.findChildViewById(rootView, id);
      if (rlSign == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      id = R.id.tip15;
      Button tip15 = ViewBindings.findChildViewById(rootView, id);
      if (tip15 == null) {
        break missingId;
      }

      id = R.id.tip18;
      Button tip18 = ViewBindings.findChildViewById(rootView, id);
      if (tip18 == null) {
        break missingId;
      }

      id = R.id.tip20;
      Button tip20 = ViewBindings.findChildViewById(rootView, id);
      if (tip20 == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.tipEtt;
      ImageButton tipEtt = ViewBindings.findChildViewById(rootView, id);
      if (tipEtt == null) {
        break missingId;
      }

      id = R.id.tips10my;
      Button tips10my = ViewBindings.findChildViewById(rootView, id);
      if (tips10my == null) {
        break missingId;
      }

      id = R.id.tips15my;
      Button tips15my = ViewBindings.findChildViewById(rootView, id);
      if (tips15my == null) {
        break missingId;
      }

      id = R.id.tips2my;
      Button tips2my = ViewBindings.findChildViewById(rootView, id);
      if (tips2my == null) {
        break missingId;
      }

      id = R.id.tips5my;
      Button tips5my = ViewBindings.findChildViewById(rootView, id);
      if (tips5my == null) {
        break missingId;
      }

      id = R.id.tipsNoTip;
      Button tipsNoTip = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoTip == null) {
        break missingId;
      }

      id = R.id.tvAddTip;
      TextView tvAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTip == null) {
        break missingId;
      }

      id = R.id.tvAgreeAgreement;
      TextView tvAgreeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAgreement == null) {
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

      id = R.id.tvPleaseSignBelow;
      TextView tvPleaseSignBelow = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSignBelow == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The cast requires the root passed to bind to be
      // a LinearLayout.
      return new LayoutTogoOrderedBinding((LinearLayout) rootView, cancel, close, ivCanvas, ivLng,
          listview, ll2Tips, llTip4, llTip42, model, ok, ordnumid, rlSign, signHere, tip15, tip18,
          tip20, tip3, tipEtt, tips10my, tips15my, tips2my, tips5my, tipsNoTip, tvAddTip,
          tvAgreeAgreement, tvAm, tvNextTime, tvNotMyOrder, tvPayCashier4, tvPleaseSignBelow);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, even if later ids are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
