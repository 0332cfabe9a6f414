/*
 * Binds the kvd_waiter layout: one nested LinearLayout is looked up by id, and the LinearLayout
 * root is exposed both through getRoot and as llMain. bind throws naming kvd_waiter_linearlayout
 * if that view is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdWaiterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout kvdWaiterLinearlayout;

  @NonNull
  public final LinearLayout llMain;

  private KvdWaiterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kvdWaiterLinearlayout, @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.kvdWaiterLinearlayout = kvdWaiterLinearlayout;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdWaiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdWaiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kvd_waiter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdWaiterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Only one lookup can fail, so the exception path always reports kvd_waiter_linearlayout.
    missingId: {
      id = R.id.kvd_waiter_linearlayout;
      LinearLayout kvdWaiterLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (kvdWaiterLinearlayout == null) {
        break missingId;
      }

      // llMain is rootView itself, cast rather than looked up, so it needs no null check; llMain
      // and getRoot() return the same object.
      LinearLayout llMain = (LinearLayout) rootView;

      // A root that is not a LinearLayout fails with ClassCastException at the cast above, before
      // this constructor runs.
      return new KvdWaiterBinding((LinearLayout) rootView, kvdWaiterLinearlayout, llMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
