/*
 * Wraps the view tree of R.layout.order_combo_item, a RelativeLayout root with three buttons and
 * three text views, in one object with typed final fields. Callers either use inflate, which
 * builds the tree and hands it to bind, or call bind on a tree they already have. bind finds every
 * child by ID before it runs the private constructor. If any ID is absent, no binding is returned
 * and a NullPointerException names that ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OrderComboItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button alter;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView childDish;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView dishName;

  @NonNull
  public final TextView tip;

  private OrderComboItemBinding(@NonNull RelativeLayout rootView, @NonNull Button alter,
      @NonNull Button back, @NonNull TextView childDish, @NonNull Button delete,
      @NonNull TextView dishName, @NonNull TextView tip) {
    this.rootView = rootView;
    this.alter = alter;
    this.back = back;
    this.childDish = childDish;
    this.delete = delete;
    this.dishName = dishName;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderComboItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout parameters from a container and
    // stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderComboItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent is used only to build layout parameters;
    // attaching happens next with addView, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.order_combo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderComboItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed; if
    // alter and back are found but child_dish is not, the message below names child_dish.
    missingId: {
      id = R.id.alter;
      Button alter = ViewBindings.findChildViewById(rootView, id);
      if (alter == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.child_dish;
      TextView childDish = ViewBindings.findChildViewById(rootView, id);
      if (childDish == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new OrderComboItemBinding((RelativeLayout) rootView, alter, back, childDish, delete,
          dishName, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
