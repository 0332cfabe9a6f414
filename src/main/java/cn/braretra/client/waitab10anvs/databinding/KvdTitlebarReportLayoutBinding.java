/*
 * Holds typed references to the fourteen child views and the RelativeLayout root of the
 * kvd_titlebar_report_layout layout. Both inflate overloads end in bind, and callers can also call
 * bind on a view tree they already have. bind looks up each child by id in a fixed order and
 * builds an instance only when every one is found. Otherwise it throws with the resource name of
 * the first missing id, so no instance ever holds a null view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdTitlebarReportLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; its RelativeLayout type lets getRoot narrow the interface's View return
   * type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbOdm;

  @NonNull
  public final CheckBox cbTime;

  @NonNull
  public final Button kvdPrintBack;

  @NonNull
  public final Button kvdPrintBtnLocation;

  @NonNull
  public final CheckBox kvdPrintFilterSetting;

  @NonNull
  public final EditText kvdPrintInputLocation;

  @NonNull
  public final Button kvdPrintSetting;

  @NonNull
  public final RadioButton kvdReportRadiobuttonAll;

  @NonNull
  public final RadioButton kvdReportRadiobuttonK;

  @NonNull
  public final RadioButton kvdReportRadiobuttonW;

  @NonNull
  public final RadioGroup kvdReportRadiogroup;

  @NonNull
  public final TextView kvdReportTime;

  @NonNull
  public final Button kvdScanBtnOk;

  @NonNull
  public final EditText kvdScanInputDesen;

  /**
   * Private, so bind is the only source of instances, and bind calls this only after every view
   * has passed its null check.
   */
  private KvdTitlebarReportLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbOdm,
      @NonNull CheckBox cbTime, @NonNull Button kvdPrintBack, @NonNull Button kvdPrintBtnLocation,
      @NonNull CheckBox kvdPrintFilterSetting, @NonNull EditText kvdPrintInputLocation,
      @NonNull Button kvdPrintSetting, @NonNull RadioButton kvdReportRadiobuttonAll,
      @NonNull RadioButton kvdReportRadiobuttonK, @NonNull RadioButton kvdReportRadiobuttonW,
      @NonNull RadioGroup kvdReportRadiogroup, @NonNull TextView kvdReportTime,
      @NonNull Button kvdScanBtnOk, @NonNull EditText kvdScanInputDesen) {
    this.rootView = rootView;
    this.cbOdm = cbOdm;
    this.cbTime = cbTime;
    this.kvdPrintBack = kvdPrintBack;
    this.kvdPrintBtnLocation = kvdPrintBtnLocation;
    this.kvdPrintFilterSetting = kvdPrintFilterSetting;
    this.kvdPrintInputLocation = kvdPrintInputLocation;
    this.kvdPrintSetting = kvdPrintSetting;
    this.kvdReportRadiobuttonAll = kvdReportRadiobuttonAll;
    this.kvdReportRadiobuttonK = kvdReportRadiobuttonK;
    this.kvdReportRadiobuttonW = kvdReportRadiobuttonW;
    this.kvdReportRadiogroup = kvdReportRadiogroup;
    this.kvdReportTime = kvdReportTime;
    this.kvdScanBtnOk = kvdScanBtnOk;
    this.kvdScanInputDesen = kvdScanInputDesen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With parent null and attachToParent false, the root is not attached anywhere and gets no
   * layout params built from a parent; the caller must place getRoot() itself.
   */
  @NonNull
  public static KvdTitlebarReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent must be false whenever parent is null, because parent.addView would otherwise
   * be called on null.
   */
  @NonNull
  public static KvdTitlebarReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent only supplies layout params here and the
    // explicit addView below does the attaching. With the attach flag set, inflate would return
    // parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.kvd_titlebar_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the NullPointerException for a missing view, a root that is not a RelativeLayout fails
   * with ClassCastException at the cast in the return. A child of the wrong class fails at its own
   * assignment.
   */
  @NonNull
  public static KvdTitlebarReportLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Labeled block acting as one exit: a failed lookup breaks out with id still set to the id
    // that failed. Lookups run in the listed order, so if both cb_time and kvd_report_time are
    // absent, the message names cb_time.
    missingId: {
      id = R.id.cb_odm;
      CheckBox cbOdm = ViewBindings.findChildViewById(rootView, id);
      if (cbOdm == null) {
        break missingId;
      }

      id = R.id.cb_time;
      CheckBox cbTime = ViewBindings.findChildViewById(rootView, id);
      if (cbTime == null) {
        break missingId;
      }

      id = R.id.kvd_print_back;
      Button kvdPrintBack = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBack == null) {
        break missingId;
      }

      id = R.id.kvd_print_btn_location;
      Button kvdPrintBtnLocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBtnLocation == null) {
        break missingId;
      }

      id = R.id.kvd_print_filter_setting;
      CheckBox kvdPrintFilterSetting = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintFilterSetting == null) {
        break missingId;
      }

      id = R.id.kvd_print_input_location;
      EditText kvdPrintInputLocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintInputLocation == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting;
      Button kvdPrintSetting = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSetting == null) {
        break missingId;
      }

      id = R.id.kvd_report_radiobutton_all;
      RadioButton kvdReportRadiobuttonAll = ViewBindings.findChildViewById(rootView, id);
      if (kvdReportRadiobuttonAll == null) {
        break missingId;
      }

      id = R.id.kvd_report_radiobutton_k;
      RadioButton kvdReportRadiobuttonK = ViewBindings.findChildViewById(rootView, id);
      if (kvdReportRadiobuttonK == null) {
        break missingId;
      }

      id = R.id.kvd_report_radiobutton_w;
      RadioButton kvdReportRadiobuttonW = ViewBindings.findChildViewById(rootView, id);
      if (kvdReportRadiobuttonW == null) {
        break missingId;
      }

      id = R.id.kvd_report_radiogroup;
      RadioGroup kvdReportRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (kvdReportRadiogroup == null) {
        break missingId;
      }

      id = R.id.kvd_report_time;
      TextView kvdReportTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdReportTime == null) {
        break missingId;
      }

      id = R.id.kvd_scan_btn_ok;
      Button kvdScanBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanBtnOk == null) {
        break missingId;
      }

      id = R.id.kvd_scan_input_desen;
      EditText kvdScanInputDesen = ViewBindings.findChildViewById(rootView, id);
      if (kvdScanInputDesen == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new KvdTitlebarReportLayoutBinding((RelativeLayout) rootView, cbOdm, cbTime,
          kvdPrintBack, kvdPrintBtnLocation, kvdPrintFilterSetting, kvdPrintInputLocation,
          kvdPrintSetting, kvdReportRadiobuttonAll, kvdReportRadiobuttonK, kvdReportRadiobuttonW,
          kvdReportRadiogroup, kvdReportTime, kvdScanBtnOk, kvdScanInputDesen);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message identifies
    // the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
