/*
 * Binds the table_info_bar layout to typed fields: inflate builds the view tree and hands its root
 * to bind, which finds three required TextViews under that root and wraps them, with the root
 * itself, in an immutable holder. A missing child stops binding with a NullPointerException naming
 * the absent ID, so callers get either a complete binding or none.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableInfoBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelGuestNum;

  @NonNull
  public final TextView labelJobNumber1;

  @NonNull
  public final TextView labelTableId;

  /**
   * Same LinearLayout object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout tableInfoBar;

  private TableInfoBarBinding(@NonNull LinearLayout rootView, @NonNull TextView labelGuestNum,
      @NonNull TextView labelJobNumber1, @NonNull TextView labelTableId,
      @NonNull LinearLayout tableInfoBar) {
    this.rootView = rootView;
    this.labelGuestNum = labelGuestNum;
    this.labelJobNumber1 = labelJobNumber1;
    this.labelTableId = labelTableId;
    this.tableInfoBar = tableInfoBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root the parent's layout params
    // while leaving the add to the next step; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.table_info_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableInfoBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out on the first null leaves
    // exactly that ID for the error message below; e.g. with label_job_number1 absent, the
    // label_table_id search never runs.
    missingId: {
      id = R.id.label_guest_num;
      TextView labelGuestNum = ViewBindings.findChildViewById(rootView, id);
      if (labelGuestNum == null) {
        break missingId;
      }

      id = R.id.label_job_number1;
      TextView labelJobNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (labelJobNumber1 == null) {
        break missingId;
      }

      id = R.id.label_table_id;
      TextView labelTableId = ViewBindings.findChildViewById(rootView, id);
      if (labelTableId == null) {
        break missingId;
      }

      LinearLayout tableInfoBar = (LinearLayout) rootView;

      return new TableInfoBarBinding((LinearLayout) rootView, labelGuestNum, labelJobNumber1,
          labelTableId, tableInfoBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
