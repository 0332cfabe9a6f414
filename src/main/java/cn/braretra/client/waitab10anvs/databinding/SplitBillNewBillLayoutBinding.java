/*
 * Binds R.layout.split_bill_new_bill_layout, a LinearLayout with a ListView and two TextViews.
 * inflate loads the layout, adds it to parent only when attachToParent is true, and hands the root
 * to bind. bind searches the root's children for the list, then the needpay text, then the number
 * text, and builds the binding only when all three exist. The first one that is absent is named in
 * a NullPointerException.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SplitBillNewBillLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView splitBillNewBillListview;

  @NonNull
  public final TextView splitBillNewBillNeedpay;

  @NonNull
  public final TextView splitBillNewBillNumber;

  private SplitBillNewBillLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView splitBillNewBillListview, @NonNull TextView splitBillNewBillNeedpay,
      @NonNull TextView splitBillNewBillNumber) {
    this.rootView = rootView;
    this.splitBillNewBillListview = splitBillNewBillListview;
    this.splitBillNewBillNeedpay = splitBillNewBillNeedpay;
    this.splitBillNewBillNumber = splitBillNewBillNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitBillNewBillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater does not apply the root's layout params
    // from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitBillNewBillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.split_bill_new_bill_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitBillNewBillLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.split_bill_new_bill_listview;
      // The search covers rootView's children and their descendants, not rootView itself, and
      // returns null if rootView is not a ViewGroup.
      ListView splitBillNewBillListview = ViewBindings.findChildViewById(rootView, id);
      if (splitBillNewBillListview == null) {
        break missingId;
      }

      id = R.id.split_bill_new_bill_needpay;
      TextView splitBillNewBillNeedpay = ViewBindings.findChildViewById(rootView, id);
      if (splitBillNewBillNeedpay == null) {
        break missingId;
      }

      id = R.id.split_bill_new_bill_number;
      TextView splitBillNewBillNumber = ViewBindings.findChildViewById(rootView, id);
      if (splitBillNewBillNumber == null) {
        break missingId;
      }

      return new SplitBillNewBillLayoutBinding((LinearLayout) rootView, splitBillNewBillListview,
          splitBillNewBillNeedpay, splitBillNewBillNumber);
    }
    // For example, with the needpay text missing, id holds R.id.split_bill_new_bill_needpay and
    // the message ends in id/split_bill_new_bill_needpay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
