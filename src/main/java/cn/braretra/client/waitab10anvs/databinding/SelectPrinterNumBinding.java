/*
 * Binds the select_printer_num layout: its LinearLayout root and four children become final
 * fields, namely a close button, an ExpandableListView, a ListView and a title TextView. The
 * inflate overloads produce the root and pass it to bind. bind finds each child by id in a fixed
 * order and builds the binding through the private constructor. If a child is missing, it instead
 * throws a NullPointerException naming the first id it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances cannot be made directly; each one comes from bind, and its fields are never
 * reassigned.
 */
public final class SelectPrinterNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectPrinterClose;

  @NonNull
  public final ExpandableListView selectPrinterExpanlist;

  @NonNull
  public final ListView selectPrinterList;

  @NonNull
  public final TextView titleSelectPrinter;

  private SelectPrinterNumBinding(@NonNull LinearLayout rootView,
      @NonNull Button selectPrinterClose, @NonNull ExpandableListView selectPrinterExpanlist,
      @NonNull ListView selectPrinterList, @NonNull TextView titleSelectPrinter) {
    this.rootView = rootView;
    this.selectPrinterClose = selectPrinterClose;
    this.selectPrinterExpanlist = selectPrinterExpanlist;
    this.selectPrinterList = selectPrinterList;
    this.titleSelectPrinter = titleSelectPrinter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPrinterNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPrinterNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the layout's own root, which bind needs, while a
    // non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.select_printer_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPrinterNumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Example: with select_printer_close and select_printer_expanlist found but
    // select_printer_list absent, the break after that lookup leaves id at
    // R.id.select_printer_list, and title_select_printer is never searched.
    missingId: {
      id = R.id.select_printer_close;
      Button selectPrinterClose = ViewBindings.findChildViewById(rootView, id);
      if (selectPrinterClose == null) {
        break missingId;
      }

      id = R.id.select_printer_expanlist;
      // A child with this id that is not an ExpandableListView throws ClassCastException on
      // assignment instead of counting as missing.
      ExpandableListView selectPrinterExpanlist = ViewBindings.findChildViewById(rootView, id);
      if (selectPrinterExpanlist == null) {
        break missingId;
      }

      id = R.id.select_printer_list;
      ListView selectPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (selectPrinterList == null) {
        break missingId;
      }

      id = R.id.title_select_printer;
      TextView titleSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectPrinter == null) {
        break missingId;
      }

      return new SelectPrinterNumBinding((LinearLayout) rootView, selectPrinterClose,
          selectPrinterExpanlist, selectPrinterList, titleSelectPrinter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
