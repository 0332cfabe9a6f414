/*
 * Wraps the inflated table_search_menu_box layout, a HorizontalScrollView root with fourteen
 * buttons and one EditText, as typed fields. Either inflate overload builds the tree and passes it
 * to bind. bind resolves each child by id in field-name order, casts the root, and returns a
 * complete binding or throws naming the first id not found. It uses the same child ids as
 * TableSearchMenuBox15inchBinding and differs only in the class required of the root.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableSearchMenuBoxBinding implements ViewBinding {
  /**
   * Same object as tableSearchMenuBox. getRoot returns it as a HorizontalScrollView.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Non-null after construction, because bind only reaches the constructor when every lookup found
   * a view.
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
   * Alias of the root under the layout's own id, filled from the same cast as rootView.
   */
  @NonNull
  public final HorizontalScrollView tableSearchMenuBox;

  @NonNull
  public final Button tableSearchMenuClean;

  @NonNull
  public final Button tableSearchMenuClose;

  /**
   * The only non-Button child. The EditText type is enforced by the cast implied when bind assigns
   * the lookup result to an EditText local.
   */
  @NonNull
  public final EditText tableSearchMenuEdit;

  /**
   * Private, so bind is the only producer, and its checks back the non-null annotations on every
   * parameter.
   */
  private TableSearchMenuBoxBinding(@NonNull HorizontalScrollView rootView,
      @NonNull Button tableSearchMenu0, @NonNull Button tableSearchMenu1,
      @NonNull Button tableSearchMenu2, @NonNull Button tableSearchMenu3,
      @NonNull Button tableSearchMenu4, @NonNull Button tableSearchMenu5,
      @NonNull Button tableSearchMenu6, @NonNull Button tableSearchMenu7,
      @NonNull Button tableSearchMenu8, @NonNull Button tableSearchMenu9,
      @NonNull Button tableSearchMenuAbc, @NonNull Button tableSearchMenuBack1,
      @NonNull HorizontalScrollView tableSearchMenuBox, @NonNull Button tableSearchMenuClean,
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
    this.tableSearchMenuBox = tableSearchMenuBox;
    this.tableSearchMenuClean = tableSearchMenuClean;
    this.tableSearchMenuClose = tableSearchMenuClose;
    this.tableSearchMenuEdit = tableSearchMenuEdit;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and carries no container layout params. The
   * caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static TableSearchMenuBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added to it directly. With
   * false, the inflater uses parent only for layout params.
   */
  @NonNull
  public static TableSearchMenuBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which bind
    // needs. Attachment, when asked for, happens on the following lines.
    View root = inflater.inflate(R.layout.table_search_menu_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a HorizontalScrollView root carrying all fifteen child ids. A tree that the 15inch
   * binding's bind accepts has every one of these ids but a LinearLayout root, so here it passes
   * twelve lookups and then fails the cast.
   */
  @NonNull
  public static TableSearchMenuBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so after a break id names the view that was
    // missing. With table_search_menu_abc and table_search_menu_clean both absent, the error names
    // table_search_menu_abc.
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

      // The root cast sits in alphabetical order between back1 and clean. A wrong root class
      // throws ClassCastException here, before the last three lookups run.
      HorizontalScrollView tableSearchMenuBox = (HorizontalScrollView) rootView;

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
      // Assigning the generic lookup to EditText casts the result, so a view of another class
      // under this id throws instead of breaking out.
      EditText tableSearchMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (tableSearchMenuEdit == null) {
        break missingId;
      }

      // rootView fills both the private root and the public alias.
      return new TableSearchMenuBoxBinding((HorizontalScrollView) rootView, tableSearchMenu0,
          tableSearchMenu1, tableSearchMenu2, tableSearchMenu3, tableSearchMenu4, tableSearchMenu5,
          tableSearchMenu6, tableSearchMenu7, tableSearchMenu8, tableSearchMenu9, tableSearchMenuAbc,
          tableSearchMenuBack1, tableSearchMenuBox, tableSearchMenuClean, tableSearchMenuClose,
          tableSearchMenuEdit);
    }
    // getResourceName returns "package:type/entry". For example, a missing edit field produces a
    // message ending in id/table_search_menu_edit.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a NullPointerException rather than a null binding, so callers never see partly
    // bound fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
