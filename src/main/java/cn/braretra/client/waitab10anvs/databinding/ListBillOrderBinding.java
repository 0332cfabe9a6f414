/*
 * Gives typed access to the children of a list_bill_order tree with a LinearLayout root: one
 * nested LinearLayout and seven TextViews. Callers either inflate the layout, which forwards the
 * new root to bind, or call bind on a root they already hold. bind checks the eight ids in the
 * order the fields are declared and creates the object only after all are found. The first absent
 * id stops the lookups and is reported in a NullPointerException.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ListBillOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these fields is set once by the constructor from a lookup in bind and is never null
   * afterwards.
   */
  @NonNull
  public final LinearLayout layoutTableOpenList;

  @NonNull
  public final TextView tabListAllprice;

  @NonNull
  public final TextView tabListBillusrid;

  @NonNull
  public final TextView tabListCreatetime;

  @NonNull
  public final TextView tabListGuestnum;

  @NonNull
  public final TextView tabListId;

  @NonNull
  public final TextView tabListOrder;

  @NonNull
  public final TextView tabListOrdid;

  /**
   * Called only by bind, with arguments already checked for null.
   */
  private ListBillOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTableOpenList, @NonNull TextView tabListAllprice,
      @NonNull TextView tabListBillusrid, @NonNull TextView tabListCreatetime,
      @NonNull TextView tabListGuestnum, @NonNull TextView tabListId, @NonNull TextView tabListOrder,
      @NonNull TextView tabListOrdid) {
    this.rootView = rootView;
    this.layoutTableOpenList = layoutTableOpenList;
    this.tabListAllprice = tabListAllprice;
    this.tabListBillusrid = tabListBillusrid;
    this.tabListCreatetime = tabListCreatetime;
    this.tabListGuestnum = tabListGuestnum;
    this.tabListId = tabListId;
    this.tabListOrder = tabListOrder;
    this.tabListOrdid = tabListOrdid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, LayoutInflater drops the root's XML layout parameters, so whoever adds the
   * row must supply them.
   */
  @NonNull
  public static ListBillOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBillOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. A given parent only supplies layout parameters,
    // and attaching is decided below.
    View root = inflater.inflate(R.layout.list_bill_order, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if tab_list_guestnum is absent, the first four lookups succeed, id is left at
   * R.id.tab_list_guestnum, and the last three lookups are never tried.
   */
  @NonNull
  public static ListBillOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_table_open_list;
      LinearLayout layoutTableOpenList = ViewBindings.findChildViewById(rootView, id);
      if (layoutTableOpenList == null) {
        break missingId;
      }

      id = R.id.tab_list_allprice;
      TextView tabListAllprice = ViewBindings.findChildViewById(rootView, id);
      if (tabListAllprice == null) {
        break missingId;
      }

      id = R.id.tab_list_billusrid;
      TextView tabListBillusrid = ViewBindings.findChildViewById(rootView, id);
      if (tabListBillusrid == null) {
        break missingId;
      }

      id = R.id.tab_list_createtime;
      TextView tabListCreatetime = ViewBindings.findChildViewById(rootView, id);
      if (tabListCreatetime == null) {
        break missingId;
      }

      id = R.id.tab_list_guestnum;
      TextView tabListGuestnum = ViewBindings.findChildViewById(rootView, id);
      if (tabListGuestnum == null) {
        break missingId;
      }

      id = R.id.tab_list_id;
      TextView tabListId = ViewBindings.findChildViewById(rootView, id);
      if (tabListId == null) {
        break missingId;
      }

      id = R.id.tab_list_order;
      TextView tabListOrder = ViewBindings.findChildViewById(rootView, id);
      if (tabListOrder == null) {
        break missingId;
      }

      id = R.id.tab_list_ordid;
      TextView tabListOrdid = ViewBindings.findChildViewById(rootView, id);
      if (tabListOrdid == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root must be a LinearLayout for the
      // cast to pass.
      return new ListBillOrderBinding((LinearLayout) rootView, layoutTableOpenList, tabListAllprice,
          tabListBillusrid, tabListCreatetime, tabListGuestnum, tabListId, tabListOrder,
          tabListOrdid);
    }
    // Converts the failed id to its resource name for the message. This throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
