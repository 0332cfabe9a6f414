/*
 * Binds layout main_b, whose LinearLayout root must contain two Buttons, to final fields. inflate
 * passes the root to bind, which looks up both children by id and either builds the binding or
 * throws naming the first one absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MainBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTakeaway00;

  @NonNull
  public final Button newTableButton00;

  private MainBBinding(@NonNull LinearLayout rootView, @NonNull Button btnTakeaway00,
      @NonNull Button newTableButton00) {
    this.rootView = rootView;
    this.btnTakeaway00 = btnTakeaway00;
    this.newTableButton00 = newTableButton00;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_b, parent, false);
    // Attachment is done by hand after inflation, so attachToParent set to true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_takeaway00;
      Button btnTakeaway00 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeaway00 == null) {
        // If btn_takeaway00 is absent, new_table_button00 is never looked up, and id still holds
        // the first id for the message.
        break missingId;
      }

      id = R.id.new_table_button00;
      Button newTableButton00 = ViewBindings.findChildViewById(rootView, id);
      if (newTableButton00 == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after both children were found.
      return new MainBBinding((LinearLayout) rootView, btnTakeaway00, newTableButton00);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
