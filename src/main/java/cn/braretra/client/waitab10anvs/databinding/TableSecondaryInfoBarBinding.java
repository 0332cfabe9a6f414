/*
 * Wraps the table_secondary_info_bar layout, whose root is a TableLayout, in an object holding its
 * two TextViews, lableOrderTotal and showOrderPrice. Inflating leads into bind, which finds both
 * by id and returns the holder, or throws a NullPointerException naming the first one absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableSecondaryInfoBarBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView lableOrderTotal;

  @NonNull
  public final TextView showOrderPrice;

  private TableSecondaryInfoBarBinding(@NonNull TableLayout rootView,
      @NonNull TextView lableOrderTotal, @NonNull TextView showOrderPrice) {
    this.rootView = rootView;
    this.lableOrderTotal = lableOrderTotal;
    this.showOrderPrice = showOrderPrice;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableSecondaryInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableSecondaryInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.table_secondary_info_bar, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it; the view is
    // added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableSecondaryInfoBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // lable_order_total is checked before show_order_price, so if both are absent the message
      // names lable_order_total.
      id = R.id.lable_order_total;
      TextView lableOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (lableOrderTotal == null) {
        break missingId;
      }

      id = R.id.show_order_price;
      TextView showOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (showOrderPrice == null) {
        break missingId;
      }

      // The TableLayout cast comes only after both lookups, so a wrong root type surfaces as
      // ClassCastException only when both TextViews were found.
      return new TableSecondaryInfoBarBinding((TableLayout) rootView, lableOrderTotal,
          showOrderPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
