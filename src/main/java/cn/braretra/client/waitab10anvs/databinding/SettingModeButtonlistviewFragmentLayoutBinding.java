/*
 * Binds the setting_mode_buttonlistview_fragment_layout tree to 26 final fields: eleven
 * CheckBoxes, thirteen TableRows and two TextViews under a LinearLayout root. inflate builds the
 * tree and passes it to bind. bind looks up every view by id in a fixed order and stops at the
 * first one that is absent. Only when all 26 are found does it call the private constructor, so
 * every field is non-null for the life of a binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SettingModeButtonlistviewFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first of eleven CheckBox fields. Each is assigned once from a view bind has
   * already found, so it never holds null.
   */
  @NonNull
  public final CheckBox setGuestSelfHelpModel;

  @NonNull
  public final CheckBox setKvdFast;

  @NonNull
  public final CheckBox setKvdShow;

  @NonNull
  public final CheckBox setMoneyDisc;

  @NonNull
  public final CheckBox setNotshowTable;

  @NonNull
  public final CheckBox setOpenTakeOutModel;

  @NonNull
  public final CheckBox setPerCentDisc;

  @NonNull
  public final CheckBox setPrintPriceEqualZero;

  @NonNull
  public final CheckBox setSelectPrintPay;

  @NonNull
  public final CheckBox setShowMainGuest;

  @NonNull
  public final CheckBox setTogoChargeNotDialog;

  /**
   * The table rows are declared and looked up in string order of their names. tableRow10 through
   * tableRow14 therefore come right after tableRow1 and before tableRow2.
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
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow6;

  @NonNull
  public final TableRow tableRow7;

  @NonNull
  public final TableRow tableRow8;

  @NonNull
  public final TableRow tableRow9;

  /**
   * The two TextViews are the last views bind resolves. A layout lacking only one of them is
   * rejected after the 24 earlier lookups have all succeeded.
   */
  @NonNull
  public final TextView tvSetKvdMode;

  @NonNull
  public final TextView tvSetUpdateMenuNum;

  /**
   * The constructor is private, so a binding can only come from bind, which has found all 26
   * views. The parameter order must match the new-expression at the end of bind, because many
   * parameters share a type and a swapped pair would compile without any error.
   */
  private SettingModeButtonlistviewFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox setGuestSelfHelpModel, @NonNull CheckBox setKvdFast,
      @NonNull CheckBox setKvdShow, @NonNull CheckBox setMoneyDisc, @NonNull CheckBox setNotshowTable,
      @NonNull CheckBox setOpenTakeOutModel, @NonNull CheckBox setPerCentDisc,
      @NonNull CheckBox setPrintPriceEqualZero, @NonNull CheckBox setSelectPrintPay,
      @NonNull CheckBox setShowMainGuest, @NonNull CheckBox setTogoChargeNotDialog,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow10, @NonNull TableRow tableRow11,
      @NonNull TableRow tableRow12, @NonNull TableRow tableRow13, @NonNull TableRow tableRow14,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TableRow tableRow4,
      @NonNull TableRow tableRow6, @NonNull TableRow tableRow7, @NonNull TableRow tableRow8,
      @NonNull TableRow tableRow9, @NonNull TextView tvSetKvdMode,
      @NonNull TextView tvSetUpdateMenuNum) {
    // rootView is kept private and exposed only through getRoot. This keeps the root separate from
    // the public child fields.
    this.rootView = rootView;
    this.setGuestSelfHelpModel = setGuestSelfHelpModel;
    this.setKvdFast = setKvdFast;
    this.setKvdShow = setKvdShow;
    this.setMoneyDisc = setMoneyDisc;
    this.setNotshowTable = setNotshowTable;
    this.setOpenTakeOutModel = setOpenTakeOutModel;
    this.setPerCentDisc = setPerCentDisc;
    this.setPrintPriceEqualZero = setPrintPriceEqualZero;
    this.setSelectPrintPay = setSelectPrintPay;
    this.setShowMainGuest = setShowMainGuest;
    this.setTogoChargeNotDialog = setTogoChargeNotDialog;
    this.tableRow1 = tableRow1;
    this.tableRow10 = tableRow10;
    this.tableRow11 = tableRow11;
    this.tableRow12 = tableRow12;
    this.tableRow13 = tableRow13;
    this.tableRow14 = tableRow14;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow6 = tableRow6;
    this.tableRow7 = tableRow7;
    this.tableRow8 = tableRow8;
    this.tableRow9 = tableRow9;
    this.tvSetKvdMode = tvSetKvdMode;
    this.tvSetUpdateMenuNum = tvSetUpdateMenuNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingModeButtonlistviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload inflates without a parent. The root's layout params are not derived from any
    // container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingModeButtonlistviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root instead of parent. parent
    // is still used to derive the root's layout params when given.
    View root = inflater.inflate(R.layout.setting_mode_buttonlistview_fragment_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingModeButtonlistviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the first view
    // not found. For example, if set_kvd_show and tableRow3 are both missing, the message names
    // set_kvd_show, because CheckBoxes are looked up before TableRows.
    missingId: {
      id = R.id.set_guest_self_help_model;
      CheckBox setGuestSelfHelpModel = ViewBindings.findChildViewById(rootView, id);
      if (setGuestSelfHelpModel == null) {
        break missingId;
      }

      id = R.id.set_kvd_fast;
      CheckBox setKvdFast = ViewBindings.findChildViewById(rootView, id);
      if (setKvdFast == null) {
        break missingId;
      }

      id = R.id.set_kvd_show;
      CheckBox setKvdShow = ViewBindings.findChildViewById(rootView, id);
      if (setKvdShow == null) {
        break missingId;
      }

      id = R.id.set_money_disc;
      CheckBox setMoneyDisc = ViewBindings.findChildViewById(rootView, id);
      if (setMoneyDisc == null) {
        break missingId;
      }

      id = R.id.set_notshow_table;
      CheckBox setNotshowTable = ViewBindings.findChildViewById(rootView, id);
      if (setNotshowTable == null) {
        break missingId;
      }

      id = R.id.set_open_take_out_model;
      CheckBox setOpenTakeOutModel = ViewBindings.findChildViewById(rootView, id);
      if (setOpenTakeOutModel == null) {
        break missingId;
      }

      id = R.id.set_per_cent_disc;
      CheckBox setPerCentDisc = ViewBindings.findChildViewById(rootView, id);
      if (setPerCentDisc == null) {
        break missingId;
      }

      id = R.id.set_print_price_equal_zero;
      CheckBox setPrintPriceEqualZero = ViewBindings.findChildViewById(rootView, id);
      if (setPrintPriceEqualZero == null) {
        break missingId;
      }

      id = R.id.set_select_print_pay;
      CheckBox setSelectPrintPay = ViewBindings.findChildViewById(rootView, id);
      if (setSelectPrintPay == null) {
        break missingId;
      }

      id = R.id.set_show_main_guest;
      CheckBox setShowMainGuest = ViewBindings.findChildViewById(rootView, id);
      if (setShowMainGuest == null) {
        break missingId;
      }

      id = R.id.set_togo_charge_not_dialog;
      CheckBox setTogoChargeNotDialog = ViewBindings.findChildViewById(rootView, id);
      if (setTogoChargeNotDialog == null) {
        break missingId;
      }

      // Row lookups follow the field order, so among rows the first reported as missing is the
      // first in that string order. A missing tableRow12 is reported ahead of a missing tableRow2.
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

      id = R.id.tv_set_kvd_mode;
      TextView tvSetKvdMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSetKvdMode == null) {
        break missingId;
      }

      id = R.id.tv_set_update_menu_num;
      TextView tvSetUpdateMenuNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSetUpdateMenuNum == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // raised here. The 26 arguments must stay aligned with the constructor's parameter order.
      return new SettingModeButtonlistviewFragmentLayoutBinding((LinearLayout) rootView,
          setGuestSelfHelpModel, setKvdFast, setKvdShow, setMoneyDisc, setNotshowTable,
          setOpenTakeOutModel, setPerCentDisc, setPrintPriceEqualZero, setSelectPrintPay,
          setShowMainGuest, setTogoChargeNotDialog, tableRow1, tableRow10, tableRow11, tableRow12,
          tableRow13, tableRow14, tableRow2, tableRow3, tableRow4, tableRow6, tableRow7, tableRow8,
          tableRow9, tvSetKvdMode, tvSetUpdateMenuNum);
    }
    // This is reached only through a break with id set to the failing lookup. Its resource name
    // goes into the NullPointerException message so the absent view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
