/*
 * Binds the list_bills_15inch layout: a LinearLayout root holding a ListView, a LinearLayout and a
 * ProgressBar. It looks up the same three ids as ListBillsBinding and differs only in the layout
 * it inflates. bind resolves the ids in order and builds the object only when all three exist;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ListBills15inchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the constructor and never null once bind has returned.
   */
  @NonNull
  public final ListView billsContentListview;

  @NonNull
  public final LinearLayout billsTitle;

  @NonNull
  public final ProgressBar progressBarBills;

  private ListBills15inchBinding(@NonNull LinearLayout rootView,
      @NonNull ListView billsContentListview, @NonNull LinearLayout billsTitle,
      @NonNull ProgressBar progressBarBills) {
    this.rootView = rootView;
    this.billsContentListview = billsContentListview;
    this.billsTitle = billsTitle;
    this.progressBarBills = progressBarBills;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBills15inchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout parameters are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBills15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both layouts bound here and in ListBillsBinding must define all three ids that bind looks
    // up.
    View root = inflater.inflate(R.layout.list_bills_15inch, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBills15inchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bills_content_listview;
      ListView billsContentListview = ViewBindings.findChildViewById(rootView, id);
      if (billsContentListview == null) {
        break missingId;
      }

      id = R.id.bills_title;
      LinearLayout billsTitle = ViewBindings.findChildViewById(rootView, id);
      if (billsTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar_bills;
      ProgressBar progressBarBills = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBills == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ListBills15inchBinding((LinearLayout) rootView, billsContentListview, billsTitle,
          progressBarBills);
    }
    // Resolves the failed id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
