/*
 * Binds R.layout.order_item2, whose LinearLayout root holds a check box, add, reduce and sauce
 * image buttons, name, num, price and sauce text views, a RelativeLayout and a
 * HorizontalScrollView. bind finds ten children by ID in a fixed order and stops at the first one
 * missing, with a NullPointerException that names it. The binding is built only after all ten
 * lookups succeed. The layout field is not a child but the root again, so getRoot() and layout are
 * the same LinearLayout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final CheckBox cbGou;

  @NonNull
  public final HorizontalScrollView hsvMsg;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageButton reduce;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final ImageButton sauce;

  @NonNull
  public final TextView sauceText;

  private OrderItem2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull CheckBox cbGou, @NonNull HorizontalScrollView hsvMsg, @NonNull LinearLayout layout,
      @NonNull TextView name, @NonNull TextView num, @NonNull TextView price,
      @NonNull ImageButton reduce, @NonNull RelativeLayout rlMsg, @NonNull ImageButton sauce,
      @NonNull TextView sauceText) {
    this.rootView = rootView;
    this.add = add;
    this.cbGou = cbGou;
    this.hsvMsg = hsvMsg;
    this.layout = layout;
    this.name = name;
    this.num = num;
    this.price = price;
    this.reduce = reduce;
    this.rlMsg = rlMsg;
    this.sauce = sauce;
    this.sauceText = sauceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so inflate returns the inflated
    // root rather than the parent, and the root is what bind needs as its argument.
    View root = inflater.inflate(R.layout.order_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItem2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both cb_gou and rl_msg are missing, id holds R.id.cb_gou when the block exits, because
    // the lookups stop at the first failure.
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cb_gou;
      CheckBox cbGou = ViewBindings.findChildViewById(rootView, id);
      if (cbGou == null) {
        break missingId;
      }

      id = R.id.hsv_msg;
      HorizontalScrollView hsvMsg = ViewBindings.findChildViewById(rootView, id);
      if (hsvMsg == null) {
        break missingId;
      }

      // No lookup or null check for layout: the root is cast directly, so this step cannot hit the
      // missing-view path, and the constructor call below passes the root a second time in its
      // place.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.reduce;
      ImageButton reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      RelativeLayout rlMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.sauce;
      ImageButton sauce = ViewBindings.findChildViewById(rootView, id);
      if (sauce == null) {
        break missingId;
      }

      id = R.id.sauce_text;
      TextView sauceText = ViewBindings.findChildViewById(rootView, id);
      if (sauceText == null) {
        break missingId;
      }

      // Both LinearLayout arguments are the same object; a root of another type would already have
      // thrown ClassCastException at the cast for layout, after add, cb_gou and hsv_msg were
      // found.
      return new OrderItem2Binding((LinearLayout) rootView, add, cbGou, hsvMsg,
          (LinearLayout) rootView, name, num, price, reduce, rlMsg, sauce, sauceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
