/*
 * Binds the set_pick_up_list_filter_activity layout, exposing the buttons done and exit and the
 * list view lv_time under a LinearLayout root. It uses the same IDs as SetOpenTimeActivityBinding
 * but inflates its own layout resource. Both inflate overloads pass the new root to bind, which
 * finds the three views or throws naming the first missing one.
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

public final class SetPickUpListFilterActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final Button exit;

  @NonNull
  public final ListView lvTime;

  /**
   * Private; only bind creates instances, after all three lookups succeed.
   */
  private SetPickUpListFilterActivityBinding(@NonNull LinearLayout rootView, @NonNull Button done,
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
  public static SetPickUpListFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass a non-null parent whenever attachToParent is true, since the root is then added to it
   * with addView.
   */
  @NonNull
  public static SetPickUpListFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_pick_up_list_filter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPickUpListFilterActivityBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still holding its ID, so the throw below reports that
    // view.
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

      return new SetPickUpListFilterActivityBinding((LinearLayout) rootView, done, exit, lvTime);
    }
    // This method raises the NullPointerException itself, with a message naming the view, rather
    // than through a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
