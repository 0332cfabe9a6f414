/*
 * Binds the edit_sauce layout: a LinearLayout root with seventeen required descendants, among them
 * a GridView, a ViewFlipper, a HorizontalScrollView, a GridLayout and several buttons and
 * TextViews. Both inflate overloads create the layout and funnel its root into bind, which
 * resolves each child in field order and calls the private constructor only when none is missing.
 * A missing child ends binding with a NullPointerException that names its resource id, so every
 * field of a returned instance is set. Instances hold no state beyond these final view references.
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

public final class EditSauceBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout and the view returned by getRoot(); the seventeen public
   * fields all point into its tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editMenuCatxLayout;

  @NonNull
  public final GridView editMenuGrid;

  @NonNull
  public final TextView editOrderName;

  @NonNull
  public final TextView editOrderQty;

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
  public final LinearLayout editSauceRightLayout;

  @NonNull
  public final RelativeLayout editSauceTopBar;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final Button modifyCustomSauce;

  @NonNull
  public final GridLayout modifyResultGridContainer;

  @NonNull
  public final Button noEditButton;

  @NonNull
  public final Button yesEditButton;

  /**
   * Private, so instances come only from bind, which passes the root and the views it found, in
   * field order.
   */
  private EditSauceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editMenuCatxLayout, @NonNull GridView editMenuGrid,
      @NonNull TextView editOrderName, @NonNull TextView editOrderQty,
      @NonNull Button editSacueTopSwitch, @NonNull ViewFlipper editSacueTopViewFlipper,
      @NonNull Button editSauceEdit, @NonNull Button editSauceNext, @NonNull TextView editSaucePages,
      @NonNull Button editSaucePrevious, @NonNull LinearLayout editSauceRightLayout,
      @NonNull RelativeLayout editSauceTopBar, @NonNull HorizontalScrollView horizontalScrollView1,
      @NonNull Button modifyCustomSauce, @NonNull GridLayout modifyResultGridContainer,
      @NonNull Button noEditButton, @NonNull Button yesEditButton) {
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
    this.editSauceRightLayout = editSauceRightLayout;
    this.editSauceTopBar = editSauceTopBar;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.modifyCustomSauce = modifyCustomSauce;
    this.modifyResultGridContainer = modifyResultGridContainer;
    this.noEditButton = noEditButton;
    this.yesEditButton = yesEditButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; the caller adds getRoot() itself.
   */
  @NonNull
  public static EditSauceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the parent only shapes the root's layout parameters. When
   * attachToParent is true the root is added with addView, which needs parent to be non-null.
   */
  @NonNull
  public static EditSauceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_sauce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a root already inflated from edit_sauce; rootView must be a LinearLayout, as it is cast
   * when the binding is built.
   */
  @NonNull
  public static EditSauceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return below and lands on the error path with id
    // still set to the failed lookup.
    missingId: {
      // If several views are absent, only the first in this sequence is reported; for example,
      // missing both edit_menu_grid and yes_edit_button yields a message naming edit_menu_grid.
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

      // This id mixes case, unlike the others; the R.id constant name must match it exactly for
      // the lookup to compile.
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

      id = R.id.edit_sauce_right_layout;
      LinearLayout editSauceRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSauceRightLayout == null) {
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

      // Reached only when all seventeen lookups returned non-null views; the root cast here is the
      // last check and throws ClassCastException for a root that is not a LinearLayout.
      return new EditSauceBinding((LinearLayout) rootView, editMenuCatxLayout, editMenuGrid,
          editOrderName, editOrderQty, editSacueTopSwitch, editSacueTopViewFlipper, editSauceEdit,
          editSauceNext, editSaucePages, editSaucePrevious, editSauceRightLayout, editSauceTopBar,
          horizontalScrollView1, modifyCustomSauce, modifyResultGridContainer, noEditButton,
          yesEditButton);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
