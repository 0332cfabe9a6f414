/*
 * Binds the set_open_time_activity layout, exposing two buttons and a list view under a
 * LinearLayout root. Both inflate overloads end in bind. bind finds the three views by ID in a
 * fixed order and either builds the binding or throws naming the first one missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetOpenTimeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final Button exit;

  @NonNull
  public final ListView lvTime;

  /**
   * Private; instances come only from bind, with all three views already non-null.
   */
  private SetOpenTimeActivityBinding(@NonNull LinearLayout rootView, @NonNull Button done,
      @NonNull Button exit, @NonNull ListView lvTime) {
    this.rootView = rootView;
    this.done = done;
    this.exit = exit;
    this.lvTime = lvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetOpenTimeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false in the inflate call keeps inflation from attaching, so the layout root is returned;
   * attaching, when asked for, is done by addView, which needs a non-null parent.
   */
  @NonNull
  public static SetOpenTimeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_open_time_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetOpenTimeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run done, exit, lv_time; the first null one breaks out with id pointing at it.
    missingId: {
      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.lv_time;
      ListView lvTime = ViewBindings.findChildViewById(rootView, id);
      if (lvTime == null) {
        break missingId;
      }

      return new SetOpenTimeActivityBinding((LinearLayout) rootView, done, exit, lvTime);
    }
    // Reached only after a break; the exception message carries the resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
