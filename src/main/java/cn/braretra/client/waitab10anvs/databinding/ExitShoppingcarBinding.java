/*
 * Binds the exit_shoppingcar layout to two TextViews, cancel and cancelCh, and to llMain, which is
 * the root LinearLayout itself. inflate builds the tree and passes the root to bind. bind finds
 * the two children by id, throws a NullPointerException naming the first one missing, and
 * otherwise builds the binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ExitShoppingcarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cancelCh;

  /**
   * Same object as rootView, not a distinct child.
   */
  @NonNull
  public final LinearLayout llMain;

  private ExitShoppingcarBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView cancelCh, @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelCh = cancelCh;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitShoppingcarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitShoppingcarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root with addView. That needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.exit_shoppingcar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitShoppingcarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out here, leaving id at the missing view's id for the error message.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelCh;
      TextView cancelCh = ViewBindings.findChildViewById(rootView, id);
      if (cancelCh == null) {
        break missingId;
      }

      // The root holds llMain's id but findChildViewById skips the view it starts from, so the
      // cast root is used instead. This step cannot fail.
      LinearLayout llMain = (LinearLayout) rootView;

      return new ExitShoppingcarBinding((LinearLayout) rootView, cancel, cancelCh, llMain);
    }
    // Example: a missing cancelCh yields a message ending in id/cancelCh after cancel was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
