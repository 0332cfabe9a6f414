/*
 * Binds the remind_order_dialog layout to typed final fields for its child views. The root
 * LinearLayout also serves as the llMl field. inflate builds the tree from the layout resource and
 * calls bind. bind resolves b, btn2, ll_bg, ll_btn2, remind and time by id and throws on the first
 * one that is absent. After a successful bind, getRoot and llMl refer to the same object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class RemindOrderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final Button btn2;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llBtn2;

  /**
   * Same instance as rootView. It is not looked up by id, so its presence is never checked.
   */
  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  private RemindOrderDialogBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull Button btn2, @NonNull LinearLayout llBg, @NonNull LinearLayout llBtn2,
      @NonNull LinearLayout llMl, @NonNull TextView remind, @NonNull TextView time) {
    this.rootView = rootView;
    this.b = b;
    this.btn2 = btn2;
    this.llBg = llBg;
    this.llBtn2 = llBtn2;
    this.llMl = llMl;
    this.remind = remind;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. The root is attached
    // afterwards if requested, and a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.remind_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindOrderDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // The labelled block lets every failed lookup jump to the throw with id still naming the
    // absent view. Only success returns from inside it.
    missingId: {
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_btn2;
      LinearLayout llBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn2 == null) {
        break missingId;
      }

      // ll_ml is the root view itself
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as llMl. A root that is not a LinearLayout has
      // already thrown ClassCastException at the llMl cast, before remind and time are looked up.
      return new RemindOrderDialogBinding((LinearLayout) rootView, b, btn2, llBg, llBtn2, llMl,
          remind, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
