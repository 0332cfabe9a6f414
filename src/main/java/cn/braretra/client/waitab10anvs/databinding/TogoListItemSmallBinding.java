/*
 * Binds the views of the togo_list_item_small layout to typed fields, with the same field set and
 * checks as the full-size list item binding. Inflation goes through bind, which looks up the five
 * text views in a fixed order and builds the binding only if all of them exist. If any is absent
 * it throws instead of returning a partly filled object, so the public fields are never null. The
 * root LinearLayout is exposed both through getRoot and as llBg.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/** Helper for togo_list_item_small.xml. */
public final class TogoListItemSmallBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llBg;
  public final TextView tvMin;
  public final TextView tvName;
  public final TextView tvQty;
  public final TextView tvTel;
  public final TextView tvTotal;

  private TogoListItemSmallBinding(LinearLayout rootView, LinearLayout llBg, TextView tvMin,
      TextView tvName, TextView tvQty, TextView tvTel, TextView tvTotal) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvMin = tvMin;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.tvTel = tvTel;
    this.tvTotal = tvTotal;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent container, so the root is left detached and has no parent-derived
   * layout params.
   */
  public static TogoListItemSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TogoListItemSmallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view itself; the explicit addView below does, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.togo_list_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TogoListItemSmallBinding bind(View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out with id still
    // holding the ID that was just searched for.
    missingId: {
      // No lookup is done for llBg; it is the root cast to LinearLayout, and any other root type
      // throws ClassCastException before any child is checked.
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

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new TogoListItemSmallBinding((LinearLayout) rootView, llBg, tvMin, tvName, tvQty,
          tvTel, tvTotal);
    }
    // Only a failed lookup gets here, so id is always one of the five required IDs when its name
    // is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
