/*
 * Binds the activity_printer_setting layout to 35 typed view references plus its LinearLayout
 * root, so callers read and write printer settings through fields instead of repeated lookups. The
 * two inflate overloads only inflate the resource and optionally attach it to a parent; bind does
 * the real work. It checks each required id in turn and throws NullPointerException naming the
 * first one absent. A binding therefore either holds every view or is never created. The
 * constructor is private, so inflate and bind are the only ways in.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.SwitchButton;

public final class ActivityPrinterSettingBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it, so the root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrinterLableSave;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbOnlyEnglish;

  @NonNull
  public final CheckBox cbPaper40;

  @NonNull
  public final EditText etBaudrate;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final Button exit;

  /**
   * This and the next three fields, plus selectPrinter, use SwitchButton from cn.braretra.view;
   * the views under those ids must be that class or a subclass.
   */
  @NonNull
  public final SwitchButton guestSnbcUsbPrint;

  @NonNull
  public final SwitchButton guestStarUsbPrint;

  @NonNull
  public final SwitchButton guestUsbPrint;

  @NonNull
  public final SwitchButton ipPrinter;

  /**
   * These nested LinearLayouts are separate views found inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  /**
   * The three radio buttons and the RadioGroup below are looked up independently; bind does not
   * check that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton printerLangBig5;

  @NonNull
  public final RadioButton printerLangGbk;

  @NonNull
  public final RadioButton printerLangsDefault;

  @NonNull
  public final RadioGroup printerRadioGroup2;

  @NonNull
  public final RelativeLayout rlEnterPrinterLableIp;

  @NonNull
  public final RelativeLayout rlEnterPrinterLableLoc;

  @NonNull
  public final RelativeLayout rlEnterPrinterLableWhs;

  @NonNull
  public final RelativeLayout rlEnterPrinterList;

  @NonNull
  public final RelativeLayout rlSetIpPrinter;

  /**
   * A SeekBar is required here; a different widget under sbar_width makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SeekBar sbarWidth;

  @NonNull
  public final SwitchButton selectPrinter;

  @NonNull
  public final TextView tvPaper40;

  @NonNull
  public final TextView tvSummaryPrinterLableIp;

  @NonNull
  public final TextView tvSummaryPrinterLableLoc;

  @NonNull
  public final TextView tvSummaryPrinterList;

  /**
   * Declared as EditText despite its tv prefix, so the view under tv_title_printer_lable_h must be
   * an EditText; the same holds for the S and W fields.
   */
  @NonNull
  public final EditText tvTitlePrinterLableH;

  @NonNull
  public final TextView tvTitlePrinterLableIp;

  @NonNull
  public final TextView tvTitlePrinterLableLoc;

  @NonNull
  public final EditText tvTitlePrinterLableS;

  @NonNull
  public final EditText tvTitlePrinterLableW;

  @NonNull
  public final TextView tvTitlePrinterList;

  @NonNull
  public final TextView tvTitleSelectPrinter;

  /**
   * Arguments are positional and many share a type, so two swapped TextView or EditText arguments
   * would still compile and bind the wrong views; the order must match the call in bind.
   */
  private ActivityPrinterSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrinterLableSave, @NonNull Button btnSave, @NonNull CheckBox cbOnlyEnglish,
      @NonNull CheckBox cbPaper40, @NonNull EditText etBaudrate, @NonNull EditText etIp,
      @NonNull Button exit, @NonNull SwitchButton guestSnbcUsbPrint,
      @NonNull SwitchButton guestStarUsbPrint, @NonNull SwitchButton guestUsbPrint,
      @NonNull SwitchButton ipPrinter, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull RadioButton printerLangBig5,
      @NonNull RadioButton printerLangGbk, @NonNull RadioButton printerLangsDefault,
      @NonNull RadioGroup printerRadioGroup2, @NonNull RelativeLayout rlEnterPrinterLableIp,
      @NonNull RelativeLayout rlEnterPrinterLableLoc,
      @NonNull RelativeLayout rlEnterPrinterLableWhs, @NonNull RelativeLayout rlEnterPrinterList,
      @NonNull RelativeLayout rlSetIpPrinter, @NonNull SeekBar sbarWidth,
      @NonNull SwitchButton selectPrinter, @NonNull TextView tvPaper40,
      @NonNull TextView tvSummaryPrinterLableIp, @NonNull TextView tvSummaryPrinterLableLoc,
      @NonNull TextView tvSummaryPrinterList, @NonNull EditText tvTitlePrinterLableH,
      @NonNull TextView tvTitlePrinterLableIp, @NonNull TextView tvTitlePrinterLableLoc,
      @NonNull EditText tvTitlePrinterLableS, @NonNull EditText tvTitlePrinterLableW,
      @NonNull TextView tvTitlePrinterList, @NonNull TextView tvTitleSelectPrinter) {
    this.rootView = rootView;
    this.btnPrinterLableSave = btnPrinterLableSave;
    this.btnSave = btnSave;
    this.cbOnlyEnglish = cbOnlyEnglish;
    this.cbPaper40 = cbPaper40;
    this.etBaudrate = etBaudrate;
    this.etIp = etIp;
    this.exit = exit;
    this.guestSnbcUsbPrint = guestSnbcUsbPrint;
    this.guestStarUsbPrint = guestStarUsbPrint;
    this.guestUsbPrint = guestUsbPrint;
    this.ipPrinter = ipPrinter;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.printerLangBig5 = printerLangBig5;
    this.printerLangGbk = printerLangGbk;
    this.printerLangsDefault = printerLangsDefault;
    this.printerRadioGroup2 = printerRadioGroup2;
    this.rlEnterPrinterLableIp = rlEnterPrinterLableIp;
    this.rlEnterPrinterLableLoc = rlEnterPrinterLableLoc;
    this.rlEnterPrinterLableWhs = rlEnterPrinterLableWhs;
    this.rlEnterPrinterList = rlEnterPrinterList;
    this.rlSetIpPrinter = rlSetIpPrinter;
    this.sbarWidth = sbarWidth;
    this.selectPrinter = selectPrinter;
    this.tvPaper40 = tvPaper40;
    this.tvSummaryPrinterLableIp = tvSummaryPrinterLableIp;
    this.tvSummaryPrinterLableLoc = tvSummaryPrinterLableLoc;
    this.tvSummaryPrinterList = tvSummaryPrinterList;
    this.tvTitlePrinterLableH = tvTitlePrinterLableH;
    this.tvTitlePrinterLableIp = tvTitlePrinterLableIp;
    this.tvTitlePrinterLableLoc = tvTitlePrinterLableLoc;
    this.tvTitlePrinterLableS = tvTitlePrinterLableS;
    this.tvTitlePrinterLableW = tvTitlePrinterLableW;
    this.tvTitlePrinterList = tvTitlePrinterList;
    this.tvTitleSelectPrinter = tvTitleSelectPrinter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout's own root, not the
    // parent; a given parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_printer_setting, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a missing view fails at inflation time rather than at
    // first use.
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow the ids in alphabetical order; when several are missing, the alphabetically
      // first one is reported. For example, with both et_ip and sbar_width absent, the message
      // names et_ip, because its break ends the block before sbar_width is tried.
      id = R.id.btn_printer_lable_save;
      Button btnPrinterLableSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPrinterLableSave == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_only_english;
      CheckBox cbOnlyEnglish = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyEnglish == null) {
        break missingId;
      }

      id = R.id.cb_paper40;
      CheckBox cbPaper40 = ViewBindings.findChildViewById(rootView, id);
      if (cbPaper40 == null) {
        break missingId;
      }

      id = R.id.et_baudrate;
      // The view found must be an EditText or a subclass, or this assignment throws
      // ClassCastException instead of reaching the null check.
      EditText etBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (etBaudrate == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.guest_snbc_usb_print;
      SwitchButton guestSnbcUsbPrint = ViewBindings.findChildViewById(rootView, id);
      if (guestSnbcUsbPrint == null) {
        break missingId;
      }

      id = R.id.guest_star_usb_print;
      SwitchButton guestStarUsbPrint = ViewBindings.findChildViewById(rootView, id);
      if (guestStarUsbPrint == null) {
        break missingId;
      }

      id = R.id.guest_usb_print;
      SwitchButton guestUsbPrint = ViewBindings.findChildViewById(rootView, id);
      if (guestUsbPrint == null) {
        break missingId;
      }

      // The view under ip_printer must be a SwitchButton, like the three guest switches before it.
      id = R.id.ip_printer;
      SwitchButton ipPrinter = ViewBindings.findChildViewById(rootView, id);
      if (ipPrinter == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // Each radio button is required on its own; a missing one stops bind even if the RadioGroup
      // is present.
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

      // Looked up after its buttons, so a layout missing both a button and the group reports the
      // button.
      id = R.id.printer_radioGroup2;
      RadioGroup printerRadioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (printerRadioGroup2 == null) {
        break missingId;
      }

      // The five RelativeLayout rows from here to rl_set_ip_printer are all required; any one
      // missing ends the lookup.
      id = R.id.rl_enter_printer_lable_ip;
      RelativeLayout rlEnterPrinterLableIp = ViewBindings.findChildViewById(rootView, id);
      if (rlEnterPrinterLableIp == null) {
        break missingId;
      }

      id = R.id.rl_enter_printer_lable_loc;
      RelativeLayout rlEnterPrinterLableLoc = ViewBindings.findChildViewById(rootView, id);
      if (rlEnterPrinterLableLoc == null) {
        break missingId;
      }

      id = R.id.rl_enter_printer_lable_whs;
      RelativeLayout rlEnterPrinterLableWhs = ViewBindings.findChildViewById(rootView, id);
      if (rlEnterPrinterLableWhs == null) {
        break missingId;
      }

      id = R.id.rl_enter_printer_list;
      RelativeLayout rlEnterPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (rlEnterPrinterList == null) {
        break missingId;
      }

      id = R.id.rl_set_ip_printer;
      RelativeLayout rlSetIpPrinter = ViewBindings.findChildViewById(rootView, id);
      if (rlSetIpPrinter == null) {
        break missingId;
      }

      id = R.id.sbar_width;
      SeekBar sbarWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbarWidth == null) {
        break missingId;
      }

      id = R.id.select_printer;
      SwitchButton selectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (selectPrinter == null) {
        break missingId;
      }

      // The remaining lookups are mostly TextViews; an EditText also satisfies these, since it
      // extends TextView.
      id = R.id.tv_paper40;
      TextView tvPaper40 = ViewBindings.findChildViewById(rootView, id);
      if (tvPaper40 == null) {
        break missingId;
      }

      id = R.id.tv_summary_printer_lable_ip;
      TextView tvSummaryPrinterLableIp = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPrinterLableIp == null) {
        break missingId;
      }

      id = R.id.tv_summary_printer_lable_loc;
      TextView tvSummaryPrinterLableLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPrinterLableLoc == null) {
        break missingId;
      }

      id = R.id.tv_summary_printer_list;
      TextView tvSummaryPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPrinterList == null) {
        break missingId;
      }

      // This tv_ id must hold an EditText; a plain TextView under it fails the assignment with
      // ClassCastException.
      id = R.id.tv_title_printer_lable_h;
      EditText tvTitlePrinterLableH = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrinterLableH == null) {
        break missingId;
      }

      id = R.id.tv_title_printer_lable_ip;
      TextView tvTitlePrinterLableIp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrinterLableIp == null) {
        break missingId;
      }

      id = R.id.tv_title_printer_lable_loc;
      TextView tvTitlePrinterLableLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrinterLableLoc == null) {
        break missingId;
      }

      id = R.id.tv_title_printer_lable_s;
      EditText tvTitlePrinterLableS = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrinterLableS == null) {
        break missingId;
      }

      id = R.id.tv_title_printer_lable_w;
      EditText tvTitlePrinterLableW = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrinterLableW == null) {
        break missingId;
      }

      id = R.id.tv_title_printer_list;
      TextView tvTitlePrinterList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrinterList == null) {
        break missingId;
      }

      // Last lookup; passing it means all 35 views were found and correctly typed.
      id = R.id.tv_title_select_printer;
      TextView tvTitleSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelectPrinter == null) {
        break missingId;
      }

      // The root cast can still throw ClassCastException even after all lookups succeed, if the
      // top element is not a LinearLayout.
      return new ActivityPrinterSettingBinding((LinearLayout) rootView, btnPrinterLableSave,
          btnSave, cbOnlyEnglish, cbPaper40, etBaudrate, etIp, exit, guestSnbcUsbPrint,
          guestStarUsbPrint, guestUsbPrint, ipPrinter, layout1, layout2, printerLangBig5,
          printerLangGbk, printerLangsDefault, printerRadioGroup2, rlEnterPrinterLableIp,
          rlEnterPrinterLableLoc, rlEnterPrinterLableWhs, rlEnterPrinterList, rlSetIpPrinter,
          sbarWidth, selectPrinter, tvPaper40, tvSummaryPrinterLableIp, tvSummaryPrinterLableLoc,
          tvSummaryPrinterList, tvTitlePrinterLableH, tvTitlePrinterLableIp, tvTitlePrinterLableLoc,
          tvTitlePrinterLableS, tvTitlePrinterLableW, tvTitlePrinterList, tvTitleSelectPrinter);
    }
    // getResourceName gives the package:type/entry form, so the message ends in the id's entry
    // name, such as id/et_ip in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
