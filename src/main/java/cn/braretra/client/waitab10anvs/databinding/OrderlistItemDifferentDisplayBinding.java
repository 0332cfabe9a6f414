/*
 * Binds the five TextViews of orderlist_item_different_display under a LinearLayout root. inflate
 * builds the tree and passes its root to bind. bind finds each TextView by id and either returns
 * the binding or throws, naming the first id it could not find.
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

public final class OrderlistItemDifferentDisplayBinding implements ViewBinding {
  /**
   * Cast to LinearLayout only after all five lookups succeed, so a root of another type shows up
   * as a ClassCastException rather than as the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diffdisplayDisc;

  @NonNull
  public final TextView diffdisplayItem;

  @NonNull
  public final TextView diffdisplayPrice;

  @NonNull
  public final TextView diffdisplayQty;

  @NonNull
  public final TextView diffdisplayTax;

  private OrderlistItemDifferentDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diffdisplayDisc, @NonNull TextView diffdisplayItem,
      @NonNull TextView diffdisplayPrice, @NonNull TextView diffdisplayQty,
      @NonNull TextView diffdisplayTax) {
    this.rootView = rootView;
    this.diffdisplayDisc = diffdisplayDisc;
    this.diffdisplayItem = diffdisplayItem;
    this.diffdisplayPrice = diffdisplayPrice;
    this.diffdisplayQty = diffdisplayQty;
    this.diffdisplayTax = diffdisplayTax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderlistItemDifferentDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderlistItemDifferentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the returned view is the inflated root; any attaching
    // happens in the next step, and attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.orderlist_item_different_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderlistItemDifferentDisplayBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      // The first null lookup leaves the block with id still holding the id that failed, and the
      // ids after it are never tried.
      id = R.id.diffdisplay_disc;
      TextView diffdisplayDisc = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayDisc == null) {
        break missingId;
      }

      id = R.id.diffdisplay_item;
      TextView diffdisplayItem = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayItem == null) {
        break missingId;
      }

      id = R.id.diffdisplay_price;
      TextView diffdisplayPrice = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayPrice == null) {
        break missingId;
      }

      id = R.id.diffdisplay_qty;
      TextView diffdisplayQty = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayQty == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tax;
      TextView diffdisplayTax = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTax == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each lookup above either produced a view
      // or broke out of the block.
      return new OrderlistItemDifferentDisplayBinding((LinearLayout) rootView, diffdisplayDisc,
          diffdisplayItem, diffdisplayPrice, diffdisplayQty, diffdisplayTax);
    }
    // For example, if only diffdisplay_tax is absent, the first four lookups pass and the message
    // ends with the full resource name of diffdisplay_tax, package and type included.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
