/*
 * Provides typed access to the copy_change_table layout: a LinearLayout root holding a nested
 * LinearLayout, a ListView, a ProgressBar, three Buttons and a TextView. The inflate overloads
 * produce the root and hand it to bind. bind looks up all seven children by id and passes them to
 * the private constructor. The first id that yields no view stops the lookup, and bind throws
 * NullPointerException naming that id. No binding with null fields can be built.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CopyChangeTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from copy_change_bottom. It is a LinearLayout inside the root, not the root itself,
   * which is held separately in rootView.
   */
  @NonNull
  public final LinearLayout copyChangeBottom;

  @NonNull
  public final ListView copyChangeListview;

  /**
   * Bound from the id copy_change_progressBar, which mixes case. The field name and the lookup in
   * bind must both follow that exact spelling.
   */
  @NonNull
  public final ProgressBar copyChangeProgressBar;

  @NonNull
  public final Button copyChangeTableCancel;

  @NonNull
  public final Button copyChangeTableChange;

  @NonNull
  public final Button copyChangeTableCopy;

  @NonNull
  public final TextView copyChangeTitle;

  /**
   * Reached only from bind, once all seven views are known to be non-null.
   */
  private CopyChangeTableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout copyChangeBottom, @NonNull ListView copyChangeListview,
      @NonNull ProgressBar copyChangeProgressBar, @NonNull Button copyChangeTableCancel,
      @NonNull Button copyChangeTableChange, @NonNull Button copyChangeTableCopy,
      @NonNull TextView copyChangeTitle) {
    this.rootView = rootView;
    this.copyChangeBottom = copyChangeBottom;
    this.copyChangeListview = copyChangeListview;
    this.copyChangeProgressBar = copyChangeProgressBar;
    this.copyChangeTableCancel = copyChangeTableCancel;
    this.copyChangeTableChange = copyChangeTableChange;
    this.copyChangeTableCopy = copyChangeTableCopy;
    this.copyChangeTitle = copyChangeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyChangeTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyChangeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false because true would make inflate return parent, and bind
    // must receive the table's own root. The parent only supplies the layout params.
    View root = inflater.inflate(R.layout.copy_change_table, parent, false);
    if (attachToParent) {
      // Performs the attachment the caller asked for. It requires a non-null parent, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyChangeTableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order: bottom, list, progress bar, the three buttons, then the title.
    // Only the first failure is ever reported.
    missingId: {
      id = R.id.copy_change_bottom;
      LinearLayout copyChangeBottom = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeBottom == null) {
        break missingId;
      }

      id = R.id.copy_change_listview;
      ListView copyChangeListview = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeListview == null) {
        break missingId;
      }

      // findChildViewById infers ProgressBar from this declaration, so a view of another class
      // under this id raises ClassCastException rather than the missing-view error.
      id = R.id.copy_change_progressBar;
      ProgressBar copyChangeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeProgressBar == null) {
        break missingId;
      }

      id = R.id.copy_change_table_cancel;
      Button copyChangeTableCancel = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeTableCancel == null) {
        break missingId;
      }

      id = R.id.copy_change_table_change;
      Button copyChangeTableChange = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeTableChange == null) {
        break missingId;
      }

      id = R.id.copy_change_table_copy;
      Button copyChangeTableCopy = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeTableCopy == null) {
        break missingId;
      }

      id = R.id.copy_change_title;
      TextView copyChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeTitle == null) {
        break missingId;
      }

      return new CopyChangeTableBinding((LinearLayout) rootView, copyChangeBottom, copyChangeListview,
          copyChangeProgressBar, copyChangeTableCancel, copyChangeTableChange, copyChangeTableCopy,
          copyChangeTitle);
    }
    // Resolves the numeric id to a readable resource name. For example, a layout lacking
    // copy_change_title yields a message ending in id/copy_change_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
