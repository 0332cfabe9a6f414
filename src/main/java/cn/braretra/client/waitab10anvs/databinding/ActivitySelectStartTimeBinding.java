/*
 * Binds the activity_select_start_time layout, whose ScrollView root holds one TextView, to a
 * typed field; inflate builds the tree and passes it to bind, which throws if that TextView is
 * absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivitySelectStartTimeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView lvShow;

  private ActivitySelectStartTimeBinding(@NonNull ScrollView rootView, @NonNull TextView lvShow) {
    this.rootView = rootView;
    this.lvShow = lvShow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStartTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStartTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; the root is added to it here only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_start_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStartTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.lv_show;
      TextView lvShow = ViewBindings.findChildViewById(rootView, id);
      if (lvShow == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; the returned binding holds that
      // root and the found lvShow.
      return new ActivitySelectStartTimeBinding((ScrollView) rootView, lvShow);
    }
    // Only one lookup exists, so id here is always R.id.lv_show.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
