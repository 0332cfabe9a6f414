/*
 * Binds the remind_guest_dialog layout, exposing its seven child views, including the plain View
 * vJt, as typed final fields. Inflation turns the layout resource into a view tree whose root is
 * passed to bind. bind resolves each id in declaration order and returns only when all seven are
 * present; otherwise it throws. The fields are final and set once in the private constructor, so a
 * binding always reflects the tree it was built from.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class RemindGuestDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final Button close;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  /**
   * Declared as View rather than a widget subclass, so a view of any type under R.id.v_jt
   * satisfies the lookup.
   */
  @NonNull
  public final View vJt;

  private RemindGuestDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button b,
      @NonNull Button close, @NonNull LinearLayout llBg, @NonNull LinearLayout llMl,
      @NonNull TextView remind, @NonNull TextView time, @NonNull View vJt) {
    this.rootView = rootView;
    this.b = b;
    this.close = close;
    this.llBg = llBg;
    this.llMl = llMl;
    this.remind = remind;
    this.time = time;
    this.vJt = vJt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindGuestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindGuestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remind_guest_dialog, parent, false);
    if (attachToParent) {
      // The root is added here rather than through the inflater's attach flag, so the inflated
      // view itself, not the parent, is what reaches bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindGuestDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // A missing view breaks out with id still set to it. If b, close, ll_bg, ll_ml, remind and
    // time are all found but v_jt is not, the exception names R.id.v_jt.
    missingId: {
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_ml;
      LinearLayout llMl = ViewBindings.findChildViewById(rootView, id);
      if (llMl == null) {
        break missingId;
      }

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

      id = R.id.v_jt;
      View vJt = ViewBindings.findChildViewById(rootView, id);
      if (vJt == null) {
        break missingId;
      }

      return new RemindGuestDialogBinding((RelativeLayout) rootView, b, close, llBg, llMl,
          remind, time, vJt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
