/*
 * Exposes the kvd_timeout_report layout as typed fields under a LinearLayout root: two buttons, a
 * start and an end DatePicker, and four text views. inflate creates the tree and calls bind on its
 * root. bind looks up the eight children by id in a fixed order and throws a NullPointerException
 * with the resource name of the first missing one, so a built binding has every field set.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout <code>kvd_timeout_report.xml</code>.
 */
public final class KvdTimeoutReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final DatePicker datePickerEnd;

  @NonNull
  public final DatePicker datePickerStart;

  @NonNull
  public final TextView kvdRepName;

  @NonNull
  public final TextView kvdRepNameTogo;

  @NonNull
  public final TextView kvdRepQty;

  @NonNull
  public final TextView kvdRepQtyTogo;

  @NonNull
  public final Button seracher;

  /**
   * Private; only bind calls it, and only after all eight lookups have succeeded.
   */
  private KvdTimeoutReportBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull DatePicker datePickerEnd, @NonNull DatePicker datePickerStart,
      @NonNull TextView kvdRepName, @NonNull TextView kvdRepNameTogo, @NonNull TextView kvdRepQty,
      @NonNull TextView kvdRepQtyTogo, @NonNull Button seracher) {
    this.rootView = rootView;
    this.back = back;
    this.datePickerEnd = datePickerEnd;
    this.datePickerStart = datePickerStart;
    this.kvdRepName = kvdRepName;
    this.kvdRepNameTogo = kvdRepNameTogo;
    this.kvdRepQty = kvdRepQty;
    this.kvdRepQtyTogo = kvdRepQtyTogo;
    this.seracher = seracher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdTimeoutReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: null parent and attachToParent false, so the caller places getRoot in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdTimeoutReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the root joins parent through addView
    // before bind, so a null parent there throws at addView.
    View root = inflater.inflate(R.layout.kvd_timeout_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdTimeoutReportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run back, datePickerEnd, datePickerStart, then the text views and seracher. So if
    // datePickerStart and seracher are both missing, id ends as R.id.datePickerStart.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.datePickerEnd;
      DatePicker datePickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (datePickerEnd == null) {
        break missingId;
      }

      id = R.id.datePickerStart;
      DatePicker datePickerStart = ViewBindings.findChildViewById(rootView, id);
      if (datePickerStart == null) {
        break missingId;
      }

      id = R.id.kvd_rep_name;
      TextView kvdRepName = ViewBindings.findChildViewById(rootView, id);
      if (kvdRepName == null) {
        break missingId;
      }

      id = R.id.kvd_rep_name_togo;
      TextView kvdRepNameTogo = ViewBindings.findChildViewById(rootView, id);
      if (kvdRepNameTogo == null) {
        break missingId;
      }

      id = R.id.kvd_rep_qty;
      TextView kvdRepQty = ViewBindings.findChildViewById(rootView, id);
      if (kvdRepQty == null) {
        break missingId;
      }

      id = R.id.kvd_rep_qty_togo;
      TextView kvdRepQtyTogo = ViewBindings.findChildViewById(rootView, id);
      if (kvdRepQtyTogo == null) {
        break missingId;
      }

      id = R.id.seracher;
      Button seracher = ViewBindings.findChildViewById(rootView, id);
      if (seracher == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // even though all eight views were found.
      return new KvdTimeoutReportBinding((LinearLayout) rootView, back, datePickerEnd,
          datePickerStart, kvdRepName, kvdRepNameTogo, kvdRepQty, kvdRepQtyTogo, seracher);
    }
    // The resource name has the form package:id/entry, for example
    // cn.braretra.client.waitab10anvs:id/seracher.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it reaches the caller of inflate or bind without a throws
    // clause, and no binding with a null field is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
