/*
 * Binds the enternumber_fragment layout to three final fields: the back and ok Buttons and the
 * edit EditText under a LinearLayout root. inflate creates the tree and hands its root to bind.
 * bind finds the children by id in the order back, edit, ok, and throws a NullPointerException
 * naming the first one absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EnternumberFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final EditText edit;

  @NonNull
  public final Button ok;

  /**
   * Private, so a binding can only come from bind, after every child was found.
   */
  private EnternumberFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull EditText edit, @NonNull Button ok) {
    this.rootView = rootView;
    this.back = back;
    this.edit = edit;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnternumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnternumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root manually. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.enternumber_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnternumberFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new EnternumberFragmentBinding((LinearLayout) rootView, back, edit, ok);
    }
    // Example: with edit absent, back was already found, ok is never checked, and the message
    // names id/edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
