/*
 * Binds the three required children of the set_charge_receipt_posid layout, cb_p2, et_pid and
 * ll_p2, to typed fields under a LinearLayout root. inflate creates the view tree and passes its
 * root to bind, which looks up the children in that order and builds the object only when all
 * exist; otherwise it throws a NullPointerException naming the first absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetChargeReceiptPosidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbP2;

  @NonNull
  public final EditText etPid;

  @NonNull
  public final LinearLayout llP2;

  /**
   * Stores the references as given; bind supplies them in the same order as its lookups.
   */
  private SetChargeReceiptPosidBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbP2,
      @NonNull EditText etPid, @NonNull LinearLayout llP2) {
    this.rootView = rootView;
    this.cbP2 = cbP2;
    this.etPid = etPid;
    this.llP2 = llP2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetChargeReceiptPosidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetChargeReceiptPosidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_charge_receipt_posid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetChargeReceiptPosidBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view's id is reported below.
    int id;
    // Example: with cb_p2 and et_pid present but ll_p2 absent, id is R.id.ll_p2 when the break
    // runs, and that name goes into the exception.
    missingId: {
      id = R.id.cb_p2;
      CheckBox cbP2 = ViewBindings.findChildViewById(rootView, id);
      if (cbP2 == null) {
        break missingId;
      }

      id = R.id.et_pid;
      EditText etPid = ViewBindings.findChildViewById(rootView, id);
      if (etPid == null) {
        break missingId;
      }

      id = R.id.ll_p2;
      LinearLayout llP2 = ViewBindings.findChildViewById(rootView, id);
      if (llP2 == null) {
        break missingId;
      }

      // The cast happens after the lookups, so a non-LinearLayout root with all children present
      // fails with ClassCastException instead.
      return new SetChargeReceiptPosidBinding((LinearLayout) rootView, cbP2, etPid, llP2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
