/*
 * Wraps the select_menu_listview layout, exposing its twelve children, among them a Spinner and a
 * NoScrollListview, as typed final fields under a LinearLayout root. Control runs from either
 * inflate overload into bind, which finds each child by id in declaration order. If every child is
 * found, bind hands them to the private constructor; otherwise it throws a NullPointerException
 * naming the first absent id. getRoot returns the root that was bound.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.NoScrollListview;

/**
 * Holds references only; it keeps no other state and does nothing to the views after binding.
 */
public final class SelectMenuListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final Button btnLr;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Spinner menuSp;

  @NonNull
  public final NoScrollListview nslvMore;

  @NonNull
  public final TextView num;

  @NonNull
  public final ImageButton subtract;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvPrice;

  /**
   * Reached only from bind once every lookup succeeded, so each public field refers to a view
   * found under the given root.
   */
  private SelectMenuListviewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull Button btnLr, @NonNull ImageView image, @NonNull ImageView ivEdit,
      @NonNull ImageView ivMore, @NonNull LinearLayout layout, @NonNull Spinner menuSp,
      @NonNull NoScrollListview nslvMore, @NonNull TextView num, @NonNull ImageButton subtract,
      @NonNull TextView tv, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.add = add;
    this.btnLr = btnLr;
    this.image = image;
    this.ivEdit = ivEdit;
    this.ivMore = ivMore;
    this.layout = layout;
    this.menuSp = menuSp;
    this.nslvMore = nslvMore;
    this.num = num;
    this.subtract = subtract;
    this.tv = tv;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMenuListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement to the caller, for example
    // through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMenuListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent generate the row's layout
    // parameters without the inflater adding it, which would also make the inflater return the
    // parent instead of the row.
    View root = inflater.inflate(R.layout.select_menu_listview, parent, false);
    if (attachToParent) {
      // Adding after inflation, not inside it, keeps root pointing at the row for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMenuListviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each failed check breaks out of this labelled block, so the code after it runs only when
    // some view is missing.
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.btn_lr;
      Button btnLr = ViewBindings.findChildViewById(rootView, id);
      if (btnLr == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.menu_sp;
      Spinner menuSp = ViewBindings.findChildViewById(rootView, id);
      if (menuSp == null) {
        break missingId;
      }

      id = R.id.nslv_more;
      // As with every other lookup, a view with this id but of a different class makes the
      // assignment throw ClassCastException.
      NoScrollListview nslvMore = ViewBindings.findChildViewById(rootView, id);
      if (nslvMore == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.subtract;
      ImageButton subtract = ViewBindings.findChildViewById(rootView, id);
      if (subtract == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root other than a LinearLayout fails with
      // ClassCastException.
      return new SelectMenuListviewBinding((LinearLayout) rootView, add, btnLr, image, ivEdit,
          ivMore, layout, menuSp, nslvMore, num, subtract, tv, tvPrice);
    }
    // Example: if every view up to menu_sp is found but nslv_more is not, id holds R.id.nslv_more
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
