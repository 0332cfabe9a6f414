/*
 * Binds the views of the guest_special_signature_change layout to typed fields, so callers need no
 * findViewById calls. The inflate overloads build the view tree from the layout resource and hand
 * its root to bind. bind looks up each required child by id and passes them all to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Instances share no
 * state, and each binding holds views of one tree only. A lookup that comes back null stops
 * binding with an exception naming that id, so a binding with a missing view is never returned.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.MyGallery;
import cn.braretra.view.MyMultiPointLayout;

public final class GuestSpecialSignatureChangeLayoutBinding implements ViewBinding {
  /**
   * The root the binding was built on. getRoot returns it, and bind also stores this same object
   * in guestSelfHelpTopPanel.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnLy;

  @NonNull
  public final Button btnResume;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button customTip;

  @NonNull
  public final EditText forSearchKeyword;

  @NonNull
  public final Button guestPayBtn;

  @NonNull
  public final ViewFlipper guestSelfHelpBottomCatx;

  @NonNull
  public final Button guestSelfHelpFinishAction;

  @NonNull
  public final MyGallery guestSelfHelpLayoutGallery;

  @NonNull
  public final ViewFlipper guestSelfHelpLayoutViewflipper;

  @NonNull
  public final ListView guestSelfHelpMenuxListview;

  @NonNull
  public final TextView guestSelfHelpPayCASH;

  @NonNull
  public final Button guestSelfHelpPayTTL;

  @NonNull
  public final ProgressBar guestSelfHelpProgressBar;

  @NonNull
  public final ListView guestSelfHelpTopOrderListview;

  /**
   * This is not a child lookup: bind casts the root view itself into this field. It and getRoot()
   * are therefore one object, and changes made through either affect the whole layout.
   */
  @NonNull
  public final LinearLayout guestSelfHelpTopPanel;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final MyMultiPointLayout mymultipointLayout;

  @NonNull
  public final Button notip;

  @NonNull
  public final TextView ordnumidTv;

  @NonNull
  public final RelativeLayout rlCanvas;

  @NonNull
  public final TextView signatureTipsTv;

  @NonNull
  public final Button tip15;

  @NonNull
  public final Button tip18;

  @NonNull
  public final Button tip20;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipprice;

  private GuestSpecialSignatureChangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnLy, @NonNull Button btnResume, @NonNull Button btnSave,
      @NonNull Button customTip, @NonNull EditText forSearchKeyword, @NonNull Button guestPayBtn,
      @NonNull ViewFlipper guestSelfHelpBottomCatx, @NonNull Button guestSelfHelpFinishAction,
      @NonNull MyGallery guestSelfHelpLayoutGallery,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper,
      @NonNull ListView guestSelfHelpMenuxListview, @NonNull TextView guestSelfHelpPayCASH,
      @NonNull Button guestSelfHelpPayTTL, @NonNull ProgressBar guestSelfHelpProgressBar,
      @NonNull ListView guestSelfHelpTopOrderListview,
      @NonNull LinearLayout guestSelfHelpTopPanel, @NonNull ImageView ivCanvas,
      @NonNull MyMultiPointLayout mymultipointLayout, @NonNull Button notip,
      @NonNull TextView ordnumidTv, @NonNull RelativeLayout rlCanvas,
      @NonNull TextView signatureTipsTv, @NonNull Button tip15, @NonNull Button tip18,
      @NonNull Button tip20, @NonNull LinearLayout tipLayout, @NonNull TextView tipprice) {
    this.rootView = rootView;
    this.btnLy = btnLy;
    this.btnResume = btnResume;
    this.btnSave = btnSave;
    this.customTip = customTip;
    this.forSearchKeyword = forSearchKeyword;
    this.guestPayBtn = guestPayBtn;
    this.guestSelfHelpBottomCatx = guestSelfHelpBottomCatx;
    this.guestSelfHelpFinishAction = guestSelfHelpFinishAction;
    this.guestSelfHelpLayoutGallery = guestSelfHelpLayoutGallery;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.guestSelfHelpMenuxListview = guestSelfHelpMenuxListview;
    this.guestSelfHelpPayCASH = guestSelfHelpPayCASH;
    this.guestSelfHelpPayTTL = guestSelfHelpPayTTL;
    this.guestSelfHelpProgressBar = guestSelfHelpProgressBar;
    this.guestSelfHelpTopOrderListview = guestSelfHelpTopOrderListview;
    this.guestSelfHelpTopPanel = guestSelfHelpTopPanel;
    this.ivCanvas = ivCanvas;
    this.mymultipointLayout = mymultipointLayout;
    this.notip = notip;
    this.ordnumidTv = ordnumidTv;
    this.rlCanvas = rlCanvas;
    this.signatureTipsTv = signatureTipsTv;
    this.tip15 = tip15;
    this.tip18 = tip18;
    this.tip20 = tip20;
    this.tipLayout = tipLayout;
    this.tipprice = tipprice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With no parent, the inflater has no container to
   * build layout params for the root from, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static GuestSpecialSignatureChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the new root is added to it with
   * addView.
   */
  @NonNull
  public static GuestSpecialSignatureChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachRoot false lets the inflater create LayoutParams that fit that
    // parent. It still returns the inflated root rather than parent, and attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.guest_special_signature_change_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so freshly inflated trees get the same checks as trees passed
    // to bind directly.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout holding views with all the ids below. If the root holds every
   * id up to the top order list but is not a LinearLayout, binding fails with a ClassCastException
   * at the cast rather than with the missing-view error.
   */
  @NonNull
  public static GuestSpecialSignatureChangeLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each step stores its id before the lookup, so at a break id names the first missing view in
    // this order. For example, if every view up to tip15 is found but tip18 is not, id is
    // R.id.tip18, and tip20, tip_layout and tipprice are never searched.
    missingId: {
      id = R.id.btn_ly;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view whose id sits only on the root is therefore not found by these lookups.
      LinearLayout btnLy = ViewBindings.findChildViewById(rootView, id);
      if (btnLy == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      Button btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.custom_tip;
      Button customTip = ViewBindings.findChildViewById(rootView, id);
      if (customTip == null) {
        break missingId;
      }

      id = R.id.for_search_keyword;
      EditText forSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (forSearchKeyword == null) {
        break missingId;
      }

      id = R.id.guest_pay_btn;
      Button guestPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (guestPayBtn == null) {
        break missingId;
      }

      id = R.id.guest_self_help_bottom_catx;
      ViewFlipper guestSelfHelpBottomCatx = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpBottomCatx == null) {
        break missingId;
      }

      id = R.id.guest_self_help_finish_action;
      Button guestSelfHelpFinishAction = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpFinishAction == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_gallery;
      MyGallery guestSelfHelpLayoutGallery = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutGallery == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_viewflipper;
      ViewFlipper guestSelfHelpLayoutViewflipper = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutViewflipper == null) {
        break missingId;
      }

      id = R.id.guest_self_help_menux_listview;
      ListView guestSelfHelpMenuxListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpMenuxListview == null) {
        break missingId;
      }

      id = R.id.guest_self_help_pay_CASH;
      TextView guestSelfHelpPayCASH = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpPayCASH == null) {
        break missingId;
      }

      id = R.id.guest_self_help_pay_TTL;
      Button guestSelfHelpPayTTL = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpPayTTL == null) {
        break missingId;
      }

      id = R.id.guest_self_help_progress_bar;
      ProgressBar guestSelfHelpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpProgressBar == null) {
        break missingId;
      }

      id = R.id.guest_self_help_top_order_listview;
      ListView guestSelfHelpTopOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopOrderListview == null) {
        break missingId;
      }

      // The top panel is the root itself, so it is taken by cast instead of being looked up among
      // the children.
      LinearLayout guestSelfHelpTopPanel = (LinearLayout) rootView;

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.mymultipoint_layout;
      MyMultiPointLayout mymultipointLayout = ViewBindings.findChildViewById(rootView, id);
      if (mymultipointLayout == null) {
        break missingId;
      }

      id = R.id.notip;
      Button notip = ViewBindings.findChildViewById(rootView, id);
      if (notip == null) {
        break missingId;
      }

      id = R.id.ordnumid_tv;
      TextView ordnumidTv = ViewBindings.findChildViewById(rootView, id);
      if (ordnumidTv == null) {
        break missingId;
      }

      id = R.id.rl_canvas;
      RelativeLayout rlCanvas = ViewBindings.findChildViewById(rootView, id);
      if (rlCanvas == null) {
        break missingId;
      }

      id = R.id.signature_tips_tv;
      TextView signatureTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (signatureTipsTv == null) {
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

      id = R.id.tip_layout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tipprice;
      TextView tipprice = ViewBindings.findChildViewById(rootView, id);
      if (tipprice == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again here for the rootView
      // field.
      return new GuestSpecialSignatureChangeLayoutBinding((LinearLayout) rootView, btnLy, btnResume,
          btnSave, customTip, forSearchKeyword, guestPayBtn, guestSelfHelpBottomCatx,
          guestSelfHelpFinishAction, guestSelfHelpLayoutGallery, guestSelfHelpLayoutViewflipper,
          guestSelfHelpMenuxListview, guestSelfHelpPayCASH, guestSelfHelpPayTTL,
          guestSelfHelpProgressBar, guestSelfHelpTopOrderListview, guestSelfHelpTopPanel, ivCanvas,
          mymultipointLayout, notip, ordnumidTv, rlCanvas, signatureTipsTv, tip15, tip18, tip20,
          tipLayout, tipprice);
    }
    // getResourceName gives the full name in package:type/entry form, ending in id/tip18 for the
    // example above. This is easier to read in the message than the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here leaves the caller without any binding, so no partly filled object ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
