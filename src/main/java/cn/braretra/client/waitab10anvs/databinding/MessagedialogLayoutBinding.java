/*
 * Binds the messagedialog_layout layout, a LinearLayout root with the TextViews meesage and tip
 * and the Button ok. inflate builds the tree and passes it to bind, which returns a binding only
 * when all three children are found by id. Otherwise bind throws a NullPointerException naming the
 * first one missing.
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

public final class MessagedialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meesage;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView tip;

  private MessagedialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView meesage,
      @NonNull Button ok, @NonNull TextView tip) {
    this.rootView = rootView;
    this.meesage = meesage;
    this.ok = ok;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagedialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagedialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always gets this layout's root. A true attachToParent then adds
    // it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.messagedialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagedialogLayoutBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so the failing id is still known after a break.
    int id;
    missingId: {
      id = R.id.meesage;
      TextView meesage = ViewBindings.findChildViewById(rootView, id);
      if (meesage == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new MessagedialogLayoutBinding((LinearLayout) rootView, meesage, ok, tip);
    }
    // If ok is absent, id is R.id.ok and the message ends in id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
