/*
 * Binds the select_table layout. inflate builds the tree, and bind looks up progress_bar,
 * select_table_rolltxt and table_list_in_floor under the FrameLayout root and hands them to the
 * private constructor. The three ids and view types match those in SelectTable2Binding, and the
 * flow and failure rules are the same.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SelectTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectTableRolltxt;

  @NonNull
  public final ViewFlipper tableListInFloor;

  private SelectTableBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView selectTableRolltxt, @NonNull ViewFlipper tableListInFloor) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.selectTableRolltxt = selectTableRolltxt;
    this.tableListInFloor = tableListInFloor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the layout root that bind needs. When attaching, the
    // next step adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.select_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTableBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first absent view. If
    // progress_bar exists but select_table_rolltxt does not, the message names
    // select_table_rolltxt and table_list_in_floor is never searched.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.select_table_rolltxt;
      TextView selectTableRolltxt = ViewBindings.findChildViewById(rootView, id);
      if (selectTableRolltxt == null) {
        break missingId;
      }

      id = R.id.table_list_in_floor;
      ViewFlipper tableListInFloor = ViewBindings.findChildViewById(rootView, id);
      if (tableListInFloor == null) {
        break missingId;
      }

      // Runs only after all three checks pass. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new SelectTableBinding((FrameLayout) rootView, progressBar, selectTableRolltxt,
          tableListInFloor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
