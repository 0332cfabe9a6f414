/*
 * Binds the confirm_deletion_order layout to three typed views under a LinearLayout root: a
 * ConfirmDeletionOrderMultiPointLayout and two Buttons. bind checks them in that order and reports
 * the first missing one by resource name through a NullPointerException.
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
import cn.braretra.view.ConfirmDeletionOrderMultiPointLayout;

public final class ConfirmDeletionOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name equals its type's simple name; Java tells them apart by context, so the local
   * of the same name in bind still resolves to the variable when it is passed to the constructor.
   */
  @NonNull
  public final ConfirmDeletionOrderMultiPointLayout ConfirmDeletionOrderMultiPointLayout;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Button confirm2;

  private ConfirmDeletionOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ConfirmDeletionOrderMultiPointLayout ConfirmDeletionOrderMultiPointLayout,
      @NonNull Button confirm, @NonNull Button confirm2) {
    this.rootView = rootView;
    this.ConfirmDeletionOrderMultiPointLayout = ConfirmDeletionOrderMultiPointLayout;
    this.confirm = confirm;
    this.confirm2 = confirm2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeletionOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDeletionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the inflated root; if attaching is requested, it
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.confirm_deletion_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeletionOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every check writes id first, so a break leaves id on the view that failed.
    missingId: {
      id = R.id.ConfirmDeletionOrderMultiPointLayout;
      ConfirmDeletionOrderMultiPointLayout ConfirmDeletionOrderMultiPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmDeletionOrderMultiPointLayout == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm2;
      Button confirm2 = ViewBindings.findChildViewById(rootView, id);
      if (confirm2 == null) {
        break missingId;
      }

      return new ConfirmDeletionOrderBinding((LinearLayout) rootView,
          ConfirmDeletionOrderMultiPointLayout, confirm, confirm2);
    }
    // Example: if confirm is found but confirm2 is not, id is R.id.confirm2 and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
