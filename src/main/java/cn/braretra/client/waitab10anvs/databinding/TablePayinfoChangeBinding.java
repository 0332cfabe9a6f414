/*
 * Wraps the table_payinfo_change layout, whose only bound view is its LinearLayout root. inflate
 * builds the tree and passes it to bind, which casts the root once and uses it for both
 * constructor arguments.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class TablePayinfoChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tablePayinfoChange;

  /**
   * Both fields receive the same LinearLayout, so rootView and tablePayinfoChange are always
   * identical.
   */
  private TablePayinfoChangeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tablePayinfoChange) {
    this.rootView = rootView;
    this.tablePayinfoChange = tablePayinfoChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablePayinfoChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePayinfoChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives layout params without making inflate return the
    // parent.
    View root = inflater.inflate(R.layout.table_payinfo_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablePayinfoChangeBinding bind(@NonNull View rootView) {
    // There are no child IDs to look up, so this explicit null check is bind's only guard against
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    LinearLayout tablePayinfoChange = (LinearLayout) rootView;

    return new TablePayinfoChangeBinding((LinearLayout) rootView, tablePayinfoChange);
  }
}
