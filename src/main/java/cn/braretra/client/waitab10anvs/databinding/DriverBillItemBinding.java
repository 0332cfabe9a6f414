/*
 * Binds the driver_bill_item layout: a LinearLayout root holding a CheckBox, four TextViews and
 * four TableRows. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves all nine children by id in a fixed order and returns a holder whose final fields keep
 * those references. If the root lacks any of the nine ids, bind throws instead of returning a
 * holder, so a returned instance has every field non-null.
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

public final class DriverBillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox editDriverBillCheckBox;

  @NonNull
  public final TextView editDriverBillId;

  @NonNull
  public final TextView editDriverBillName;

  @NonNull
  public final TextView editDriverBillPay;

  @NonNull
  public final TextView editDriverBillType;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  private DriverBillItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox editDriverBillCheckBox, @NonNull TextView editDriverBillId,
      @NonNull TextView editDriverBillName, @NonNull TextView editDriverBillPay,
      @NonNull TextView editDriverBillType, @NonNull TableRow tableRow1,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TableRow tableRow4) {
    this.rootView = rootView;
    this.editDriverBillCheckBox = editDriverBillCheckBox;
    this.editDriverBillId = editDriverBillId;
    this.editDriverBillName = editDriverBillName;
    this.editDriverBillPay = editDriverBillPay;
    this.editDriverBillType = editDriverBillType;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent to build params from
    // and are not applied. Use the three-argument overload when the row's size must follow the
    // layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so inflation uses parent only for layout params and attaching
    // happens separately below. attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.driver_bill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverBillItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and breaks out, id still
    // holds the id that failed. The checks run in this order: checkBox, id, name, pay, type, then
    // the four rows. Only the first missing view is reported.
    missingId: {
      id = R.id.edit_driver_bill_checkBox;
      CheckBox editDriverBillCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillCheckBox == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_id;
      TextView editDriverBillId = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillId == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_name;
      TextView editDriverBillName = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillName == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_pay;
      TextView editDriverBillPay = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillPay == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_type;
      TextView editDriverBillType = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillType == null) {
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

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. Casting rootView to LinearLayout throws
      // ClassCastException for any other root type.
      return new DriverBillItemBinding((LinearLayout) rootView, editDriverBillCheckBox,
          editDriverBillId, editDriverBillName, editDriverBillPay, editDriverBillType, tableRow1,
          tableRow2, tableRow3, tableRow4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, so a missing tableRow3 is
    // reported by that name rather than by its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
