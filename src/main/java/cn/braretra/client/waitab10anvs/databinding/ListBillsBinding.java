/*
 * Binds the list_bills layout: a LinearLayout root with a ListView, a LinearLayout and a
 * ProgressBar. inflate builds the tree and passes it to bind, which looks up the three ids in
 * order and constructs the object only if all are found. The first id that is not found ends the
 * lookup and is named in a NullPointerException, so no partly filled object ever exists.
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

public final class ListBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView billsContentListview;

  @NonNull
  public final LinearLayout billsTitle;

  @NonNull
  public final ProgressBar progressBarBills;

  /**
   * Called only by bind, after every view has been found.
   */
  private ListBillsBinding(@NonNull LinearLayout rootView, @NonNull ListView billsContentListview,
      @NonNull LinearLayout billsTitle, @NonNull ProgressBar progressBarBills) {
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
  public static ListBillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view. A given parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.list_bills, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if progress_bar_bills is absent, the first two lookups pass, id stays at
   * R.id.progress_bar_bills and the exception names it.
   */
  @NonNull
  public static ListBillsBinding bind(@NonNull View rootView) {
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

      // The cast requires the root to be a LinearLayout.
      return new ListBillsBinding((LinearLayout) rootView, billsContentListview, billsTitle,
          progressBarBills);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
