/*
 * Binds R.layout.order_item5: a LinearLayout root, also exposed as bg, around nested linear and
 * relative layouts, image views, a GridLayout, a HorizontalScrollView, plain View fields and text
 * views. bind finds twenty-one children by ID in a fixed order and keeps the last ID tried in id,
 * so a failed search can be reported by name in a NullPointerException. The private constructor
 * stores the views only after every lookup succeeds, so each public field of a returned binding is
 * non-null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderItem5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivCombo;

  @NonNull
  public final ImageView ivModify;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Typed HorizontalScrollView, unlike llBottom, llCombo and llMain, which are LinearLayout, so
   * LinearLayout-specific calls do not apply to it.
   */
  @NonNull
  public final HorizontalScrollView llCenter;

  @NonNull
  public final LinearLayout llCombo;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ImageView menuPic;

  /**
   * Typed as plain View, as are splite and splite2, so the lookup accepts any view class under
   * this ID and callers get only View methods.
   */
  @NonNull
  public final View menuPicPlace;

  /**
   * This is android.widget.GridLayout; a view under this ID that is not that class or a subclass
   * fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final GridLayout modifyResultGridContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout rlDinein;

  @NonNull
  public final RelativeLayout rlHolder;

  @NonNull
  public final RelativeLayout rlSeat;

  @NonNull
  public final RelativeLayout rlTakeout;

  @NonNull
  public final View splite;

  @NonNull
  public final View splite2;

  @NonNull
  public final TextView tvDiscpirce;

  @NonNull
  public final TextView tvSeat;

  private OrderItem5Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull ImageView img, @NonNull ImageView ivCombo, @NonNull ImageView ivModify,
      @NonNull LinearLayout llBottom, @NonNull HorizontalScrollView llCenter,
      @NonNull LinearLayout llCombo, @NonNull LinearLayout llMain, @NonNull ImageView menuPic,
      @NonNull View menuPicPlace, @NonNull GridLayout modifyResultGridContainer,
      @NonNull TextView name, @NonNull TextView num, @NonNull TextView price,
      @NonNull RelativeLayout rlDinein, @NonNull RelativeLayout rlHolder,
      @NonNull RelativeLayout rlSeat, @NonNull RelativeLayout rlTakeout, @NonNull View splite,
      @NonNull View splite2, @NonNull TextView tvDiscpirce, @NonNull TextView tvSeat) {
    this.rootView = rootView;
    this.bg = bg;
    this.img = img;
    this.ivCombo = ivCombo;
    this.ivModify = ivModify;
    this.llBottom = llBottom;
    this.llCenter = llCenter;
    this.llCombo = llCombo;
    this.llMain = llMain;
    this.menuPic = menuPic;
    this.menuPicPlace = menuPicPlace;
    this.modifyResultGridContainer = modifyResultGridContainer;
    this.name = name;
    this.num = num;
    this.price = price;
    this.rlDinein = rlDinein;
    this.rlHolder = rlHolder;
    this.rlSeat = rlSeat;
    this.rlTakeout = rlTakeout;
    this.splite = splite;
    this.splite2 = splite2;
    this.tvDiscpirce = tvDiscpirce;
    this.tvSeat = tvSeat;
  }

  /**
   * Returns the LinearLayout passed to the constructor, which bind sets to the same view it was
   * given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItem5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItem5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; when attachToParent is true the root is added
    // afterwards, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.order_item5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItem5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // bg needs no lookup because it is the root; this cast is the first point where a
      // non-LinearLayout root fails, before any child is searched.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.img;
      // Each lookup below searches beneath rootView, and a null result jumps to the error path, so
      // the reported ID is whichever missing one comes first in this sequence, for example img
      // before tv_seat.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_combo;
      ImageView ivCombo = ViewBindings.findChildViewById(rootView, id);
      if (ivCombo == null) {
        break missingId;
      }

      id = R.id.iv_modify;
      ImageView ivModify = ViewBindings.findChildViewById(rootView, id);
      if (ivModify == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_center;
      // The generic lookup takes its type from this variable, so a view of another class under
      // ll_center fails with ClassCastException rather than the missing-view error.
      HorizontalScrollView llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_combo;
      LinearLayout llCombo = ViewBindings.findChildViewById(rootView, id);
      if (llCombo == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.menu_pic;
      ImageView menuPic = ViewBindings.findChildViewById(rootView, id);
      if (menuPic == null) {
        break missingId;
      }

      id = R.id.menu_pic_place;
      View menuPicPlace = ViewBindings.findChildViewById(rootView, id);
      if (menuPicPlace == null) {
        break missingId;
      }

      id = R.id.modify_result_grid_container;
      GridLayout modifyResultGridContainer = ViewBindings.findChildViewById(rootView, id);
      if (modifyResultGridContainer == null) {
        break missingId;
      }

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

      id = R.id.rl_dinein;
      RelativeLayout rlDinein = ViewBindings.findChildViewById(rootView, id);
      if (rlDinein == null) {
        break missingId;
      }

      id = R.id.rl_holder;
      RelativeLayout rlHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlHolder == null) {
        break missingId;
      }

      id = R.id.rl_seat;
      RelativeLayout rlSeat = ViewBindings.findChildViewById(rootView, id);
      if (rlSeat == null) {
        break missingId;
      }

      id = R.id.rl_takeout;
      RelativeLayout rlTakeout = ViewBindings.findChildViewById(rootView, id);
      if (rlTakeout == null) {
        break missingId;
      }

      id = R.id.splite;
      View splite = ViewBindings.findChildViewById(rootView, id);
      if (splite == null) {
        break missingId;
      }

      id = R.id.splite2;
      View splite2 = ViewBindings.findChildViewById(rootView, id);
      if (splite2 == null) {
        break missingId;
      }

      id = R.id.tv_discpirce;
      TextView tvDiscpirce = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscpirce == null) {
        break missingId;
      }

      id = R.id.tv_seat;
      TextView tvSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object already held as bg, so
      // getRoot() and bg are identical.
      return new OrderItem5Binding((LinearLayout) rootView, bg, img, ivCombo, ivModify, llBottom,
          llCenter, llCombo, llMain, menuPic, menuPicPlace, modifyResultGridContainer, name, num,
          price, rlDinein, rlHolder, rlSeat, rlTakeout, splite, splite2, tvDiscpirce, tvSeat);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null;
    // getResourceName gives its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
