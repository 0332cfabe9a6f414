/*
 * Binds the printer_list layout to a LinearLayout root holding thirteen required children: one
 * nested LinearLayout and twelve TextViews. The two inflate overloads create the layout and
 * delegate to bind. bind resolves each child in a fixed order and either constructs the binding or
 * throws, naming the first id it could not find. Callers read the final public fields directly,
 * with no further null checks. PrinterListVerticalBinding looks up the same ids in a separate
 * layout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PrinterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the root, held separately from rootView, which is also a LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutPrinterList;

  @NonNull
  public final TextView printerBeep;

  @NonNull
  public final TextView printerBilingua;

  @NonNull
  public final TextView printerCmd;

  @NonNull
  public final TextView printerFontSize;

  @NonNull
  public final TextView printerIp;

  @NonNull
  public final TextView printerLang;

  @NonNull
  public final TextView printerNeumber;

  @NonNull
  public final TextView printerOne;

  @NonNull
  public final TextView printerPageOrder;

  @NonNull
  public final TextView printerPaperwidth;

  @NonNull
  public final TextView printerPort;

  @NonNull
  public final TextView printerTwo;

  /**
   * Private, so instances exist only after bind has found every one of the thirteen children; the
   * arguments are just stored.
   */
  private PrinterListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPrinterList, @NonNull TextView printerBeep,
      @NonNull TextView printerBilingua, @NonNull TextView printerCmd,
      @NonNull TextView printerFontSize, @NonNull TextView printerIp, @NonNull TextView printerLang,
      @NonNull TextView printerNeumber, @NonNull TextView printerOne,
      @NonNull TextView printerPageOrder, @NonNull TextView printerPaperwidth,
      @NonNull TextView printerPort, @NonNull TextView printerTwo) {
    this.rootView = rootView;
    this.layoutPrinterList = layoutPrinterList;
    this.printerBeep = printerBeep;
    this.printerBilingua = printerBilingua;
    this.printerCmd = printerCmd;
    this.printerFontSize = printerFontSize;
    this.printerIp = printerIp;
    this.printerLang = printerLang;
    this.printerNeumber = printerNeumber;
    this.printerOne = printerOne;
    this.printerPageOrder = printerPageOrder;
    this.printerPaperwidth = printerPaperwidth;
    this.printerPort = printerPort;
    this.printerTwo = printerTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned typed as LinearLayout rather than View, so callers can use LinearLayout methods on
    // it without casting.
    return rootView;
  }

  @NonNull
  public static PrinterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching; the returned root has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root and not the parent;
    // attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.printer_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true; with a null parent this call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The checks run in the order written, which decides the reported id. If both printer_ip and
    // printer_port are missing, the loop stops at printer_ip and the message names only that one.
    missingId: {
      id = R.id.layout_printer_list;
      LinearLayout layoutPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrinterList == null) {
        break missingId;
      }

      id = R.id.printer_beep;
      TextView printerBeep = ViewBindings.findChildViewById(rootView, id);
      if (printerBeep == null) {
        break missingId;
      }

      id = R.id.printer_bilingua;
      TextView printerBilingua = ViewBindings.findChildViewById(rootView, id);
      if (printerBilingua == null) {
        break missingId;
      }

      id = R.id.printer_cmd;
      TextView printerCmd = ViewBindings.findChildViewById(rootView, id);
      if (printerCmd == null) {
        break missingId;
      }

      id = R.id.printer_font_size;
      TextView printerFontSize = ViewBindings.findChildViewById(rootView, id);
      if (printerFontSize == null) {
        break missingId;
      }

      id = R.id.printer_ip;
      TextView printerIp = ViewBindings.findChildViewById(rootView, id);
      if (printerIp == null) {
        break missingId;
      }

      id = R.id.printer_lang;
      TextView printerLang = ViewBindings.findChildViewById(rootView, id);
      if (printerLang == null) {
        break missingId;
      }

      // The id name is spelled as shown and must match the layout exactly; the field name is
      // derived from it.
      id = R.id.printer_neumber;
      TextView printerNeumber = ViewBindings.findChildViewById(rootView, id);
      if (printerNeumber == null) {
        break missingId;
      }

      id = R.id.printer_one;
      TextView printerOne = ViewBindings.findChildViewById(rootView, id);
      if (printerOne == null) {
        break missingId;
      }

      id = R.id.printer_page_order;
      TextView printerPageOrder = ViewBindings.findChildViewById(rootView, id);
      if (printerPageOrder == null) {
        break missingId;
      }

      id = R.id.printer_paperwidth;
      TextView printerPaperwidth = ViewBindings.findChildViewById(rootView, id);
      if (printerPaperwidth == null) {
        break missingId;
      }

      id = R.id.printer_port;
      TextView printerPort = ViewBindings.findChildViewById(rootView, id);
      if (printerPort == null) {
        break missingId;
      }

      id = R.id.printer_two;
      TextView printerTwo = ViewBindings.findChildViewById(rootView, id);
      if (printerTwo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws a
      // ClassCastException here, after all lookups have passed.
      return new PrinterListBinding((LinearLayout) rootView, layoutPrinterList, printerBeep,
          printerBilingua, printerCmd, printerFontSize, printerIp, printerLang, printerNeumber,
          printerOne, printerPageOrder, printerPaperwidth, printerPort, printerTwo);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
