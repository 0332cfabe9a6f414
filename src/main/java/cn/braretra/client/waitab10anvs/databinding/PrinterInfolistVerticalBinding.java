/*
 * Binds the printer_infolist_vertical layout to typed fields: five buttons and one ListView, all
 * of them required. Either inflate overload creates the layout and hands its root to bind. bind
 * looks up every child by id and builds the object through the private constructor. bind can also
 * be called on a view inflated elsewhere. After construction every field is final and non-null, so
 * callers can use them without checks.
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

public final class PrinterInfolistVerticalBinding implements ViewBinding {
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

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all six
   * lookups have succeeded.
   */
  private PrinterInfolistVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull Button addPrinter, @NonNull Button deletePrinter, @NonNull ListView listviewPrinter,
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
  public static PrinterInfolistVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterInfolistVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent. The parent, when given, still supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.printer_infolist_vertical, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterInfolistVerticalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before each lookup, so whenever the block is left by break it holds exactly
    // the id whose view was not found.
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

      // The root must be a LinearLayout; any other root type makes this cast throw a
      // ClassCastException.
      return new PrinterInfolistVerticalBinding((LinearLayout) rootView, addPrinter, deletePrinter,
          listviewPrinter, printerGoBack, testPrinter, updatePrinter);
    }
    // For example, if delete_printer is absent, id still equals R.id.delete_printer, and
    // getResourceName turns it into a package:id/delete_printer style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
