/*
 * Binds the table_order_list layout: a list view, three buttons and a text view, all required.
 * inflate builds a fresh root and passes it to bind; bind also accepts an existing view. Checks
 * run in field order and the first missing one aborts with a NullPointerException naming its ID,
 * so every field of a returned binding is non-null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listviewTabBill;

  @NonNull
  public final Button tableGoblack;

  @NonNull
  public final Button tableNewList;

  @NonNull
  public final Button tableOpenList;

  @NonNull
  public final TextView textTabNo;

  private TableOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listviewTabBill, @NonNull Button tableGoblack, @NonNull Button tableNewList,
      @NonNull Button tableOpenList, @NonNull TextView textTabNo) {
    this.rootView = rootView;
    this.listviewTabBill = listviewTabBill;
    this.tableGoblack = tableGoblack;
    this.tableNewList = tableNewList;
    this.tableOpenList = tableOpenList;
    this.textTabNo = textTabNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies the parent's layout params to the
    // root; attachment is left to the addView call, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.table_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableOrderListBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // With both listview_tab_bill and text_tab_no absent, this first check breaks out and
      // text_tab_no is never reached, so the error names listview_tab_bill alone.
      ListView listviewTabBill = ViewBindings.findChildViewById(rootView, R.id.listview_tab_bill);
      if (listviewTabBill == null) {
        id = R.id.listview_tab_bill;
        break missingId;
      }

      Button tableGoblack = ViewBindings.findChildViewById(rootView, R.id.table_goblack);
      if (tableGoblack == null) {
        id = R.id.table_goblack;
        break missingId;
      }

      Button tableNewList = ViewBindings.findChildViewById(rootView, R.id.table_new_list);
      if (tableNewList == null) {
        id = R.id.table_new_list;
        break missingId;
      }

      Button tableOpenList = ViewBindings.findChildViewById(rootView, R.id.table_open_list);
      if (tableOpenList == null) {
        id = R.id.table_open_list;
        break missingId;
      }

      TextView textTabNo = ViewBindings.findChildViewById(rootView, R.id.text_tab_no);
      if (textTabNo == null) {
        id = R.id.text_tab_no;
        break missingId;
      }

      // The root is cast, not checked, so a bind call on a view whose root is not a LinearLayout
      // passes every lookup and then fails here with ClassCastException.
      return new TableOrderListBinding((LinearLayout) rootView, listviewTabBill, tableGoblack,
          tableNewList, tableOpenList, textTabNo);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "cn.braretra.client.waitab10anvs:id/table_goblack".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers that hold a binding never need their own
    // null checks on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
