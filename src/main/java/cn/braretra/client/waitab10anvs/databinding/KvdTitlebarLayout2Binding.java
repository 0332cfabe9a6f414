/*
 * Binds the views of the kvd_titlebar_layout2 resource to typed, final fields, so callers can
 * reach each button, input field and label without their own lookups. Callers either inflate the
 * resource through one of the two inflate methods or pass an already inflated root to bind, and
 * both paths end in bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only once every lookup has succeeded, so no field of a returned binding is null. A
 * missing view, or a root that is not a RelativeLayout, makes binding throw instead of returning a
 * partial object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdTitlebarLayout2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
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
  public final TextView kvdPrintLoc;

  @NonNull
  public final TextView kvdPrintMode;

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

  @NonNull
  public final HorizontalScrollView resetKvdSv;

  @NonNull
  public final LinearLayout resetKvdSvLl;

  private KvdTitlebarLayout2Binding(@NonNull RelativeLayout rootView, @NonNull Button kvdPrintBack,
      @NonNull Button kvdPrintBtnLocation, @NonNull Button kvdPrintBtnLocationLeft,
      @NonNull Button kvdPrintChoicecatx, @NonNull Button kvdPrintChoicecatxLeft,
      @NonNull EditText kvdPrintInputLocation, @NonNull EditText kvdPrintInputLocationLeft,
      @NonNull TextView kvdPrintLoc, @NonNull TextView kvdPrintMode,
      @NonNull Button kvdPrintOpenReport, @NonNull Button kvdPrintOpenTable,
      @NonNull Button kvdPrintSetting, @NonNull TextView kvdPrintTextDonloadtime,
      @NonNull TextView kvdPrintTextRefrshtime, @NonNull TextView kvdPrintTime,
      @NonNull HorizontalScrollView resetKvdSv, @NonNull LinearLayout resetKvdSvLl) {
    this.rootView = rootView;
    this.kvdPrintBack = kvdPrintBack;
    this.kvdPrintBtnLocation = kvdPrintBtnLocation;
    this.kvdPrintBtnLocationLeft = kvdPrintBtnLocationLeft;
    this.kvdPrintChoicecatx = kvdPrintChoicecatx;
    this.kvdPrintChoicecatxLeft = kvdPrintChoicecatxLeft;
    this.kvdPrintInputLocation = kvdPrintInputLocation;
    this.kvdPrintInputLocationLeft = kvdPrintInputLocationLeft;
    this.kvdPrintLoc = kvdPrintLoc;
    this.kvdPrintMode = kvdPrintMode;
    this.kvdPrintOpenReport = kvdPrintOpenReport;
    this.kvdPrintOpenTable = kvdPrintOpenTable;
    this.kvdPrintSetting = kvdPrintSetting;
    this.kvdPrintTextDonloadtime = kvdPrintTextDonloadtime;
    this.kvdPrintTextRefrshtime = kvdPrintTextRefrshtime;
    this.kvdPrintTime = kvdPrintTime;
    this.resetKvdSv = resetKvdSv;
    this.resetKvdSvLl = resetKvdSvLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * resolve against, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static KvdTitlebarLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params; when
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static KvdTitlebarLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kvd_titlebar_layout2, parent, false);
    // Attaching by hand keeps root pointing at the inflated layout, whereas the inflater's
    // attaching form returns the parent, which bind could not use.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top RelativeLayout of kvd_titlebar_layout2: children are searched by id,
   * and the root itself is cast only after every child is found.
   */
  @NonNull
  public static KvdTitlebarLayout2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed; for
      // example, if kvd_print_mode is absent, the eight earlier lookups succeed and the exception
      // names kvd_print_mode.
      id = R.id.kvd_print_back;
      // findChildViewById walks the root's children and searches each child's subtree, so the
      // root's own id is never matched here.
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

      id = R.id.kvd_print_loc;
      TextView kvdPrintLoc = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintLoc == null) {
        break missingId;
      }

      id = R.id.kvd_print_mode;
      TextView kvdPrintMode = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintMode == null) {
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

      id = R.id.reset_kvd_sv;
      HorizontalScrollView resetKvdSv = ViewBindings.findChildViewById(rootView, id);
      if (resetKvdSv == null) {
        break missingId;
      }

      id = R.id.reset_kvd_sv_ll;
      LinearLayout resetKvdSvLl = ViewBindings.findChildViewById(rootView, id);
      if (resetKvdSvLl == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new KvdTitlebarLayout2Binding((RelativeLayout) rootView, kvdPrintBack,
          kvdPrintBtnLocation, kvdPrintBtnLocationLeft, kvdPrintChoicecatx,
          kvdPrintChoicecatxLeft, kvdPrintInputLocation, kvdPrintInputLocationLeft,
          kvdPrintLoc, kvdPrintMode, kvdPrintOpenReport, kvdPrintOpenTable,
          kvdPrintSetting, kvdPrintTextDonloadtime, kvdPrintTextRefrshtime,
          kvdPrintTime, resetKvdSv, resetKvdSvLl);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull return of bind and both inflate
    // methods true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
