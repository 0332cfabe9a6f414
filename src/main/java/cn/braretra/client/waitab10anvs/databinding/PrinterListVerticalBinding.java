/*
 * Binds the printer_list_vertical layout to a LinearLayout root holding the same thirteen child
 * ids that PrinterListBinding uses. The two classes share no supertype other than ViewBinding, so
 * code that handles both layouts must deal with them separately even though their field names
 * match. The inflate overloads create the layout and pass its root to bind. bind finds every child
 * or throws naming the first one that is absent.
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

public final class PrinterListVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested LinearLayout under the root; it has its own id and is not the same object as rootView.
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

  private PrinterListVerticalBinding(@NonNull LinearLayout rootView,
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
    // Typed as LinearLayout, so callers need no cast to use LinearLayout methods on it.
    return rootView;
  }

  @NonNull
  public static PrinterListVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and attachToParent false, so the root is returned
    // detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterListVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; if it were true,
    // inflate would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.printer_list_vertical, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterListVerticalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Because id is reassigned before each lookup, leaving the block early keeps the failing id.
    // For example, a missing printer_lang leaves id equal to R.id.printer_lang, and the later
    // children are never looked up.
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

      // The id is spelled as shown and must match the layout exactly, since the lookup uses the
      // generated id constant.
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

      // The root must be a LinearLayout for this cast to succeed; any other root type throws a
      // ClassCastException.
      return new PrinterListVerticalBinding((LinearLayout) rootView, layoutPrinterList, printerBeep,
          printerBilingua, printerCmd, printerFontSize, printerIp, printerLang, printerNeumber,
          printerOne, printerPageOrder, printerPaperwidth, printerPort, printerTwo);
    }
    // Converts the failing numeric id into its package:id/name resource name, so the exception
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
