/*
 * Binds the views of the kvd_titlebar_layout3 resource to typed, final fields so callers can reach
 * each button, input field and label directly. Both inflate methods inflate the resource and pass
 * the result to bind, which callers can also use on an existing root. bind searches the root's
 * children by id in a fixed order, treats the root itself as rlTop, and calls the private
 * constructor only after every lookup has succeeded. A missing view, or a root that is not a
 * RelativeLayout, ends binding with an exception, so a returned binding never holds a null field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdTitlebarLayout3Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object that rlTop holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button kvdOuttimeBtn;

  @NonNull
  public final Button kvdPrintBack;

  @NonNull
  public final Button kvdPrintBtnLocation;

  @NonNull
  public final Button kvdPrintBtnLocationLeft;

  @NonNull
  public final Button kvdPrintChoicecatx;

  @NonNull
  public final Button kvdPrintChoicecatxLeft;

  @NonNull
  public final EditText kvdPrintInputLocation;

  @NonNull
  public final EditText kvdPrintInputLocationLeft;

  @NonNull
  public final TextView kvdPrintMode;

  @NonNull
  public final Button kvdPrintOpenHold;

  @NonNull
  public final Button kvdPrintOpenReport;

  @NonNull
  public final Button kvdPrintOpenTable;

  @NonNull
  public final Button kvdPrintSetting;

  @NonNull
  public final TextView kvdPrintTextDonloadtime;

  @NonNull
  public final TextView kvdPrintTextRefrshtime;

  @NonNull
  public final TextView kvdPrintTime;

  /**
   * Unlike the other fields, this one is not found by id: bind casts the root into it, so rlTop
   * and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so bind is its only caller and each view argument has passed a null check first;
   * rootView and rlTop arrive as the same reference.
   */
  private KvdTitlebarLayout3Binding(@NonNull RelativeLayout rootView,
      @NonNull Button kvdOuttimeBtn, @NonNull Button kvdPrintBack,
      @NonNull Button kvdPrintBtnLocation, @NonNull Button kvdPrintBtnLocationLeft,
      @NonNull Button kvdPrintChoicecatx, @NonNull Button kvdPrintChoicecatxLeft,
      @NonNull EditText kvdPrintInputLocation, @NonNull EditText kvdPrintInputLocationLeft,
      @NonNull TextView kvdPrintMode, @NonNull Button kvdPrintOpenHold,
      @NonNull Button kvdPrintOpenReport, @NonNull Button kvdPrintOpenTable,
      @NonNull Button kvdPrintSetting, @NonNull TextView kvdPrintTextDonloadtime,
      @NonNull TextView kvdPrintTextRefrshtime, @NonNull TextView kvdPrintTime,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvPort, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.kvdOuttimeBtn = kvdOuttimeBtn;
    this.kvdPrintBack = kvdPrintBack;
    this.kvdPrintBtnLocation = kvdPrintBtnLocation;
    this.kvdPrintBtnLocationLeft = kvdPrintBtnLocationLeft;
    this.kvdPrintChoicecatx = kvdPrintChoicecatx;
    this.kvdPrintChoicecatxLeft = kvdPrintChoicecatxLeft;
    this.kvdPrintInputLocation = kvdPrintInputLocation;
    this.kvdPrintInputLocationLeft = kvdPrintInputLocationLeft;
    this.kvdPrintMode = kvdPrintMode;
    this.kvdPrintOpenHold = kvdPrintOpenHold;
    this.kvdPrintOpenReport = kvdPrintOpenReport;
    this.kvdPrintOpenTable = kvdPrintOpenTable;
    this.kvdPrintSetting = kvdPrintSetting;
    this.kvdPrintTextDonloadtime = kvdPrintTextDonloadtime;
    this.kvdPrintTextRefrshtime = kvdPrintTextRefrshtime;
    this.kvdPrintTime = kvdPrintTime;
    this.rlTop = rlTop;
    this.tvPort = tvPort;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any parent,
   * and the caller must attach getRoot() itself.
   */
  @NonNull
  public static KvdTitlebarLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching, when requested, is done
   * afterwards with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static KvdTitlebarLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kvd_titlebar_layout3, parent, false);
    // Adding the view here rather than through the inflater keeps root as the inflated layout,
    // since the inflater's attaching form returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout at the top of kvd_titlebar_layout3: children are searched
   * by id, while the root is cast and reused as rlTop.
   */
  @NonNull
  public static KvdTitlebarLayout3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the failing id; for
      // example, if kvd_print_open_hold is absent, nine lookups succeed first and the exception
      // names kvd_print_open_hold.
      id = R.id.kvd_outtime_btn;
      // findChildViewById searches each child of the root and that child's subtree, never the root
      // view itself.
      Button kvdOuttimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdOuttimeBtn == null) {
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

      id = R.id.kvd_print_btn_location_left;
      Button kvdPrintBtnLocationLeft = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBtnLocationLeft == null) {
        break missingId;
      }

      id = R.id.kvd_print_choicecatx;
      Button kvdPrintChoicecatx = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintChoicecatx == null) {
        break missingId;
      }

      id = R.id.kvd_print_choicecatx_left;
      Button kvdPrintChoicecatxLeft = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintChoicecatxLeft == null) {
        break missingId;
      }

      id = R.id.kvd_print_input_location;
      EditText kvdPrintInputLocation = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintInputLocation == null) {
        break missingId;
      }

      id = R.id.kvd_print_input_location_left;
      EditText kvdPrintInputLocationLeft = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintInputLocationLeft == null) {
        break missingId;
      }

      id = R.id.kvd_print_mode;
      TextView kvdPrintMode = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintMode == null) {
        break missingId;
      }

      id = R.id.kvd_print_open_hold;
      Button kvdPrintOpenHold = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintOpenHold == null) {
        break missingId;
      }

      id = R.id.kvd_print_open_report;
      Button kvdPrintOpenReport = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintOpenReport == null) {
        break missingId;
      }

      id = R.id.kvd_print_open_table;
      Button kvdPrintOpenTable = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintOpenTable == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting;
      Button kvdPrintSetting = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSetting == null) {
        break missingId;
      }

      id = R.id.kvd_print_text_donloadtime;
      TextView kvdPrintTextDonloadtime = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintTextDonloadtime == null) {
        break missingId;
      }

      id = R.id.kvd_print_text_refrshtime;
      TextView kvdPrintTextRefrshtime = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintTextRefrshtime == null) {
        break missingId;
      }

      id = R.id.kvd_print_time;
      TextView kvdPrintTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintTime == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById never returns the
      // root; no id is set and no null check is needed, and a root that is not a RelativeLayout
      // throws ClassCastException here, before tv_port and tv_version are looked up.
      RelativeLayout rlTop = (RelativeLayout) rootView;

      id = R.id.tv_port;
      TextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all eighteen id lookups succeeded; the same root reference is passed
      // both as rootView and as rlTop.
      return new KvdTitlebarLayout3Binding((RelativeLayout) rootView, kvdOuttimeBtn,
          kvdPrintBack, kvdPrintBtnLocation, kvdPrintBtnLocationLeft, kvdPrintChoicecatx,
          kvdPrintChoicecatxLeft, kvdPrintInputLocation, kvdPrintInputLocationLeft,
          kvdPrintMode, kvdPrintOpenHold, kvdPrintOpenReport, kvdPrintOpenTable,
          kvdPrintSetting, kvdPrintTextDonloadtime, kvdPrintTextRefrshtime, kvdPrintTime,
          rlTop, tvPort, tvVersion);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and both inflate
    // methods true, so no caller sees a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
