/*
 * Binds the dup_transaction_dialog layout: a LinearLayout root, two Buttons, two inner
 * LinearLayouts and a TextView. inflate reads the layout and hands its root to bind. bind looks up
 * five children by id, reuses the root as llMl, and either returns the holder or throws naming the
 * first absent id.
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

public final class DupTransactionDialogBinding implements ViewBinding {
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
   * llMl is the root view itself, not a child, so it and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final TextView remind;

  private DupTransactionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull Button btn2, @NonNull LinearLayout llBg, @NonNull LinearLayout llBtn2,
      @NonNull LinearLayout llMl, @NonNull TextView remind) {
    this.rootView = rootView;
    this.b = b;
    this.btn2 = btn2;
    this.llBg = llBg;
    this.llBtn2 = llBtn2;
    this.llMl = llMl;
    this.remind = remind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DupTransactionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, because nothing supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DupTransactionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params, and the add happens below. attachToParent
    // true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.dup_transaction_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DupTransactionDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and the checks run b, btn2, ll_bg, ll_btn2, remind. With
    // ll_bg and remind both absent, the message names ll_bg.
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

      // Taken from the root rather than searched for, so this step needs no null check. The cast
      // throws ClassCastException before remind is looked up if the root is not a LinearLayout.
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      return new DupTransactionDialogBinding((LinearLayout) rootView, b, btn2, llBg, llBtn2,
          llMl, remind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name from getResourceName is appended, so the message shows the id's name
    // rather than its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
