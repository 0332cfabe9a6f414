/*
 * Inflates or wraps the order_item9 layout and keeps typed references to its fifteen child views
 * in public final fields, so callers read fields rather than searching the tree. Both inflate()
 * overloads end in bind(), which looks up each child by id in a fixed order and builds the binding
 * only when every one is found. If any id is absent, bind() throws instead of returning a partial
 * binding. getRoot() hands back the LinearLayout the children were found under.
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
 * Binds order_item9, one line of the kiosk shopping cart (ShoppingCartAdapter). Written from
 * the adapter's use of it: each view is looked up by its id under the LinearLayout root.
 */
public final class OrderItem9Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView hold;

  @NonNull
  public final ImageView ivCombo;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ImageView menuPic;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView reduce;

  @NonNull
  public final TextView scanTime;

  @NonNull
  public final TextView tvAskmore;

  @NonNull
  public final TextView tvDiscpirce;

  /**
   * Only bind() calls this, and only after every lookup succeeded, so each field of an instance is
   * non-null.
   */
  private OrderItem9Binding(@NonNull LinearLayout rootView, @NonNull ImageView add, @NonNull LinearLayout content, @NonNull TextView delete, @NonNull TextView hold, @NonNull ImageView ivCombo, @NonNull LinearLayout llMain, @NonNull ImageView menuPic, @NonNull TextView modify, @NonNull TextView name, @NonNull TextView num, @NonNull TextView price, @NonNull ImageView reduce, @NonNull TextView scanTime, @NonNull TextView tvAskmore, @NonNull TextView tvDiscpirce) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.delete = delete;
    this.hold = hold;
    this.ivCombo = ivCombo;
    this.llMain = llMain;
    this.menuPic = menuPic;
    this.modify = modify;
    this.name = name;
    this.num = num;
    this.price = price;
    this.reduce = reduce;
    this.scanTime = scanTime;
    this.tvAskmore = tvAskmore;
    this.tvDiscpirce = tvDiscpirce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItem9Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_* attributes against a
    // container, so they are dropped and the caller's container decides the size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItem9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, while a
    // non-null parent still supplies the layout params. Attaching is done separately below. A
    // caller passing attachToParent true must also pass a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.order_item9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItem9Binding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a break leaves the labeled block, the code
    // after it can name exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.add;
      // findChildViewById searches the views below rootView; rootView itself is not matched.
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.hold;
      TextView hold = ViewBindings.findChildViewById(rootView, id);
      if (hold == null) {
        break missingId;
      }

      id = R.id.iv_combo;
      ImageView ivCombo = ViewBindings.findChildViewById(rootView, id);
      if (ivCombo == null) {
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

      id = R.id.modify;
      TextView modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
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

      id = R.id.reduce;
      ImageView reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.scan_time;
      TextView scanTime = ViewBindings.findChildViewById(rootView, id);
      if (scanTime == null) {
        break missingId;
      }

      id = R.id.tv_askmore;
      TextView tvAskmore = ViewBindings.findChildViewById(rootView, id);
      if (tvAskmore == null) {
        break missingId;
      }

      id = R.id.tv_discpirce;
      TextView tvDiscpirce = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscpirce == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new OrderItem9Binding((LinearLayout) rootView, add, content, delete, hold, ivCombo, llMain, menuPic, modify, name, num, price, reduce, scanTime, tvAskmore, tvDiscpirce);
    }
    // getResourceName turns the numeric id into its "package:id/entry" form. For example, a
    // missing menu_pic makes the message end in id/menu_pic rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
