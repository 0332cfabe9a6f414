/*
 * Binds R.layout.order_item3, a LinearLayout root holding add, reduce and sauce image buttons and
 * name, num, price and sauce text views, with the root also exposed as layout. bind checks the
 * seven child IDs one after another and returns a binding only when all are present. The first
 * absent ID ends the search and is reported in a NullPointerException. inflate builds the tree
 * from the layout resource and then passes it to bind.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderItem3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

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
  public final ImageButton sauce;

  @NonNull
  public final TextView sauceText;

  private OrderItem3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull LinearLayout layout, @NonNull TextView name, @NonNull TextView num,
      @NonNull TextView price, @NonNull ImageButton reduce, @NonNull ImageButton sauce,
      @NonNull TextView sauceText) {
    this.rootView = rootView;
    this.add = add;
    this.layout = layout;
    this.name = name;
    this.num = num;
    this.price = price;
    this.reduce = reduce;
    this.sauce = sauce;
    this.sauceText = sauceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated root has no layout parameters taken from a
    // parent; this suits callers that set them later or add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item3, parent, false);
    if (attachToParent) {
      // The root is added here after inflation rather than by the inflater, so bind receives the
      // inflated root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItem3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // The cast comes after add is found, so if add is absent, a missing add is still reported
      // first; otherwise a root of the wrong type fails here with ClassCastException.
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

      return new OrderItem3Binding((LinearLayout) rootView, add, layout, name, num, price, reduce,
          sauce, sauceText);
    }
    // Reached only through a break, when the search for the ID held in id returned null; the
    // resource name in the message turns the numeric ID back into its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
