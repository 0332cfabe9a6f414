/*
 * Binds the views of the togo_progress_layout2 screen: the ll_d layout, two list views (done and
 * making) and two title text views under a LinearLayout root. bind looks up all five children in a
 * fixed order and builds the binding only if every one is present. Unlike the item bindings, no
 * field here is the root itself; ll_d is found by ID. The root is cast only when the binding is
 * constructed, after all lookups have succeeded.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/** Helper for togo_progress_layout2.xml. */
public final class TogoProgressLayout2Binding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llD;
  public final ListView lvDone;
  public final ListView lvMaking;
  public final TextView tvInProgress;
  public final TextView tvTitleDone;

  private TogoProgressLayout2Binding(LinearLayout rootView, LinearLayout llD, ListView lvDone,
      ListView lvMaking, TextView tvInProgress, TextView tvTitleDone) {
    this.rootView = rootView;
    this.llD = llD;
    this.lvDone = lvDone;
    this.lvMaking = lvMaking;
    this.tvInProgress = tvInProgress;
    this.tvTitleDone = tvTitleDone;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout params.
   */
  public static TogoProgressLayout2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TogoProgressLayout2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation itself never attaches; addView below does so only on request, and that path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.togo_progress_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TogoProgressLayout2Binding bind(View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves id naming the first missing view in
    // the order ll_d, lv_done, lv_making, tv_in_progress, tv_title_done.
    missingId: {
      id = R.id.ll_d;
      LinearLayout llD = ViewBindings.findChildViewById(rootView, id);
      if (llD == null) {
        break missingId;
      }

      id = R.id.lv_done;
      ListView lvDone = ViewBindings.findChildViewById(rootView, id);
      if (lvDone == null) {
        break missingId;
      }

      id = R.id.lv_making;
      ListView lvMaking = ViewBindings.findChildViewById(rootView, id);
      if (lvMaking == null) {
        break missingId;
      }

      id = R.id.tv_in_progress;
      TextView tvInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_done;
      TextView tvTitleDone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDone == null) {
        break missingId;
      }

      // The cast happens only here, so a root that is not a LinearLayout but contains all five
      // children still fails, with ClassCastException rather than the missing-view error.
      return new TogoProgressLayout2Binding((LinearLayout) rootView, llD, lvDone, lvMaking,
          tvInProgress, tvTitleDone);
    }
    // Reached only by a break; the resource name makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
