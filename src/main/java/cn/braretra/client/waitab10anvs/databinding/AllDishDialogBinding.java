/*
 * Binds the all_dish_dialog layout to typed fields under a LinearLayout root: one button, a
 * ListView and two TextViews. inflate creates the view tree and passes it to bind, which finds the
 * four children by id and returns a binding only when all are present. Otherwise it throws an
 * exception that names the first missing one.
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

public final class AllDishDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backToChoose;

  @NonNull
  public final ListView guestSelfHelpTopOrderListview;

  @NonNull
  public final TextView tableNo;

  @NonNull
  public final TextView totalPay;

  /**
   * Private; bind is the only caller, so every field reaching it is non-null.
   */
  private AllDishDialogBinding(@NonNull LinearLayout rootView, @NonNull Button backToChoose,
      @NonNull ListView guestSelfHelpTopOrderListview, @NonNull TextView tableNo,
      @NonNull TextView totalPay) {
    this.rootView = rootView;
    this.backToChoose = backToChoose;
    this.guestSelfHelpTopOrderListview = guestSelfHelpTopOrderListview;
    this.tableNo = tableNo;
    this.totalPay = totalPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllDishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllDishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so it returns the new root; attaching is then done
    // by addView below.
    View root = inflater.inflate(R.layout.all_dish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllDishDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Search order is back_to_choose, guest_self_help_top_order_listview, tableNo, totalPay; if
    // tableNo is missing, id holds R.id.tableNo and totalPay is never searched.
    missingId: {
      id = R.id.back_to_choose;
      Button backToChoose = ViewBindings.findChildViewById(rootView, id);
      if (backToChoose == null) {
        break missingId;
      }

      id = R.id.guest_self_help_top_order_listview;
      ListView guestSelfHelpTopOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopOrderListview == null) {
        break missingId;
      }

      id = R.id.tableNo;
      TextView tableNo = ViewBindings.findChildViewById(rootView, id);
      if (tableNo == null) {
        break missingId;
      }

      id = R.id.totalPay;
      TextView totalPay = ViewBindings.findChildViewById(rootView, id);
      if (totalPay == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a LinearLayout.
      return new AllDishDialogBinding((LinearLayout) rootView, backToChoose,
          guestSelfHelpTopOrderListview, tableNo, totalPay);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
