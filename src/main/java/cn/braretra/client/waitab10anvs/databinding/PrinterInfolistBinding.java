/*
 * Binds the printer_infolist layout: a LinearLayout root holding one ListView and five Buttons.
 * Inflation goes through inflate to bind. bind finds each ID in turn and throws, naming the first
 * absent one, so a returned binding always has all six children set.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PrinterInfolistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPrinter;

  @NonNull
  public final Button deletePrinter;

  @NonNull
  public final ListView listviewPrinter;

  @NonNull
  public final Button printerGoBack;

  @NonNull
  public final Button testPrinter;

  @NonNull
  public final Button updatePrinter;

  private PrinterInfolistBinding(@NonNull LinearLayout rootView, @NonNull Button addPrinter,
      @NonNull Button deletePrinter, @NonNull ListView listviewPrinter,
      @NonNull Button printerGoBack, @NonNull Button testPrinter, @NonNull Button updatePrinter) {
    this.rootView = rootView;
    this.addPrinter = addPrinter;
    this.deletePrinter = deletePrinter;
    this.listviewPrinter = listviewPrinter;
    this.printerGoBack = printerGoBack;
    this.testPrinter = testPrinter;
    this.updatePrinter = updatePrinter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterInfolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterInfolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root itself reaches bind. If attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.printer_infolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose tree contains all six IDs. Each call makes a fresh
   * binding.
   */
  @NonNull
  public static PrinterInfolistBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Breaking out skips the constructor call, leaving id set to the absent ID for the message
    // below. Example: if only update_printer is missing, the first five checks pass and the
    // message names update_printer.
    missingId: {
      id = R.id.add_printer;
      Button addPrinter = ViewBindings.findChildViewById(rootView, id);
      if (addPrinter == null) {
        break missingId;
      }

      id = R.id.delete_printer;
      Button deletePrinter = ViewBindings.findChildViewById(rootView, id);
      if (deletePrinter == null) {
        break missingId;
      }

      id = R.id.listview_printer;
      ListView listviewPrinter = ViewBindings.findChildViewById(rootView, id);
      if (listviewPrinter == null) {
        break missingId;
      }

      id = R.id.printer_go_back;
      Button printerGoBack = ViewBindings.findChildViewById(rootView, id);
      if (printerGoBack == null) {
        break missingId;
      }

      id = R.id.test_printer;
      Button testPrinter = ViewBindings.findChildViewById(rootView, id);
      if (testPrinter == null) {
        break missingId;
      }

      id = R.id.update_printer;
      Button updatePrinter = ViewBindings.findChildViewById(rootView, id);
      if (updatePrinter == null) {
        break missingId;
      }

      // The root cast is reached only after every child was found.
      return new PrinterInfolistBinding((LinearLayout) rootView, addPrinter, deletePrinter,
          listviewPrinter, printerGoBack, testPrinter, updatePrinter);
    }
    // getResourceName gives a readable package:type/entry name, and throwing keeps bind's result
    // non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
