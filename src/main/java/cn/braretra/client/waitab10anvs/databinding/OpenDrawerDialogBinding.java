/*
 * Holds typed references to the open_drawer_dialog layout: its root LinearLayout, the close Button
 * and the remind and time TextViews. Both inflate methods build the tree and pass its root to
 * bind, which finds each view by id and either returns a complete instance or throws. The
 * constructor is private, so bind is the only way to get an instance, and the fields never change
 * afterward.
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

public final class OpenDrawerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  private OpenDrawerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull TextView remind, @NonNull TextView time) {
    this.rootView = rootView;
    this.close = close;
    this.remind = remind;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenDrawerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenDrawerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout parameters that suit it.
    // Attaching is left false so that the call returns the new root and not the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.open_drawer_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenDrawerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are set and checked in the order close, remind, time, so the exception names the
    // first absent view only.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new OpenDrawerDialogBinding((LinearLayout) rootView, close, remind, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
