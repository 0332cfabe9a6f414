/*
 * Wraps one inflated kvd layout, whose root must be a LinearLayout, and exposes forty-one of its
 * child views as public final fields. These are fifteen buttons, eighteen text views, two text
 * inputs, a progress bar, three list views and two container layouts. It works the same way as
 * KvdBillsItemBinding: inflate builds the view tree and hands its root to bind, bind finds each id
 * in a fixed order, and the private constructor only stores what bind found. A single missing id
 * stops binding with a NullPointerException that names the resource, so a partly filled instance
 * is never returned.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Instances come only from bind, because the constructor is private, so each public field is
 * non-null for the whole life of the object.
 */
public final class KvdBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field holds the view object found in the inflated tree rather than a copy, so setting
   * text, listeners or visibility through a field acts on the screen directly.
   */
  @NonNull
  public final Button btnFindBilllist;

  @NonNull
  public final Button btnKvdHistory;

  @NonNull
  public final Button btnKvdOpenTable;

  @NonNull
  public final Button btnKvdOutTimeReport;

  @NonNull
  public final Button btnKvdTextSize;

  /**
   * Declared as a plain TextView. The lookup result is assigned to this type, so a view with this
   * id that is not a TextView fails with ClassCastException in bind, while any TextView subclass
   * is accepted.
   */
  @NonNull
  public final TextView digitalClock1;

  /**
   * Both text inputs are EditText, so callers read and change their content through the usual
   * Editable API.
   */
  @NonNull
  public final EditText etKvdBarcode;

  @NonNull
  public final EditText etKvdTabno;

  /**
   * The only ProgressBar in the binding; it is bound and stored like the other views.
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
   * Name, quantity, tab and time text views come in three numbered sets: no suffix, then 2 and 3.
   * bind looks them up grouped by kind rather than by set, because lookups follow id-name order.
   */
  @NonNull
  public final TextView kvdNameText1;

  @NonNull
  public final TextView kvdNameText2;

  @NonNull
  public final TextView kvdNameText3;

  @NonNull
  public final Button kvdPrintOpenHold;

  @NonNull
  public final Button kvdPrintOpenReport;

  @NonNull
  public final TextView kvdQtyText;

  @NonNull
  public final TextView kvdQtyText2;

  @NonNull
  public final TextView kvdQtyText3;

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
  public final TextView kvdTabText;

  @NonNull
  public final TextView kvdTabText2;

  @NonNull
  public final TextView kvdTabText3;

  @NonNull
  public final TextView kvdTimeText;

  @NonNull
  public final TextView kvdTimeText2;

  @NonNull
  public final TextView kvdTimeText3;

  /**
   * The two LinearLayout containers are separate fields from the ListViews below. Hiding or
   * showing a container acts on everything inside it in the layout.
   */
  @NonNull
  public final LinearLayout layoutFast;

  @NonNull
  public final LinearLayout layoutFastSlow;

  @NonNull
  public final ListView listviewFastKvd;

  @NonNull
  public final ListView listviewFastSlowKvd;

  @NonNull
  public final ListView listviewSlowKvd;

  @NonNull
  public final TextView tvKvdMode;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameter order must match the argument order at the end of bind. Many neighbouring parameters
   * share a type, so swapping two TextView or Button arguments would still compile but would
   * quietly wire a field to the wrong view.
   */
  private KvdBinding(@NonNull LinearLayout rootView, @NonNull Button btnFindBilllist,
      @NonNull Button btnKvdHistory, @NonNull Button btnKvdOpenTable,
      @NonNull Button btnKvdOutTimeReport, @NonNull Button btnKvdTextSize,
      @NonNull TextView digitalClock1, @NonNull EditText etKvdBarcode, @NonNull EditText etKvdTabno,
      @NonNull ProgressBar kvdBarBills22, @NonNull Button kvdCloseBtn,
      @NonNull Button kvdFastAllBtn, @NonNull Button kvdFastBtn, @NonNull TextView kvdFastR,
      @NonNull Button kvdLangBtn, @NonNull TextView kvdNameText1, @NonNull TextView kvdNameText2,
      @NonNull TextView kvdNameText3, @NonNull Button kvdPrintOpenHold,
      @NonNull Button kvdPrintOpenReport, @NonNull TextView kvdQtyText,
      @NonNull TextView kvdQtyText2, @NonNull TextView kvdQtyText3, @NonNull Button kvdSlowAllBtn,
      @NonNull Button kvdSlowBtn, @NonNull TextView kvdSlowL, @NonNull Button kvdSlowfastAllBtn,
      @NonNull Button kvdSlowfastBtn, @NonNull TextView kvdSlowfastM,
      @NonNull TextView kvdTabText, @NonNull TextView kvdTabText2,
      @NonNull TextView kvdTabText3, @NonNull TextView kvdTimeText,
      @NonNull TextView kvdTimeText2, @NonNull TextView kvdTimeText3,
      @NonNull LinearLayout layoutFast, @NonNull LinearLayout layoutFastSlow,
      @NonNull ListView listviewFastKvd, @NonNull ListView listviewFastSlowKvd,
      @NonNull ListView listviewSlowKvd, @NonNull TextView tvKvdMode, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnFindBilllist = btnFindBilllist;
    this.btnKvdHistory = btnKvdHistory;
    this.btnKvdOpenTable = btnKvdOpenTable;
    this.btnKvdOutTimeReport = btnKvdOutTimeReport;
    this.btnKvdTextSize = btnKvdTextSize;
    this.digitalClock1 = digitalClock1;
    this.etKvdBarcode = etKvdBarcode;
    this.etKvdTabno = etKvdTabno;
    this.kvdBarBills22 = kvdBarBills22;
    this.kvdCloseBtn = kvdCloseBtn;
    this.kvdFastAllBtn = kvdFastAllBtn;
    this.kvdFastBtn = kvdFastBtn;
    this.kvdFastR = kvdFastR;
    this.kvdLangBtn = kvdLangBtn;
    this.kvdNameText1 = kvdNameText1;
    this.kvdNameText2 = kvdNameText2;
    this.kvdNameText3 = kvdNameText3;
    this.kvdPrintOpenHold = kvdPrintOpenHold;
    this.kvdPrintOpenReport = kvdPrintOpenReport;
    this.kvdQtyText = kvdQtyText;
    this.kvdQtyText2 = kvdQtyText2;
    this.kvdQtyText3 = kvdQtyText3;
    this.kvdSlowAllBtn = kvdSlowAllBtn;
    this.kvdSlowBtn = kvdSlowBtn;
    this.kvdSlowL = kvdSlowL;
    this.kvdSlowfastAllBtn = kvdSlowfastAllBtn;
    this.kvdSlowfastBtn = kvdSlowfastBtn;
    this.kvdSlowfastM = kvdSlowfastM;
    this.kvdTabText = kvdTabText;
    this.kvdTabText2 = kvdTabText2;
    this.kvdTabText3 = kvdTabText3;
    this.kvdTimeText = kvdTimeText;
    this.kvdTimeText2 = kvdTimeText2;
    this.kvdTimeText3 = kvdTimeText3;
    this.layoutFast = layoutFast;
    this.layoutFastSlow = layoutFastSlow;
    this.listviewFastKvd = listviewFastKvd;
    this.listviewFastSlowKvd = listviewFastSlowKvd;
    this.listviewSlowKvd = listviewSlowKvd;
    this.tvKvdMode = tvKvdMode;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns this layout's own root, which bind
    // needs; with true it would return the parent instead. Attaching happens afterwards through
    // addView, and only when asked.
    View root = inflater.inflate(R.layout.kvd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a break fires it still holds the id that was not found.
    int id;
    // A break leaves this block on the first null lookup and skips the constructor call. Example:
    // if only tv_version is missing, all forty earlier lookups succeed, id is then
    // R.id.tv_version, and control falls through to the throw below, which names that id.
    missingId: {
      // Lookups run sorted by id name, and bind stops at the first gap. If both btn_kvd_history
      // and tv_kvd_mode are absent, only btn_kvd_history is reported and tv_kvd_mode is never
      // looked up.
      id = R.id.btn_find_billlist;
      Button btnFindBilllist = ViewBindings.findChildViewById(rootView, id);
      if (btnFindBilllist == null) {
        break missingId;
      }

      id = R.id.btn_kvd_history;
      Button btnKvdHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdHistory == null) {
        break missingId;
      }

      id = R.id.btn_kvd_open_table;
      Button btnKvdOpenTable = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdOpenTable == null) {
        break missingId;
      }

      id = R.id.btn_kvd_out_time_report;
      Button btnKvdOutTimeReport = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdOutTimeReport == null) {
        break missingId;
      }

      id = R.id.btn_kvd_text_size;
      Button btnKvdTextSize = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdTextSize == null) {
        break missingId;
      }

      id = R.id.digitalClock1;
      // Assigned to TextView, which is the type check for this id.
      TextView digitalClock1 = ViewBindings.findChildViewById(rootView, id);
      if (digitalClock1 == null) {
        break missingId;
      }

      id = R.id.et_kvd_barcode;
      EditText etKvdBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etKvdBarcode == null) {
        break missingId;
      }

      id = R.id.et_kvd_tabno;
      EditText etKvdTabno = ViewBindings.findChildViewById(rootView, id);
      if (etKvdTabno == null) {
        break missingId;
      }

      id = R.id.kvd_bar_bills22;
      // A view with this id that is not a ProgressBar fails here with ClassCastException rather
      // than with the missing-view message.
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

      id = R.id.kvd_name_text1;
      TextView kvdNameText1 = ViewBindings.findChildViewById(rootView, id);
      if (kvdNameText1 == null) {
        break missingId;
      }

      id = R.id.kvd_name_text2;
      TextView kvdNameText2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdNameText2 == null) {
        break missingId;
      }

      id = R.id.kvd_name_text3;
      TextView kvdNameText3 = ViewBindings.findChildViewById(rootView, id);
      if (kvdNameText3 == null) {
        break missingId;
      }

      id = R.id.kvd_print_open_hold;
      Button kvdPrintOpenHold = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintOpenHold == null) {
        break missingId;
      }

      id = R.id.kvd_print_open_report;
      Button kvdPrintOpenReport = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintOpenReport == null) {
        break missingId;
      }

      id = R.id.kvd_qty_text;
      TextView kvdQtyText = ViewBindings.findChildViewById(rootView, id);
      if (kvdQtyText == null) {
        break missingId;
      }

      id = R.id.kvd_qty_text2;
      TextView kvdQtyText2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdQtyText2 == null) {
        break missingId;
      }

      id = R.id.kvd_qty_text3;
      TextView kvdQtyText3 = ViewBindings.findChildViewById(rootView, id);
      if (kvdQtyText3 == null) {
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

      id = R.id.kvd_tab_text;
      TextView kvdTabText = ViewBindings.findChildViewById(rootView, id);
      if (kvdTabText == null) {
        break missingId;
      }

      id = R.id.kvd_tab_text2;
      TextView kvdTabText2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdTabText2 == null) {
        break missingId;
      }

      id = R.id.kvd_tab_text3;
      TextView kvdTabText3 = ViewBindings.findChildViewById(rootView, id);
      if (kvdTabText3 == null) {
        break missingId;
      }

      id = R.id.kvd_time_text;
      TextView kvdTimeText = ViewBindings.findChildViewById(rootView, id);
      if (kvdTimeText == null) {
        break missingId;
      }

      id = R.id.kvd_time_text2;
      TextView kvdTimeText2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdTimeText2 == null) {
        break missingId;
      }

      id = R.id.kvd_time_text3;
      TextView kvdTimeText3 = ViewBindings.findChildViewById(rootView, id);
      if (kvdTimeText3 == null) {
        break missingId;
      }

      id = R.id.layout_fast;
      // The two containers are looked up like leaf views. A null result for either one means its
      // id is absent under rootView.
      LinearLayout layoutFast = ViewBindings.findChildViewById(rootView, id);
      if (layoutFast == null) {
        break missingId;
      }

      id = R.id.layout_fast_slow;
      LinearLayout layoutFastSlow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFastSlow == null) {
        break missingId;
      }

      id = R.id.listview_fast_kvd;
      // The three ListView lookups run in name order: fast, fast_slow, slow. If more than one is
      // absent, that order decides which id is reported.
      ListView listviewFastKvd = ViewBindings.findChildViewById(rootView, id);
      if (listviewFastKvd == null) {
        break missingId;
      }

      id = R.id.listview_fast_slow_kvd;
      ListView listviewFastSlowKvd = ViewBindings.findChildViewById(rootView, id);
      if (listviewFastSlowKvd == null) {
        break missingId;
      }

      id = R.id.listview_slow_kvd;
      ListView listviewSlowKvd = ViewBindings.findChildViewById(rootView, id);
      if (listviewSlowKvd == null) {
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

      // Reached only after all forty-one lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout. Arguments must stay in the constructor's parameter order,
      // since same-typed neighbours would not be caught by the compiler.
      return new KvdBinding((LinearLayout) rootView, btnFindBilllist, btnKvdHistory,
          btnKvdOpenTable, btnKvdOutTimeReport, btnKvdTextSize, digitalClock1, etKvdBarcode,
          etKvdTabno, kvdBarBills22, kvdCloseBtn, kvdFastAllBtn, kvdFastBtn, kvdFastR, kvdLangBtn,
          kvdNameText1, kvdNameText2, kvdNameText3, kvdPrintOpenHold, kvdPrintOpenReport, kvdQtyText,
          kvdQtyText2, kvdQtyText3, kvdSlowAllBtn, kvdSlowBtn, kvdSlowL, kvdSlowfastAllBtn,
          kvdSlowfastBtn, kvdSlowfastM, kvdTabText, kvdTabText2, kvdTabText3, kvdTimeText,
          kvdTimeText2, kvdTimeText3, layoutFast, layoutFastSlow, listviewFastKvd,
          listviewFastSlowKvd, listviewSlowKvd, tvKvdMode, tvVersion);
    }
    // Turns the numeric id held in id into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
