/*
 * Wraps the inflated table_search_menu_box_15inch layout, a LinearLayout root holding fourteen
 * buttons and one EditText, as typed fields. The inflate overloads create the tree and hand it to
 * bind, and bind looks up each child by id in field-name order and casts the root. bind returns a
 * fully populated binding or throws naming the first id it could not find.
 * TableSearchMenuBoxBinding looks up the same ids but requires a HorizontalScrollView root, so
 * each binding accepts only its own layout's tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableSearchMenuBox15inchBinding implements ViewBinding {
  /**
   * Same object as tableSearchMenuBox15inch. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after construction, since bind calls the constructor only once every lookup has
   * succeeded.
   */
  @NonNull
  public final Button tableSearchMenu0;

  @NonNull
  public final Button tableSearchMenu1;

  @NonNull
  public final Button tableSearchMenu2;

  @NonNull
  public final Button tableSearchMenu3;

  @NonNull
  public final Button tableSearchMenu4;

  @NonNull
  public final Button tableSearchMenu5;

  @NonNull
  public final Button tableSearchMenu6;

  @NonNull
  public final Button tableSearchMenu7;

  @NonNull
  public final Button tableSearchMenu8;

  @NonNull
  public final Button tableSearchMenu9;

  @NonNull
  public final Button tableSearchMenuAbc;

  @NonNull
  public final Button tableSearchMenuBack1;

  /**
   * Alias of the root under the layout's own id, set from the same cast as rootView.
   */
  @NonNull
  public final LinearLayout tableSearchMenuBox15inch;

  @NonNull
  public final Button tableSearchMenuClean;

  @NonNull
  public final Button tableSearchMenuClose;

  /**
   * The only child that is not a Button. Its type comes from the local it is assigned to in bind,
   * so a view with this id of another class fails with ClassCastException there.
   */
  @NonNull
  public final EditText tableSearchMenuEdit;

  /**
   * Private, so instances come only from bind, whose checks guarantee every argument is non-null.
   */
  private TableSearchMenuBox15inchBinding(@NonNull LinearLayout rootView,
      @NonNull Button tableSearchMenu0, @NonNull Button tableSearchMenu1,
      @NonNull Button tableSearchMenu2, @NonNull Button tableSearchMenu3,
      @NonNull Button tableSearchMenu4, @NonNull Button tableSearchMenu5,
      @NonNull Button tableSearchMenu6, @NonNull Button tableSearchMenu7,
      @NonNull Button tableSearchMenu8, @NonNull Button tableSearchMenu9,
      @NonNull Button tableSearchMenuAbc, @NonNull Button tableSearchMenuBack1,
      @NonNull LinearLayout tableSearchMenuBox15inch, @NonNull Button tableSearchMenuClean,
      @NonNull Button tableSearchMenuClose, @NonNull EditText tableSearchMenuEdit) {
    this.rootView = rootView;
    this.tableSearchMenu0 = tableSearchMenu0;
    this.tableSearchMenu1 = tableSearchMenu1;
    this.tableSearchMenu2 = tableSearchMenu2;
    this.tableSearchMenu3 = tableSearchMenu3;
    this.tableSearchMenu4 = tableSearchMenu4;
    this.tableSearchMenu5 = tableSearchMenu5;
    this.tableSearchMenu6 = tableSearchMenu6;
    this.tableSearchMenu7 = tableSearchMenu7;
    this.tableSearchMenu8 = tableSearchMenu8;
    this.tableSearchMenu9 = tableSearchMenu9;
    this.tableSearchMenuAbc = tableSearchMenuAbc;
    this.tableSearchMenuBack1 = tableSearchMenuBack1;
    this.tableSearchMenuBox15inch = tableSearchMenuBox15inch;
    this.tableSearchMenuClean = tableSearchMenuClean;
    this.tableSearchMenuClose = tableSearchMenuClose;
    this.tableSearchMenuEdit = tableSearchMenuEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and gets no container layout params. The
   * caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static TableSearchMenuBox15inchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because it is dereferenced to add the root.
   * With false, the inflater uses parent only to create layout params.
   */
  @NonNull
  public static TableSearchMenuBox15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that it returns the layout root rather than the parent. The
    // root is attached manually afterwards when requested.
    View root = inflater.inflate(R.layout.table_search_menu_box_15inch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout carrying all fifteen child ids. Each failed lookup
   * breaks out with id still set to that view's id.
   */
  @NonNull
  public static TableSearchMenuBox15inchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical field order, so if table_search_menu_3 and
    // table_search_menu_edit are both missing, the exception names table_search_menu_3.
    missingId: {
      id = R.id.table_search_menu_0;
      Button tableSearchMenu0 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu0 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_1;
      Button tableSearchMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu1 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_2;
      Button tableSearchMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu2 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_3;
      Button tableSearchMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu3 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_4;
      Button tableSearchMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu4 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_5;
      Button tableSearchMenu5 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu5 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_6;
      Button tableSearchMenu6 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu6 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_7;
      Button tableSearchMenu7 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu7 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_8;
      Button tableSearchMenu8 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu8 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_9;
      Button tableSearchMenu9 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenu9 == null) {
        break missingId;
      }

      id = R.id.table_search_menu_abc;
      Button tableSearchMenuAbc = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenuAbc == null) {
        break missingId;
      }

      id = R.id.table_search_menu_back1;
      Button tableSearchMenuBack1 = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenuBack1 == null) {
        break missingId;
      }

      // The root cast sits in its alphabetical slot between back1 and clean. A root of the wrong
      // class therefore fails here after twelve lookups, before clean, close and edit are
      // searched.
      LinearLayout tableSearchMenuBox15inch = (LinearLayout) rootView;

      id = R.id.table_search_menu_clean;
      Button tableSearchMenuClean = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenuClean == null) {
        break missingId;
      }

      id = R.id.table_search_menu_close;
      Button tableSearchMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenuClose == null) {
        break missingId;
      }

      id = R.id.table_search_menu_edit;
      // Generic lookup assigned to EditText. This inserts a cast, so a wrong view class throws
      // rather than breaking out.
      EditText tableSearchMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenuEdit == null) {
        break missingId;
      }

      // rootView is passed twice, once for the private root and once for the public alias.
      return new TableSearchMenuBox15inchBinding((LinearLayout) rootView, tableSearchMenu0,
          tableSearchMenu1, tableSearchMenu2, tableSearchMenu3, tableSearchMenu4, tableSearchMenu5,
          tableSearchMenu6, tableSearchMenu7, tableSearchMenu8, tableSearchMenu9, tableSearchMenuAbc,
          tableSearchMenuBack1, tableSearchMenuBox15inch, tableSearchMenuClean, tableSearchMenuClose,
          tableSearchMenuEdit);
    }
    // getResourceName yields the "package:type/entry" name of the failing id. For example, a
    // missing close button gives a message ending in id/table_search_menu_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so no partly bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
