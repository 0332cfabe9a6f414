/*
 * Binds cardread_off_dialog2, a LinearLayout root holding two Buttons, btnCancel and btnReconnect,
 * and a TextView remind0. It uses the same three ids as CardreadOffDialogBinding but inflates a
 * different layout resource. inflate builds the view tree and passes it to bind, which finds all
 * three children by id before constructing the binding. A missing child causes a
 * NullPointerException naming its id.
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

public final class CardreadOffDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final TextView remind0;

  private CardreadOffDialog2Binding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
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
  public static CardreadOffDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to create LayoutParams against
    // and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardreadOffDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the LinearLayout as the returned view so that bind gets the layout root.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cardread_off_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardreadOffDialog2Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; a null result breaks out with id still set, and the code
    // after the block reports that id.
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

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CardreadOffDialog2Binding((LinearLayout) rootView, btnCancel, btnReconnect,
          remind0);
    }
    // Maps the failing numeric id to its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
