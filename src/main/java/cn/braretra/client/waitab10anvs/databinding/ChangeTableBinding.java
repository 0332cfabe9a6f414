/*
 * Gives typed access to the views of the change_table layout, whose LinearLayout root holds two
 * buttons, a ListView, a GridView, five text views and a LinearLayout title bar. Both inflate
 * overloads inflate the layout and pass its root to bind, which resolves all ten children by id in
 * a fixed order before building the object. The first child not found stops bind with a
 * NullPointerException naming its id, so a binding is only returned with every field set. getRoot
 * returns the same LinearLayout that bind received.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ChangeTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changeTableFoor;

  @NonNull
  public final TextView changeTableFromTable;

  @NonNull
  public final Button changeTableOrdersAdvance;

  @NonNull
  public final ListView changeTableOrdersList;

  @NonNull
  public final TextView changeTableTitleChange;

  @NonNull
  public final TextView changeTableTitleCopy;

  @NonNull
  public final TextView changeTableTotableid;

  @NonNull
  public final GridView emptyTableGrid;

  @NonNull
  public final TextView labelDstTableId;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ChangeTableBinding(@NonNull LinearLayout rootView, @NonNull Button changeTableFoor,
      @NonNull TextView changeTableFromTable, @NonNull Button changeTableOrdersAdvance,
      @NonNull ListView changeTableOrdersList, @NonNull TextView changeTableTitleChange,
      @NonNull TextView changeTableTitleCopy, @NonNull TextView changeTableTotableid,
      @NonNull GridView emptyTableGrid, @NonNull TextView labelDstTableId,
      @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.changeTableFoor = changeTableFoor;
    this.changeTableFromTable = changeTableFromTable;
    this.changeTableOrdersAdvance = changeTableOrdersAdvance;
    this.changeTableOrdersList = changeTableOrdersList;
    this.changeTableTitleChange = changeTableTitleChange;
    this.changeTableTitleCopy = changeTableTitleCopy;
    this.changeTableTotableid = changeTableTotableid;
    this.emptyTableGrid = emptyTableGrid;
    this.labelDstTableId = labelDstTableId;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root itself, not parent, which is what
    // bind and its LinearLayout cast need.
    View root = inflater.inflate(R.layout.change_table, parent, false);
    // Attaching here requires a non-null parent; attachToParent true with parent null throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on break id names the view that failed; e.g. with
    // change_table_foor present and change_table_from_table absent, the message names
    // change_table_from_table.
    missingId: {
      id = R.id.change_table_foor;
      Button changeTableFoor = ViewBindings.findChildViewById(rootView, id);
      if (changeTableFoor == null) {
        break missingId;
      }

      id = R.id.change_table_from_table;
      TextView changeTableFromTable = ViewBindings.findChildViewById(rootView, id);
      if (changeTableFromTable == null) {
        break missingId;
      }

      id = R.id.change_table_orders_advance;
      Button changeTableOrdersAdvance = ViewBindings.findChildViewById(rootView, id);
      if (changeTableOrdersAdvance == null) {
        break missingId;
      }

      id = R.id.change_table_orders_list;
      ListView changeTableOrdersList = ViewBindings.findChildViewById(rootView, id);
      if (changeTableOrdersList == null) {
        break missingId;
      }

      id = R.id.change_table_title_change;
      TextView changeTableTitleChange = ViewBindings.findChildViewById(rootView, id);
      if (changeTableTitleChange == null) {
        break missingId;
      }

      id = R.id.change_table_title_copy;
      TextView changeTableTitleCopy = ViewBindings.findChildViewById(rootView, id);
      if (changeTableTitleCopy == null) {
        break missingId;
      }

      id = R.id.change_table_totableid;
      TextView changeTableTotableid = ViewBindings.findChildViewById(rootView, id);
      if (changeTableTotableid == null) {
        break missingId;
      }

      id = R.id.empty_table_grid;
      GridView emptyTableGrid = ViewBindings.findChildViewById(rootView, id);
      if (emptyTableGrid == null) {
        break missingId;
      }

      id = R.id.label_dst_table_id;
      TextView labelDstTableId = ViewBindings.findChildViewById(rootView, id);
      if (labelDstTableId == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed; a root of another
      // type throws ClassCastException here.
      return new ChangeTableBinding((LinearLayout) rootView, changeTableFoor, changeTableFromTable,
          changeTableOrdersAdvance, changeTableOrdersList, changeTableTitleChange,
          changeTableTitleCopy, changeTableTotableid, emptyTableGrid, labelDstTableId, titleBar);
    }
    // getResourceName gives the failed id in package:id/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
