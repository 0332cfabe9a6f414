/*
 * Wraps the views of the client_station layout so callers reach eleven named members without
 * repeated id lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * resolves each required id under that root, builds nested bindings for the menu_panel and
 * order_list views, and stores every reference in final fields. The root must be a RelativeLayout,
 * and that one object serves as both getRoot() and clientStationMain. bind either returns a
 * complete object or throws, so a binding never holds a missing view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ClientStationBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot(); bind passes the same object as
   * clientStationMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clientStationBottomLayout;

  @NonNull
  public final RelativeLayout clientStationMain;

  @NonNull
  public final LinearLayout clientStationMain2;

  @NonNull
  public final LinearLayout clientStationMenutypeLayout;

  @NonNull
  public final ListView menuBoxListView;

  /**
   * Binding for the menu panel, built by MenuPanelBinding.bind from the view found under
   * menu_panel; use its fields rather than looking up those views again.
   */
  @NonNull
  public final MenuPanelBinding menuPanel;

  @NonNull
  public final FrameLayout menuPanelFrame;

  /**
   * Binding for the view under order_list, built the same way as menuPanel.
   */
  @NonNull
  public final OrderListBinding orderList;

  @NonNull
  public final ProgressBar selfHelpModeProgressBar;

  @NonNull
  public final ViewFlipper submenuFlipper;

  @NonNull
  public final LinearLayout topDetails;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private ClientStationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clientStationBottomLayout, @NonNull RelativeLayout clientStationMain,
      @NonNull LinearLayout clientStationMain2, @NonNull LinearLayout clientStationMenutypeLayout,
      @NonNull ListView menuBoxListView, @NonNull MenuPanelBinding menuPanel,
      @NonNull FrameLayout menuPanelFrame, @NonNull OrderListBinding orderList,
      @NonNull ProgressBar selfHelpModeProgressBar, @NonNull ViewFlipper submenuFlipper,
      @NonNull LinearLayout topDetails) {
    this.rootView = rootView;
    this.clientStationBottomLayout = clientStationBottomLayout;
    this.clientStationMain = clientStationMain;
    this.clientStationMain2 = clientStationMain2;
    this.clientStationMenutypeLayout = clientStationMenutypeLayout;
    this.menuBoxListView = menuBoxListView;
    this.menuPanel = menuPanel;
    this.menuPanelFrame = menuPanelFrame;
    this.orderList = orderList;
    this.selfHelpModeProgressBar = selfHelpModeProgressBar;
    this.submenuFlipper = submenuFlipper;
    this.topDetails = topDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere; the caller must add it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params suit that container, but attaches separately below
    // so that bind always receives the layout's own root rather than the parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.client_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientStationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.client_station_bottom_layout;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // declared type on assignment, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
      LinearLayout clientStationBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clientStationBottomLayout == null) {
        break missingId;
      }

      // The root itself fills the client_station_main role, so it is cast rather than looked up; a
      // root that is not a RelativeLayout throws ClassCastException here, after only the bottom
      // layout was checked.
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

      id = R.id.menu_box_listView;
      ListView menuBoxListView = ViewBindings.findChildViewById(rootView, id);
      if (menuBoxListView == null) {
        break missingId;
      }

      id = R.id.menu_panel;
      View menuPanel = ViewBindings.findChildViewById(rootView, id);
      if (menuPanel == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later id in this
      // method is checked.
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
      OrderListBinding binding_orderList = OrderListBinding.bind(orderList);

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

      id = R.id.top_details;
      LinearLayout topDetails = ViewBindings.findChildViewById(rootView, id);
      if (topDetails == null) {
        break missingId;
      }

      return new ClientStationBinding((RelativeLayout) rootView, clientStationBottomLayout,
          clientStationMain, clientStationMain2, clientStationMenutypeLayout, menuBoxListView,
          binding_menuPanel, menuPanelFrame, binding_orderList, selfHelpModeProgressBar,
          submenuFlipper, topDetails);
    }
    // Reached only after a break, so id holds the first id that was not found; for example, if
    // top_details alone is absent, every earlier lookup passed and getResourceName yields a name
    // ending in id/top_details for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
