/*
 * Holds typed references to twenty-three descendant views and the LinearLayout root of the
 * kvd_togo layout: buttons, text views, one progress bar and several nested LinearLayout
 * containers. The two inflate overloads inflate the layout and hand the root to bind, and callers
 * may also call bind directly on an existing tree. bind finds each view by id in a fixed order and
 * constructs the binding only if none is missing. On the first absent id it throws a
 * NullPointerException naming that id, so every field of an instance refers to a real view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdTogoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKvdTextSize;

  /**
   * Typed as ProgressBar, so its progress methods can be called without a cast.
   */
  @NonNull
  public final ProgressBar kvdBarBills22;

  @NonNull
  public final Button kvdCloseBtn;

  @NonNull
  public final Button kvdFastAllBtn;

  @NonNull
  public final Button kvdFastBtn;

  @NonNull
  public final TextView kvdFastR;

  @NonNull
  public final Button kvdLangBtn;

  /**
   * Found by id like the other children and held separately from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout kvdLayout;

  @NonNull
  public final Button kvdPrintOpenReport;

  @NonNull
  public final Button kvdSlowAllBtn;

  @NonNull
  public final Button kvdSlowBtn;

  @NonNull
  public final TextView kvdSlowL;

  @NonNull
  public final Button kvdSlowfastAllBtn;

  @NonNull
  public final Button kvdSlowfastBtn;

  @NonNull
  public final TextView kvdSlowfastM;

  /**
   * This field and the layout* fields that follow are LinearLayout containers held with their
   * concrete type, so callers can work with them without casting.
   */
  @NonNull
  public final LinearLayout kvdStateBar;

  @NonNull
  public final LinearLayout layoutFast;

  @NonNull
  public final LinearLayout layoutFastBill;

  @NonNull
  public final LinearLayout layoutFastSlow;

  @NonNull
  public final LinearLayout layoutFastSlowBill;

  @NonNull
  public final LinearLayout layoutSlowBill;

  @NonNull
  public final TextView refreshTime;

  @NonNull
  public final TextView tvKvdMode;

  /**
   * Private: instances come only from bind, which passes the root cast to LinearLayout plus
   * twenty-three views already checked for null, in the same order as the fields.
   */
  private KvdTogoBinding(@NonNull LinearLayout rootView, @NonNull Button btnKvdTextSize,
      @NonNull ProgressBar kvdBarBills22, @NonNull Button kvdCloseBtn, @NonNull Button kvdFastAllBtn,
      @NonNull Button kvdFastBtn, @NonNull TextView kvdFastR, @NonNull Button kvdLangBtn,
      @NonNull LinearLayout kvdLayout, @NonNull Button kvdPrintOpenReport,
      @NonNull Button kvdSlowAllBtn, @NonNull Button kvdSlowBtn, @NonNull TextView kvdSlowL,
      @NonNull Button kvdSlowfastAllBtn, @NonNull Button kvdSlowfastBtn,
      @NonNull TextView kvdSlowfastM, @NonNull LinearLayout kvdStateBar,
      @NonNull LinearLayout layoutFast, @NonNull LinearLayout layoutFastBill,
      @NonNull LinearLayout layoutFastSlow, @NonNull LinearLayout layoutFastSlowBill,
      @NonNull LinearLayout layoutSlowBill, @NonNull TextView refreshTime,
      @NonNull TextView tvKvdMode) {
    this.rootView = rootView;
    this.btnKvdTextSize = btnKvdTextSize;
    this.kvdBarBills22 = kvdBarBills22;
    this.kvdCloseBtn = kvdCloseBtn;
    this.kvdFastAllBtn = kvdFastAllBtn;
    this.kvdFastBtn = kvdFastBtn;
    this.kvdFastR = kvdFastR;
    this.kvdLangBtn = kvdLangBtn;
    this.kvdLayout = kvdLayout;
    this.kvdPrintOpenReport = kvdPrintOpenReport;
    this.kvdSlowAllBtn = kvdSlowAllBtn;
    this.kvdSlowBtn = kvdSlowBtn;
    this.kvdSlowL = kvdSlowL;
    this.kvdSlowfastAllBtn = kvdSlowfastAllBtn;
    this.kvdSlowfastBtn = kvdSlowfastBtn;
    this.kvdSlowfastM = kvdSlowfastM;
    this.kvdStateBar = kvdStateBar;
    this.layoutFast = layoutFast;
    this.layoutFastBill = layoutFastBill;
    this.layoutFastSlow = layoutFastSlow;
    this.layoutFastSlowBill = layoutFastSlowBill;
    this.layoutSlowBill = layoutSlowBill;
    this.refreshTime = refreshTime;
    this.tvKvdMode = tvKvdMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back unattached and without layout params built
   * from its layout_ attributes.
   */
  @NonNull
  public static KvdTogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is then added with addView
   * after inflation, and the root, not the parent, is what gets bound.
   */
  @NonNull
  public static KvdTogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater's own attach flag stays false because with it set, inflate returns the parent,
    // which bind would then search and cast to LinearLayout.
    View root = inflater.inflate(R.layout.kvd_togo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for the first missing id. It fails with ClassCastException if
   * rootView is not a LinearLayout or if a view found under an id has a different class than its
   * variable.
   */
  @NonNull
  public static KvdTogoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // The label marks a single failure exit: each null result breaks out with id still holding the
    // failed id. Order decides what is reported; for example, with both kvd_fast_r and
    // refresh_time absent, kvd_fast_r is named because its lookup comes first.
    missingId: {
      id = R.id.btn_kvd_text_size;
      Button btnKvdTextSize = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdTextSize == null) {
        break missingId;
      }

      id = R.id.kvd_bar_bills22;
      ProgressBar kvdBarBills22 = ViewBindings.findChildViewById(rootView, id);
      if (kvdBarBills22 == null) {
        break missingId;
      }

      id = R.id.kvd_close_btn;
      Button kvdCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdCloseBtn == null) {
        break missingId;
      }

      id = R.id.kvd_fast_all_btn;
      Button kvdFastAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdFastAllBtn == null) {
        break missingId;
      }

      id = R.id.kvd_fast_btn;
      Button kvdFastBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdFastBtn == null) {
        break missingId;
      }

      id = R.id.kvd_fast_r;
      TextView kvdFastR = ViewBindings.findChildViewById(rootView, id);
      if (kvdFastR == null) {
        break missingId;
      }

      id = R.id.kvd_lang_btn;
      Button kvdLangBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdLangBtn == null) {
        break missingId;
      }

      id = R.id.kvd_layout;
      LinearLayout kvdLayout = ViewBindings.findChildViewById(rootView, id);
      if (kvdLayout == null) {
        break missingId;
      }

      id = R.id.kvd_print_open_report;
      Button kvdPrintOpenReport = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintOpenReport == null) {
        break missingId;
      }

      id = R.id.kvd_slow_all_btn;
      Button kvdSlowAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdSlowAllBtn == null) {
        break missingId;
      }

      id = R.id.kvd_slow_btn;
      Button kvdSlowBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdSlowBtn == null) {
        break missingId;
      }

      id = R.id.kvd_slow_l;
      TextView kvdSlowL = ViewBindings.findChildViewById(rootView, id);
      if (kvdSlowL == null) {
        break missingId;
      }

      id = R.id.kvd_slowfast_all_btn;
      Button kvdSlowfastAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdSlowfastAllBtn == null) {
        break missingId;
      }

      id = R.id.kvd_slowfast_btn;
      Button kvdSlowfastBtn = ViewBindings.findChildViewById(rootView, id);
      if (kvdSlowfastBtn == null) {
        break missingId;
      }

      id = R.id.kvd_slowfast_m;
      TextView kvdSlowfastM = ViewBindings.findChildViewById(rootView, id);
      if (kvdSlowfastM == null) {
        break missingId;
      }

      id = R.id.kvd_state_bar;
      LinearLayout kvdStateBar = ViewBindings.findChildViewById(rootView, id);
      if (kvdStateBar == null) {
        break missingId;
      }

      id = R.id.layout_fast;
      LinearLayout layoutFast = ViewBindings.findChildViewById(rootView, id);
      if (layoutFast == null) {
        break missingId;
      }

      id = R.id.layout_fast_bill;
      LinearLayout layoutFastBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutFastBill == null) {
        break missingId;
      }

      id = R.id.layout_fast_slow;
      LinearLayout layoutFastSlow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFastSlow == null) {
        break missingId;
      }

      id = R.id.layout_fast_slow_bill;
      LinearLayout layoutFastSlowBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutFastSlowBill == null) {
        break missingId;
      }

      id = R.id.layout_slow_bill;
      LinearLayout layoutSlowBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlowBill == null) {
        break missingId;
      }

      id = R.id.refresh_time;
      TextView refreshTime = ViewBindings.findChildViewById(rootView, id);
      if (refreshTime == null) {
        break missingId;
      }

      id = R.id.tv_kvd_mode;
      TextView tvKvdMode = ViewBindings.findChildViewById(rootView, id);
      if (tvKvdMode == null) {
        break missingId;
      }

      // Only reached once all twenty-three lookups have returned non-null views. The argument
      // order must match the constructor's parameter order, and the types alone do not enforce
      // this for the many Buttons and LinearLayouts that share a type.
      return new KvdTogoBinding((LinearLayout) rootView, btnKvdTextSize, kvdBarBills22, kvdCloseBtn,
          kvdFastAllBtn, kvdFastBtn, kvdFastR, kvdLangBtn, kvdLayout, kvdPrintOpenReport,
          kvdSlowAllBtn, kvdSlowBtn, kvdSlowL, kvdSlowfastAllBtn, kvdSlowfastBtn, kvdSlowfastM,
          kvdStateBar, layoutFast, layoutFastBill, layoutFastSlow, layoutFastSlowBill,
          layoutSlowBill, refreshTime, tvKvdMode);
    }
    // getResourceName gives the package:type/entry form, so the message names the missing view
    // instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
