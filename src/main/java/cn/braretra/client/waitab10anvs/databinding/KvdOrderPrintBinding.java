/*
 * Wraps the kvd_order_print layout, giving typed access to its exit and print buttons. inflate
 * builds the layout and passes its root to bind, which looks up the exit button and then the print
 * button. If either is absent, bind throws a NullPointerException naming the first missing id;
 * otherwise it returns a binding whose getRoot is the LinearLayout root.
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

public final class KvdOrderPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button kvdOrderExit;

  @NonNull
  public final Button kvdOrderPrint;

  private KvdOrderPrintBinding(@NonNull LinearLayout rootView, @NonNull Button kvdOrderExit,
      @NonNull Button kvdOrderPrint) {
    this.rootView = rootView;
    this.kvdOrderExit = kvdOrderExit;
    this.kvdOrderPrint = kvdOrderPrint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdOrderPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_* attributes are ignored until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdOrderPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for generating layout params; attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.kvd_order_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdOrderPrintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Breaking out skips the return and leaves id at the lookup that failed, checked in order exit
    // then print.
    missingId: {
      id = R.id.kvd_order_exit;
      Button kvdOrderExit = ViewBindings.findChildViewById(rootView, id);
      if (kvdOrderExit == null) {
        break missingId;
      }

      id = R.id.kvd_order_print;
      Button kvdOrderPrint = ViewBindings.findChildViewById(rootView, id);
      if (kvdOrderPrint == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a LinearLayout.
      return new KvdOrderPrintBinding((LinearLayout) rootView, kvdOrderExit, kvdOrderPrint);
    }
    // The message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
