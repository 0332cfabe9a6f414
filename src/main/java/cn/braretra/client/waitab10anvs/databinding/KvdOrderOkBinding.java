/*
 * Wraps the kvd_order_ok layout, exposing its three buttons as final fields of a
 * LinearLayout-rooted binding. inflate builds the layout and hands it to bind, which finds the
 * cancel, exit and OK buttons in that order. A missing button stops bind with a
 * NullPointerException naming that id; otherwise the private constructor stores the root and
 * buttons.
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

public final class KvdOrderOkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button kvdOrderCancel;

  @NonNull
  public final Button kvdOrderExit;

  @NonNull
  public final Button kvdOrderOk;

  private KvdOrderOkBinding(@NonNull LinearLayout rootView, @NonNull Button kvdOrderCancel,
      @NonNull Button kvdOrderExit, @NonNull Button kvdOrderOk) {
    this.rootView = rootView;
    this.kvdOrderCancel = kvdOrderCancel;
    this.kvdOrderExit = kvdOrderExit;
    this.kvdOrderOk = kvdOrderOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdOrderOkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdOrderOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the add is left to the next step; attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.kvd_order_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdOrderOkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A break leaves this block with id set to the button that was not found; if only
    // kvd_order_exit is missing, the message names kvd_order_exit.
    missingId: {
      id = R.id.kvd_order_cancel;
      Button kvdOrderCancel = ViewBindings.findChildViewById(rootView, id);
      if (kvdOrderCancel == null) {
        break missingId;
      }

      id = R.id.kvd_order_exit;
      Button kvdOrderExit = ViewBindings.findChildViewById(rootView, id);
      if (kvdOrderExit == null) {
        break missingId;
      }

      id = R.id.kvd_order_ok;
      Button kvdOrderOk = ViewBindings.findChildViewById(rootView, id);
      if (kvdOrderOk == null) {
        break missingId;
      }

      // Runs only when all three buttons were found; the cast requires the inflated root to be a
      // LinearLayout.
      return new KvdOrderOkBinding((LinearLayout) rootView, kvdOrderCancel, kvdOrderExit,
          kvdOrderOk);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
