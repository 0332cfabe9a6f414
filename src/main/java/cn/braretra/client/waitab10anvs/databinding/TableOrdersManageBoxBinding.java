/*
 * Binds the table_orders_manage_box layout and exposes eleven required children: eight buttons and
 * three table rows. The inflate overloads create the root and hand it to bind, while bind can also
 * wrap a view the caller already holds. bind looks up each child in field order, records the ID of
 * the first one missing and jumps past the labelled block to throw, so the constructor only runs
 * once all eleven are found. No public field here is the root itself; the root is reachable only
 * through getRoot().
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableOrdersManageBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tableOrdersManageBack;

  @NonNull
  public final Button tableOrdersManageCui;

  @NonNull
  public final Button tableOrdersManageDelete;

  @NonNull
  public final Button tableOrdersManageDiscall;

  @NonNull
  public final Button tableOrdersManageHuacai;

  @NonNull
  public final Button tableOrdersManageSauce;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow12;

  @NonNull
  public final TableRow tableRow13;

  @NonNull
  public final Button xxxx;

  @NonNull
  public final Button xxxxx;

  /**
   * Private, so bind is the only way in and every stored reference has already passed its null
   * check.
   */
  private TableOrdersManageBoxBinding(@NonNull LinearLayout rootView,
      @NonNull Button tableOrdersManageBack, @NonNull Button tableOrdersManageCui,
      @NonNull Button tableOrdersManageDelete, @NonNull Button tableOrdersManageDiscall,
      @NonNull Button tableOrdersManageHuacai, @NonNull Button tableOrdersManageSauce,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow12, @NonNull TableRow tableRow13,
      @NonNull Button xxxx, @NonNull Button xxxxx) {
    this.rootView = rootView;
    this.tableOrdersManageBack = tableOrdersManageBack;
    this.tableOrdersManageCui = tableOrdersManageCui;
    this.tableOrdersManageDelete = tableOrdersManageDelete;
    this.tableOrdersManageDiscall = tableOrdersManageDiscall;
    this.tableOrdersManageHuacai = tableOrdersManageHuacai;
    this.tableOrdersManageSauce = tableOrdersManageSauce;
    this.tableRow1 = tableRow1;
    this.tableRow12 = tableRow12;
    this.tableRow13 = tableRow13;
    this.xxxx = xxxx;
    this.xxxxx = xxxxx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableOrdersManageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableOrdersManageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; the root joins parent only through addView
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.table_orders_manage_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableOrdersManageBoxBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // Lookups go through the root's children and their subtrees, never the root, and a root that
      // is not a ViewGroup makes every lookup null, so this first ID, table_orders_manage_back, is
      // the one reported.
      Button tableOrdersManageBack = ViewBindings.findChildViewById(rootView, R.id.table_orders_manage_back);
      if (tableOrdersManageBack == null) {
        id = R.id.table_orders_manage_back;
        break missingId;
      }

      Button tableOrdersManageCui = ViewBindings.findChildViewById(rootView, R.id.table_orders_manage_cui);
      if (tableOrdersManageCui == null) {
        id = R.id.table_orders_manage_cui;
        break missingId;
      }

      Button tableOrdersManageDelete = ViewBindings.findChildViewById(rootView, R.id.table_orders_manage_delete);
      if (tableOrdersManageDelete == null) {
        id = R.id.table_orders_manage_delete;
        break missingId;
      }

      Button tableOrdersManageDiscall = ViewBindings.findChildViewById(rootView, R.id.table_orders_manage_discall);
      if (tableOrdersManageDiscall == null) {
        id = R.id.table_orders_manage_discall;
        break missingId;
      }

      Button tableOrdersManageHuacai = ViewBindings.findChildViewById(rootView, R.id.table_orders_manage_huacai);
      if (tableOrdersManageHuacai == null) {
        id = R.id.table_orders_manage_huacai;
        break missingId;
      }

      Button tableOrdersManageSauce = ViewBindings.findChildViewById(rootView, R.id.table_orders_manage_sauce);
      if (tableOrdersManageSauce == null) {
        id = R.id.table_orders_manage_sauce;
        break missingId;
      }

      // The rows are checked the same way as the buttons; a missing row stops binding even when
      // later buttons are present, so a missing tableRow12 is reported and xxxx and xxxxx are
      // never searched.
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, R.id.tableRow1);
      if (tableRow1 == null) {
        id = R.id.tableRow1;
        break missingId;
      }

      TableRow tableRow12 = ViewBindings.findChildViewById(rootView, R.id.tableRow12);
      if (tableRow12 == null) {
        id = R.id.tableRow12;
        break missingId;
      }

      TableRow tableRow13 = ViewBindings.findChildViewById(rootView, R.id.tableRow13);
      if (tableRow13 == null) {
        id = R.id.tableRow13;
        break missingId;
      }

      Button xxxx = ViewBindings.findChildViewById(rootView, R.id.xxxx);
      if (xxxx == null) {
        id = R.id.xxxx;
        break missingId;
      }

      Button xxxxx = ViewBindings.findChildViewById(rootView, R.id.xxxxx);
      if (xxxxx == null) {
        id = R.id.xxxxx;
        break missingId;
      }

      // The root is cast without a check, so a LinearLayout is required; any other root type
      // passes the lookups and then throws ClassCastException here.
      return new TableOrdersManageBoxBinding((LinearLayout) rootView, tableOrdersManageBack,
          tableOrdersManageCui, tableOrdersManageDelete, tableOrdersManageDiscall,
          tableOrdersManageHuacai, tableOrdersManageSauce, tableRow1, tableRow12, tableRow13, xxxx,
          xxxxx);
    }
    // id always holds the value set just before the break taken, since the block can be left only
    // by a break or by the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
