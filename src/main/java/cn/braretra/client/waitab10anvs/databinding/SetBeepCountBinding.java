/*
 * Binds the set_beep_count layout, a LinearLayout root that holds a single EditText. bind looks it
 * up by id, and the inflate methods create the tree and delegate to bind.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetBeepCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPid;

  private SetBeepCountBinding(@NonNull LinearLayout rootView, @NonNull EditText etPid) {
    this.rootView = rootView;
    this.etPid = etPid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetBeepCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetBeepCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned root is this layout; a later addView requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.set_beep_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetBeepCountBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id is always R.id.et_pid when the error path after this block runs.
    missingId: {
      id = R.id.et_pid;
      EditText etPid = ViewBindings.findChildViewById(rootView, id);
      if (etPid == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root of the layout is not a LinearLayout.
      return new SetBeepCountBinding((LinearLayout) rootView, etPid);
    }
    // The message uses the resource name, not the integer, so the missing EditText is named in the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
