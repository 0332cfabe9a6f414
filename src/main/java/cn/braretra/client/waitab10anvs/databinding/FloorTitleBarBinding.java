/*
 * Binds the floor_title_bar layout, a LinearLayout root holding seven Buttons, three TextViews and
 * an EditText. Callers get typed final fields instead of repeated view lookups. Both inflate
 * overloads feed bind, which checks the eleven ids in turn and throws at the first one that is
 * absent. bind also works on a view inflated elsewhere, as long as it has this shape.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances exist only through bind, so holding one means all eleven views were found. The fields
 * never change after construction.
 */
public final class FloorTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnList;

  @NonNull
  public final Button btnRefreshTableStatus;

  @NonNull
  public final Button btnSelectBill;

  @NonNull
  public final Button btnTakeOut;

  @NonNull
  public final Button floorCallWaiter;

  @NonNull
  public final TextView floorLabel;

  @NonNull
  public final Button floorReconect;

  @NonNull
  public final TextView labelJobNumber;

  @NonNull
  public final TextView labelTestSingal;

  @NonNull
  public final EditText selectOrdnumid;

  /**
   * Arguments arrive in the order bind looks them up, which is also the field order. Seven of them
   * share the Button type, so swapping two Button arguments would still compile but would silently
   * mislabel those buttons.
   */
  private FloorTitleBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnList, @NonNull Button btnRefreshTableStatus,
      @NonNull Button btnSelectBill, @NonNull Button btnTakeOut,
      @NonNull Button floorCallWaiter, @NonNull TextView floorLabel,
      @NonNull Button floorReconect, @NonNull TextView labelJobNumber,
      @NonNull TextView labelTestSingal, @NonNull EditText selectOrdnumid) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnList = btnList;
    this.btnRefreshTableStatus = btnRefreshTableStatus;
    this.btnSelectBill = btnSelectBill;
    this.btnTakeOut = btnTakeOut;
    this.floorCallWaiter = floorCallWaiter;
    this.floorLabel = floorLabel;
    this.floorReconect = floorReconect;
    this.labelJobNumber = labelJobNumber;
    this.labelTestSingal = labelTestSingal;
    this.selectOrdnumid = selectOrdnumid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes have no container to build params for.
    // Callers that add the root to a container themselves may prefer the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root and not parent.
    // Attaching is done afterwards by addView, and only when asked.
    View root = inflater.inflate(R.layout.floor_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorTitleBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Each step reuses id, so on any break it holds the lookup that failed. For example, if
      // btn_list is the first absent view, the message names btn_list even when later views are
      // missing too.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_list;
      Button btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btn_refresh_table_status;
      Button btnRefreshTableStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshTableStatus == null) {
        break missingId;
      }

      id = R.id.btn_select_bill;
      Button btnSelectBill = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBill == null) {
        break missingId;
      }

      id = R.id.btn_take_out;
      Button btnTakeOut = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeOut == null) {
        break missingId;
      }

      id = R.id.floor_call_waiter;
      Button floorCallWaiter = ViewBindings.findChildViewById(rootView, id);
      if (floorCallWaiter == null) {
        break missingId;
      }

      id = R.id.floor_label;
      TextView floorLabel = ViewBindings.findChildViewById(rootView, id);
      if (floorLabel == null) {
        break missingId;
      }

      id = R.id.floor_reconect;
      Button floorReconect = ViewBindings.findChildViewById(rootView, id);
      if (floorReconect == null) {
        break missingId;
      }

      id = R.id.label_job_number;
      TextView labelJobNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelJobNumber == null) {
        break missingId;
      }

      id = R.id.label_test_singal;
      TextView labelTestSingal = ViewBindings.findChildViewById(rootView, id);
      if (labelTestSingal == null) {
        break missingId;
      }

      id = R.id.select_ordnumid;
      EditText selectOrdnumid = ViewBindings.findChildViewById(rootView, id);
      if (selectOrdnumid == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type ends in ClassCastException
      // instead of the missing-view error.
      return new FloorTitleBarBinding((LinearLayout) rootView, btnBack, btnList,
          btnRefreshTableStatus, btnSelectBill, btnTakeOut, floorCallWaiter, floorLabel,
          floorReconect, labelJobNumber, labelTestSingal, selectOrdnumid);
    }
    // Only the break paths reach this point, so the exception always carries the resource name of
    // an id from this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
