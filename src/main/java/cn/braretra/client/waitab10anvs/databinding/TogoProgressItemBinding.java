/*
 * Binds the views of the togo_progress_item layout, exposing the root LinearLayout (also as llBg)
 * and the name, odm and qty text views. Each inflate overload inflates the layout and passes the
 * root to bind. bind resolves the three children in order and either returns a complete binding or
 * throws, naming the first ID it could not find.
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

/** Helper for togo_progress_item.xml. */
public final class TogoProgressItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llBg;
  public final TextView tvName;
  public final TextView tvOdm;
  public final TextView tvQty;

  private TogoProgressItemBinding(LinearLayout rootView, LinearLayout llBg, TextView tvName,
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
   * Delegates with a null parent and no attachment, so the caller must add the root to a container
   * itself.
   */
  public static TogoProgressItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TogoProgressItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and then added explicitly only when attachToParent is true;
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.togo_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TogoProgressItemBinding bind(View rootView) {
    int id;
    // A null result from any lookup breaks to the shared error path below, with id still set to
    // the ID that was searched for.
    missingId: {
      // Taken directly from the root by cast, not found by ID, so llBg and getRoot return the same
      // view.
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

      return new TogoProgressItemBinding((LinearLayout) rootView, llBg, tvName, tvOdm, tvQty);
    }
    // Only a break reaches this point, so id holds a required ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
