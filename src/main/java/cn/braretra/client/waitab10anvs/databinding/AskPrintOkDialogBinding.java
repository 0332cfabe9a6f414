/*
 * Wraps an inflated ask_print_ok_dialog layout, exposing its four buttons and the remind0 label as
 * final fields next to the root. Both inflate overloads end in bind. bind looks up each child by
 * ID and builds the object only when all five exist; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AskPrintOkDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnPrinterSetting;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView remind0;

  /**
   * Reached only from bind after all five lookups succeeded, so none of the arguments is null.
   */
  private AskPrintOkDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnPrinterSetting, @NonNull Button btnSwitch, @NonNull Button btnYes,
      @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnPrinterSetting = btnPrinterSetting;
    this.btnSwitch = btnSwitch;
    this.btnYes = btnYes;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskPrintOkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskPrintOkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it shape the root's layout parameters; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ask_print_ok_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskPrintOkDialogBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    // Lookups run in the order btn_no, btn_printer_setting, btn_switch, btn_yes, remind0, and id
    // keeps the current one, so after a break it names the first child missing in that order.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_printer_setting;
      Button btnPrinterSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnPrinterSetting == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      Button btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout passes every ID check
      // first and then fails with a ClassCastException.
      return new AskPrintOkDialogBinding((LinearLayout) rootView, btnNo, btnPrinterSetting,
          btnSwitch, btnYes, remind0);
    }
    // The numeric ID is turned into its package:type/entry name for the message, such as "Missing
    // required view with ID: <package>:id/btn_switch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
