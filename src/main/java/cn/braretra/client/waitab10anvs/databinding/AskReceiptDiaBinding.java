/*
 * Turns a layout whose root is a LinearLayout into one object that holds the root and seven typed
 * child views, so callers reach them through fields rather than repeated lookups. Both inflate
 * overloads funnel into bind, which finds every child once in a fixed order, and getRoot then
 * returns that same root for the caller to display. Because bind throws on the first absent child,
 * a returned instance never carries a null field.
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

public final class AskReceiptDiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView remind2;

  @NonNull
  public final TextView time;

  /**
   * Private, so every instance comes from bind after all of its checks have passed.
   */
  private AskReceiptDiaBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull Button close, @NonNull LinearLayout llBg, @NonNull LinearLayout llMl,
      @NonNull TextView remind, @NonNull TextView remind2, @NonNull TextView time) {
    this.rootView = rootView;
    this.b = b;
    this.close = close;
    this.llBg = llBg;
    this.llMl = llMl;
    this.remind = remind;
    this.remind2 = remind2;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskReceiptDiaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container from which to build layout parameters for
    // the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskReceiptDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater and is done by hand below, so attachToParent true
    // with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ask_receipt_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskReceiptDiaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // The root itself fills this role: it is cast, not looked up, so it has no missing-view
      // case, and a root of another type fails here with ClassCastException.
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.remind2;
      TextView remind2 = ViewBindings.findChildViewById(rootView, id);
      if (remind2 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new AskReceiptDiaBinding((LinearLayout) rootView, b, close, llBg, llMl, remind,
          remind2, time);
    }
    // Example: with b present but close absent, id still holds the close id here, so the message
    // names close and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
