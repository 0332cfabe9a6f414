/*
 * Binds the unpaid_dialog layout, collecting its three buttons and one text view into final
 * fields. inflate builds the tree, and bind checks the children in a fixed order. bind stops at
 * the first missing child and throws with its resource name. Otherwise it returns a binding whose
 * root is the layout's LinearLayout.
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

public final class UnpaidDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView remind0;

  private UnpaidDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnNo, @NonNull Button btnYes, @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnpaidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnpaidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the dialog's root itself. Attaching is then done
    // explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.unpaid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnpaidDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error path reports the exact view that was missing.
    // If btn_exit is present and btn_no is absent, the message names btn_no and btn_yes is never
    // searched.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new UnpaidDialogBinding((LinearLayout) rootView, btnExit, btnNo, btnYes, remind0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
