/*
 * Wraps the item_pccombo_child layout in a holder of typed view references. The inflate overloads
 * build the view tree from the layout and pass its root to bind. bind finds llChild, tvPrice and
 * tvTitle under that root in that order. It calls the private constructor only when all three
 * exist, and otherwise throws, naming the first one that is absent.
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

/**
 * Instances come only from bind, which rejects null lookups, so every public field is non-null
 * once a caller holds a binding.
 */
public final class ItemPccomboChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChild;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemPccomboChildBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChild,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llChild = llChild;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPccomboChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so getRoot() must be placed in a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPccomboChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use that parent's layout params, while false keeps the
    // returned view the item root and not the parent.
    View root = inflater.inflate(R.layout.item_pccombo_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPccomboChildBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found; it names it in the error.
    int id;
    missingId: {
      // The lookups run in declaration order, so when several views are missing the error names
      // ll_child before tv_price, and tv_price before tv_title.
      id = R.id.ll_child;
      LinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
      if (llChild == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose top element is not a LinearLayout fails
      // here with ClassCastException.
      return new ItemPccomboChildBinding((LinearLayout) rootView, llChild, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
