/*
 * Binds the input_dialog_bill_listview_item layout: a LinearLayout root and four TextViews found
 * under the check_amount, check_no, check_tableno and check_time IDs. bind is the single place
 * where instances are made, reached directly or after inflate. It throws rather than return a
 * binding with any field null.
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

public final class InputDialogBillListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkAmount;

  @NonNull
  public final TextView checkNo;

  @NonNull
  public final TextView checkTableno;

  @NonNull
  public final TextView checkTime;

  private InputDialogBillListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkAmount, @NonNull TextView checkNo, @NonNull TextView checkTableno,
      @NonNull TextView checkTime) {
    this.rootView = rootView;
    this.checkAmount = checkAmount;
    this.checkNo = checkNo;
    this.checkTableno = checkTableno;
    this.checkTime = checkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBillListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBillListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, in which case it gives the root no layout parameters.
    View root = inflater.inflate(R.layout.input_dialog_bill_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBillListviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.check_amount;
      // A lookup that finds nothing, or a rootView that is not a ViewGroup, yields null and ends
      // the block with id set to check_amount.
      TextView checkAmount = ViewBindings.findChildViewById(rootView, id);
      if (checkAmount == null) {
        break missingId;
      }

      id = R.id.check_no;
      TextView checkNo = ViewBindings.findChildViewById(rootView, id);
      if (checkNo == null) {
        break missingId;
      }

      id = R.id.check_tableno;
      TextView checkTableno = ViewBindings.findChildViewById(rootView, id);
      if (checkTableno == null) {
        break missingId;
      }

      id = R.id.check_time;
      TextView checkTime = ViewBindings.findChildViewById(rootView, id);
      if (checkTime == null) {
        break missingId;
      }

      // All four views exist at this point. The cast assumes the root is a LinearLayout and throws
      // ClassCastException if it is not.
      return new InputDialogBillListviewItemBinding((LinearLayout) rootView, checkAmount, checkNo,
          checkTableno, checkTime);
    }
    // Turns the numeric ID into its full resource name for the message. For example, a missing
    // check_time view yields a message ending in the resource name that contains check_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
