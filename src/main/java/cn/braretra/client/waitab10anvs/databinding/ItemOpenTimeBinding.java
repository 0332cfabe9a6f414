/*
 * Inflates or wraps the item_open_time layout and keeps typed references to its views, so callers
 * can reach them without repeated lookups. Both inflate overloads pass the new root to bind. bind
 * looks up each required child by ID and builds the holder through the private constructor, which
 * makes it the one place where a missing view is detected.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Each instance pairs one root LinearLayout with the views found under it; the fields are final,
 * so a binding keeps the same views for its whole life.
 */
public final class ItemOpenTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBt;

  /**
   * Not a separate child: bind fills it with the root itself, so popuRl and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout popuRl;

  @NonNull
  public final TextView tvTime;

  private ItemOpenTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBt,
      @NonNull LinearLayout popuRl, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBt = ivBt;
    this.popuRl = popuRl;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the view is added by hand afterwards, because with true the
    // inflater would return the parent instead of the item root that bind casts.
    View root = inflater.inflate(R.layout.item_open_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenTimeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found; it names it in the error.
    int id;
    missingId: {
      id = R.id.iv_bt;
      ImageView ivBt = ViewBindings.findChildViewById(rootView, id);
      if (ivBt == null) {
        break missingId;
      }

      // A cast, not a lookup: if the root is not a LinearLayout this throws ClassCastException
      // before tv_time is checked.
      LinearLayout popuRl = (LinearLayout) rootView;

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemOpenTimeBinding((LinearLayout) rootView, ivBt, popuRl, tvTime);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
