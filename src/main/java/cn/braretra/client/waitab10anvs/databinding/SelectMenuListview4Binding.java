/*
 * Wraps the select_menu_listview4 layout in one object, so callers reach its twelve child views
 * through typed final fields. Both inflate overloads end in bind. bind looks each child up by id
 * in a fixed order, and only when every lookup succeeds does it call the private constructor.
 * Otherwise it throws a NullPointerException naming the first id it could not find. The root must
 * be a LinearLayout because bind casts it, and getRoot returns that same root.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SelectMenuListview4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final Button btnLr;

  @NonNull
  public final Button btnLr2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final ImageView menuPic;

  @NonNull
  public final TextView num;

  @NonNull
  public final ImageButton subtract;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a view; no field is null afterwards.
   */
  private SelectMenuListview4Binding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull Button btnLr, @NonNull Button btnLr2, @NonNull ImageView image,
      @NonNull ImageView ivMore, @NonNull LinearLayout layout, @NonNull LinearLayout llNum,
      @NonNull ImageView menuPic, @NonNull TextView num, @NonNull ImageButton subtract,
      @NonNull TextView tv, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.add = add;
    this.btnLr = btnLr;
    this.btnLr2 = btnLr2;
    this.image = image;
    this.ivMore = ivMore;
    this.layout = layout;
    this.llNum = llNum;
    this.menuPic = menuPic;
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
  public static SelectMenuListview4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied, and the row is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMenuListview4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach on it would return the parent
    // rather than the new row, and bind needs the row itself; a non-null parent still shapes the
    // row's layout parameters.
    View root = inflater.inflate(R.layout.select_menu_listview4, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; attachToParent true with a null parent fails here with
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMenuListview4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from any failed lookup skips the return below and lands on the error path, with id
    // still set to that lookup's resource.
    missingId: {
      id = R.id.add;
      // A view found under this id but of another class makes the assignment throw
      // ClassCastException instead of taking the missing-view path.
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // Checks run in this order, so the report follows it: if add is present but btn_lr is
      // absent, the checks stop here with id equal to R.id.btn_lr, and the later views are never
      // searched.
      id = R.id.btn_lr;
      Button btnLr = ViewBindings.findChildViewById(rootView, id);
      if (btnLr == null) {
        break missingId;
      }

      id = R.id.btn_lr2;
      Button btnLr2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLr2 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.llNum;
      LinearLayout llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.menuPic;
      ImageView menuPic = ViewBindings.findChildViewById(rootView, id);
      if (menuPic == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here, after all twelve
      // children were found.
      return new SelectMenuListview4Binding((LinearLayout) rootView, add, btnLr, btnLr2, image,
          ivMore, layout, llNum, menuPic, num, subtract, tv, tvPrice);
    }
    // getResourceName gives the qualified package:type/entry name, so the message says which child
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
