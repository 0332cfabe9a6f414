/*
 * Binds one inflated modify_item layout to typed references to its root LinearLayout and six child
 * views. Both inflate overloads build the view tree and pass it to bind. bind looks up each child
 * by ID, in a fixed order, and only then calls the private constructor. A binding object therefore
 * exists only when every required view was found; otherwise bind throws before any binding is
 * created.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ModifyItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the layout field, because bind passes the one root
   * view, cast to LinearLayout, for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvMsg;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final ImageButton sauce;

  @NonNull
  public final TextView sauceText;

  private ModifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvMsg, @NonNull LinearLayout layout, @NonNull TextView name,
      @NonNull TextView price, @NonNull RelativeLayout rlMsg, @NonNull ImageButton sauce,
      @NonNull TextView sauceText) {
    this.rootView = rootView;
    this.hsvMsg = hsvMsg;
    this.layout = layout;
    this.name = name;
    this.price = price;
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
  public static ModifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach set to false, so the returned root has no parent and no
    // layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, while parent still supplies layout params. Attaching happens in the addView call
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.modify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID of the view that
    // was not found. Lookups run top to bottom, and only the first missing view is reported.
    missingId: {
      id = R.id.hsv_msg;
      HorizontalScrollView hsvMsg = ViewBindings.findChildViewById(rootView, id);
      if (hsvMsg == null) {
        break missingId;
      }

      // The root itself serves as layout and is never looked up, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than the missing-ID error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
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

      return new ModifyItemBinding((LinearLayout) rootView, hsvMsg, layout, name, price, rlMsg,
          sauce, sauceText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message; for example, a missing price view reports the price ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
