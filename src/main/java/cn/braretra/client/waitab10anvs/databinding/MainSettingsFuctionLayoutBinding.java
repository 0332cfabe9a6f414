/*
 * Holds typed references to the widgets of the main_settings_fuction_layout resource: a
 * LinearLayout root holding fifteen Buttons, one CheckBox and five TableRows. Callers get an
 * instance from either inflate overload, which builds the view tree and hands it to bind, or they
 * call bind directly on a tree inflated elsewhere. bind resolves every child by its ID and throws
 * at the first one not found, and the private constructor only stores the views it resolved. The
 * fields and getRoot all point into that one tree, so changes made through any field show wherever
 * the root is displayed.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MainSettingsFuctionLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with a ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editDish;

  @NonNull
  public final Button editPicture;

  @NonNull
  public final Button mainSettingsBackCustomer;

  @NonNull
  public final Button mainSettingsGoback;

  @NonNull
  public final Button mainSettingsManualSettingWifiConnect;

  @NonNull
  public final Button mainSettingsOpenLock;

  @NonNull
  public final Button mainSettingsPaxIp;

  @NonNull
  public final Button mainSettingsPrintf;

  @NonNull
  public final Button mainSettingsScreenInfo;

  @NonNull
  public final Button mainSettingsSelfHelpSetting;

  @NonNull
  public final Button mainSettingsSet;

  @NonNull
  public final Button mainSettingsSomething;

  @NonNull
  public final Button mainSettingsStarttime;

  @NonNull
  public final Button mainSettingsTabno;

  @NonNull
  public final Button setOrderListView;

  /**
   * The only CheckBox among the bound views; its checked state lives on the widget itself, and
   * nothing in this class stores it.
   */
  @NonNull
  public final CheckBox setSimpleMode;

  /**
   * Rows are bound like the buttons, so code can reach a whole row without searching the tree
   * again.
   */
  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow5;

  /**
   * Reachable only through bind, which passes views it has already found non-null; the constructor
   * does no checks of its own and just stores the 22 references.
   */
  private MainSettingsFuctionLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button editDish,
      @NonNull Button editPicture, @NonNull Button mainSettingsBackCustomer,
      @NonNull Button mainSettingsGoback, @NonNull Button mainSettingsManualSettingWifiConnect,
      @NonNull Button mainSettingsOpenLock, @NonNull Button mainSettingsPaxIp,
      @NonNull Button mainSettingsPrintf, @NonNull Button mainSettingsScreenInfo,
      @NonNull Button mainSettingsSelfHelpSetting, @NonNull Button mainSettingsSet,
      @NonNull Button mainSettingsSomething, @NonNull Button mainSettingsStarttime,
      @NonNull Button mainSettingsTabno, @NonNull Button setOrderListView,
      @NonNull CheckBox setSimpleMode, @NonNull TableRow tableRow1, @NonNull TableRow tableRow2,
      @NonNull TableRow tableRow3, @NonNull TableRow tableRow4, @NonNull TableRow tableRow5) {
    this.rootView = rootView;
    this.editDish = editDish;
    this.editPicture = editPicture;
    this.mainSettingsBackCustomer = mainSettingsBackCustomer;
    this.mainSettingsGoback = mainSettingsGoback;
    this.mainSettingsManualSettingWifiConnect = mainSettingsManualSettingWifiConnect;
    this.mainSettingsOpenLock = mainSettingsOpenLock;
    this.mainSettingsPaxIp = mainSettingsPaxIp;
    this.mainSettingsPrintf = mainSettingsPrintf;
    this.mainSettingsScreenInfo = mainSettingsScreenInfo;
    this.mainSettingsSelfHelpSetting = mainSettingsSelfHelpSetting;
    this.mainSettingsSet = mainSettingsSet;
    this.mainSettingsSomething = mainSettingsSomething;
    this.mainSettingsStarttime = mainSettingsStarttime;
    this.mainSettingsTabno = mainSettingsTabno;
    this.setOrderListView = setOrderListView;
    this.setSimpleMode = setSimpleMode;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the view to place in a window
   * or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For when no parent is known: the tree is inflated without parent layout parameters and left
   * detached, so the caller must add getRoot() somewhere before it can be shown.
   */
  @NonNull
  public static MainSettingsFuctionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSettingsFuctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attachment
    // stays false because inflating with attach true would return the parent rather than the
    // inflated root that bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.main_settings_fuction_layout, parent, false);
    // With attachToParent true, parent must be non-null; addView appends the root as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSettingsFuctionLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block is a shared exit: each failed lookup breaks out while id still holds the
    // ID that was not found, and success leaves through the return at the end of the block.
    missingId: {
      // Lookups run in a fixed order, which decides which ID is named when several are missing: if
      // edit_picture and tableRow5 are both absent, edit_dish is found, the break happens at
      // edit_picture, and only that name appears in the message.
      id = R.id.edit_dish;
      Button editDish = ViewBindings.findChildViewById(rootView, id);
      if (editDish == null) {
        break missingId;
      }

      id = R.id.edit_picture;
      Button editPicture = ViewBindings.findChildViewById(rootView, id);
      if (editPicture == null) {
        break missingId;
      }

      id = R.id.main_settings_back_customer;
      Button mainSettingsBackCustomer = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsBackCustomer == null) {
        break missingId;
      }

      id = R.id.main_settings_goback;
      Button mainSettingsGoback = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsGoback == null) {
        break missingId;
      }

      id = R.id.main_settings_manual_setting_wifi_connect;
      Button mainSettingsManualSettingWifiConnect = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsManualSettingWifiConnect == null) {
        break missingId;
      }

      id = R.id.main_settings_open_lock;
      Button mainSettingsOpenLock = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsOpenLock == null) {
        break missingId;
      }

      id = R.id.main_settings_pax_ip;
      Button mainSettingsPaxIp = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsPaxIp == null) {
        break missingId;
      }

      id = R.id.main_settings_printf;
      Button mainSettingsPrintf = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsPrintf == null) {
        break missingId;
      }

      id = R.id.main_settings_screen_info;
      Button mainSettingsScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsScreenInfo == null) {
        break missingId;
      }

      id = R.id.main_settings_self_help_setting;
      Button mainSettingsSelfHelpSetting = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsSelfHelpSetting == null) {
        break missingId;
      }

      id = R.id.main_settings_set;
      Button mainSettingsSet = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsSet == null) {
        break missingId;
      }

      id = R.id.main_settings_something;
      Button mainSettingsSomething = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsSomething == null) {
        break missingId;
      }

      id = R.id.main_settings_starttime;
      Button mainSettingsStarttime = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsStarttime == null) {
        break missingId;
      }

      id = R.id.main_settings_tabno;
      Button mainSettingsTabno = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsTabno == null) {
        break missingId;
      }

      id = R.id.set_order_list_view;
      Button setOrderListView = ViewBindings.findChildViewById(rootView, id);
      if (setOrderListView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the found view is cast to the declared type here; a view
      // of another class carrying this ID throws ClassCastException at this assignment.
      id = R.id.set_simple_mode;
      CheckBox setSimpleMode = ViewBindings.findChildViewById(rootView, id);
      if (setSimpleMode == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.tableRow5;
      TableRow tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed; the root is cast only after the children are
      // found, so a wrong root type shows up only once every child exists.
      return new MainSettingsFuctionLayoutBinding((LinearLayout) rootView, editDish, editPicture,
          mainSettingsBackCustomer, mainSettingsGoback, mainSettingsManualSettingWifiConnect,
          mainSettingsOpenLock, mainSettingsPaxIp, mainSettingsPrintf, mainSettingsScreenInfo,
          mainSettingsSelfHelpSetting, mainSettingsSet, mainSettingsSomething, mainSettingsStarttime,
          mainSettingsTabno, setOrderListView, setSimpleMode, tableRow1, tableRow2, tableRow3,
          tableRow4, tableRow5);
    }
    // id still holds the value from the lookup that failed, so getResourceName turns it into the
    // full package:id/entry name of the missing view, for example one ending in id/edit_picture in
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so any caller handling a missing view has to catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
