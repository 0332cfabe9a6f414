/*
 * Binds the root LinearLayout of the guest_self_help_change_layout resource and thirteen views
 * found beneath it, so callers reach each widget through a typed final field instead of repeated
 * lookups. Either inflate overload creates the view tree from that resource and hands it to bind,
 * or a caller passes a tree it already has straight to bind. bind looks the children up in a fixed
 * order and builds an instance only when every one is found; otherwise it throws a
 * NullPointerException naming the first absent id. The top-panel field comes from no child lookup:
 * it is the root itself, cast to LinearLayout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.MyGallery;
import cn.braretra.view.MyMultiPointLayout;

public final class GuestSelfHelpChangeLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind fills it by casting the view it was given, so that view
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText forSearchKeyword;

  @NonNull
  public final ViewFlipper guestSelfHelpBottomCatx;

  @NonNull
  public final Button guestSelfHelpButtonLang;

  @NonNull
  public final Button guestSelfHelpCallWaiter2;

  @NonNull
  public final Button guestSelfHelpFinishAction;

  @NonNull
  public final MyGallery guestSelfHelpLayoutGallery;

  @NonNull
  public final ViewFlipper guestSelfHelpLayoutViewflipper;

  @NonNull
  public final ListView guestSelfHelpMenuxListview;

  @NonNull
  public final Button guestSelfHelpNewOrder;

  @NonNull
  public final Button guestSelfHelpPayTTL;

  @NonNull
  public final TextView guestSelfHelpTabno;

  @NonNull
  public final ListView guestSelfHelpTopOrderListview;

  /**
   * Refers to the same object as rootView, since bind takes it from the cast root and not from a
   * child lookup; a change made through either field affects one view.
   */
  @NonNull
  public final LinearLayout guestSelfHelpTopPanel;

  @NonNull
  public final MyMultiPointLayout mymultipointLayout;

  /**
   * Private, so instances come only from bind, which checks every view for null first; the
   * parameter order must match the call at the end of bind, and several neighbouring parameters
   * share a type, so a swap would still compile.
   */
  private GuestSelfHelpChangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText forSearchKeyword, @NonNull ViewFlipper guestSelfHelpBottomCatx,
      @NonNull Button guestSelfHelpButtonLang, @NonNull Button guestSelfHelpCallWaiter2,
      @NonNull Button guestSelfHelpFinishAction, @NonNull MyGallery guestSelfHelpLayoutGallery,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper,
      @NonNull ListView guestSelfHelpMenuxListview, @NonNull Button guestSelfHelpNewOrder,
      @NonNull Button guestSelfHelpPayTTL, @NonNull TextView guestSelfHelpTabno,
      @NonNull ListView guestSelfHelpTopOrderListview, @NonNull LinearLayout guestSelfHelpTopPanel,
      @NonNull MyMultiPointLayout mymultipointLayout) {
    this.rootView = rootView;
    this.forSearchKeyword = forSearchKeyword;
    this.guestSelfHelpBottomCatx = guestSelfHelpBottomCatx;
    this.guestSelfHelpButtonLang = guestSelfHelpButtonLang;
    this.guestSelfHelpCallWaiter2 = guestSelfHelpCallWaiter2;
    this.guestSelfHelpFinishAction = guestSelfHelpFinishAction;
    this.guestSelfHelpLayoutGallery = guestSelfHelpLayoutGallery;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.guestSelfHelpMenuxListview = guestSelfHelpMenuxListview;
    this.guestSelfHelpNewOrder = guestSelfHelpNewOrder;
    this.guestSelfHelpPayTTL = guestSelfHelpPayTTL;
    this.guestSelfHelpTabno = guestSelfHelpTabno;
    this.guestSelfHelpTopOrderListview = guestSelfHelpTopOrderListview;
    this.guestSelfHelpTopPanel = guestSelfHelpTopPanel;
    this.mymultipointLayout = mymultipointLayout;
  }

  /**
   * Returns the LinearLayout passed to bind, which is the inflated layout's top view when the
   * instance came from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment; the caller must add the
   * returned root to a hierarchy itself.
   */
  @NonNull
  public static GuestSelfHelpChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value, while a non-null parent still
    // supplies its layout params; attaching, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.guest_self_help_change_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView in the order written and stops at the first absent child, so if both
   * for_search_keyword and guest_self_help_tabno are missing, only for_search_keyword is reported,
   * because it is checked first.
   */
  @NonNull
  public static GuestSelfHelpChangeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.for_search_keyword;
      // The lookup is generic and its result is cast on assignment, so an element with this id
      // that is not an EditText throws ClassCastException instead of reaching the missing-view
      // message.
      EditText forSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (forSearchKeyword == null) {
        break missingId;
      }

      id = R.id.guest_self_help_bottom_catx;
      ViewFlipper guestSelfHelpBottomCatx = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpBottomCatx == null) {
        break missingId;
      }

      id = R.id.guest_self_help_button_lang;
      Button guestSelfHelpButtonLang = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpButtonLang == null) {
        break missingId;
      }

      id = R.id.guest_self_help_call_waiter2;
      Button guestSelfHelpCallWaiter2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpCallWaiter2 == null) {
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

      id = R.id.guest_self_help_new_order;
      Button guestSelfHelpNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpNewOrder == null) {
        break missingId;
      }

      id = R.id.guest_self_help_pay_TTL;
      Button guestSelfHelpPayTTL = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpPayTTL == null) {
        break missingId;
      }

      id = R.id.guest_self_help_tabno;
      TextView guestSelfHelpTabno = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTabno == null) {
        break missingId;
      }

      id = R.id.guest_self_help_top_order_listview;
      ListView guestSelfHelpTopOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopOrderListview == null) {
        break missingId;
      }

      // Cast here, before the last lookup, so a root that is not a LinearLayout throws
      // ClassCastException at this point even when mymultipoint_layout is also absent.
      LinearLayout guestSelfHelpTopPanel = (LinearLayout) rootView;

      id = R.id.mymultipoint_layout;
      MyMultiPointLayout mymultipointLayout = ViewBindings.findChildViewById(rootView, id);
      if (mymultipointLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every field meets its NonNull
      // annotation.
      return new GuestSelfHelpChangeLayoutBinding((LinearLayout) rootView, forSearchKeyword,
          guestSelfHelpBottomCatx, guestSelfHelpButtonLang, guestSelfHelpCallWaiter2,
          guestSelfHelpFinishAction, guestSelfHelpLayoutGallery, guestSelfHelpLayoutViewflipper,
          guestSelfHelpMenuxListview, guestSelfHelpNewOrder, guestSelfHelpPayTTL,
          guestSelfHelpTabno, guestSelfHelpTopOrderListview, guestSelfHelpTopPanel,
          mymultipointLayout);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName gives the
    // package:type/entry form, so a missing tabno view shows as a name ending in
    // id/guest_self_help_tabno instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
