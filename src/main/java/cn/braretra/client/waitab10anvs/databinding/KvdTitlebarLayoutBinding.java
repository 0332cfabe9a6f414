/*
 * Binds the views of the kvd_titlebar_layout resource to typed, final fields, including the port
 * and version labels, so callers reach each view without their own lookups. Both inflate methods
 * inflate the resource and pass the result to bind, which callers can also use on an existing
 * root. bind searches the root's children by id in a fixed order and calls the private constructor
 * only when each lookup has found its view. A missing view, or a root that is not a
 * RelativeLayout, makes binding throw, so a returned binding never holds a null field.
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

public final class KvdTitlebarLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final TextView kvdPrintPort;

  @NonNull
  public final Button kvdPrintSetting;

  @NonNull
  public final TextView kvdPrintTextDonloadtime;

  @NonNull
  public final TextView kvdPrintTextRefrshtime;

  @NonNull
  public final TextView kvdPrintTime;

  @NonNull
  public final TextView tvVersion;

  private KvdTitlebarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button kvdPrintBack,
      @NonNull Button kvdPrintBtnLocation, @NonNull Button kvdPrintBtnLocationLeft,
      @NonNull Button kvdPrintChoicecatx, @NonNull Button kvdPrintChoicecatxLeft,
      @NonNull EditText kvdPrintInputLocation, @NonNull EditText kvdPrintInputLocationLeft,
      @NonNull TextView kvdPrintMode, @NonNull Button kvdPrintOpenHold,
      @NonNull Button kvdPrintOpenReport, @NonNull Button kvdPrintOpenTable,
      @NonNull TextView kvdPrintPort, @NonNull Button kvdPrintSetting,
      @NonNull TextView kvdPrintTextDonloadtime, @NonNull TextView kvdPrintTextRefrshtime,
      @NonNull TextView kvdPrintTime, @NonNull TextView tvVersion) {
    this.rootView = rootView;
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
    this.kvdPrintPort = kvdPrintPort;
    this.kvdPrintSetting = kvdPrintSetting;
    this.kvdPrintTextDonloadtime = kvdPrintTextDonloadtime;
    this.kvdPrintTextRefrshtime = kvdPrintTextRefrshtime;
    this.kvdPrintTime = kvdPrintTime;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root's layout_ attributes have no parent to
   * resolve against, and the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static KvdTitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params; with
   * attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static KvdTitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kvd_titlebar_layout, parent, false);
    // Attaching here rather than through the inflater keeps root as the inflated layout, since the
    // inflater's attaching form returns the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top RelativeLayout of kvd_titlebar_layout; each child is found by id, and
   * the root is cast only after every lookup has succeeded.
   */
  @NonNull
  public static KvdTitlebarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the failing id; for example, if
      // kvd_print_port is absent, eleven lookups succeed first and the exception names
      // kvd_print_port.
      id = R.id.kvd_print_back;
      // findChildViewById searches each child of the root and that child's subtree, so the root's
      // own id never matches.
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

      id = R.id.kvd_print_port;
      TextView kvdPrintPort = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintPort == null) {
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

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new KvdTitlebarLayoutBinding((RelativeLayout) rootView, kvdPrintBack,
          kvdPrintBtnLocation, kvdPrintBtnLocationLeft, kvdPrintChoicecatx,
          kvdPrintChoicecatxLeft, kvdPrintInputLocation, kvdPrintInputLocationLeft,
          kvdPrintMode, kvdPrintOpenHold, kvdPrintOpenReport, kvdPrintOpenTable,
          kvdPrintPort, kvdPrintSetting, kvdPrintTextDonloadtime, kvdPrintTextRefrshtime,
          kvdPrintTime, tvVersion);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and both inflate
    // methods true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
