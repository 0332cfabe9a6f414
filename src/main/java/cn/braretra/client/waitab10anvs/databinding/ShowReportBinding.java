/*
 * Finds the views of the show_report layout once and holds them in typed, final fields, so callers
 * avoid repeated id lookups and casts. A caller either inflates the layout through one of the
 * inflate overloads, which hand the new root to bind, or passes an existing root straight to bind.
 * bind looks up each required child in a fixed order and passes them all to the private
 * constructor. The first absent id stops the search with an exception that names it. Each field is
 * set once and never reassigned, so an instance holds no changing state.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Implementing ViewBinding lets code that knows only the interface still reach the root view
 * through getRoot.
 */
public final class ShowReportBinding implements ViewBinding {
  /**
   * bind casts the view it received to LinearLayout only after every child lookup succeeds, so a
   * root of another type fails with ClassCastException even when every id is present.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and, once construction succeeds, points to the view found under the
   * root by its matching id; bind null-checks each one before the constructor runs.
   */
  @NonNull
  public final ImageButton btnAllReport;

  @NonNull
  public final ImageButton btnDeleteReport;

  @NonNull
  public final Button btnEndShift;

  @NonNull
  public final Button btnOpenDrawer;

  @NonNull
  public final Button btnReportBack;

  @NonNull
  public final Button btnReportPrint;

  /**
   * The view under list_common_report must be a ListView or a subclass, because the generic result
   * of findChildViewById is cast to the declared local type in bind.
   */
  @NonNull
  public final ListView listCommonReport;

  @NonNull
  public final LinearLayout selectReport;

  @NonNull
  public final Button selectReportDate;

  /**
   * The nine numbered shift boxes and the "all" box are separate fields, and nothing in this class
   * links their checked states.
   */
  @NonNull
  public final CheckBox selectShift1;

  @NonNull
  public final CheckBox selectShift2;

  @NonNull
  public final CheckBox selectShift3;

  @NonNull
  public final CheckBox selectShift4;

  @NonNull
  public final CheckBox selectShift5;

  @NonNull
  public final CheckBox selectShift6;

  @NonNull
  public final CheckBox selectShift7;

  @NonNull
  public final CheckBox selectShift8;

  @NonNull
  public final CheckBox selectShift9;

  @NonNull
  public final CheckBox selectShiftAll;

  @NonNull
  public final LinearLayout selectShiftRow1;

  @NonNull
  public final LinearLayout selectShiftRow2;

  @NonNull
  public final TextView shift;

  @NonNull
  public final LinearLayout showReportBarMain;

  @NonNull
  public final LinearLayout showReportBarSecondery;

  @NonNull
  public final TextView showReportData;

  @NonNull
  public final ScrollView showReportScollview;

  @NonNull
  public final ProgressBar showReportWait;

