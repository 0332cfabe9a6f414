/*
 * Binds cardread_off_dialog, a LinearLayout root holding two Buttons, btnCancel and btnReconnect,
 * and a TextView remind0. It uses the same ids as CardreadOffDialog2Binding but inflates its own
 * layout resource. inflate builds the tree and passes it to bind, which resolves the three
 * children in order and constructs the binding only if none is missing; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class CardreadOffDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final TextView remind0;

  private CardreadOffDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnReconnect, @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReconnect = btnReconnect;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardreadOffDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes cannot be turned into LayoutParams and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardreadOffDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the LinearLayout itself; attaching happens afterwards
    // by hand, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.cardread_off_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardreadOffDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that a break out of the labeled block leaves the id of the
    // missing child behind.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      Button btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException for any other root type, even when all
      // three children exist.
      return new CardreadOffDialogBinding((LinearLayout) rootView, btnCancel, btnReconnect,
          remind0);
    }
    // Resolves the leftover id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
