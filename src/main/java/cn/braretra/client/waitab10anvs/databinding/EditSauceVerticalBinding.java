/*
 * Binds the edit_sauce_vertical layout, whose top view is a RelativeLayout, to eighteen typed
 * final fields covering grids, buttons, text labels, a ViewFlipper, a HorizontalScrollView and
 * nested layouts. inflate creates the tree without attaching it, optionally adds it to the given
 * parent, and passes the root to bind. bind resolves each id under that root and either builds the
 * instance through the private constructor or throws naming the first id it could not find. All
 * references are set once and never reassigned, and the class keeps no other state.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Every public field is a required view and none is nullable, so a layout lacking any of these ids
 * cannot be bound at all.
 */
public final class EditSauceVerticalBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it, and getRoot returns this same type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout editMenuCatxLayout;

  /**
   * Two grid types are held: editMenuGrid is a GridView, which gets its cells from an adapter,
   * while modifyResultGridContainer is a GridLayout that arranges the child views added to it
   * directly.
   */
  @NonNull
  public final GridView editMenuGrid;

  @NonNull
  public final TextView editOrderName;

  @NonNull
  public final TextView editOrderQty;

  /**
   * Named after the id edit_sacue_top_switch exactly as spelled; the lookup in bind depends on
   * that resource name.
   */
  @NonNull
  public final Button editSacueTopSwitch;

  @NonNull
  public final ViewFlipper editSacueTopViewFlipper;

  @NonNull
  public final Button editSauceEdit;

  @NonNull
  public final Button editSauceNext;

  @NonNull
  public final TextView editSaucePages;

  @NonNull
  public final Button editSaucePrevious;

  @NonNull
  public final RelativeLayout editSauceTopBar;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  /**
   * l and layout are containers bind also requires, so removing either id from the layout makes
   * binding fail.
   */
  @NonNull
  public final RelativeLayout l;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Button modifyCustomSauce;

  @NonNull
  public final GridLayout modifyResultGridContainer;

  @NonNull
  public final Button noEditButton;

  @NonNull
  public final Button yesEditButton;

  /**
   * Private, so the only way to get an instance is bind, which passes nothing null.
   */
  private EditSauceVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout editMenuCatxLayout, @NonNull GridView editMenuGrid,
      @NonNull TextView editOrderName, @NonNull TextView editOrderQty,
      @NonNull Button editSacueTopSwitch, @NonNull ViewFlipper editSacueTopViewFlipper,
      @NonNull Button editSauceEdit, @NonNull Button editSauceNext,
      @NonNull TextView editSaucePages, @NonNull Button editSaucePrevious,
      @NonNull RelativeLayout editSauceTopBar, @NonNull HorizontalScrollView horizontalScrollView1,
      @NonNull RelativeLayout l, @NonNull LinearLayout layout, @NonNull Button modifyCustomSauce,
      @NonNull GridLayout modifyResultGridContainer, @NonNull Button noEditButton,
      @NonNull Button yesEditButton) {
    this.rootView = rootView;
    this.editMenuCatxLayout = editMenuCatxLayout;
    this.editMenuGrid = editMenuGrid;
    this.editOrderName = editOrderName;
    this.editOrderQty = editOrderQty;
    this.editSacueTopSwitch = editSacueTopSwitch;
    this.editSacueTopViewFlipper = editSacueTopViewFlipper;
    this.editSauceEdit = editSauceEdit;
    this.editSauceNext = editSauceNext;
    this.editSaucePages = editSaucePages;
    this.editSaucePrevious = editSaucePrevious;
    this.editSauceTopBar = editSauceTopBar;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.l = l;
    this.layout = layout;
    this.modifyCustomSauce = modifyCustomSauce;
    this.modifyResultGridContainer = modifyResultGridContainer;
    this.noEditButton = noEditButton;
    this.yesEditButton = yesEditButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSauceVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSauceVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's RelativeLayout root rather than
    // the parent; a given parent only supplies layout params at this step.
    View root = inflater.inflate(R.layout.edit_sauce_vertical, parent, false);
    // Attaching is done by hand after inflation; a true flag needs a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null; for example, if both
   * edit_sauce_next and yes_edit_button are missing, the exception names edit_sauce_next.
   */
  @NonNull
  public static EditSauceVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_menu_catx_layout;
      LinearLayout editMenuCatxLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMenuCatxLayout == null) {
        break missingId;
      }

      id = R.id.edit_menu_grid;
      GridView editMenuGrid = ViewBindings.findChildViewById(rootView, id);
      if (editMenuGrid == null) {
        break missingId;
      }

      id = R.id.edit_order_name;
      TextView editOrderName = ViewBindings.findChildViewById(rootView, id);
      if (editOrderName == null) {
        break missingId;
      }

      id = R.id.edit_order_qty;
      TextView editOrderQty = ViewBindings.findChildViewById(rootView, id);
      if (editOrderQty == null) {
        break missingId;
      }

      id = R.id.edit_sacue_top_switch;
      Button editSacueTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (editSacueTopSwitch == null) {
        break missingId;
      }

      // This id mixes case (edit_sacue_top_ViewFlipper); R field names are case-sensitive, so it
      // must match the layout's id exactly.
      id = R.id.edit_sacue_top_ViewFlipper;
      ViewFlipper editSacueTopViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (editSacueTopViewFlipper == null) {
        break missingId;
      }

      id = R.id.edit_sauce_edit;
      Button editSauceEdit = ViewBindings.findChildViewById(rootView, id);
      if (editSauceEdit == null) {
        break missingId;
      }

      id = R.id.edit_sauce_next;
      Button editSauceNext = ViewBindings.findChildViewById(rootView, id);
      if (editSauceNext == null) {
        break missingId;
      }

      id = R.id.edit_sauce_pages;
      TextView editSaucePages = ViewBindings.findChildViewById(rootView, id);
      if (editSaucePages == null) {
        break missingId;
      }

      id = R.id.edit_sauce_previous;
      Button editSaucePrevious = ViewBindings.findChildViewById(rootView, id);
      if (editSaucePrevious == null) {
        break missingId;
      }

      id = R.id.edit_sauce_top_bar;
      RelativeLayout editSauceTopBar = ViewBindings.findChildViewById(rootView, id);
      if (editSauceTopBar == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.l;
      RelativeLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.modify_custom_sauce;
      Button modifyCustomSauce = ViewBindings.findChildViewById(rootView, id);
      if (modifyCustomSauce == null) {
        break missingId;
      }

      id = R.id.modify_result_grid_container;
      GridLayout modifyResultGridContainer = ViewBindings.findChildViewById(rootView, id);
      if (modifyResultGridContainer == null) {
        break missingId;
      }

      id = R.id.no_edit_button;
      Button noEditButton = ViewBindings.findChildViewById(rootView, id);
      if (noEditButton == null) {
        break missingId;
      }

      id = R.id.yes_edit_button;
      Button yesEditButton = ViewBindings.findChildViewById(rootView, id);
      if (yesEditButton == null) {
        break missingId;
      }

      // Reached only when all eighteen ids resolved; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new EditSauceVerticalBinding((RelativeLayout) rootView, editMenuCatxLayout,
          editMenuGrid, editOrderName, editOrderQty, editSacueTopSwitch, editSacueTopViewFlipper,
          editSauceEdit, editSauceNext, editSaucePages, editSaucePrevious, editSauceTopBar,
          horizontalScrollView1, l, layout, modifyCustomSauce, modifyResultGridContainer,
          noEditButton, yesEditButton);
    }
    // Resolves the failing int id to its resource name for the message; throwing here means bind
    // never returns a partly filled instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
