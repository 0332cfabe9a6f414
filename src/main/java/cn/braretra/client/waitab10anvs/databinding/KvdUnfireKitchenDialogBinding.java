/*
 * Holds typed references to the two buttons and two text views of the kvd_unfire_kitchen_dialog
 * layout, plus its LinearLayout root. Inflation ends in bind, which looks up each of the four ids
 * in order and throws naming the first one that is missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdUnfireKitchenDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button kvdUnfireCancel;

  @NonNull
  public final Button kvdUnfireOk;

  @NonNull
  public final TextView kvdUnfireOrdnumid;

  @NonNull
  public final TextView kvdUnfireTable;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private KvdUnfireKitchenDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button kvdUnfireCancel, @NonNull Button kvdUnfireOk,
      @NonNull TextView kvdUnfireOrdnumid, @NonNull TextView kvdUnfireTable) {
    this.rootView = rootView;
    this.kvdUnfireCancel = kvdUnfireCancel;
    this.kvdUnfireOk = kvdUnfireOk;
    this.kvdUnfireOrdnumid = kvdUnfireOrdnumid;
    this.kvdUnfireTable = kvdUnfireTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdUnfireKitchenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater itself is never asked to
   * attach, so the value handed to bind is always the new root.
   */
  @NonNull
  public static KvdUnfireKitchenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kvd_unfire_kitchen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdUnfireKitchenDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failed lookup; for example, if kvd_unfire_ok and
    // kvd_unfire_table are both absent, the message names kvd_unfire_ok.
    missingId: {
      id = R.id.kvd_unfire_cancel;
      Button kvdUnfireCancel = ViewBindings.findChildViewById(rootView, id);
      if (kvdUnfireCancel == null) {
        break missingId;
      }

      id = R.id.kvd_unfire_ok;
      Button kvdUnfireOk = ViewBindings.findChildViewById(rootView, id);
      if (kvdUnfireOk == null) {
        break missingId;
      }

      id = R.id.kvd_unfire_ordnumid;
      TextView kvdUnfireOrdnumid = ViewBindings.findChildViewById(rootView, id);
      if (kvdUnfireOrdnumid == null) {
        break missingId;
      }

      id = R.id.kvd_unfire_table;
      TextView kvdUnfireTable = ViewBindings.findChildViewById(rootView, id);
      if (kvdUnfireTable == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though all
      // four views were found.
      return new KvdUnfireKitchenDialogBinding((LinearLayout) rootView, kvdUnfireCancel, kvdUnfireOk,
          kvdUnfireOrdnumid, kvdUnfireTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
