/*
 * Binds the report_item layout to typed final fields: a LinearLayout found under report_table_ll
 * and the five TextViews tvCover, tvGuestNum, tvName, tvSale and tvTables. inflate creates the
 * view tree from the layout resource and can add it to a parent. bind resolves each child by id
 * and either returns a fully populated binding or throws on the first absent id. Each inflate call
 * yields a new tree, while bind wraps views that already exist.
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

public final class ReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.report_table_ll, in snake case, unlike the camel-case ids used for the
   * text views.
   */
  @NonNull
  public final LinearLayout reportTableLl;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvGuestNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvTables;

  private ReportItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout reportTableLl,
      @NonNull TextView tvCover, @NonNull TextView tvGuestNum, @NonNull TextView tvName,
      @NonNull TextView tvSale, @NonNull TextView tvTables) {
    this.rootView = rootView;
    this.reportTableLl = reportTableLl;
    this.tvCover = tvCover;
    this.tvGuestNum = tvGuestNum;
    this.tvName = tvName;
    this.tvSale = tvSale;
    this.tvTables = tvTables;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here. The attach step follows, and it
    // needs parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Lookups go report_table_ll, tvCover, tvGuestNum, tvName, tvSale, tvTables. If only tvName is
    // missing, the first three succeed, the last two are skipped and the error names R.id.tvName.
    missingId: {
      id = R.id.report_table_ll;
      LinearLayout reportTableLl = ViewBindings.findChildViewById(rootView, id);
      if (reportTableLl == null) {
        break missingId;
      }

      id = R.id.tvCover;
      TextView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tvGuestNum;
      TextView tvGuestNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestNum == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tvTables;
      TextView tvTables = ViewBindings.findChildViewById(rootView, id);
      if (tvTables == null) {
        break missingId;
      }

      return new ReportItemBinding((LinearLayout) rootView, reportTableLl, tvCover, tvGuestNum,
          tvName, tvSale, tvTables);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing layout view the same way as a
    // null dereference, with the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
