/*
 * Binds the all_report_show layout, whose root must be a RelativeLayout, and exposes its seventeen
 * required child views as final fields: a scroll view, a title, a plain View, a bar, six buttons,
 * six checkboxes and a list. Both inflate methods end in bind. bind looks up every child by id and
 * only then calls the private constructor. If any child is missing, bind throws a
 * NullPointerException naming that id, so a finished instance never holds a null field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AllReportShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child that bind found under its matching id, for example
   * allReportScrollView from R.id.all_report_scroll_view. The fields are set once and never
   * reassigned.
   */
  @NonNull
  public final ScrollView allReportScrollView;

  @NonNull
  public final TextView allReportTitle;

  @NonNull
  public final View allReportView1;

  @NonNull
  public final LinearLayout allreportBar;

  @NonNull
  public final Button btnAllreportAdd;

  @NonNull
  public final Button btnAllreportBack;

  @NonNull
  public final Button btnAllreportDelete;

  @NonNull
  public final Button btnAllreportDown;

  @NonNull
  public final Button btnAllreportOk;

  @NonNull
  public final Button btnAllreportUp;

  @NonNull
  public final CheckBox chooseBillReport;

  @NonNull
  public final CheckBox chooseByCashier;

  @NonNull
  public final CheckBox chooseDeletedBill;

  @NonNull
  public final CheckBox chooseDriverReport;

  @NonNull
  public final CheckBox chooseItemizedBydepartmentReport;

  @NonNull
  public final CheckBox chooseSummaryReport;

  @NonNull
  public final ListView commonReportsListView;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument. The constructor itself just stores the references.
   */
  private AllReportShowBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView allReportScrollView, @NonNull TextView allReportTitle,
      @NonNull View allReportView1, @NonNull LinearLayout allreportBar,
      @NonNull Button btnAllreportAdd, @NonNull Button btnAllreportBack,
      @NonNull Button btnAllreportDelete, @NonNull Button btnAllreportDown,
      @NonNull Button btnAllreportOk, @NonNull Button btnAllreportUp,
      @NonNull CheckBox chooseBillReport, @NonNull CheckBox chooseByCashier,
      @NonNull CheckBox chooseDeletedBill, @NonNull CheckBox chooseDriverReport,
      @NonNull CheckBox chooseItemizedBydepartmentReport, @NonNull CheckBox chooseSummaryReport,
      @NonNull ListView commonReportsListView) {
    this.rootView = rootView;
    this.allReportScrollView = allReportScrollView;
    this.allReportTitle = allReportTitle;
    this.allReportView1 = allReportView1;
    this.allreportBar = allreportBar;
    this.btnAllreportAdd = btnAllreportAdd;
    this.btnAllreportBack = btnAllreportBack;
    this.btnAllreportDelete = btnAllreportDelete;
    this.btnAllreportDown = btnAllreportDown;
    this.btnAllreportOk = btnAllreportOk;
    this.btnAllreportUp = btnAllreportUp;
    this.chooseBillReport = chooseBillReport;
    this.chooseByCashier = chooseByCashier;
    this.chooseDeletedBill = chooseDeletedBill;
    this.chooseDriverReport = chooseDriverReport;
    this.chooseItemizedBydepartmentReport = chooseItemizedBydepartmentReport;
    this.chooseSummaryReport = chooseSummaryReport;
    this.commonReportsListView = commonReportsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the view that bind received. The return type is narrowed from ViewBinding's
    // View, so callers can use it as a RelativeLayout without a cast.
    return rootView;
  }

  @NonNull
  public static AllReportShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllReportShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false on purpose. With true, the inflater would
    // return parent instead of the layout root, and bind would then search and cast the wrong
    // view. parent still supplies layout params here, and the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.all_report_show, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllReportShowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. When a lookup returns null and breaks out of this labeled
    // block, id still names the view that was not found. Lookups run in field order, so the first
    // missing view decides the message.
    missingId: {
      id = R.id.all_report_scroll_view;
      ScrollView allReportScrollView = ViewBindings.findChildViewById(rootView, id);
      if (allReportScrollView == null) {
        break missingId;
      }

      id = R.id.all_report_title;
      TextView allReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (allReportTitle == null) {
        break missingId;
      }

      id = R.id.all_report_view1;
      View allReportView1 = ViewBindings.findChildViewById(rootView, id);
      if (allReportView1 == null) {
        break missingId;
      }

      id = R.id.allreport_bar;
      LinearLayout allreportBar = ViewBindings.findChildViewById(rootView, id);
      if (allreportBar == null) {
        break missingId;
      }

      id = R.id.btn_allreport_add;
      Button btnAllreportAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAllreportAdd == null) {
        break missingId;
      }

      id = R.id.btn_allreport_back;
      Button btnAllreportBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAllreportBack == null) {
        break missingId;
      }

      id = R.id.btn_allreport_delete;
      Button btnAllreportDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnAllreportDelete == null) {
        break missingId;
      }

      id = R.id.btn_allreport_down;
      Button btnAllreportDown = ViewBindings.findChildViewById(rootView, id);
      if (btnAllreportDown == null) {
        break missingId;
      }

      id = R.id.btn_allreport_ok;
      Button btnAllreportOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAllreportOk == null) {
        break missingId;
      }

      id = R.id.btn_allreport_up;
      Button btnAllreportUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAllreportUp == null) {
        break missingId;
      }

      id = R.id.choose_bill_report;
      CheckBox chooseBillReport = ViewBindings.findChildViewById(rootView, id);
      if (chooseBillReport == null) {
        break missingId;
      }

      id = R.id.choose_by_cashier;
      CheckBox chooseByCashier = ViewBindings.findChildViewById(rootView, id);
      if (chooseByCashier == null) {
        break missingId;
      }

      id = R.id.choose_deleted_bill;
      CheckBox chooseDeletedBill = ViewBindings.findChildViewById(rootView, id);
      if (chooseDeletedBill == null) {
        break missingId;
      }

      id = R.id.choose_driver_report;
      CheckBox chooseDriverReport = ViewBindings.findChildViewById(rootView, id);
      if (chooseDriverReport == null) {
        break missingId;
      }

      id = R.id.choose_itemized_bydepartment_report;
      CheckBox chooseItemizedBydepartmentReport = ViewBindings.findChildViewById(rootView, id);
      if (chooseItemizedBydepartmentReport == null) {
        break missingId;
      }

      id = R.id.choose_summary_report;
      CheckBox chooseSummaryReport = ViewBindings.findChildViewById(rootView, id);
      if (chooseSummaryReport == null) {
        break missingId;
      }

      id = R.id.common_reports_list_view;
      ListView commonReportsListView = ViewBindings.findChildViewById(rootView, id);
      if (commonReportsListView == null) {
        break missingId;
      }

      // This is reached only after all seventeen lookups succeed. The cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new AllReportShowBinding((RelativeLayout) rootView, allReportScrollView,
          allReportTitle, allReportView1, allreportBar, btnAllreportAdd, btnAllreportBack,
          btnAllreportDelete, btnAllreportDown, btnAllreportOk, btnAllreportUp, chooseBillReport,
          chooseByCashier, chooseDeletedBill, chooseDriverReport, chooseItemizedBydepartmentReport,
          chooseSummaryReport, commonReportsListView);
    }
    // getResourceName turns the int id into package:type/entry form. For example, if the title is
    // missing, the message ends in :id/all_report_title.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws here rather than returning null, which keeps the @NonNull promise of bind and of
    // both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
