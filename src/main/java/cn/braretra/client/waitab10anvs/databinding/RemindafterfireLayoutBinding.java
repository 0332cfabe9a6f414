/*
 * Binds the remindafterfire_layout layout, exposing two buttons and two text views as typed final
 * fields of a LinearLayout root. Both inflate overloads end in bind. bind finds back, exit, remind
 * and time by id, in that order, and returns a binding only when all four exist.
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

public final class RemindafterfireLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button exit;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null.
   */
  private RemindafterfireLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull Button exit, @NonNull TextView remind, @NonNull TextView time) {
    this.rootView = rootView;
    this.back = back;
    this.exit = exit;
    this.remind = remind;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindafterfireLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindafterfireLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root that bind expects,
    // even when a parent is supplied.
    View root = inflater.inflate(R.layout.remindafterfire_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindafterfireLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // On a missing child the block is left by break, with id naming that child. For example, with
    // back and exit present but remind absent, the message reports R.id.remind.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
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

      // The cast to LinearLayout throws ClassCastException if the supplied root is of another
      // type, even when all four children were found.
      return new RemindafterfireLayoutBinding((LinearLayout) rootView, back, exit, remind, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
