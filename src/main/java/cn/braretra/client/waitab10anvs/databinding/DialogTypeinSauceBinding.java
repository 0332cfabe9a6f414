/*
 * Holds typed references to the views of the dialog_typein_sauce layout, whose root is a
 * LinearLayout, so callers can reach each widget without repeated lookups. Callers get an instance
 * from one of the inflate methods, which inflate the layout and pass its root to bind, or by
 * calling bind on a tree they already inflated. bind looks up 33 required children by id and
 * builds the binding only when all are found; otherwise it throws, naming the first id it could
 * not find. The fields never change after construction, and getRoot returns the same root object
 * that bind received.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Implements ViewBinding so code that only knows the interface can still call getRoot. An instance
 * exists only after every lookup in bind has succeeded.
 */
public final class DialogTypeinSauceBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and exposed through getRoot with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field matches one layout id in camel case, spelled exactly as in the layout
   * (opem_item_zongjia becomes opemItemZongjia). The constructor assigns each field once. The
   * NonNull promise holds because bind refuses to construct when any lookup fails.
   */
  @NonNull
  public final TextView opemItemZongjia;

  /**
   * The binding only stores these Button references and attaches no listeners or text. Any
   * behaviour comes from whoever holds the binding.
   */
  @NonNull
  public final Button openItemBowl;

  @NonNull
  public final Button openItemBtn1;

  @NonNull
  public final Button openItemBtn2;

  @NonNull
  public final TextView openItemBumen;

  @NonNull
  public final Button openItemBumenBtn;

  @NonNull
  public final EditText openItemBumenEdit;

  @NonNull
  public final Button openItemCp;

  @NonNull
  public final Button openItemCp5;

  @NonNull
  public final Button openItemCs;

  @NonNull
  public final Button openItemCup;

  @NonNull
  public final TextView openItemDanjia;

  @NonNull
  public final EditText openItemDanjiaEdit;

  @NonNull
  public final TextView openItemDanwei;

  @NonNull
  public final EditText openItemDanweiEdit;

  @NonNull
  public final Button openItemDp;

  @NonNull
  public final Button openItemDs;

  @NonNull
  public final TextView openItemLocation;

  @NonNull
  public final Button openItemLocation2;

  /**
   * This nested LinearLayout is found among rootView's descendants like any widget, so it is a
   * separate object from rootView.
   */
  @NonNull
  public final LinearLayout openItemLocationNumberLayout;

  @NonNull
  public final TextView openItemName;

  @NonNull
  public final EditText openItemNameEdit;

  /**
   * The checked state lives on the CheckBox itself, so reading it through this field always gives
   * the current UI state.
   */
  @NonNull
  public final CheckBox openItemPaytaxs;

  @NonNull
  public final Button openItemPiece;

  @NonNull
  public final TextView openItemShuliang;

  @NonNull
  public final EditText openItemShuliangEdit;

  /**
   * The TableRow fields are required like the widgets. A layout that lacks one of these rows makes
   * bind throw, even if no caller ever uses that row.
   */
  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow34;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final CheckBox useHandWrite;

  /**
   * Private so that bind is the only way to create an instance. That is what lets every field be
   * NonNull: bind calls this only after all 33 lookups returned a view.
   */
  private DialogTypeinSauceBinding(@NonNull LinearLayout rootView, @NonNull TextView opemItemZongjia,
      @NonNull Button openItemBowl, @NonNull Button openItemBtn1, @NonNull Button openItemBtn2,
      @NonNull TextView openItemBumen, @NonNull Button openItemBumenBtn,
      @NonNull EditText openItemBumenEdit, @NonNull Button openItemCp, @NonNull Button openItemCp5,
      @NonNull Button openItemCs, @NonNull Button openItemCup, @NonNull TextView openItemDanjia,
      @NonNull EditText openItemDanjiaEdit, @NonNull TextView openItemDanwei,
      @NonNull EditText openItemDanweiEdit, @NonNull Button openItemDp, @NonNull Button openItemDs,
      @NonNull TextView openItemLocation, @NonNull Button openItemLocation2,
      @NonNull LinearLayout openItemLocationNumberLayout, @NonNull TextView openItemName,
      @NonNull EditText openItemNameEdit, @NonNull CheckBox openItemPaytaxs,
      @NonNull Button openItemPiece, @NonNull TextView openItemShuliang,
      @NonNull EditText openItemShuliangEdit, @NonNull TableRow tableRow1,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TableRow tableRow34,
      @NonNull TableRow tableRow4, @NonNull TextView textView7, @NonNull CheckBox useHandWrite) {
    // Plain reference assignments with no validation. Null-freedom is the caller's job, which bind
    // does before it gets here.
    this.rootView = rootView;
    this.opemItemZongjia = opemItemZongjia;
    this.openItemBowl = openItemBowl;
    this.openItemBtn1 = openItemBtn1;
    this.openItemBtn2 = openItemBtn2;
    this.openItemBumen = openItemBumen;
    this.openItemBumenBtn = openItemBumenBtn;
    this.openItemBumenEdit = openItemBumenEdit;
    this.openItemCp = openItemCp;
    this.openItemCp5 = openItemCp5;
    this.openItemCs = openItemCs;
    this.openItemCup = openItemCup;
    this.openItemDanjia = openItemDanjia;
    this.openItemDanjiaEdit = openItemDanjiaEdit;
    this.openItemDanwei = openItemDanwei;
    this.openItemDanweiEdit = openItemDanweiEdit;
    this.openItemDp = openItemDp;
    this.openItemDs = openItemDs;
    this.openItemLocation = openItemLocation;
    this.openItemLocation2 = openItemLocation2;
    this.openItemLocationNumberLayout = openItemLocationNumberLayout;
    this.openItemName = openItemName;
    this.openItemNameEdit = openItemNameEdit;
    this.openItemPaytaxs = openItemPaytaxs;
    this.openItemPiece = openItemPiece;
    this.openItemShuliang = openItemShuliang;
    this.openItemShuliangEdit = openItemShuliangEdit;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow34 = tableRow34;
    this.tableRow4 = tableRow4;
    this.textView7 = textView7;
    this.useHandWrite = useHandWrite;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater builds no layout
   * params for the root from its XML attributes, so whoever adds the root later must supply them.
   */
  @NonNull
  public static DialogTypeinSauceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching. With true it would return parent instead of the
   * layout root, and bind needs the layout root. Attachment is done by hand below.
   */
  @NonNull
  public static DialogTypeinSauceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null it still supplies layout params for the root, even though the root
    // is not attached at this step.
    View root = inflater.inflate(R.layout.dialog_typein_sauce, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. With
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout holding every required id. For
   * another root type the cast throws ClassCastException, but only once all lookups have
   * succeeded.
   */
  @NonNull
  public static DialogTypeinSauceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup fails the break leaves id holding exactly
    // that failed id for the message below. Lookups stop at the first miss: if open_item_bowl is
    // absent, id ends as open_item_bowl and the other 31 ids are never searched.
    missingId: {
      id = R.id.opem_item_zongjia;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when no view has the id. The widget type comes from the assignment, so a view of another
      // class with this id fails with ClassCastException, not the missing-id error.
      TextView opemItemZongjia = ViewBindings.findChildViewById(rootView, id);
      if (opemItemZongjia == null) {
        break missingId;
      }

      id = R.id.open_item_bowl;
      Button openItemBowl = ViewBindings.findChildViewById(rootView, id);
      if (openItemBowl == null) {
        break missingId;
      }

      id = R.id.open_item_btn1;
      Button openItemBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (openItemBtn1 == null) {
        break missingId;
      }

      id = R.id.open_item_btn2;
      Button openItemBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (openItemBtn2 == null) {
        break missingId;
      }

      id = R.id.open_item_bumen;
      TextView openItemBumen = ViewBindings.findChildViewById(rootView, id);
      if (openItemBumen == null) {
        break missingId;
      }

      id = R.id.open_item_bumen_btn;
      Button openItemBumenBtn = ViewBindings.findChildViewById(rootView, id);
      if (openItemBumenBtn == null) {
        break missingId;
      }

      id = R.id.open_item_bumen_edit;
      EditText openItemBumenEdit = ViewBindings.findChildViewById(rootView, id);
      if (openItemBumenEdit == null) {
        break missingId;
      }

      id = R.id.open_item_cp;
      Button openItemCp = ViewBindings.findChildViewById(rootView, id);
      if (openItemCp == null) {
        break missingId;
      }

      id = R.id.open_item_cp5;
      Button openItemCp5 = ViewBindings.findChildViewById(rootView, id);
      if (openItemCp5 == null) {
        break missingId;
      }

      id = R.id.open_item_cs;
      Button openItemCs = ViewBindings.findChildViewById(rootView, id);
      if (openItemCs == null) {
        break missingId;
      }

      id = R.id.open_item_cup;
      Button openItemCup = ViewBindings.findChildViewById(rootView, id);
      if (openItemCup == null) {
        break missingId;
      }

      id = R.id.open_item_danjia;
      TextView openItemDanjia = ViewBindings.findChildViewById(rootView, id);
      if (openItemDanjia == null) {
        break missingId;
      }

      id = R.id.open_item_danjia_edit;
      EditText openItemDanjiaEdit = ViewBindings.findChildViewById(rootView, id);
      if (openItemDanjiaEdit == null) {
        break missingId;
      }

      id = R.id.open_item_danwei;
      TextView openItemDanwei = ViewBindings.findChildViewById(rootView, id);
      if (openItemDanwei == null) {
        break missingId;
      }

      id = R.id.open_item_danwei_edit;
      EditText openItemDanweiEdit = ViewBindings.findChildViewById(rootView, id);
      if (openItemDanweiEdit == null) {
        break missingId;
      }

      id = R.id.open_item_dp;
      Button openItemDp = ViewBindings.findChildViewById(rootView, id);
      if (openItemDp == null) {
        break missingId;
      }

      id = R.id.open_item_ds;
      Button openItemDs = ViewBindings.findChildViewById(rootView, id);
      if (openItemDs == null) {
        break missingId;
      }

      id = R.id.open_item_location;
      TextView openItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (openItemLocation == null) {
        break missingId;
      }

      id = R.id.open_item_location2;
      Button openItemLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (openItemLocation2 == null) {
        break missingId;
      }

      // A container is required the same way as a widget. Its own children are checked only for
      // the ids listed in this method.
      id = R.id.open_item_location_number_layout;
      LinearLayout openItemLocationNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (openItemLocationNumberLayout == null) {
        break missingId;
      }

      id = R.id.open_item_name;
      TextView openItemName = ViewBindings.findChildViewById(rootView, id);
      if (openItemName == null) {
        break missingId;
      }

      id = R.id.open_item_name_edit;
      EditText openItemNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (openItemNameEdit == null) {
        break missingId;
      }

      id = R.id.open_item_paytaxs;
      CheckBox openItemPaytaxs = ViewBindings.findChildViewById(rootView, id);
      if (openItemPaytaxs == null) {
        break missingId;
      }

      id = R.id.open_item_piece;
      Button openItemPiece = ViewBindings.findChildViewById(rootView, id);
      if (openItemPiece == null) {
        break missingId;
      }

      id = R.id.open_item_shuliang;
      TextView openItemShuliang = ViewBindings.findChildViewById(rootView, id);
      if (openItemShuliang == null) {
        break missingId;
      }

      id = R.id.open_item_shuliang_edit;
      EditText openItemShuliangEdit = ViewBindings.findChildViewById(rootView, id);
      if (openItemShuliangEdit == null) {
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

      id = R.id.tableRow34;
      TableRow tableRow34 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow34 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every local is non-null and the constructor
      // can run.
      id = R.id.use_hand_write;
      CheckBox useHandWrite = ViewBindings.findChildViewById(rootView, id);
      if (useHandWrite == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly. Many neighbours share a type,
      // such as the Buttons openItemCp, openItemCp5, openItemCs and openItemCup, so a swap would
      // still compile but wire the wrong widget to a field.
      return new DialogTypeinSauceBinding((LinearLayout) rootView, opemItemZongjia, openItemBowl,
          openItemBtn1, openItemBtn2, openItemBumen, openItemBumenBtn, openItemBumenEdit,
          openItemCp, openItemCp5, openItemCs, openItemCup, openItemDanjia, openItemDanjiaEdit,
          openItemDanwei, openItemDanweiEdit, openItemDp, openItemDs, openItemLocation,
          openItemLocation2, openItemLocationNumberLayout, openItemName, openItemNameEdit,
          openItemPaytaxs, openItemPiece, openItemShuliang, openItemShuliangEdit, tableRow1,
          tableRow2, tableRow3, tableRow34, tableRow4, textView7, useHandWrite);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the layout id, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null, so callers need no null check on its result. This unchecked
    // exception means the layout lacks one of the ids listed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
