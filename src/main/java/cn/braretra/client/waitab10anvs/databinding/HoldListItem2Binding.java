/*
 * Wraps one hold_list_item2 view tree: a LinearLayout root, also exposed as llBg, plus the text
 * views tvMin, tvName, tvOdm and tvQty. It has the same shape as the hold_list_item binding but
 * without tvTabno. Every inflate path ends in bind, which finds the four text views by id and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class HoldListItem2Binding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The same object as rootView, taken by casting the root rather than by an id lookup, so it is
   * never the view reported as missing.
   */
  @NonNull public final LinearLayout llBg;

  @NonNull public final TextView tvMin;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvOdm;

  @NonNull public final TextView tvQty;

  private HoldListItem2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg,
      @NonNull TextView tvMin, @NonNull TextView tvName, @NonNull TextView tvOdm,
      @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvMin = tvMin;
    this.tvName = tvName;
    this.tvOdm = tvOdm;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hold_list_item2, parent, false);
    // attachToParent true needs a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldListItem2Binding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // Done before any id is set; if the root is not a LinearLayout, a ClassCastException leaves
      // the block rather than producing the missing-view message.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_odm;
      TextView tvOdm = ViewBindings.findChildViewById(rootView, id);
      if (tvOdm == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      return new HoldListItem2Binding((LinearLayout) rootView, llBg, tvMin, tvName, tvOdm, tvQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