  @NonNull
  public final TextView txtSelectReport;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check; the constructor only stores references and does no lookups itself.
   */
  private ShowReportBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAllReport,
      @NonNull ImageButton btnDeleteReport, @NonNull Button btnEndShift,
      @NonNull Button btnOpenDrawer, @NonNull Button btnReportBack, @NonNull Button btnReportPrint,
      @NonNull ListView listCommonReport, @NonNull LinearLayout selectReport,
      @NonNull Button selectReportDate, @NonNull CheckBox selectShift1,
      @NonNull CheckBox selectShift2, @NonNull CheckBox selectShift3, @NonNull CheckBox selectShift4,
      @NonNull CheckBox selectShift5, @NonNull CheckBox selectShift6,
      @NonNull CheckBox selectShift7, @NonNull CheckBox selectShift8,
      @NonNull CheckBox selectShift9, @NonNull CheckBox selectShiftAll,
      @NonNull LinearLayout selectShiftRow1, @NonNull LinearLayout selectShiftRow2,
      @NonNull TextView shift, @NonNull LinearLayout showReportBarMain,
      @NonNull LinearLayout showReportBarSecondery, @NonNull TextView showReportData,
      @NonNull ScrollView showReportScollview, @NonNull ProgressBar showReportWait,
      @NonNull TextView txtSelectReport) {
    this.rootView = rootView;
    this.btnAllReport = btnAllReport;
    this.btnDeleteReport = btnDeleteReport;
    this.btnEndShift = btnEndShift;
    this.btnOpenDrawer = btnOpenDrawer;
    this.btnReportBack = btnReportBack;
    this.btnReportPrint = btnReportPrint;
    this.listCommonReport = listCommonReport;
    this.selectReport = selectReport;
    this.selectReportDate = selectReportDate;
    this.selectShift1 = selectShift1;
    this.selectShift2 = selectShift2;
    this.selectShift3 = selectShift3;
    this.selectShift4 = selectShift4;
    this.selectShift5 = selectShift5;
    this.selectShift6 = selectShift6;
    this.selectShift7 = selectShift7;
    this.selectShift8 = selectShift8;
    this.selectShift9 = selectShift9;
    this.selectShiftAll = selectShiftAll;
    this.selectShiftRow1 = selectShiftRow1;
    this.selectShiftRow2 = selectShiftRow2;
    this.shift = shift;
    this.showReportBarMain = showReportBarMain;
    this.showReportBarSecondery = showReportBarSecondery;
    this.showReportData = showReportData;
    this.showReportScollview = showReportScollview;
    this.showReportWait = showReportWait;
    this.txtSelectReport = txtSelectReport;
  }

  /**
   * Returns the same LinearLayout that bind received; for the inflate overloads this is the
   * freshly inflated layout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes produce no LayoutParams and nothing is attached,
   * so the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ShowReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static ShowReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root rather than the parent, which is
    // what bind must search; passing parent still lets the root's layout attributes become
    // LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.show_report, parent, false);
    // Attaching by hand after inflating means the view added to the parent is exactly the view
    // that is bound next.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any hierarchy already built from show_report; it inflates nothing and reads the
   * root's resources only when a view is missing.
   */
  @NonNull
  public static ShowReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any break skips the return and lands on the error path below, with id still holding the
    // lookup that failed; when every lookup succeeds, the block ends in the return instead.
    missingId: {
      // id is assigned before each search so the failure path knows which one was missing;
      // findChildViewById searches only the root's children and their descendants, so an id that
      // matches only the root is not found.
      id = R.id.btn_all_report;
      ImageButton btnAllReport = ViewBindings.findChildViewById(rootView, id);
      if (btnAllReport == null) {
        break missingId;
      }

      id = R.id.btn_delete_report;
      ImageButton btnDeleteReport = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteReport == null) {
        break missingId;
      }

      id = R.id.btn_end_shift;
      Button btnEndShift = ViewBindings.findChildViewById(rootView, id);
      if (btnEndShift == null) {
        break missingId;
      }

      id = R.id.btn_open_drawer;
      Button btnOpenDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDrawer == null) {
        break missingId;
      }

      id = R.id.btn_report_back;
      Button btnReportBack = ViewBindings.findChildViewById(rootView, id);
      if (btnReportBack == null) {
        break missingId;
      }

      id = R.id.btn_report_print;
      Button btnReportPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnReportPrint == null) {
        break missingId;
      }

      id = R.id.list_common_report;
      ListView listCommonReport = ViewBindings.findChildViewById(rootView, id);
      if (listCommonReport == null) {
        break missingId;
      }

      id = R.id.select_report;
      LinearLayout selectReport = ViewBindings.findChildViewById(rootView, id);
      if (selectReport == null) {
        break missingId;
      }

      id = R.id.select_report_date;
      Button selectReportDate = ViewBindings.findChildViewById(rootView, id);
      if (selectReportDate == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported; for example, if select_shift_3 and select_shift_7 are both absent, the message
      // names select_shift_3.
      id = R.id.select_shift_1;
      CheckBox selectShift1 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift1 == null) {
        break missingId;
      }

      id = R.id.select_shift_2;
      CheckBox selectShift2 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift2 == null) {
        break missingId;
      }

      id = R.id.select_shift_3;
      CheckBox selectShift3 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift3 == null) {
        break missingId;
      }

      id = R.id.select_shift_4;
      CheckBox selectShift4 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift4 == null) {
        break missingId;
      }

      id = R.id.select_shift_5;
      CheckBox selectShift5 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift5 == null) {
        break missingId;
      }

      id = R.id.select_shift_6;
      CheckBox selectShift6 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift6 == null) {
        break missingId;
      }

      id = R.id.select_shift_7;
      CheckBox selectShift7 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift7 == null) {
        break missingId;
      }

      id = R.id.select_shift_8;
      CheckBox selectShift8 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift8 == null) {
        break missingId;
      }

      id = R.id.select_shift_9;
      CheckBox selectShift9 = ViewBindings.findChildViewById(rootView, id);
      if (selectShift9 == null) {
        break missingId;
      }

      id = R.id.select_shift_all;
      CheckBox selectShiftAll = ViewBindings.findChildViewById(rootView, id);
      if (selectShiftAll == null) {
        break missingId;
      }

      id = R.id.select_shift_row1;
      LinearLayout selectShiftRow1 = ViewBindings.findChildViewById(rootView, id);
      if (selectShiftRow1 == null) {
        break missingId;
      }

      id = R.id.select_shift_row2;
      LinearLayout selectShiftRow2 = ViewBindings.findChildViewById(rootView, id);
      if (selectShiftRow2 == null) {
        break missingId;
      }

      id = R.id.shift;
      TextView shift = ViewBindings.findChildViewById(rootView, id);
      if (shift == null) {
        break missingId;
      }

      id = R.id.show_report_bar_main;
      LinearLayout showReportBarMain = ViewBindings.findChildViewById(rootView, id);
      if (showReportBarMain == null) {
        break missingId;
      }

      id = R.id.show_report_bar_secondery;
      LinearLayout showReportBarSecondery = ViewBindings.findChildViewById(rootView, id);
      if (showReportBarSecondery == null) {
        break missingId;
      }

      id = R.id.show_report_data;
      TextView showReportData = ViewBindings.findChildViewById(rootView, id);
      if (showReportData == null) {
        break missingId;
      }

      id = R.id.show_report_scollview;
      ScrollView showReportScollview = ViewBindings.findChildViewById(rootView, id);
      if (showReportScollview == null) {
        break missingId;
      }

      id = R.id.show_report_wait;
      ProgressBar showReportWait = ViewBindings.findChildViewById(rootView, id);
      if (showReportWait == null) {
        break missingId;
      }

      id = R.id.txt_select_report;
      TextView txtSelectReport = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectReport == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly; many share a type, so a swapped
      // pair would still compile but bind the wrong views.
      return new ShowReportBinding((LinearLayout) rootView, btnAllReport, btnDeleteReport,
          btnEndShift, btnOpenDrawer, btnReportBack, btnReportPrint, listCommonReport,
          selectReport, selectReportDate, selectShift1, selectShift2, selectShift3, selectShift4,
          selectShift5, selectShift6, selectShift7, selectShift8, selectShift9, selectShiftAll,
          selectShiftRow1, selectShiftRow2, shift, showReportBarMain, showReportBarSecondery,
          showReportData, showReportScollview, showReportWait, txtSelectReport);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so the
    // message names the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that has btn_all_report but lacks btn_delete_report ends the message
    // with the full name of btn_delete_report, and no later view is searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
