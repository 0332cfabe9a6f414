/*
 * Gives typed field access to twenty-three child views of one layout and to its LinearLayout root,
 * which bind also exposes a second time as the top-panel field. Creation goes through either
 * inflate overload into bind. bind looks each child up by id in a fixed order, exits at the first
 * one not found and throws a NullPointerException carrying that id's resource name. Two of the
 * children use the app's own view classes, MyGallery and MyMultiPointLayout, so the layout must
 * declare those classes at those ids for the assignments to succeed. Once built, the instance only
 * holds references and adds no listeners or state.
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.MyGallery;
import cn.braretra.view.MyMultiPointLayout;

/**
 * All twenty-four public fields are final and set once in the constructor; guestSelfHelpTopPanel
 * and getRoot() refer to the same LinearLayout.
 */
public final class GuestSignatureChangeLayoutBinding implements ViewBinding {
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

  /**
   * Declared with the app's MyGallery type, so the view at this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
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
   * Not a child view: bind assigns the root here, so changes made through this field, such as
   * visibility or padding, apply to the whole layout.
   */
  @NonNull
  public final LinearLayout guestSelfHelpTopPanel;

  @NonNull
  public final ImageView ivCanvas;

  /**
   * Typed as the app's MyMultiPointLayout, and the same class requirement as the gallery field
   * applies.
   */
  @NonNull
  public final MyMultiPointLayout mymultipointLayout;

  @NonNull
  public final Button notip;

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

  /**
   * Private, and bind is its only caller. The argument order here must match the order in which
   * bind passes the views, since many neighbours share a type and a swap would still compile.
   */
  private GuestSignatureChangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnLy, @NonNull Button btnResume, @NonNull Button btnSave,
      @NonNull Button customTip, @NonNull EditText forSearchKeyword, @NonNull Button guestPayBtn,
      @NonNull ViewFlipper guestSelfHelpBottomCatx, @NonNull Button guestSelfHelpFinishAction,
      @NonNull MyGallery guestSelfHelpLayoutGallery, @NonNull ViewFlipper guestSelfHelpLayoutViewflipper,
      @NonNull ListView guestSelfHelpMenuxListview, @NonNull TextView guestSelfHelpPayCASH,
      @NonNull Button guestSelfHelpPayTTL, @NonNull ProgressBar guestSelfHelpProgressBar,
      @NonNull ListView guestSelfHelpTopOrderListview, @NonNull LinearLayout guestSelfHelpTopPanel,
      @NonNull ImageView ivCanvas, @NonNull MyMultiPointLayout mymultipointLayout,
      @NonNull Button notip, @NonNull Button tip15, @NonNull Button tip18, @NonNull Button tip20,
      @NonNull LinearLayout tipLayout, @NonNull TextView tipprice) {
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
    this.tip15 = tip15;
    this.tip18 = tip18;
    this.tip20 = tip20;
    this.tipLayout = tipLayout;
    this.tipprice = tipprice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object held in guestSelfHelpTopPanel.
    return rootView;
  }

  @NonNull
  public static GuestSignatureChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSignatureChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout parameters from it
    // without adding the view, so the add happens only in the branch below.
    View root = inflater.inflate(R.layout.guest_signature_change_layout, parent, false);
    // When true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestSignatureChangeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_ly;
      // findChildViewById returns a generic type, so a view of another class at this id throws
      // ClassCastException on assignment instead of giving null; only a missing id takes the
      // break.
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
      // This id is typed as TextView, so any TextView subclass in the layout satisfies it, Button
      // included.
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

      // The top panel is the root layout itself.
      LinearLayout guestSelfHelpTopPanel = (LinearLayout) rootView;

      // Checks continue in field order. A layout missing several ids reports only the earliest one
      // in this sequence, so fixing one may expose the next on the following run.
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

      // Both rootView and guestSelfHelpTopPanel receive the same cast root, which must be a
      // LinearLayout or the cast throws.
      return new GuestSignatureChangeLayoutBinding((LinearLayout) rootView, btnLy, btnResume,
          btnSave, customTip, forSearchKeyword, guestPayBtn, guestSelfHelpBottomCatx,
          guestSelfHelpFinishAction, guestSelfHelpLayoutGallery, guestSelfHelpLayoutViewflipper,
          guestSelfHelpMenuxListview, guestSelfHelpPayCASH, guestSelfHelpPayTTL,
          guestSelfHelpProgressBar, guestSelfHelpTopOrderListview, guestSelfHelpTopPanel, ivCanvas,
          mymultipointLayout, notip, tip15, tip18, tip20, tipLayout, tipprice);
    }
    // id names the first failed lookup: if btn_ly and btn_resume resolve but btn_save does not,
    // the message carries btn_save's resource name. The top panel never sets id because it cannot
    // be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
