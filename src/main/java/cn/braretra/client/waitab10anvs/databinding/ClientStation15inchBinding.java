/*
 * Binds the main station screen, a RelativeLayout root, to typed fields for panels, grids, view
 * flippers, a search field, a progress bar and four nested bindings wrapping included sub-layouts.
 * Either inflate overload reads the layout and delegates to bind, which walks the tree once in a
 * fixed order. As it goes, bind wraps each included sub-layout in its own binding class. One
 * failed lookup aborts the whole walk, so a returned instance carries every reference. Callers
 * reach a sub-layout's children through the nested binding fields rather than through raw views.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ClientStation15inchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clientStationBottomLayout;

  /**
   * Same object as the root: bind assigns the cast rootView here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout clientStationMain;

  @NonNull
  public final LinearLayout clientStationMain2;

  @NonNull
  public final LinearLayout clientStationMenutypeLayout;

  @NonNull
  public final Button closeHw;

  /**
   * Holds a binding built over the included view, not the view itself; that binding's fields
   * expose the sub-layout's children.
   */
  @NonNull
  public final EditMenuxLayoutBinding editMenuxLayout;

  @NonNull
  public final EditMenuxLeftlayoutBinding editMenuxLeftlayout;

  @NonNull
  public final GridView handwriteGridview;

  @NonNull
  public final Button hwDelete;

  @NonNull
  public final LinearLayout hwInput;

  @NonNull
  public final EditText inputSearchKeyword;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final GridView menuBoxListView;

  @NonNull
  public final MenuPanelBinding menuPanel;

  @NonNull
  public final FrameLayout menuPanelFrame;

  @NonNull
  public final OrderList15inchBinding orderList;

  @NonNull
  public final ViewFlipper payinfoFlipper2;

  @NonNull
  public final LinearLayout payinfoView;

  @NonNull
  public final ProgressBar selfHelpModeProgressBar;

  @NonNull
  public final ViewFlipper submenuFlipper;

  @NonNull
  public final LinearLayout submenuinfoView;

  @NonNull
  public final LinearLayout topDetails;

  @NonNull
  public final ImageView v;

  /**
   * Private, so bind is the only source of instances, and every argument has been checked or
   * derived from a checked view before this runs.
   */
  private ClientStation15inchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clientStationBottomLayout, @NonNull RelativeLayout clientStationMain,
      @NonNull LinearLayout clientStationMain2, @NonNull LinearLayout clientStationMenutypeLayout,
      @NonNull Button closeHw, @NonNull EditMenuxLayoutBinding editMenuxLayout,
      @NonNull EditMenuxLeftlayoutBinding editMenuxLeftlayout, @NonNull GridView handwriteGridview,
      @NonNull Button hwDelete, @NonNull LinearLayout hwInput,
      @NonNull EditText inputSearchKeyword, @NonNull LinearLayout layout2,
      @NonNull GridView menuBoxListView, @NonNull MenuPanelBinding menuPanel,
      @NonNull FrameLayout menuPanelFrame, @NonNull OrderList15inchBinding orderList,
      @NonNull ViewFlipper payinfoFlipper2, @NonNull LinearLayout payinfoView,
      @NonNull ProgressBar selfHelpModeProgressBar, @NonNull ViewFlipper submenuFlipper,
      @NonNull LinearLayout submenuinfoView, @NonNull LinearLayout topDetails, @NonNull ImageView v) {
    this.rootView = rootView;
    this.clientStationBottomLayout = clientStationBottomLayout;
    this.clientStationMain = clientStationMain;
    this.clientStationMain2 = clientStationMain2;
    this.clientStationMenutypeLayout = clientStationMenutypeLayout;
    this.closeHw = closeHw;
    this.editMenuxLayout = editMenuxLayout;
    this.editMenuxLeftlayout = editMenuxLeftlayout;
    this.handwriteGridview = handwriteGridview;
    this.hwDelete = hwDelete;
    this.hwInput = hwInput;
    this.inputSearchKeyword = inputSearchKeyword;
    this.layout2 = layout2;
    this.menuBoxListView = menuBoxListView;
    this.menuPanel = menuPanel;
    this.menuPanelFrame = menuPanelFrame;
    this.orderList = orderList;
    this.payinfoFlipper2 = payinfoFlipper2;
    this.payinfoView = payinfoView;
    this.selfHelpModeProgressBar = selfHelpModeProgressBar;
    this.submenuFlipper = submenuFlipper;
    this.submenuinfoView = submenuinfoView;
    this.topDetails = topDetails;
    this.v = v;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientStation15inchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from the layout file are not applied until the returned
    // root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientStation15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create matching LayoutParams. attachToRoot stays
    // false, and attaching is left to addView so bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.client_station_15inch, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true requires a non-null parent despite the
      // nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientStation15inchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each lookup stores its id first, then breaks on null, leaving id naming the failed entry.
    // Example: if menu_panel is missing, every lookup before it succeeds, id is R.id.menu_panel at
    // the break, and the error names that resource.
    missingId: {
      id = R.id.client_station_bottom_layout;
      LinearLayout clientStationBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clientStationBottomLayout == null) {
        break missingId;
      }

      // findChildViewById looks only among descendants, so the root is taken by casting, which
      // fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout clientStationMain = (RelativeLayout) rootView;

      id = R.id.client_station_main2;
      LinearLayout clientStationMain2 = ViewBindings.findChildViewById(rootView, id);
      if (clientStationMain2 == null) {
        break missingId;
      }

      id = R.id.client_station_menutype_layout;
      LinearLayout clientStationMenutypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clientStationMenutypeLayout == null) {
        break missingId;
      }

      id = R.id.close_hw;
      Button closeHw = ViewBindings.findChildViewById(rootView, id);
      if (closeHw == null) {
        break missingId;
      }

      id = R.id.edit_menux_layout;
      // Kept as a plain View because only the nested binding below depends on its concrete type.
      View editMenuxLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxLayout == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind on the found sub-tree. Anything that call throws is
      // not caught here and leaves this method unchanged.
      EditMenuxLayoutBinding binding_editMenuxLayout = EditMenuxLayoutBinding.bind(editMenuxLayout);

      id = R.id.edit_menux_leftlayout;
      View editMenuxLeftlayout = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxLeftlayout == null) {
        break missingId;
      }
      // Same pattern as the layout above: look up the included root by id, then wrap it so its
      // children become typed fields.
      EditMenuxLeftlayoutBinding binding_editMenuxLeftlayout = EditMenuxLeftlayoutBinding.bind(editMenuxLeftlayout);

      id = R.id.handwrite_gridview;
      GridView handwriteGridview = ViewBindings.findChildViewById(rootView, id);
      if (handwriteGridview == null) {
        break missingId;
      }

      id = R.id.hw_delete;
      Button hwDelete = ViewBindings.findChildViewById(rootView, id);
      if (hwDelete == null) {
        break missingId;
      }

      id = R.id.hw_input;
      LinearLayout hwInput = ViewBindings.findChildViewById(rootView, id);
      if (hwInput == null) {
        break missingId;
      }

      id = R.id.input_search_keyword;
      EditText inputSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (inputSearchKeyword == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.menu_box_listView;
      GridView menuBoxListView = ViewBindings.findChildViewById(rootView, id);
      if (menuBoxListView == null) {
        break missingId;
      }

      id = R.id.menu_panel;
      View menuPanel = ViewBindings.findChildViewById(rootView, id);
      if (menuPanel == null) {
        break missingId;
      }
      // The field stores this wrapper, so menuPanel gives access to the panel's children while
      // menuPanelFrame is a separate FrameLayout found independently.
      MenuPanelBinding binding_menuPanel = MenuPanelBinding.bind(menuPanel);

      id = R.id.menu_panel_frame;
      FrameLayout menuPanelFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuPanelFrame == null) {
        break missingId;
      }

      id = R.id.order_list;
      View orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }
      // The found view is wrapped by OrderList15inchBinding.bind. A sub-layout that fails there
      // aborts this bind as well, before any later lookup runs.
      OrderList15inchBinding binding_orderList = OrderList15inchBinding.bind(orderList);

      id = R.id.payinfoFlipper2;
      ViewFlipper payinfoFlipper2 = ViewBindings.findChildViewById(rootView, id);
      if (payinfoFlipper2 == null) {
        break missingId;
      }

      id = R.id.payinfoView;
      LinearLayout payinfoView = ViewBindings.findChildViewById(rootView, id);
      if (payinfoView == null) {
        break missingId;
      }

      id = R.id.self_help_mode_progress_bar;
      ProgressBar selfHelpModeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selfHelpModeProgressBar == null) {
        break missingId;
      }

      id = R.id.submenuFlipper;
      ViewFlipper submenuFlipper = ViewBindings.findChildViewById(rootView, id);
      if (submenuFlipper == null) {
        break missingId;
      }

      id = R.id.submenuinfoView;
      LinearLayout submenuinfoView = ViewBindings.findChildViewById(rootView, id);
      if (submenuinfoView == null) {
        break missingId;
      }

      id = R.id.top_details;
      LinearLayout topDetails = ViewBindings.findChildViewById(rootView, id);
      if (topDetails == null) {
        break missingId;
      }

      id = R.id.v;
      // This is the final lookup. Reaching the constructor below means every required id in this
      // sequence resolved to a non-null view of the declared type.
      ImageView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // The first two RelativeLayout arguments are the same object: the cast rootView stored once
      // as the root and once as clientStationMain.
      return new ClientStation15inchBinding((RelativeLayout) rootView, clientStationBottomLayout,
          clientStationMain, clientStationMain2, clientStationMenutypeLayout, closeHw,
          binding_editMenuxLayout, binding_editMenuxLeftlayout, handwriteGridview, hwDelete,
          hwInput, inputSearchKeyword, layout2, menuBoxListView, binding_menuPanel, menuPanelFrame,
          binding_orderList, payinfoFlipper2, payinfoView, selfHelpModeProgressBar, submenuFlipper,
          submenuinfoView, topDetails, v);
    }
    // Converts the id left by the failed step into its resource name for the message. This call
    // itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a complete binding or none at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
