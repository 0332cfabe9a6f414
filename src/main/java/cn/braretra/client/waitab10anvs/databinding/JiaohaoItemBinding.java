/*
 * Binds the jiaohao_item layout by finding two buttons and a text view under a LinearLayout root
 * and keeping them in final fields for the caller. Both inflate overloads inflate
 * R.layout.jiaohao_item and end in bind, the only place lookups happen.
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

public final class JiaohaoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button jiaohaoBtn;

  @NonNull
  public final TextView jiaohaoCheck;

  @NonNull
  public final Button xiaohaoBtn;

  private JiaohaoItemBinding(@NonNull LinearLayout rootView, @NonNull Button jiaohaoBtn,
      @NonNull TextView jiaohaoCheck, @NonNull Button xiaohaoBtn) {
    this.rootView = rootView;
    this.jiaohaoBtn = jiaohaoBtn;
    this.jiaohaoCheck = jiaohaoCheck;
    this.xiaohaoBtn = xiaohaoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JiaohaoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JiaohaoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jiaohao_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiaohaoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go jiaohao_btn, jiaohao_check, xiaohao_btn; the first one not found breaks out with
    // id still set to it, and no binding is built.
    missingId: {
      id = R.id.jiaohao_btn;
      Button jiaohaoBtn = ViewBindings.findChildViewById(rootView, id);
      if (jiaohaoBtn == null) {
        break missingId;
      }

      id = R.id.jiaohao_check;
      TextView jiaohaoCheck = ViewBindings.findChildViewById(rootView, id);
      if (jiaohaoCheck == null) {
        break missingId;
      }

      id = R.id.xiaohao_btn;
      Button xiaohaoBtn = ViewBindings.findChildViewById(rootView, id);
      if (xiaohaoBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new JiaohaoItemBinding((LinearLayout) rootView, jiaohaoBtn, jiaohaoCheck, xiaohaoBtn);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; the
    // exception type is NullPointerException although nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
