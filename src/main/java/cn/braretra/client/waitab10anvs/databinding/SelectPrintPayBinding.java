/*
 * Binds the select_print_pay layout, whose LinearLayout root holds three buttons reached through
 * the fields selectNotPrint, selectPrint and selectPrintClose. Either inflate overload inflates
 * the layout and passes the root to bind. bind finds the three buttons by id in that order and
 * builds the binding, or throws a NullPointerException naming the first id not found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SelectPrintPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectNotPrint;

  @NonNull
  public final Button selectPrint;

  @NonNull
  public final Button selectPrintClose;

  /**
   * Only bind calls this, and only with all three buttons found, so none of the fields is null.
   */
  private SelectPrintPayBinding(@NonNull LinearLayout rootView, @NonNull Button selectNotPrint,
      @NonNull Button selectPrint, @NonNull Button selectPrintClose) {
    this.rootView = rootView;
    this.selectNotPrint = selectNotPrint;
    this.selectPrint = selectPrint;
    this.selectPrintClose = selectPrintClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPrintPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPrintPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_print_pay, parent, false);
    // When this is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPrintPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.select_not_print;
      Button selectNotPrint = ViewBindings.findChildViewById(rootView, id);
      if (selectNotPrint == null) {
        break missingId;
      }

      id = R.id.select_print;
      Button selectPrint = ViewBindings.findChildViewById(rootView, id);
      if (selectPrint == null) {
        break missingId;
      }

      id = R.id.select_print_close;
      Button selectPrintClose = ViewBindings.findChildViewById(rootView, id);
      if (selectPrintClose == null) {
        break missingId;
      }

      return new SelectPrintPayBinding((LinearLayout) rootView, selectNotPrint, selectPrint,
          selectPrintClose);
    }
    // Reached only through a break; for example, a root lacking select_print_close makes the
    // message end in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
