/*
 * Wraps the layout R.layout.new_kvd_togo, whose root is a LinearLayout, as one object with a typed
 * reference to each of its 25 required child views. Callers either inflate the layout through one
 * of the two inflate methods or pass an already inflated tree to bind. Both paths end in bind,
 * which looks every id up in a fixed order and is the only caller of the private constructor. A
 * binding is therefore built only when all views are present, and any missing id ends the lookups
 * with a NullPointerException naming that id.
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

/**
 * Implements ViewBinding so getRoot can be used wherever the root of a bound layout is expected;
 * every reference it holds is final and never changes after construction.
 */
public final class NewKvdTogoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKvdTextSize;

  /**
   * Progress bar inside the layout; like every other public field it is final and is checked
   * non-null by bind before the constructor runs.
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
  public final ListView lvFastBill;

  @NonNull
  public final TextView refreshTime;

  @NonNull
  public final TextView tvKvdMode;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind calls this constructor, passing views in the same order as its lookups, so a new
   * required view needs a parameter, a field and a lookup added together.
   */
  private NewKvdTogoBinding(@NonNull LinearLayout rootView, @NonNull Button btnKvdTextSize,
      @NonNull ProgressBar kvdBarBills22, @NonNull Button kvdCloseBtn,
      @NonNull Button kvdFastAllBtn, @NonNull Button kvdFastBtn, @NonNull TextView kvdFastR,
      @NonNull Button kvdLangBtn, @NonNull LinearLayout kvdLayout,
      @NonNull Button kvdPrintOpenReport, @NonNull Button kvdSlowAllBtn,
      @NonNull Button kvdSlowBtn, @NonNull TextView kvdSlowL, @NonNull Button kvdSlowfastAllBtn,
      @NonNull Button kvdSlowfastBtn, @NonNull TextView kvdSlowfastM,
      @NonNull LinearLayout kvdStateBar, @NonNull LinearLayout layoutFast,
      @NonNull LinearLayout layoutFastBill, @NonNull LinearLayout layoutFastSlow,
      @NonNull LinearLayout layoutFastSlowBill, @NonNull LinearLayout layoutSlowBill,
      @NonNull ListView lvFastBill, @NonNull TextView refreshTime, @NonNull TextView tvKvdMode,
      @NonNull TextView tvVersion) {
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
    this.lvFastBill = lvFastBill;
    this.refreshTime = refreshTime;
    this.tvKvdMode = tvKvdMode;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, narrowing the View return type declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes from the XML are not resolved
   * against any container and nothing is attached.
   */
  @NonNull
  public static NewKvdTogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent may be null and only lets the inflater build layout params for the root.
   */
  @NonNull
  public static NewKvdTogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own LinearLayout;
    // with true the inflater would return the parent instead, and bind would look ids up from the
    // wrong root.
    View root = inflater.inflate(R.layout.new_kvd_togo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the view already added to parent.
    return bind(root);
  }

  /**
   * Looks each required id up beneath rootView and returns a binding only when all 25 are found;
   * rootView must be a LinearLayout, or the cast at the end throws ClassCastException after every
   * lookup has succeeded.
   */
  @NonNull
  public static NewKvdTogoBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report the id last looked up.
    int id;
    missingId: {
      id = R.id.btn_kvd_text_size;
      // findChildViewById is generic, so its result is cast to Button on assignment; a view with
      // this id but of another class throws ClassCastException here instead of reaching the
      // missing-id path.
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

      id = R.id.lv_fast_bill;
      ListView lvFastBill = ViewBindings.findChildViewById(rootView, id);
      if (lvFastBill == null) {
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

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all 25 lookups return non-null, so each field of the new binding is set
      // to a real view.
      return new NewKvdTogoBinding((LinearLayout) rootView, btnKvdTextSize, kvdBarBills22,
          kvdCloseBtn, kvdFastAllBtn, kvdFastBtn, kvdFastR, kvdLangBtn, kvdLayout,
          kvdPrintOpenReport, kvdSlowAllBtn, kvdSlowBtn, kvdSlowL, kvdSlowfastAllBtn, kvdSlowfastBtn,
          kvdSlowfastM, kvdStateBar, layoutFast, layoutFastBill, layoutFastSlow, layoutFastSlowBill,
          layoutSlowBill, lvFastBill, refreshTime, tvKvdMode, tvVersion);
    }
    // id still holds the id of the lookup that failed: if kvd_close_btn, the third lookup, returns
    // null, the remaining 22 lookups are skipped and getResourceName turns R.id.kvd_close_btn into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and of both inflate
    // methods get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
