/*
 * Wraps an inflated settings screen whose root is a LinearLayout and exposes typed references to
 * its check boxes and table rows, so callers can read and toggle them without repeated lookups.
 * Both inflate methods build the view tree from the layout resource and end in bind. bind is also
 * the entry point for a tree that was inflated elsewhere. bind looks up every required child by id
 * in a fixed order and builds the binding only when all of them are found; the first absent id
 * aborts with a NullPointerException that names that id. Once built, the object holds no
 * changeable state, because every reference is final and set once.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Builds UI components from XML and binds them together.
 */
public final class SettingTopButtonlistviewFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot, which narrows the View return type of
   * ViewBinding to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Check box fields like this one are set once by the constructor from views that bind has
   * already found, so they are never null while the binding exists. They refer to the live views
   * inside rootView, so toggling one changes what the screen shows.
   */
  @NonNull
  public final CheckBox opentableShowdlg;

  @NonNull
  public final CheckBox rightSingle;

  @NonNull
  public final CheckBox setAddMenuAgainFireAll;

  @NonNull
  public final CheckBox setClickItemToAsk;

  @NonNull
  public final CheckBox setClickItemToDisc;

  @NonNull
  public final CheckBox setClickItemToLang;

  @NonNull
  public final CheckBox setClickItemToPayment;

  @NonNull
  public final CheckBox setClickItemToPic;

  @NonNull
  public final CheckBox setCustomernums;

  @NonNull
  public final CheckBox setGiveBillAfterFired;

  @NonNull
  public final CheckBox setInputPriceCh;

  @NonNull
  public final CheckBox setLangs;

  @NonNull
  public final CheckBox setLocalPrintFire;

  @NonNull
  public final CheckBox setNetworkPrintBill;

  @NonNull
  public final CheckBox setNotshowTable;

  @NonNull
  public final CheckBox setOpenOutOfStock;

  @NonNull
  public final CheckBox setPrintBarcode;

  @NonNull
  public final CheckBox setShowServiceFeeBtn;

  @NonNull
  public final CheckBox showNontaxBtn;

  /**
   * The table row fields follow their layout ids. bind requires each row to be present even if no
   * caller ever uses it, so removing a row from the layout makes bind throw.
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
  public final TableRow tableRow13;

  @NonNull
  public final TableRow tableRow14;

  @NonNull
  public final TableRow tableRow15;

  @NonNull
  public final TableRow tableRow16;

  @NonNull
  public final TableRow tableRow17;

  @NonNull
  public final TableRow tableRow18;

  @NonNull
  public final TableRow tableRow19;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow20;

  @NonNull
  public final TableRow tableRow21;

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

  @NonNull
  public final CheckBox testHereSingal;

  @NonNull
  public final CheckBox trialVersionNeedLogin;

  /**
   * Private, so the only way to get an instance is through bind, which ensures each argument is a
   * non-null view found under rootView. The parameters come in the same order in which bind looked
   * them up.
   */
  private SettingTopButtonlistviewFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox opentableShowdlg, @NonNull CheckBox rightSingle,
      @NonNull CheckBox setAddMenuAgainFireAll, @NonNull CheckBox setClickItemToAsk,
      @NonNull CheckBox setClickItemToDisc, @NonNull CheckBox setClickItemToLang,
      @NonNull CheckBox setClickItemToPayment, @NonNull CheckBox setClickItemToPic,
      @NonNull CheckBox setCustomernums, @NonNull CheckBox setGiveBillAfterFired,
      @NonNull CheckBox setInputPriceCh, @NonNull CheckBox setLangs,
      @NonNull CheckBox setLocalPrintFire, @NonNull CheckBox setNetworkPrintBill,
      @NonNull CheckBox setNotshowTable, @NonNull CheckBox setOpenOutOfStock,
      @NonNull CheckBox setPrintBarcode, @NonNull CheckBox setShowServiceFeeBtn,
      @NonNull CheckBox showNontaxBtn, @NonNull TableRow tableRow1, @NonNull TableRow tableRow10,
      @NonNull TableRow tableRow11, @NonNull TableRow tableRow12, @NonNull TableRow tableRow13,
      @NonNull TableRow tableRow14, @NonNull TableRow tableRow15, @NonNull TableRow tableRow16,
      @NonNull TableRow tableRow17, @NonNull TableRow tableRow18, @NonNull TableRow tableRow19,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow20, @NonNull TableRow tableRow21,
      @NonNull TableRow tableRow3, @NonNull TableRow tableRow4, @NonNull TableRow tableRow5,
      @NonNull TableRow tableRow6, @NonNull TableRow tableRow7, @NonNull TableRow tableRow8,
      @NonNull TableRow tableRow9, @NonNull CheckBox testHereSingal,
      @NonNull CheckBox trialVersionNeedLogin) {
    this.rootView = rootView;
    this.opentableShowdlg = opentableShowdlg;
    this.rightSingle = rightSingle;
    this.setAddMenuAgainFireAll = setAddMenuAgainFireAll;
    this.setClickItemToAsk = setClickItemToAsk;
    this.setClickItemToDisc = setClickItemToDisc;
    this.setClickItemToLang = setClickItemToLang;
    this.setClickItemToPayment = setClickItemToPayment;
    this.setClickItemToPic = setClickItemToPic;
    this.setCustomernums = setCustomernums;
    this.setGiveBillAfterFired = setGiveBillAfterFired;
    this.setInputPriceCh = setInputPriceCh;
    this.setLangs = setLangs;
    this.setLocalPrintFire = setLocalPrintFire;
    this.setNetworkPrintBill = setNetworkPrintBill;
    this.setNotshowTable = setNotshowTable;
    this.setOpenOutOfStock = setOpenOutOfStock;
    this.setPrintBarcode = setPrintBarcode;
    this.setShowServiceFeeBtn = setShowServiceFeeBtn;
    this.showNontaxBtn = showNontaxBtn;
    this.tableRow1 = tableRow1;
    this.tableRow10 = tableRow10;
    this.tableRow11 = tableRow11;
    this.tableRow12 = tableRow12;
    this.tableRow13 = tableRow13;
    this.tableRow14 = tableRow14;
    this.tableRow15 = tableRow15;
    this.tableRow16 = tableRow16;
    this.tableRow17 = tableRow17;
    this.tableRow18 = tableRow18;
    this.tableRow19 = tableRow19;
    this.tableRow2 = tableRow2;
    this.tableRow20 = tableRow20;
    this.tableRow21 = tableRow21;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.tableRow6 = tableRow6;
    this.tableRow7 = tableRow7;
    this.tableRow8 = tableRow8;
    this.tableRow9 = tableRow9;
    this.testHereSingal = testHereSingal;
    this.trialVersionNeedLogin = trialVersionNeedLogin;
  }

  /**
   * Returns the LinearLayout that bind received, typed more narrowly than the View that
   * ViewBinding declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout attributes on the root element are not resolved
   * against any container. Use the three-argument form when the view will live in a known
   * ViewGroup.
   */
  @NonNull
  public static SettingTopButtonlistviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent together with false keeps the attach branch from running, since that
    // branch calls addView on the parent.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies the layout parameters for the root. attachToParent set to
   * true needs a non-null parent, because this method calls parent.addView itself.
   */
  @NonNull
  public static SettingTopButtonlistviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root itself rather than the parent, and
    // bind needs that root. Attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.setting_top_buttonlistview_fragment_layout, parent, false);
    // The view is added to parent before bind runs, so if bind throws because an id is missing,
    // the inflated root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view that is the root of this layout. That view must be a
   * LinearLayout, or the cast at the end throws ClassCastException, and it must contain every id
   * looked up below.
   */
  @NonNull
  public static SettingTopButtonlistviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A run that finds every view returns from inside the block, so the lines after the block are
    // reached only through a break, with id holding the value assigned just before that break.
    missingId: {
      // id is assigned before each lookup, instead of being written inline, so the value survives
      // the break and can be named in the error message.
      id = R.id.opentable_showdlg;
      // The generic return of findChildViewById is cast to the declared type. A view of another
      // class under this id would therefore fail here with ClassCastException, not with the
      // missing-view error.
      CheckBox opentableShowdlg = ViewBindings.findChildViewById(rootView, id);
      // Each check stops at the first absent view, so when several views are missing only the
      // earliest in this sequence is reported. Once it is restored, the next run reports the
      // following one.
      if (opentableShowdlg == null) {
        break missingId;
      }

      id = R.id.right_single;
      CheckBox rightSingle = ViewBindings.findChildViewById(rootView, id);
      if (rightSingle == null) {
        break missingId;
      }

      id = R.id.set_add_menu_again_fire_all;
      CheckBox setAddMenuAgainFireAll = ViewBindings.findChildViewById(rootView, id);
      if (setAddMenuAgainFireAll == null) {
        break missingId;
      }

      id = R.id.set_click_item_to_ask;
      CheckBox setClickItemToAsk = ViewBindings.findChildViewById(rootView, id);
      if (setClickItemToAsk == null) {
        break missingId;
      }

      id = R.id.set_click_item_to_disc;
      CheckBox setClickItemToDisc = ViewBindings.findChildViewById(rootView, id);
      if (setClickItemToDisc == null) {
        break missingId;
      }

      id = R.id.set_click_item_to_lang;
      CheckBox setClickItemToLang = ViewBindings.findChildViewById(rootView, id);
      if (setClickItemToLang == null) {
        break missingId;
      }

      id = R.id.set_click_item_to_payment;
      CheckBox setClickItemToPayment = ViewBindings.findChildViewById(rootView, id);
      if (setClickItemToPayment == null) {
        break missingId;
      }

      id = R.id.set_click_item_to_pic;
      CheckBox setClickItemToPic = ViewBindings.findChildViewById(rootView, id);
      if (setClickItemToPic == null) {
        break missingId;
      }

      id = R.id.set_customernums;
      CheckBox setCustomernums = ViewBindings.findChildViewById(rootView, id);
      if (setCustomernums == null) {
        break missingId;
      }

      id = R.id.set_give_bill_after_fired;
      CheckBox setGiveBillAfterFired = ViewBindings.findChildViewById(rootView, id);
      if (setGiveBillAfterFired == null) {
        break missingId;
      }

      id = R.id.set_input_price_ch;
      CheckBox setInputPriceCh = ViewBindings.findChildViewById(rootView, id);
      if (setInputPriceCh == null) {
        break missingId;
      }

      id = R.id.set_langs;
      CheckBox setLangs = ViewBindings.findChildViewById(rootView, id);
      if (setLangs == null) {
        break missingId;
      }

      id = R.id.set_local_print_fire;
      CheckBox setLocalPrintFire = ViewBindings.findChildViewById(rootView, id);
      if (setLocalPrintFire == null) {
        break missingId;
      }

      id = R.id.set_network_print_bill;
      CheckBox setNetworkPrintBill = ViewBindings.findChildViewById(rootView, id);
      if (setNetworkPrintBill == null) {
        break missingId;
      }

      id = R.id.set_notshow_table;
      CheckBox setNotshowTable = ViewBindings.findChildViewById(rootView, id);
      if (setNotshowTable == null) {
        break missingId;
      }

      id = R.id.set_open_out_of_stock;
      CheckBox setOpenOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (setOpenOutOfStock == null) {
        break missingId;
      }

      id = R.id.set_print_barcode;
      CheckBox setPrintBarcode = ViewBindings.findChildViewById(rootView, id);
      if (setPrintBarcode == null) {
        break missingId;
      }

      id = R.id.set_show_service_fee_btn;
      CheckBox setShowServiceFeeBtn = ViewBindings.findChildViewById(rootView, id);
      if (setShowServiceFeeBtn == null) {
        break missingId;
      }

      id = R.id.show_nontax_btn;
      CheckBox showNontaxBtn = ViewBindings.findChildViewById(rootView, id);
      if (showNontaxBtn == null) {
        break missingId;
      }

      // The rows are checked in string order of their names, not numeric order: tableRow1, then
      // tableRow10 through tableRow19, then tableRow2, tableRow20, tableRow21, tableRow3 and so
      // on. For example, if both tableRow2 and tableRow15 are missing, the error names tableRow15
      // because it is checked first.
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

      id = R.id.tableRow13;
      TableRow tableRow13 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow13 == null) {
        break missingId;
      }

      id = R.id.tableRow14;
      TableRow tableRow14 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow14 == null) {
        break missingId;
      }

      id = R.id.tableRow15;
      TableRow tableRow15 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow15 == null) {
        break missingId;
      }

      id = R.id.tableRow16;
      TableRow tableRow16 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow16 == null) {
        break missingId;
      }

      id = R.id.tableRow17;
      TableRow tableRow17 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow17 == null) {
        break missingId;
      }

      id = R.id.tableRow18;
      TableRow tableRow18 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow18 == null) {
        break missingId;
      }

      id = R.id.tableRow19;
      TableRow tableRow19 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow19 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow20;
      TableRow tableRow20 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow20 == null) {
        break missingId;
      }

      id = R.id.tableRow21;
      TableRow tableRow21 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow21 == null) {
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

      id = R.id.test_here_singal;
      CheckBox testHereSingal = ViewBindings.findChildViewById(rootView, id);
      if (testHereSingal == null) {
        break missingId;
      }

      id = R.id.trialVersion_need_login;
      CheckBox trialVersionNeedLogin = ViewBindings.findChildViewById(rootView, id);
      if (trialVersionNeedLogin == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root element is a
      // LinearLayout and throws ClassCastException for any other root type. The argument order
      // must match the constructor's parameter list exactly, because many parameters share a type
      // and a swap would still compile but connect the wrong view to a field.
      return new SettingTopButtonlistviewFragmentLayoutBinding((LinearLayout) rootView,
          opentableShowdlg, rightSingle, setAddMenuAgainFireAll, setClickItemToAsk,
          setClickItemToDisc, setClickItemToLang, setClickItemToPayment, setClickItemToPic,
          setCustomernums, setGiveBillAfterFired, setInputPriceCh, setLangs, setLocalPrintFire,
          setNetworkPrintBill, setNotshowTable, setOpenOutOfStock, setPrintBarcode,
          setShowServiceFeeBtn, showNontaxBtn, tableRow1, tableRow10, tableRow11, tableRow12,
          tableRow13, tableRow14, tableRow15, tableRow16, tableRow17, tableRow18, tableRow19,
          tableRow2, tableRow20, tableRow21, tableRow3, tableRow4, tableRow5, tableRow6, tableRow7,
          tableRow8, tableRow9, testHereSingal, trialVersionNeedLogin);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, a missing right_single check box gives a message ending in :id/right_single.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException whose message carries the resolved name, so
    // only the message, not the exception type, tells which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
