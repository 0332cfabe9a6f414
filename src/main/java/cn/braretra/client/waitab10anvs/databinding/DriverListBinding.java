/*
 * Collects the views of the driver_list layout into one holder: three LinearLayout groups, ten
 * Buttons, an EditText, two ListViews, a CheckBox, a ProgressBar, a TextView and two entries typed
 * as plain View. inflate reads the layout and passes the root to bind. bind resolves twenty-one
 * children by id and takes one more field, login2, from the root itself. The result has twenty-two
 * public final view fields plus the private root, all fixed at construction, and bind throws
 * rather than returning a partly filled holder.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class DriverListBinding implements ViewBinding {
  /**
   * This is the same object as login2, and getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout driverBtnListview;

  @NonNull
  public final LinearLayout driverBtnListview2;

  @NonNull
  public final Button editDriveAdd;

  @NonNull
  public final Button editDriveAdvanced;

  @NonNull
  public final Button editDriveArrival;

  @NonNull
  public final LinearLayout editDriveBtns;

  @NonNull
  public final EditText editDriveCustomEdit;

  @NonNull
  public final Button editDriveDele;

  @NonNull
  public final Button editDriveDeparture;

  @NonNull
  public final Button editDriveEdit;

  @NonNull
  public final ListView editDriveListview;

  @NonNull
  public final CheckBox editDriverAllChecked;

  @NonNull
  public final Button editDriverBillCancel;

  @NonNull
  public final ListView editDriverBillListview;

  @NonNull
  public final Button editDriverBillNew;

  @NonNull
  public final Button editDriverBillOld;

  /**
   * Declared as plain View, so the layout may give this id to any view type, and callers needing a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View editDriverLinearBillNew;

  /**
   * Also typed as View, with the same casting rule as editDriverLinearBillNew.
   */
  @NonNull
  public final View editDriverLinearBillOld;

  @NonNull
  public final ProgressBar editDriverProgressBar;

  @NonNull
  public final TextView editDriverTitle;

  /**
   * login2 is never looked up, because bind assigns the root view itself. That makes login2 and
   * getRoot() the same object, and any change made through one shows through the other.
   */
  @NonNull
  public final LinearLayout login2;

  @NonNull
  public final Button noEditButton;

  /**
   * The constructor is private, so instances come only from bind, which has checked every argument
   * for null before calling here.
   */
  private DriverListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout driverBtnListview, @NonNull LinearLayout driverBtnListview2,
      @NonNull Button editDriveAdd, @NonNull Button editDriveAdvanced,
      @NonNull Button editDriveArrival, @NonNull LinearLayout editDriveBtns,
      @NonNull EditText editDriveCustomEdit, @NonNull Button editDriveDele,
      @NonNull Button editDriveDeparture, @NonNull Button editDriveEdit,
      @NonNull ListView editDriveListview, @NonNull CheckBox editDriverAllChecked,
      @NonNull Button editDriverBillCancel, @NonNull ListView editDriverBillListview,
      @NonNull Button editDriverBillNew, @NonNull Button editDriverBillOld,
      @NonNull View editDriverLinearBillNew, @NonNull View editDriverLinearBillOld,
      @NonNull ProgressBar editDriverProgressBar, @NonNull TextView editDriverTitle,
      @NonNull LinearLayout login2, @NonNull Button noEditButton) {
    this.rootView = rootView;
    this.driverBtnListview = driverBtnListview;
    this.driverBtnListview2 = driverBtnListview2;
    this.editDriveAdd = editDriveAdd;
    this.editDriveAdvanced = editDriveAdvanced;
    this.editDriveArrival = editDriveArrival;
    this.editDriveBtns = editDriveBtns;
    this.editDriveCustomEdit = editDriveCustomEdit;
    this.editDriveDele = editDriveDele;
    this.editDriveDeparture = editDriveDeparture;
    this.editDriveEdit = editDriveEdit;
    this.editDriveListview = editDriveListview;
    this.editDriverAllChecked = editDriverAllChecked;
    this.editDriverBillCancel = editDriverBillCancel;
    this.editDriverBillListview = editDriverBillListview;
    this.editDriverBillNew = editDriverBillNew;
    this.editDriverBillOld = editDriverBillOld;
    this.editDriverLinearBillNew = editDriverLinearBillNew;
    this.editDriverLinearBillOld = editDriverLinearBillOld;
    this.editDriverProgressBar = editDriverProgressBar;
    this.editDriverTitle = editDriverTitle;
    this.login2 = login2;
    this.noEditButton = noEditButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not applied. Use the
    // three-argument overload when the root's size must follow the layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards lets the parent supply layout params without
    // attaching twice. attachToParent true with a null parent fails at parent.addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.driver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a null result breaks out with id still naming
    // the absent view. Only the first gap in this order is reported. For example, if
    // edit_drive_dele and no_edit_button are both absent, the break happens at edit_drive_dele.
    // Once that id is restored, the next bind would report no_edit_button.
    missingId: {
      id = R.id.driver_btn_listview;
      LinearLayout driverBtnListview = ViewBindings.findChildViewById(rootView, id);
      if (driverBtnListview == null) {
        break missingId;
      }

      id = R.id.driver_btn_listview2;
      LinearLayout driverBtnListview2 = ViewBindings.findChildViewById(rootView, id);
      if (driverBtnListview2 == null) {
        break missingId;
      }

      id = R.id.edit_drive_add;
      Button editDriveAdd = ViewBindings.findChildViewById(rootView, id);
      if (editDriveAdd == null) {
        break missingId;
      }

      id = R.id.edit_drive_advanced;
      Button editDriveAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (editDriveAdvanced == null) {
        break missingId;
      }

      id = R.id.edit_drive_arrival;
      Button editDriveArrival = ViewBindings.findChildViewById(rootView, id);
      if (editDriveArrival == null) {
        break missingId;
      }

      id = R.id.edit_drive_btns;
      LinearLayout editDriveBtns = ViewBindings.findChildViewById(rootView, id);
      if (editDriveBtns == null) {
        break missingId;
      }

      id = R.id.edit_drive_custom_edit;
      EditText editDriveCustomEdit = ViewBindings.findChildViewById(rootView, id);
      if (editDriveCustomEdit == null) {
        break missingId;
      }

      id = R.id.edit_drive_dele;
      Button editDriveDele = ViewBindings.findChildViewById(rootView, id);
      if (editDriveDele == null) {
        break missingId;
      }

      id = R.id.edit_drive_departure;
      Button editDriveDeparture = ViewBindings.findChildViewById(rootView, id);
      if (editDriveDeparture == null) {
        break missingId;
      }

      id = R.id.edit_drive_edit;
      Button editDriveEdit = ViewBindings.findChildViewById(rootView, id);
      if (editDriveEdit == null) {
        break missingId;
      }

      id = R.id.edit_drive_listview;
      ListView editDriveListview = ViewBindings.findChildViewById(rootView, id);
      if (editDriveListview == null) {
        break missingId;
      }

      id = R.id.edit_driver_all_checked;
      CheckBox editDriverAllChecked = ViewBindings.findChildViewById(rootView, id);
      if (editDriverAllChecked == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_cancel;
      Button editDriverBillCancel = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillCancel == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_listview;
      ListView editDriverBillListview = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillListview == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_new;
      Button editDriverBillNew = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillNew == null) {
        break missingId;
      }

      id = R.id.edit_driver_bill_old;
      Button editDriverBillOld = ViewBindings.findChildViewById(rootView, id);
      if (editDriverBillOld == null) {
        break missingId;
      }

      id = R.id.edit_driver_linear_bill_new;
      View editDriverLinearBillNew = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLinearBillNew == null) {
        break missingId;
      }

      id = R.id.edit_driver_linear_bill_old;
      View editDriverLinearBillOld = ViewBindings.findChildViewById(rootView, id);
      if (editDriverLinearBillOld == null) {
        break missingId;
      }

      id = R.id.edit_driver_progressBar;
      ProgressBar editDriverProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (editDriverProgressBar == null) {
        break missingId;
      }

      id = R.id.edit_driver_title;
      TextView editDriverTitle = ViewBindings.findChildViewById(rootView, id);
      if (editDriverTitle == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, so this step leaves id unchanged and a
      // missing-view report never names login2. The cast throws ClassCastException here, before
      // no_edit_button is looked up, if the root is not a LinearLayout.
      LinearLayout login2 = (LinearLayout) rootView;

      id = R.id.no_edit_button;
      Button noEditButton = ViewBindings.findChildViewById(rootView, id);
      if (noEditButton == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many parameters share a
      // type (ten Buttons, four LinearLayouts), so swapping two would still compile but bind the
      // wrong views.
      return new DriverListBinding((LinearLayout) rootView, driverBtnListview, driverBtnListview2,
          editDriveAdd, editDriveAdvanced, editDriveArrival, editDriveBtns, editDriveCustomEdit,
          editDriveDele, editDriveDeparture, editDriveEdit, editDriveListview, editDriverAllChecked,
          editDriverBillCancel, editDriverBillListview, editDriverBillNew, editDriverBillOld,
          editDriverLinearBillNew, editDriverLinearBillOld, editDriverProgressBar, editDriverTitle,
          login2, noEditButton);
    }
    // getResourceName yields package:type/name, e.g.
    // cn.braretra.client.waitab10anvs:id/no_edit_button, so the message names the id as written in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
