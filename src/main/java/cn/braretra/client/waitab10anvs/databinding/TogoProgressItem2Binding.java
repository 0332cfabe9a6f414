/*
 * Binds the views of the togo_progress_item2 layout: a LinearLayout root and three text views.
 * bind looks up the name, odm and qty views among the root's descendants in that order and
 * constructs the binding only when all three are found. Otherwise it throws NullPointerException
 * naming the first missing ID. Both inflate overloads end in bind, so they share this check.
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

/** Helper for togo_progress_item2.xml. */
public final class TogoProgressItem2Binding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llBg;
  public final TextView tvName;
  public final TextView tvOdm;
  public final TextView tvQty;

  private TogoProgressItem2Binding(LinearLayout rootView, LinearLayout llBg, TextView tvName,
      TextView tvOdm, TextView tvQty) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvName = tvName;
    this.tvOdm = tvOdm;
    this.tvQty = tvQty;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root has no container layout params and stays detached.
   */
  public static TogoProgressItem2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TogoProgressItem2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the flag below; attachToParent true with a null parent fails in
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.togo_progress_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TogoProgressItem2Binding bind(View rootView) {
    int id;
    // Setting id before each lookup lets a break carry the missing ID out of the block to the
    // error path.
    missingId: {
      // llBg is the root itself, cast; a non-LinearLayout root fails here with ClassCastException
      // before any lookup.
      LinearLayout llBg = (LinearLayout) rootView;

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

      return new TogoProgressItem2Binding((LinearLayout) rootView, llBg, tvName, tvOdm, tvQty);
    }
    // Converts the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
