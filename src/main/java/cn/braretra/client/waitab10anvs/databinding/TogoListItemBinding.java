/*
 * Binds the views of the togo_list_item layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * checks that every required child is present and only then calls the private constructor, so a
 * binding exists only when all five text views were found. The root layout doubles as llBg.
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

/** Helper for togo_list_item.xml. */
public final class TogoListItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llBg;
  public final TextView tvMin;
  public final TextView tvName;
  public final TextView tvQty;
  public final TextView tvTel;
  public final TextView tvTotal;

  private TogoListItemBinding(LinearLayout rootView, LinearLayout llBg, TextView tvMin,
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
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static TogoListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TogoListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView afterwards lets a non-null parent supply layout
    // params during inflation while attachment follows the flag; with attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.togo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TogoListItemBinding bind(View rootView) {
    int id;
    // Each step stores the ID before its lookup, so after a break id names the first missing view,
    // in the order min, name, qty, tel, total.
    missingId: {
      // The root is cast rather than looked up, so llBg is the same object as rootView; a root
      // that is not a LinearLayout fails here with ClassCastException.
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

      return new TogoListItemBinding((LinearLayout) rootView, llBg, tvMin, tvName, tvQty, tvTel,
          tvTotal);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the
    // exception message shows a readable ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
