/*
 * Gives typed access to the get_code_for_fire layout's two buttons, a TextView and an EditText.
 * inflate loads the layout and passes its root to bind. bind checks the four children in the order
 * cancel, code, et_code, ok and builds the instance only if all of them exist; otherwise it
 * throws, naming the first one missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class GetCodeForFireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView code;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final Button ok;

  private GetCodeForFireBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView code, @NonNull EditText etCode, @NonNull Button ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.code = code;
    this.etCode = etCode;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetCodeForFireBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetCodeForFireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.get_code_for_fire, parent, false);
    // addView runs only when attaching, and at that point parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetCodeForFireBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // et_code is an EditText while code is a TextView. Each lookup's result is cast to its
      // declared type, so swapping their types in the layout raises ClassCastException.
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root must be a LinearLayout for
      // this cast to succeed.
      return new GetCodeForFireBinding((LinearLayout) rootView, cancel, code, etCode, ok);
    }
    // Turns the missing view's numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
