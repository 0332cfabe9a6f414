/*
 * Holds direct references to the LinearLayout root of the guest_self_help_layout resource and
 * twenty-one of its descendant views, so callers reach each widget without repeated lookups.
 * Either inflate method builds the view tree and hands it to bind, or a caller passes an existing
 * tree straight to bind. bind looks up every required id in a fixed order and stops at the first
 * one that is absent, reporting it by resource name. Only when all lookups succeed does it build
 * the holder through the private constructor. All fields are final and set once, so a binding
 * stays tied to the one tree it was built from.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public final class GuestSelfHelpLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to
   * LinearLayout, so a root of any other type fails with ClassCastException, but only after all
   * twenty-one lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton guestSelfHelpBack;

  @NonNull
  public final ViewFlipper guestSelfHelpBottomCatx;

  @NonNull
  public final TextView guestSelfHelpBottomOrdersQty;

  @NonNull
  public final RelativeLayout guestSelfHelpBottomPanel;

  @NonNull
  public final ViewFlipper guestSelfHelpContent;

  @NonNull
  public final Button guestSelfHelpFinishAction;

  @NonNull
  public final RelativeLayout guestSelfHelpFrameLayout;

  @NonNull
  public final ImageButton guestSelfHelpGoback;

  @NonNull
  public final RelativeLayout guestSelfHelpLayout;

  /**
   * MyGallery is not a platform widget, so the view at this id in the layout must be that class or
   * a subclass of it for the typed lookup in bind to succeed.
   */
  @NonNull
  public final MyGallery guestSelfHelpLayoutGallery;

  @NonNull
  public final ViewFlipper guestSelfHelpLayoutViewflipper;

  @NonNull
  public final GridView guestSelfHelpMenuxListview;

  @NonNull
  public final LinearLayout guestSelfHelpOpenOrderlistBtnLayout;

  @NonNull
  public final HorizontalScrollView guestSelfHelpOpenOrderlistHs;

  @NonNull
  public final LinearLayout guestSelfHelpPageLayout;

  @NonNull
  public final Button guestSelfHelpPageLayoutNext;

  @NonNull
  public final TextView guestSelfHelpPageLayoutPages;

  @NonNull
  public final Button guestSelfHelpPageLayoutPrevious;

  @NonNull
  public final ProgressBar guestSelfHelpProgressBar;

  @NonNull
  public final LinearLayout guestSelfHelpTopPanel;

  @NonNull
  public final Button guestSelfHelpTopTobill;

  private GuestSelfHelpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton guestSelfHelpBack, @NonNull ViewFlipper guestSelfHelpBottomCatx,
      @NonNull TextView guestSelfHelpBottomOrdersQty,
      @NonNull RelativeLayout guestSelfHelpBottomPanel, @NonNull ViewFlipper guestSelfHelpContent,
      @NonNull Button guestSelfHelpFinishAction,
      @NonNull RelativeLayout guestSelfHelpFrameLayout, @NonNull ImageButton guestSelfHelpGoback,
      @NonNull RelativeLayout guestSelfHelpLayout, @NonNull MyGallery guestSelfHelpLayoutGallery,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper, @NonNull GridView guestSelfHelpMenuxListview,
      @NonNull LinearLayout guestSelfHelpOpenOrderlistBtnLayout,
      @NonNull HorizontalScrollView guestSelfHelpOpenOrderlistHs,
      @NonNull LinearLayout guestSelfHelpPageLayout, @NonNull Button guestSelfHelpPageLayoutNext,
      @NonNull TextView guestSelfHelpPageLayoutPages, @NonNull Button guestSelfHelpPageLayoutPrevious,
      @NonNull ProgressBar guestSelfHelpProgressBar, @NonNull LinearLayout guestSelfHelpTopPanel,
      @NonNull Button guestSelfHelpTopTobill) {
    this.rootView = rootView;
    this.guestSelfHelpBack = guestSelfHelpBack;
    this.guestSelfHelpBottomCatx = guestSelfHelpBottomCatx;
    this.guestSelfHelpBottomOrdersQty = guestSelfHelpBottomOrdersQty;
    this.guestSelfHelpBottomPanel = guestSelfHelpBottomPanel;
    this.guestSelfHelpContent = guestSelfHelpContent;
    this.guestSelfHelpFinishAction = guestSelfHelpFinishAction;
    this.guestSelfHelpFrameLayout = guestSelfHelpFrameLayout;
    this.guestSelfHelpGoback = guestSelfHelpGoback;
    this.guestSelfHelpLayout = guestSelfHelpLayout;
    this.guestSelfHelpLayoutGallery = guestSelfHelpLayoutGallery;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.guestSelfHelpMenuxListview = guestSelfHelpMenuxListview;
    this.guestSelfHelpOpenOrderlistBtnLayout = guestSelfHelpOpenOrderlistBtnLayout;
    this.guestSelfHelpOpenOrderlistHs = guestSelfHelpOpenOrderlistHs;
    this.guestSelfHelpPageLayout = guestSelfHelpPageLayout;
    this.guestSelfHelpPageLayoutNext = guestSelfHelpPageLayoutNext;
    this.guestSelfHelpPageLayoutPages = guestSelfHelpPageLayoutPages;
    this.guestSelfHelpPageLayoutPrevious = guestSelfHelpPageLayoutPrevious;
    this.guestSelfHelpProgressBar = guestSelfHelpProgressBar;
    this.guestSelfHelpTopPanel = guestSelfHelpTopPanel;
    this.guestSelfHelpTopTobill = guestSelfHelpTopTobill;
  }

  /**
   * Returns the same view object that bind received, for a caller to place in its window or in a
   * parent when attachToParent was false.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout's root gets no layout parameters resolved from
   * any container; use the three-argument form when the root's layout_ attributes must take
   * effect.
   */
  @NonNull
  public static GuestSelfHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false even when attaching, so it returns the layout's own root
    // rather than the parent. The parent is still passed so the root's layout parameters are built
    // for that container type.
    View root = inflater.inflate(R.layout.guest_self_help_layout, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException; a caller
    // asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestSelfHelpLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the code below the block knows
    // exactly which view was missing.
    int id;
    // Each failed lookup breaks out of this labelled block. The block ends in a return, so the
    // statements after it run only on a failure.
    missingId: {
      id = R.id.guest_self_help_back;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, so the root's own id never satisfies a lookup.
      ImageButton guestSelfHelpBack = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first failure. If both the back button and the to-bill button are
      // absent, only the back button's id is reported, because its lookup runs first.
      if (guestSelfHelpBack == null) {
        break missingId;
      }

      id = R.id.guest_self_help_bottom_catx;
      ViewFlipper guestSelfHelpBottomCatx = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpBottomCatx == null) {
        break missingId;
      }

      id = R.id.guest_self_help_bottom_orders_qty;
      TextView guestSelfHelpBottomOrdersQty = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpBottomOrdersQty == null) {
        break missingId;
      }

      id = R.id.guest_self_help_bottom_panel;
      RelativeLayout guestSelfHelpBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpBottomPanel == null) {
        break missingId;
      }

      id = R.id.guest_self_help_content;
      ViewFlipper guestSelfHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpContent == null) {
        break missingId;
      }

      id = R.id.guest_self_help_finish_action;
      Button guestSelfHelpFinishAction = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpFinishAction == null) {
        break missingId;
      }

      id = R.id.guest_self_help_frame_layout;
      RelativeLayout guestSelfHelpFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpFrameLayout == null) {
        break missingId;
      }

      id = R.id.guest_self_help_goback;
      ImageButton guestSelfHelpGoback = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpGoback == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout;
      RelativeLayout guestSelfHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayout == null) {
        break missingId;
      }

      // The result is assigned to a MyGallery variable, so a view of another class at this id
      // raises ClassCastException here instead of returning null.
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
      GridView guestSelfHelpMenuxListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpMenuxListview == null) {
        break missingId;
      }

      id = R.id.guest_self_help_open_orderlist_btn_layout;
      LinearLayout guestSelfHelpOpenOrderlistBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOpenOrderlistBtnLayout == null) {
        break missingId;
      }

      id = R.id.guest_self_help_open_orderlist_hs;
      HorizontalScrollView guestSelfHelpOpenOrderlistHs = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpOpenOrderlistHs == null) {
        break missingId;
      }

      id = R.id.guest_self_help_page_layout;
      LinearLayout guestSelfHelpPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpPageLayout == null) {
        break missingId;
      }

      id = R.id.guest_self_help_page_layout_next;
      Button guestSelfHelpPageLayoutNext = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpPageLayoutNext == null) {
        break missingId;
      }

      id = R.id.guest_self_help_page_layout_pages;
      TextView guestSelfHelpPageLayoutPages = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpPageLayoutPages == null) {
        break missingId;
      }

      id = R.id.guest_self_help_page_layout_previous;
      Button guestSelfHelpPageLayoutPrevious = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpPageLayoutPrevious == null) {
        break missingId;
      }

      id = R.id.guest_self_help_progress_bar;
      ProgressBar guestSelfHelpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpProgressBar == null) {
        break missingId;
      }

      id = R.id.guest_self_help_top_panel;
      LinearLayout guestSelfHelpTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopPanel == null) {
        break missingId;
      }

      id = R.id.guest_self_help_top_tobill;
      Button guestSelfHelpTopTobill = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopTobill == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The cast is the last check, so a root that is not a
      // LinearLayout fails here even though all its children were found.
      return new GuestSelfHelpLayoutBinding((LinearLayout) rootView, guestSelfHelpBack,
          guestSelfHelpBottomCatx, guestSelfHelpBottomOrdersQty, guestSelfHelpBottomPanel,
          guestSelfHelpContent, guestSelfHelpFinishAction, guestSelfHelpFrameLayout,
          guestSelfHelpGoback, guestSelfHelpLayout, guestSelfHelpLayoutGallery,
          guestSelfHelpLayoutViewflipper, guestSelfHelpMenuxListview,
          guestSelfHelpOpenOrderlistBtnLayout, guestSelfHelpOpenOrderlistHs, guestSelfHelpPageLayout,
          guestSelfHelpPageLayoutNext, guestSelfHelpPageLayoutPages, guestSelfHelpPageLayoutPrevious,
          guestSelfHelpProgressBar, guestSelfHelpTopPanel, guestSelfHelpTopTobill);
    }
    // Reached only through a break. getResourceName gives the full name, so a missing back button
    // reports "Missing required view with ID:
    // cn.braretra.client.waitab10anvs:id/guest_self_help_back", thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
