/*
 * Builds a typed binding for the printer_add_update_vertical layout. Its 24 public children and
 * the order in which it checks them match PrinterAddUpdateBinding field for field; only the
 * inflated layout resource differs. The inflate overloads create the view tree and hand it to
 * bind. bind resolves each ID in a fixed sequence and constructs the binding only when all were
 * found; otherwise it throws, naming the first absent ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MySpinner;

public final class PrinterAddUpdateVerticalBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot. The inflated vertical layout must have a
   * LinearLayout at its top for bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as MySpinner. A plain Spinner under this ID in the vertical layout would fail the
   * typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final MySpinner baudrate;

  @NonNull
  public final CheckBox checkBoxFontSize;

  @NonNull
  public final CheckBox checkBoxOpenBilingua;

  @NonNull
  public final CheckBox checkBoxPageOrder;

  @NonNull
  public final Spinner paperwidth;

  @NonNull
  public final RadioButton printerClosedBeep;

  @NonNull
  public final EditText printerCmdAddUpdate;

  @NonNull
  public final Button printerEscAddUpdate;

  @NonNull
  public final EditText printerIpAddUpdate;

  @NonNull
  public final RadioButton printerLangBig5;

  @NonNull
  public final RadioButton printerLangGbk;

  @NonNull
  public final RadioButton printerLangsDefault;

  @NonNull
  public final EditText printerNumberAddUpdate;

  @NonNull
  public final Button printerOkAddUpdate;

  @NonNull
  public final RadioButton printerOpenBeep;

  @NonNull
  public final EditText printerPaperwidthAddUpdate;

  @NonNull
  public final EditText printerPortAddUpdate;

  @NonNull
  public final RadioGroup printerRadioGroup1;

  @NonNull
  public final RadioGroup printerRadioGroup2;

  @NonNull
  public final LinearLayout printerShowBilingua;

  @NonNull
  public final Spinner serialport;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final TextView textPrinterNumberAddUpdate;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the stored fields can be null.
   */
  private PrinterAddUpdateVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull MySpinner baudrate, @NonNull CheckBox checkBoxFontSize,
      @NonNull CheckBox checkBoxOpenBilingua, @NonNull CheckBox checkBoxPageOrder,
      @NonNull Spinner paperwidth, @NonNull RadioButton printerClosedBeep,
      @NonNull EditText printerCmdAddUpdate, @NonNull Button printerEscAddUpdate,
      @NonNull EditText printerIpAddUpdate, @NonNull RadioButton printerLangBig5,
      @NonNull RadioButton printerLangGbk, @NonNull RadioButton printerLangsDefault,
      @NonNull EditText printerNumberAddUpdate, @NonNull Button printerOkAddUpdate,
      @NonNull RadioButton printerOpenBeep, @NonNull EditText printerPaperwidthAddUpdate,
      @NonNull EditText printerPortAddUpdate, @NonNull RadioGroup printerRadioGroup1,
      @NonNull RadioGroup printerRadioGroup2, @NonNull LinearLayout printerShowBilingua,
      @NonNull Spinner serialport, @NonNull Spinner spinner1, @NonNull Spinner spinner2,
      @NonNull TextView textPrinterNumberAddUpdate) {
    this.rootView = rootView;
    this.baudrate = baudrate;
    this.checkBoxFontSize = checkBoxFontSize;
    this.checkBoxOpenBilingua = checkBoxOpenBilingua;
    this.checkBoxPageOrder = checkBoxPageOrder;
    this.paperwidth = paperwidth;
    this.printerClosedBeep = printerClosedBeep;
    this.printerCmdAddUpdate = printerCmdAddUpdate;
    this.printerEscAddUpdate = printerEscAddUpdate;
    this.printerIpAddUpdate = printerIpAddUpdate;
    this.printerLangBig5 = printerLangBig5;
    this.printerLangGbk = printerLangGbk;
    this.printerLangsDefault = printerLangsDefault;
    this.printerNumberAddUpdate = printerNumberAddUpdate;
    this.printerOkAddUpdate = printerOkAddUpdate;
    this.printerOpenBeep = printerOpenBeep;
    this.printerPaperwidthAddUpdate = printerPaperwidthAddUpdate;
    this.printerPortAddUpdate = printerPortAddUpdate;
    this.printerRadioGroup1 = printerRadioGroup1;
    this.printerRadioGroup2 = printerRadioGroup2;
    this.printerShowBilingua = printerShowBilingua;
    this.serialport = serialport;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.textPrinterNumberAddUpdate = textPrinterNumberAddUpdate;
  }

  /**
   * Returns the same LinearLayout that bind received, typed narrower than View so no cast is
   * needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment, leaving LayoutParams unset until the caller
   * adds the root to a container.
   */
  @NonNull
  public static PrinterAddUpdateVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called without
   * a check.
   */
  @NonNull
  public static PrinterAddUpdateVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the vertical layout's own root, which
    // bind then casts. parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.printer_add_update_vertical, parent, false);
    // The view is added to parent before bind runs, so it is already attached while the children
    // are resolved.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all 24 IDs with matching classes. A new binding object is
   * made on every call.
   */
  @NonNull
  public static PrinterAddUpdateVerticalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // A break from any check below leaves this block, skips the constructor call and reaches the
    // resource-name lookup with id set to the ID that just failed.
    missingId: {
      id = R.id.baudrate;
      // The typed local makes the generic result cast to MySpinner here. A wrong class throws
      // ClassCastException instead of reaching the missing-ID path.
      MySpinner baudrate = ViewBindings.findChildViewById(rootView, id);
      if (baudrate == null) {
        break missingId;
      }

      id = R.id.checkBox_font_size;
      CheckBox checkBoxFontSize = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFontSize == null) {
        break missingId;
      }

      id = R.id.checkBox_open_bilingua;
      CheckBox checkBoxOpenBilingua = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOpenBilingua == null) {
        break missingId;
      }

      id = R.id.checkBox_page_order;
      CheckBox checkBoxPageOrder = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPageOrder == null) {
        break missingId;
      }

      id = R.id.paperwidth;
      Spinner paperwidth = ViewBindings.findChildViewById(rootView, id);
      if (paperwidth == null) {
        break missingId;
      }

      id = R.id.printer_closed_beep;
      RadioButton printerClosedBeep = ViewBindings.findChildViewById(rootView, id);
      if (printerClosedBeep == null) {
        break missingId;
      }

      id = R.id.printer_cmd_add_update;
      EditText printerCmdAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (printerCmdAddUpdate == null) {
        break missingId;
      }

      id = R.id.printer_esc_add_update;
      Button printerEscAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (printerEscAddUpdate == null) {
        break missingId;
      }

      id = R.id.printer_ip_add_update;
      EditText printerIpAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (printerIpAddUpdate == null) {
        break missingId;
      }

      // Example: with every earlier child present but printer_lang_big5 absent, the loop breaks
      // here and the exception names printer_lang_big5. Any later absent IDs are not reported,
      // because lookups stop at the first miss.
      id = R.id.printer_lang_big5;
      RadioButton printerLangBig5 = ViewBindings.findChildViewById(rootView, id);
      if (printerLangBig5 == null) {
        break missingId;
      }

      id = R.id.printer_lang_gbk;
      RadioButton printerLangGbk = ViewBindings.findChildViewById(rootView, id);
      if (printerLangGbk == null) {
        break missingId;
      }

      id = R.id.printer_langs_default;
      RadioButton printerLangsDefault = ViewBindings.findChildViewById(rootView, id);
      if (printerLangsDefault == null) {
        break missingId;
      }

      id = R.id.printer_number_add_update;
      EditText printerNumberAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (printerNumberAddUpdate == null) {
        break missingId;
      }

      id = R.id.printer_ok_add_update;
      Button printerOkAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (printerOkAddUpdate == null) {
        break missingId;
      }

      id = R.id.printer_open_beep;
      RadioButton printerOpenBeep = ViewBindings.findChildViewById(rootView, id);
      if (printerOpenBeep == null) {
        break missingId;
      }

      id = R.id.printer_paperwidth_add_update;
      EditText printerPaperwidthAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (printerPaperwidthAddUpdate == null) {
        break missingId;
      }

      id = R.id.printer_port_add_update;
      EditText printerPortAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (printerPortAddUpdate == null) {
        break missingId;
      }

      id = R.id.printer_radioGroup1;
      RadioGroup printerRadioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (printerRadioGroup1 == null) {
        break missingId;
      }

      id = R.id.printer_radioGroup2;
      RadioGroup printerRadioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (printerRadioGroup2 == null) {
        break missingId;
      }

      id = R.id.printer_show_bilingua;
      // Looked up as a LinearLayout container rather than a widget. The element with this ID must
      // be a LinearLayout or a subclass.
      LinearLayout printerShowBilingua = ViewBindings.findChildViewById(rootView, id);
      if (printerShowBilingua == null) {
        break missingId;
      }

      id = R.id.serialport;
      Spinner serialport = ViewBindings.findChildViewById(rootView, id);
      if (serialport == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      // Final check. Past this point every local is non-null, so construction always follows.
      id = R.id.text_printer_number_add_update;
      TextView textPrinterNumberAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textPrinterNumberAddUpdate == null) {
        break missingId;
      }

      // Casting rootView happens only here, after all children exist. Argument order must track
      // the constructor's parameters exactly.
      return new PrinterAddUpdateVerticalBinding((LinearLayout) rootView, baudrate,
          checkBoxFontSize, checkBoxOpenBilingua, checkBoxPageOrder, paperwidth, printerClosedBeep,
          printerCmdAddUpdate, printerEscAddUpdate, printerIpAddUpdate, printerLangBig5,
          printerLangGbk, printerLangsDefault, printerNumberAddUpdate, printerOkAddUpdate,
          printerOpenBeep, printerPaperwidthAddUpdate, printerPortAddUpdate, printerRadioGroup1,
          printerRadioGroup2, printerShowBilingua, serialport, spinner1, spinner2,
          textPrinterNumberAddUpdate);
    }
    // Converts the failing numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null keeps bind's @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
