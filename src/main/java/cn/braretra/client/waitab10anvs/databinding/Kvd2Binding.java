/*
 * Binds the views of the kvd2 layout to typed final fields, so callers can reach each button, text
 * field, list and progress bar without calling findViewById again. The inflate overloads inflate
 * the layout, attach it to a parent if asked, and pass the root to bind. bind looks up every
 * required child id in a fixed order. It builds the binding only when all of them are found, and
 * otherwise throws with the resource name of the first id it could not find. Because the
 * constructor is private and bind is its only caller, every instance holds a non-null reference
 * for each field.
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
 * Implements ViewBinding so that code written against that interface can reach the inflated tree
 * through getRoot without knowing this class.
 */
public final class Kvd2Binding implements ViewBinding {
  /**
   * Holds the same view object that was passed to bind, cast to LinearLayout. It is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor and never reassigned, so it stays tied to the
   * one inflated tree. Calling inflate a second time yields new view objects in a new binding.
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
   * Typed as TextView because bind assigns its lookup result to a TextView variable. The layout's
   * view with this id must therefore be a TextView or a subclass, or bind fails with a
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final TextView digitalClock1;

  @NonNull
  public final EditText etKvdBarcode;

  @NonNull
  public final EditText etKvdTabno;

  /**
   * The only ProgressBar in the binding. It is found by the same id lookup as the others, so it
   * must be present in every variant of the layout.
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
   * These LinearLayouts are children found under the root, distinct from rootView, which is the
   * layout's top-level LinearLayout.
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
   * Private, so bind is the only way to obtain an instance, and every argument has already passed
   * bind's null check. Argument order must match the call in bind. Many neighbouring parameters
   * share a type, so swapping two Buttons or two TextViews would compile but attach the wrong
   * views to the fields.
   */
  private Kvd2Binding(@NonNull LinearLayout rootView, @NonNull Button btnFindBilllist,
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
      @NonNull Button kvdSlowfastBtn, @NonNull TextView kvdSlowfastM, @NonNull TextView kvdTabText,
      @NonNull TextView kvdTabText2, @NonNull TextView kvdTabText3, @NonNull TextView kvdTimeText,
      @NonNull TextView kvdTimeText2, @NonNull TextView kvdTimeText3,
      @NonNull LinearLayout layoutFast, @NonNull LinearLayout layoutFastSlow,
      @NonNull ListView listviewFastKvd, @NonNull ListView listviewFastSlowKvd,
      @NonNull ListView listviewSlowKvd, @NonNull TextView tvKvdMode, @NonNull TextView tvVersion) {
    // Copies each argument straight to its field with no checks. The @NonNull annotations inform
    // tools and do not test anything at run time.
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

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root as a
   * LinearLayout without casting, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root is therefore neither attached
   * nor given layout params from a parent, and the caller must place it somewhere itself.
   */
  @NonNull
  public static Kvd2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Kvd2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to the inflater so that it returns the layout's own root rather than the
    // parent, which is what bind expects. A non-null parent still lets the inflater build matching
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.kvd2, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly and
    // a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. If a required view is missing, the exception is
    // thrown while the root is already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose tree holds the kvd2 ids, not only one produced by
   * inflate. The view itself must be a LinearLayout, but that cast happens only after all 41
   * lookups succeed.
   */
  @NonNull
  public static Kvd2Binding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id below.
    int id;
    // Lookups run in alphabetical order of the resource names and stop at the first null. Only one
    // id is ever reported: if both kvd_fast_btn and tv_version were missing, kvd_fast_btn would be
    // named and tv_version never checked.
    missingId: {
      id = R.id.btn_find_billlist;
      // findChildViewById searches among rootView's descendants and returns the result typed to
      // the declared variable, so the assignment also serves as the type check for each view.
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

      // The only id in camelCase rather than snake_case. The field keeps that same spelling.
      id = R.id.digitalClock1;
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

      // A missing ProgressBar ends binding just as a missing button would; no view in this layout
      // is optional.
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

      // Looked up like any leaf view. Its own children are not bound separately unless they appear
      // in this list of ids.
      id = R.id.layout_fast;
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

      // Last lookup. Getting past it means all 41 child views were found, so the constructor call
      // below receives no nulls.
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, so a root of another type fails
      // only after every child lookup has succeeded.
      return new Kvd2Binding((LinearLayout) rootView, btnFindBilllist, btnKvdHistory,
          btnKvdOpenTable, btnKvdOutTimeReport, btnKvdTextSize, digitalClock1, etKvdBarcode,
          etKvdTabno, kvdBarBills22, kvdCloseBtn, kvdFastAllBtn, kvdFastBtn, kvdFastR, kvdLangBtn,
          kvdNameText1, kvdNameText2, kvdNameText3, kvdPrintOpenHold, kvdPrintOpenReport,
          kvdQtyText, kvdQtyText2, kvdQtyText3, kvdSlowAllBtn, kvdSlowBtn, kvdSlowL,
          kvdSlowfastAllBtn, kvdSlowfastBtn, kvdSlowfastM, kvdTabText, kvdTabText2, kvdTabText3,
          kvdTimeText, kvdTimeText2, kvdTimeText3, layoutFast, layoutFastSlow, listviewFastKvd,
          listviewFastSlowKvd, listviewSlowKvd, tvKvdMode, tvVersion);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry. For
    // example, a missing tv_version is reported as cn.braretra.client.waitab10anvs:id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. The caller gets either a complete binding or a NullPointerException
    // whose message ends with the resolved resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
