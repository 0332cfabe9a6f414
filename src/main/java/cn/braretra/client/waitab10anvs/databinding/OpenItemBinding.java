/*
 * Gives typed, non-null access to the 35 views of the open_item layout (14 Buttons, 8 TextViews, 5
 * EditTexts, 5 TableRows, 2 CheckBoxes and a nested LinearLayout) plus its root LinearLayout. A
 * caller either inflates the layout through one of the two inflate overloads or hands an existing
 * tree to bind. Both paths end in bind, which resolves every id in a fixed order and passes the
 * results to the private constructor. An instance therefore exists only if every view was found
 * with the expected class. The class holds no state beyond these final view references.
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

public final class OpenItemBinding implements ViewBinding {
  /**
   * This is the object given to bind, cast to LinearLayout; it is exposed through getRoot and not
   * as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field name follows its layout id in camel case; for example, open_item_bumen_edit becomes
   * openItemBumenEdit. Renaming an id in the layout therefore renames the field, and every use of
   * it must change too.
   */
  @NonNull
  public final TextView opemItemZongjia;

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
  public final Button openItemFen;

  @NonNull
  public final Button openItemJin;

  @NonNull
  public final TextView openItemLocation;

  @NonNull
  public final Button openItemLocation2;

  /**
   * This is the only nested LinearLayout field, and it is separate from the root. Its id must name
   * a LinearLayout or a subclass, not just any container.
   */
  @NonNull
  public final LinearLayout openItemLocationNumberLayout;

  @NonNull
  public final TextView openItemName;

  @NonNull
  public final EditText openItemNameEdit;

  /**
   * This is one of the two CheckBox fields; the other is useHandWrite. The binding keeps no copy
   * of their checked state, so readers query these views directly.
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
   * The five TableRow fields are bound like every other view, so removing any of them from the
   * layout makes bind throw.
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
   * The root and 35 views arrive in the same order as the call in bind. Many parameters share a
   * type (14 Buttons, 8 TextViews), so swapping two same-typed arguments would still compile but
   * would wire the wrong widgets; keep both lists in step.
   */
  private OpenItemBinding(@NonNull LinearLayout rootView, @NonNull TextView opemItemZongjia,
      @NonNull Button openItemBowl, @NonNull Button openItemBtn1, @NonNull Button openItemBtn2,
      @NonNull TextView openItemBumen, @NonNull Button openItemBumenBtn,
      @NonNull EditText openItemBumenEdit, @NonNull Button openItemCp, @NonNull Button openItemCp5,
      @NonNull Button openItemCs, @NonNull Button openItemCup, @NonNull TextView openItemDanjia,
      @NonNull EditText openItemDanjiaEdit, @NonNull TextView openItemDanwei,
      @NonNull EditText openItemDanweiEdit, @NonNull Button openItemDp, @NonNull Button openItemDs,
      @NonNull Button openItemFen, @NonNull Button openItemJin, @NonNull TextView openItemLocation,
      @NonNull Button openItemLocation2, @NonNull LinearLayout openItemLocationNumberLayout,
      @NonNull TextView openItemName, @NonNull EditText openItemNameEdit,
      @NonNull CheckBox openItemPaytaxs, @NonNull Button openItemPiece,
      @NonNull TextView openItemShuliang, @NonNull EditText openItemShuliangEdit,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow34, @NonNull TableRow tableRow4, @NonNull TextView textView7,
      @NonNull CheckBox useHandWrite) {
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
    this.openItemFen = openItemFen;
    this.openItemJin = openItemJin;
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
   * The return type narrows ViewBinding's View to LinearLayout, so callers can use the root's
   * layout API without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce matching layout parameters. Attaching stays false so
    // that the inflater returns the new root, not the parent.
    View root = inflater.inflate(R.layout.open_item, parent, false);
    // The parent is required here: with attachToParent true and a null parent, addView cannot be
    // called.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated root, whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static OpenItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id into id before searching, so breaking out of this block leaves id
    // holding the view that was not found. Views are checked in the listed order, and only the
    // first absence is reported, even when several are missing.
    missingId: {
      id = R.id.opem_item_zongjia;
      // findChildViewById is generic, so the result is cast to TextView at this assignment. A view
      // of another class under this id throws ClassCastException here, not the missing-view
      // exception below.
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

      id = R.id.open_item_fen;
      Button openItemFen = ViewBindings.findChildViewById(rootView, id);
      if (openItemFen == null) {
        break missingId;
      }

      id = R.id.open_item_jin;
      Button openItemJin = ViewBindings.findChildViewById(rootView, id);
      if (openItemJin == null) {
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

      id = R.id.open_item_location_number_layout;
      // The declared LinearLayout type is what drives the cast at this assignment; a different
      // ViewGroup under this id fails with ClassCastException.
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
      // This is a CheckBox-typed lookup, so the view under open_item_paytaxs must be a CheckBox or
      // a subclass of it.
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

      // If two views shared an id, the lookup would return the first one found in the tree walk.
      // Ids must stay unique within the layout for each field to get its intended view.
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

      id = R.id.use_hand_write;
      CheckBox useHandWrite = ViewBindings.findChildViewById(rootView, id);
      if (useHandWrite == null) {
        break missingId;
      }

      // This point is reached only when all 35 lookups returned non-null. The cast still throws
      // ClassCastException if the layout's root element is not a LinearLayout.
      return new OpenItemBinding((LinearLayout) rootView, opemItemZongjia, openItemBowl,
          openItemBtn1, openItemBtn2, openItemBumen, openItemBumenBtn, openItemBumenEdit, openItemCp,
          openItemCp5, openItemCs, openItemCup, openItemDanjia, openItemDanjiaEdit, openItemDanwei,
          openItemDanweiEdit, openItemDp, openItemDs, openItemFen, openItemJin, openItemLocation,
          openItemLocation2, openItemLocationNumberLayout, openItemName, openItemNameEdit,
          openItemPaytaxs, openItemPiece, openItemShuliang, openItemShuliangEdit, tableRow1,
          tableRow2, tableRow3, tableRow34, tableRow4, textView7, useHandWrite);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending in, for
    // example, id/open_item_cp, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException thrown from bind, and through it from both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
