/*
 * Binds the remind_alert_dialog layout so its six child views are reachable as typed final fields.
 * The inflate overloads build the view tree and hand its root to bind. bind looks up each child by
 * id in a fixed order and either returns a binding with every field set or throws on the first id
 * it cannot find. The binding keeps no state beyond these view references.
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

public final class RemindAlertDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final TextView remind;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView time;

  private RemindAlertDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llMl, @NonNull TextView remind,
      @NonNull Button sure, @NonNull TextView time) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.llBg = llBg;
    this.llMl = llMl;
    this.remind = remind;
    this.sure = sure;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout parameters from that
    // parent. Attaching happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.remind_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindAlertDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Any failed lookup breaks out of this block and skips the constructor, leaving id on the view
    // that is missing. For example, if cancel and ll_bg are found but ll_ml is not, id holds
    // R.id.ll_ml and the exception names it.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      id = R.id.sure;
      Button sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new RemindAlertDialogBinding((RelativeLayout) rootView, cancel, llBg, llMl, remind,
          sure, time);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
