/*
 * Inflates the edit_delivery layout and puts 20 required descendant views into final fields:
 * Buttons, EditTexts, AutoCompleteTextViews, RadioButtons, a RadioGroup and two LinearLayouts. The
 * inflate overloads create the tree and always finish in bind. bind looks each id up in a fixed
 * sequence and builds the object only once every view has been found, so the public fields are
 * never null. Nothing else is held or set up here: no listeners, adapters or text are set, and
 * that work is left to the code that uses the binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * An immutable holder: once built, each field points at one view in this one tree for the life of
 * the object.
 */
public final class EditDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectCustomer;

  @NonNull
  public final Button butDeliveryEsc;

  @NonNull
  public final Button butDeliveryOk;

  /**
   * Three fields use AutoCompleteTextView, which is a subclass of EditText, so the layout must
   * supply that type or a subclass of it at these ids; a plain EditText there fails the cast in
   * bind.
   */
  @NonNull
  public final AutoCompleteTextView cityactv;

  /**
   * completeDeliveryCrtel and editDeliveryCrtel are different ids and different views, typed
   * AutoCompleteTextView and EditText in that order, and bind requires both.
   */
  @NonNull
  public final AutoCompleteTextView completeDeliveryCrtel;

  @NonNull
  public final EditText editDeliveryApt;

  @NonNull
  public final EditText editDeliveryCraddress;

  @NonNull
  public final EditText editDeliveryCrname;

  @NonNull
  public final EditText editDeliveryCrtel;

  @NonNull
  public final EditText editDeliveryFee;

  /**
   * The two LinearLayouts are bound as whole containers, so a caller can act on each group as one
   * view as well as on single controls.
   */
  @NonNull
  public final LinearLayout editDeliveryLayoutFee;

  @NonNull
  public final LinearLayout editDeliveryLayoutTime;

  @NonNull
  public final EditText editDeliveryMemo;

  /**
   * The RadioGroup and its three RadioButtons are each found by their own id. The binding records
   * no link between them, so any checked-state handling is left to the caller.
   */
  @NonNull
  public final RadioButton radioDeliveryDelivery;

  @NonNull
  public final RadioGroup radioDeliveryGroup;

  @NonNull
  public final RadioButton radioDeliveryPickup;

  @NonNull
  public final RadioButton radioDeliveryTogo;

  @NonNull
  public final Button selectReportDate;

  @NonNull
  public final Button selectReportTime;

  @NonNull
  public final AutoCompleteTextView streetactv;

  /**
   * Takes 21 positional arguments, mostly of repeated widget types. The order must match the call
   * at the end of bind, or fields would quietly point at the wrong views.
   */
  private EditDeliveryBinding(@NonNull LinearLayout rootView, @NonNull Button btnSelectCustomer,
      @NonNull Button butDeliveryEsc, @NonNull Button butDeliveryOk,
      @NonNull AutoCompleteTextView cityactv, @NonNull AutoCompleteTextView completeDeliveryCrtel,
      @NonNull EditText editDeliveryApt, @NonNull EditText editDeliveryCraddress,
      @NonNull EditText editDeliveryCrname, @NonNull EditText editDeliveryCrtel,
      @NonNull EditText editDeliveryFee, @NonNull LinearLayout editDeliveryLayoutFee,
      @NonNull LinearLayout editDeliveryLayoutTime, @NonNull EditText editDeliveryMemo,
      @NonNull RadioButton radioDeliveryDelivery, @NonNull RadioGroup radioDeliveryGroup,
      @NonNull RadioButton radioDeliveryPickup, @NonNull RadioButton radioDeliveryTogo,
      @NonNull Button selectReportDate, @NonNull Button selectReportTime,
      @NonNull AutoCompleteTextView streetactv) {
    this.rootView = rootView;
    this.btnSelectCustomer = btnSelectCustomer;
    this.butDeliveryEsc = butDeliveryEsc;
    this.butDeliveryOk = butDeliveryOk;
    this.cityactv = cityactv;
    this.completeDeliveryCrtel = completeDeliveryCrtel;
    this.editDeliveryApt = editDeliveryApt;
    this.editDeliveryCraddress = editDeliveryCraddress;
    this.editDeliveryCrname = editDeliveryCrname;
    this.editDeliveryCrtel = editDeliveryCrtel;
    this.editDeliveryFee = editDeliveryFee;
    this.editDeliveryLayoutFee = editDeliveryLayoutFee;
    this.editDeliveryLayoutTime = editDeliveryLayoutTime;
    this.editDeliveryMemo = editDeliveryMemo;
    this.radioDeliveryDelivery = radioDeliveryDelivery;
    this.radioDeliveryGroup = radioDeliveryGroup;
    this.radioDeliveryPickup = radioDeliveryPickup;
    this.radioDeliveryTogo = radioDeliveryTogo;
    this.selectReportDate = selectReportDate;
    this.selectReportTime = selectReportTime;
    this.streetactv = streetactv;
  }

  /**
   * Returns the LinearLayout root that bind was given, which is the inflated layout root for both
   * inflate overloads.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot into a container.
   */
  @NonNull
  public static EditDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told never to attach so that it returns the layout root that bind needs. When
    // attachment is requested it is done by hand below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id, so a layout that lacks several ids reports only the
   * earliest in this sequence. For example, with both but_delivery_ok and streetactv absent, only
   * but_delivery_ok appears in the error.
   */
  @NonNull
  public static EditDeliveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block by break skips the constructor and goes to the error path, with
    // the failing id still held in id.
    missingId: {
      id = R.id.btn_select_customer;
      Button btnSelectCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCustomer == null) {
        break missingId;
      }

      id = R.id.but_delivery_esc;
      Button butDeliveryEsc = ViewBindings.findChildViewById(rootView, id);
      if (butDeliveryEsc == null) {
        break missingId;
      }

      id = R.id.but_delivery_ok;
      Button butDeliveryOk = ViewBindings.findChildViewById(rootView, id);
      if (butDeliveryOk == null) {
        break missingId;
      }

      id = R.id.cityactv;
      AutoCompleteTextView cityactv = ViewBindings.findChildViewById(rootView, id);
      if (cityactv == null) {
        break missingId;
      }

      id = R.id.complete_delivery_crtel;
      AutoCompleteTextView completeDeliveryCrtel = ViewBindings.findChildViewById(rootView, id);
      if (completeDeliveryCrtel == null) {
        break missingId;
      }

      id = R.id.edit_delivery_apt;
      EditText editDeliveryApt = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryApt == null) {
        break missingId;
      }

      id = R.id.edit_delivery_craddress;
      EditText editDeliveryCraddress = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryCraddress == null) {
        break missingId;
      }

      id = R.id.edit_delivery_crname;
      EditText editDeliveryCrname = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryCrname == null) {
        break missingId;
      }

      id = R.id.edit_delivery_crtel;
      EditText editDeliveryCrtel = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryCrtel == null) {
        break missingId;
      }

      id = R.id.edit_delivery_fee;
      EditText editDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryFee == null) {
        break missingId;
      }

      id = R.id.edit_delivery_layout_fee;
      LinearLayout editDeliveryLayoutFee = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryLayoutFee == null) {
        break missingId;
      }

      id = R.id.edit_delivery_layout_time;
      LinearLayout editDeliveryLayoutTime = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryLayoutTime == null) {
        break missingId;
      }

      id = R.id.edit_delivery_memo;
      EditText editDeliveryMemo = ViewBindings.findChildViewById(rootView, id);
      if (editDeliveryMemo == null) {
        break missingId;
      }

      id = R.id.radio_delivery_delivery;
      RadioButton radioDeliveryDelivery = ViewBindings.findChildViewById(rootView, id);
      if (radioDeliveryDelivery == null) {
        break missingId;
      }

      id = R.id.radio_delivery_group;
      RadioGroup radioDeliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioDeliveryGroup == null) {
        break missingId;
      }

      id = R.id.radio_delivery_pickup;
      RadioButton radioDeliveryPickup = ViewBindings.findChildViewById(rootView, id);
      if (radioDeliveryPickup == null) {
        break missingId;
      }

      id = R.id.radio_delivery_togo;
      RadioButton radioDeliveryTogo = ViewBindings.findChildViewById(rootView, id);
      if (radioDeliveryTogo == null) {
        break missingId;
      }

      id = R.id.select_report_date;
      Button selectReportDate = ViewBindings.findChildViewById(rootView, id);
      if (selectReportDate == null) {
        break missingId;
      }

      id = R.id.select_report_time;
      Button selectReportTime = ViewBindings.findChildViewById(rootView, id);
      if (selectReportTime == null) {
        break missingId;
      }

      id = R.id.streetactv;
      AutoCompleteTextView streetactv = ViewBindings.findChildViewById(rootView, id);
      if (streetactv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new EditDeliveryBinding((LinearLayout) rootView, btnSelectCustomer, butDeliveryEsc,
          butDeliveryOk, cityactv, completeDeliveryCrtel, editDeliveryApt, editDeliveryCraddress,
          editDeliveryCrname, editDeliveryCrtel, editDeliveryFee, editDeliveryLayoutFee,
          editDeliveryLayoutTime, editDeliveryMemo, radioDeliveryDelivery, radioDeliveryGroup,
          radioDeliveryPickup, radioDeliveryTogo, selectReportDate, selectReportTime, streetactv);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message, so the
    // missing id can be read as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
