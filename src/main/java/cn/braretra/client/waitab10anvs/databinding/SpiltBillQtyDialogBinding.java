/*
 * Binds R.layout.spilt_bill_qty_dialog, a LinearLayout with a nested LinearLayout, a TextView, a
 * Button, a ListView and an included layout. inflate loads the layout and passes its root to bind,
 * which finds each child by id in order. The included view is wrapped by YesNoBarBinding.bind and
 * stored as a nested binding, so its parts are reached through yasNoXx rather than through fields
 * here. Any missing id stops bind with a NullPointerException naming it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SpiltBillQtyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout splitBillLayoutXx;

  @NonNull
  public final TextView splitBillQtyDialogCan;

  @NonNull
  public final Button splitBillQtyDialogZidBtn;

  @NonNull
  public final ListView splitBillQtyListview;

  /**
   * This field is typed as the nested binding, and this class keeps no direct reference to the
   * View found under R.id.yas_no_xx.
   */
  @NonNull
  public final YesNoBarBinding yasNoXx;

  private SpiltBillQtyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout splitBillLayoutXx, @NonNull TextView splitBillQtyDialogCan,
      @NonNull Button splitBillQtyDialogZidBtn, @NonNull ListView splitBillQtyListview,
      @NonNull YesNoBarBinding yasNoXx) {
    this.rootView = rootView;
    this.splitBillLayoutXx = splitBillLayoutXx;
    this.splitBillQtyDialogCan = splitBillQtyDialogCan;
    this.splitBillQtyDialogZidBtn = splitBillQtyDialogZidBtn;
    this.splitBillQtyListview = splitBillQtyListview;
    this.yasNoXx = yasNoXx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpiltBillQtyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpiltBillQtyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, the root's layout params come from it, but attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.spilt_bill_qty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpiltBillQtyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.split_bill_layout_xx;
      LinearLayout splitBillLayoutXx = ViewBindings.findChildViewById(rootView, id);
      if (splitBillLayoutXx == null) {
        break missingId;
      }

      id = R.id.split_bill_qty_dialog_can;
      TextView splitBillQtyDialogCan = ViewBindings.findChildViewById(rootView, id);
      if (splitBillQtyDialogCan == null) {
        break missingId;
      }

      id = R.id.split_bill_qty_dialog_zid_btn;
      Button splitBillQtyDialogZidBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBillQtyDialogZidBtn == null) {
        break missingId;
      }

      id = R.id.split_bill_qty_listview;
      ListView splitBillQtyListview = ViewBindings.findChildViewById(rootView, id);
      if (splitBillQtyListview == null) {
        break missingId;
      }

      id = R.id.yas_no_xx;
      // It is looked up as a plain View because it is only handed to YesNoBarBinding.bind below,
      // which accepts a View.
      View yasNoXx = ViewBindings.findChildViewById(rootView, id);
      if (yasNoXx == null) {
        break missingId;
      }
      // This runs only after every other lookup succeeded, so whatever YesNoBarBinding.bind does
      // with the included view happens after this layout's own missing-id checks.
      YesNoBarBinding binding_yasNoXx = YesNoBarBinding.bind(yasNoXx);

      return new SpiltBillQtyDialogBinding((LinearLayout) rootView, splitBillLayoutXx,
          splitBillQtyDialogCan, splitBillQtyDialogZidBtn, splitBillQtyListview, binding_yasNoXx);
    }
    // For example, if split_bill_qty_listview is missing, id was set to
    // R.id.split_bill_qty_listview just before the break, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
