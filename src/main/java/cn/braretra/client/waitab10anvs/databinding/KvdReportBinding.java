/*
 * Wraps the two list views of the kvd_report layout, whose root is a LinearLayout. inflate builds
 * the tree and hands its root to bind, which finds both lists by id or throws a
 * NullPointerException naming the first one missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout <code>kvd_report.xml</code>.
 */
public final class KvdReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView kvdReportHereListview;

  @NonNull
  public final ListView kvdReportTogoListview;

  private KvdReportBinding(@NonNull LinearLayout rootView,
      @NonNull ListView kvdReportHereListview, @NonNull ListView kvdReportTogoListview) {
    this.rootView = rootView;
    this.kvdReportHereListview = kvdReportHereListview;
    this.kvdReportTogoListview = kvdReportTogoListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent and nothing is attached, so the root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kvd_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdReportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // kvd_report_here_listview is checked first, so if both lists are absent the message names it,
    // not the togo list.
    missingId: {
      id = R.id.kvd_report_here_listview;
      ListView kvdReportHereListview = ViewBindings.findChildViewById(rootView, id);
      if (kvdReportHereListview == null) {
        break missingId;
      }

      id = R.id.kvd_report_togo_listview;
      ListView kvdReportTogoListview = ViewBindings.findChildViewById(rootView, id);
      if (kvdReportTogoListview == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new KvdReportBinding((LinearLayout) rootView, kvdReportHereListview,
          kvdReportTogoListview);
    }
    // id here is always the one set just before the failed lookup, since each break follows its
    // own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
