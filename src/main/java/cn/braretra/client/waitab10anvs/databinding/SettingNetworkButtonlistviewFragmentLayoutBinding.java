/*
 * Builds a typed holder for the views of the setting network button list layout, so callers reach
 * its 3 check boxes, scroll view, 12 table rows and 10 text views without looking each one up by
 * id again. The one-argument inflate hands off to the three-argument inflate. That method inflates
 * the layout detached, adds it to the parent only on request, then passes the root to bind. bind
 * finds each view under the root and either builds an instance from all of them or throws, naming
 * the first id it could not find. Every field is final and is set once by the private constructor,
 * so an instance keeps the views that were present when bind ran.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances can only come from bind, because the constructor is private; both inflate overloads
 * end in bind.
 */
public final class SettingNetworkButtonlistviewFragmentLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout only after all lookups succeed,
   * so a root of another type fails with ClassCastException at that last step.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found in bind by R.id.Auto_Connect_Server, which is the first id looked up.
   */
  @NonNull
  public final CheckBox AutoConnectServer;

  @NonNull
  public final CheckBox openWifiConnection;

  @NonNull
  public final CheckBox selectPrinter;

  @NonNull
  public final ScrollView sv;

  /**
   * The table rows are looked up in the order 1, 10, 11, 12, 2 to 9, the same order as their
   * fields; that order decides which id is reported when more than one is missing.
   */
  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow10;

  @NonNull
  public final TableRow tableRow11;

  @NonNull
  public final TableRow tableRow12;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow5;

  @NonNull
  public final TableRow tableRow6;

  @NonNull
  public final TableRow tableRow7;

  @NonNull
  public final TableRow tableRow8;

  @NonNull
  public final TableRow tableRow9;

  /**
   * The ten text views are checked last, after the scroll view and every table row.
   */
  @NonNull
  public final TextView tvDownloadMenuImage;

  @NonNull
  public final TextView tvPrefAppLanguages;

  @NonNull
  public final TextView tvPrefMenuLanguages;

  @NonNull
  public final TextView tvSelectPrinter;

  @NonNull
  public final TextView tvSetDrawer;

  @NonNull
  public final TextView tvSetFloor;

  @NonNull
  public final TextView tvSetPos;

  @NonNull
  public final TextView tvSetPrinterInfo;

  @NonNull
  public final TextView tvSetPrinterList;

  @NonNull
  public final TextView tvSetQtyShow;

  private SettingNetworkButtonlistviewFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox AutoConnectServer, @NonNull CheckBox openWifiConnection,
      @NonNull CheckBox selectPrinter, @NonNull ScrollView sv, @NonNull TableRow tableRow1,
      @NonNull TableRow tableRow10, @NonNull TableRow tableRow11, @NonNull TableRow tableRow12,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TableRow tableRow4,
      @NonNull TableRow tableRow5, @NonNull TableRow tableRow6, @NonNull TableRow tableRow7,
      @NonNull TableRow tableRow8, @NonNull TableRow tableRow9,
      @NonNull TextView tvDownloadMenuImage, @NonNull TextView tvPrefAppLanguages,
      @NonNull TextView tvPrefMenuLanguages, @NonNull TextView tvSelectPrinter,
      @NonNull TextView tvSetDrawer, @NonNull TextView tvSetFloor, @NonNull TextView tvSetPos,
      @NonNull TextView tvSetPrinterInfo, @NonNull TextView tvSetPrinterList,
      @NonNull TextView tvSetQtyShow) {
    this.rootView = rootView;
    this.AutoConnectServer = AutoConnectServer;
    this.openWifiConnection = openWifiConnection;
    this.selectPrinter = selectPrinter;
    this.sv = sv;
    this.tableRow1 = tableRow1;
    this.tableRow10 = tableRow10;
    this.tableRow11 = tableRow11;
    this.tableRow12 = tableRow12;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.tableRow6 = tableRow6;
    this.tableRow7 = tableRow7;
    this.tableRow8 = tableRow8;
    this.tableRow9 = tableRow9;
    this.tvDownloadMenuImage = tvDownloadMenuImage;
    this.tvPrefAppLanguages = tvPrefAppLanguages;
    this.tvPrefMenuLanguages = tvPrefMenuLanguages;
    this.tvSelectPrinter = tvSelectPrinter;
    this.tvSetDrawer = tvSetDrawer;
    this.tvSetFloor = tvSetFloor;
    this.tvSetPos = tvSetPos;
    this.tvSetPrinterInfo = tvSetPrinterInfo;
    this.tvSetPrinterList = tvSetPrinterList;
    this.tvSetQtyShow = tvSetQtyShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the same view that was passed to bind, so adding it to a container or removing it
    // affects the live layout.
    return rootView;
  }

  @NonNull
  public static SettingNetworkButtonlistviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root stays detached and gets no layout
    // parameters generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingNetworkButtonlistviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching is requested, so inflate returns the layout's
    // own root instead of the parent; bind needs that root to find the children and to cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.setting_network_buttonlistview_fragment_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    // Runs after the optional attach, so if a view is missing, the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static SettingNetworkButtonlistviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the message below names
    // exactly the view that failed.
    int id;
    // Any failed lookup breaks out of this block to the throw; the return at the end runs only
    // when all 26 lookups find their view.
    missingId: {
      id = R.id.Auto_Connect_Server;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent, which ends the chain at the first missing view.
      CheckBox AutoConnectServer = ViewBindings.findChildViewById(rootView, id);
      if (AutoConnectServer == null) {
        break missingId;
      }

      id = R.id.open_wifi_connection;
      CheckBox openWifiConnection = ViewBindings.findChildViewById(rootView, id);
      if (openWifiConnection == null) {
        break missingId;
      }

      id = R.id.select_printer;
      CheckBox selectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (selectPrinter == null) {
        break missingId;
      }

      id = R.id.sv;
      // The result is assigned as a ScrollView; a view with this id of another class would raise
      // ClassCastException here, not the missing-id error.
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow10;
      TableRow tableRow10 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow10 == null) {
        break missingId;
      }

      id = R.id.tableRow11;
      TableRow tableRow11 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow11 == null) {
        break missingId;
      }

      id = R.id.tableRow12;
      TableRow tableRow12 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow12 == null) {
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

      id = R.id.tableRow6;
      TableRow tableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow6 == null) {
        break missingId;
      }

      id = R.id.tableRow7;
      TableRow tableRow7 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow7 == null) {
        break missingId;
      }

      id = R.id.tableRow8;
      TableRow tableRow8 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow8 == null) {
        break missingId;
      }

      id = R.id.tableRow9;
      TableRow tableRow9 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow9 == null) {
        break missingId;
      }

      id = R.id.tv_download_menu_image;
      // From here on, each lookup expects a TextView, and the same null check and break apply.
      TextView tvDownloadMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadMenuImage == null) {
        break missingId;
      }

      id = R.id.tv_pref_app_languages;
      TextView tvPrefAppLanguages = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefAppLanguages == null) {
        break missingId;
      }

      id = R.id.tv_pref_menu_languages;
      TextView tvPrefMenuLanguages = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefMenuLanguages == null) {
        break missingId;
      }

      id = R.id.tv_select_printer;
      TextView tvSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPrinter == null) {
        break missingId;
      }

      id = R.id.tv_set_drawer;
      TextView tvSetDrawer = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDrawer == null) {
        break missingId;
      }

      id = R.id.tv_set_floor;
      TextView tvSetFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvSetFloor == null) {
        break missingId;
      }

      id = R.id.tv_set_pos;
      TextView tvSetPos = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPos == null) {
        break missingId;
      }

      id = R.id.tv_set_printerInfo;
      TextView tvSetPrinterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPrinterInfo == null) {
        break missingId;
      }

      id = R.id.tv_set_printer_list;
      TextView tvSetPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPrinterList == null) {
        break missingId;
      }

      id = R.id.tv_set_qty_show;
      TextView tvSetQtyShow = ViewBindings.findChildViewById(rootView, id);
      if (tvSetQtyShow == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order above; swapping
      // two rows of the same type would compile but bind the wrong views.
      return new SettingNetworkButtonlistviewFragmentLayoutBinding((LinearLayout) rootView,
          AutoConnectServer, openWifiConnection, selectPrinter, sv, tableRow1, tableRow10,
          tableRow11, tableRow12, tableRow2, tableRow3, tableRow4, tableRow5, tableRow6, tableRow7,
          tableRow8, tableRow9, tvDownloadMenuImage, tvPrefAppLanguages, tvPrefMenuLanguages,
          tvSelectPrinter, tvSetDrawer, tvSetFloor, tvSetPos, tvSetPrinterInfo, tvSetPrinterList,
          tvSetQtyShow);
    }
    // getResourceName gives the full name in package:type/entry form; for example, if tableRow5 is
    // absent, the lookups stop there and the message ends in :id/tableRow5.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
