/*
 * Gives typed access to the views of the reviews_item layout: two ImageViews, the LinearLayout
 * root and six TextViews. Either inflate overload builds the tree and passes its root to bind.
 * bind checks each required child in order and throws with the first missing id; otherwise it
 * builds the binding through the private constructor.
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

public final class ReviewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPic;

  /**
   * llMain refers to the same object as rootView and getRoot, because bind takes it straight from
   * the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTxt;

  private ReviewsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivPic, @NonNull LinearLayout llMain, @NonNull TextView tvName,
      @NonNull TextView tvOrder, @NonNull TextView tvPoint, @NonNull TextView tvTable,
      @NonNull TextView tvTime, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPic = ivPic;
    this.llMain = llMain;
    this.tvName = tvName;
    this.tvOrder = tvOrder;
    this.tvPoint = tvPoint;
    this.tvTable = tvTable;
    this.tvTime = tvTime;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root for bind; attaching happens
    // through addView instead, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reviews_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a LinearLayout: otherwise the cast that produces llMain throws
   * ClassCastException, after the two image lookups succeed but before any TextView is looked up.
   */
  @NonNull
  public static ReviewsItemBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // No lookup is done here because findChildViewById searches only the views beneath rootView
      // and would never match the root's own id, so the root is used directly.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvTable;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTxt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      return new ReviewsItemBinding((LinearLayout) rootView, ivAvatar, ivPic, llMain, tvName,
          tvOrder, tvPoint, tvTable, tvTime, tvTxt);
    }
    // For a missing tvTime, for example, id holds R.id.tvTime at the break, and the message ends
    // in id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
