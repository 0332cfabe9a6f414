/*
 * Lets the user build an ordered list of commonly used daily reports from six fixed report
 * checkboxes, then remove or reorder entries and save the result through DiSettings. All state is
 * kept as comma-terminated key strings: strCommonlyUsedDailyReports is the ordered list,
 * strCommonlyViewReports holds checkboxes ticked for adding, and strSelectedViewReports holds list
 * rows ticked for deleting or moving. After each add or delete, initReportShowed hides checkboxes
 * already in the list. The string is then split into commonlyDailyReports, and a new
 * CommonReportsListAdapter is installed. Nothing is persisted until OK runs
 * saveCommonlyUsedDailyReports and then onBackPressed, which opens ShowReportActivity.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

/**
 * 显示全部的即时报表
 */
public class AllReportShowActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The six report-type checkboxes; each one's default tag is the key that selectReportToAdd
     * collects, and initReportShowed hides those whose key is already in the list.
     */
    private CheckBox mSummaryReport, mBillReport, mDeletedBill, mByCashier, mDriverReport, mItemizedBydepartmentReport;
    private Button mBtnOK, mBtnDelete, mBtnUp, mBtnDown;
    private ListView mCommonReportsListView;
    /**
     * strCommonlyUsedDailyReports is the ordered list, with every key followed by a comma (for
     * example "summary,driver,"); strSelectedDailyReports is loaded from settings and is only
     * pruned and written back on save.
     */
    private String strSelectedDailyReports, strCommonlyUsedDailyReports;
    /**
     * Keys of the list rows currently ticked, comma-terminated; consumed by delete and move.
     */
    private String strSelectedViewReports = "";
    /**
     * Keys of the report checkboxes ticked but not yet added, comma-terminated; cleared by
     * reportsAdd.
     */
    private String strCommonlyViewReports = "";
    /**
     * Split form of strCommonlyUsedDailyReports; it stays an empty array while the list is empty,
     * because splitting "" would give one empty key.
     */
    private String[] commonlyDailyReports = new String[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkScreenNeedOrient() reports true, the method returns before the layout is set
        // and before any view is looked up.
        if (checkScreenNeedOrient()) {
            return;
        }
        setContentView(R.layout.all_report_show);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        mSummaryReport = (CheckBox) findViewById(R.id.choose_summary_report);
        mBillReport = (CheckBox) findViewById(R.id.choose_bill_report);
        mDeletedBill = (CheckBox) findViewById(R.id.choose_deleted_bill);
        mByCashier = (CheckBox) findViewById(R.id.choose_by_cashier);
        mDriverReport = (CheckBox) findViewById(R.id.choose_driver_report);
        mItemizedBydepartmentReport = (CheckBox) findViewById(R.id.choose_itemized_bydepartment_report);
        mCommonReportsListView = (ListView) findViewById(R.id.common_reports_list_view);
        mSummaryReport.setOnClickListener(this);
        mBillReport.setOnClickListener(this);
        mDeletedBill.setOnClickListener(this);
        mByCashier.setOnClickListener(this);
        mDriverReport.setOnClickListener(this);
        mItemizedBydepartmentReport.setOnClickListener(this);
        mBtnOK = (Button) findViewById(R.id.btn_allreport_ok);
        mBtnOK.setOnClickListener(this);
        findViewById(R.id.btn_allreport_back).setOnClickListener(this);
        findViewById(R.id.btn_allreport_add).setOnClickListener(this);
        mBtnDelete = (Button) findViewById(R.id.btn_allreport_delete);
        mBtnDelete.setOnClickListener(this);
        mBtnUp = (Button) findViewById(R.id.btn_allreport_up);
        mBtnUp.setOnClickListener(this);
        mBtnDown = (Button) findViewById(R.id.btn_allreport_down);
        mBtnDown.setOnClickListener(this);
        // Both strings must be loaded before initReportShowed, which reads the list string.
        strCommonlyUsedDailyReports = DiSettings.getString("commonly_used_daily_reports");
        strSelectedDailyReports = DiSettings.getString("selected_daily_reports");
        initReportShowed();
        // With an empty saved list no adapter is set, so the ListView stays blank until the first
        // add.
        if (strCommonlyUsedDailyReports.length() > 0) {
            commonlyDailyReports = strCommonlyUsedDailyReports.split(",");
            mCommonReportsListView.setAdapter(new CommonReportsListAdapter(getApplicationContext(),
                    commonlyDailyReports));
        }
    }

    // 已在常用列表中的报表不再显示在可选列表中
    private void initReportShowed() {
        // Each test looks for the key plus its trailing comma, matching the list format.
        // Unchecking before hiding keeps a box from reappearing ticked after the report is deleted
        // from the list.
        if (strCommonlyUsedDailyReports.indexOf("summary,") > -1) {
            mSummaryReport.setChecked(false);
            mSummaryReport.setVisibility(View.GONE);
        } else {
            mSummaryReport.setVisibility(View.VISIBLE);
        }
        if (strCommonlyUsedDailyReports.indexOf("registerBill,") > -1) {
            mBillReport.setChecked(false);
            mBillReport.setVisibility(View.GONE);
        } else {
            mBillReport.setVisibility(View.VISIBLE);
        }
        if (strCommonlyUsedDailyReports.indexOf("deletedBill,") > -1) {
            mDeletedBill.setChecked(false);
            mDeletedBill.setVisibility(View.GONE);
        } else {
            mDeletedBill.setVisibility(View.VISIBLE);
        }
        if (strCommonlyUsedDailyReports.indexOf("byCashier,") > -1) {
            mByCashier.setChecked(false);
            mByCashier.setVisibility(View.GONE);
        } else {
            mByCashier.setVisibility(View.VISIBLE);
        }
        if (strCommonlyUsedDailyReports.indexOf("driver,") > -1) {
            mDriverReport.setChecked(false);
            mDriverReport.setVisibility(View.GONE);
        } else {
            mDriverReport.setVisibility(View.VISIBLE);
        }
        if (strCommonlyUsedDailyReports.indexOf("itemizedBydepartment,") > -1) {
            mItemizedBydepartmentReport.setChecked(false);
            mItemizedBydepartmentReport.setVisibility(View.GONE);
        } else {
            mItemizedBydepartmentReport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a tick on a list row, whose key is stored under report_tag_flag. Ticking appends
     * "key," and unticking removes it; for example, "summary," becomes "summary,driver,". The
     * adapter is then rebuilt so getView repaints the highlight for every row.
     */
    private void selectReport(View view) {
        CheckBox box = (CheckBox) view;
        String s = view.getTag(R.id.report_tag_flag) + ",";
        if (box.isChecked()) {
            strSelectedViewReports = strSelectedViewReports + s;
        } else {
            strSelectedViewReports = strSelectedViewReports.replace(s, "");
        }
        if (strCommonlyUsedDailyReports.length() > 0) {
            commonlyDailyReports = strCommonlyUsedDailyReports.split(",");
        } else {
            commonlyDailyReports = new String[0];
        }
        mCommonReportsListView.setAdapter(new CommonReportsListAdapter(getApplicationContext(), commonlyDailyReports));
    }

    /**
     * Collects pending additions from the six report checkboxes. Unlike list rows, these use the
     * view's default tag rather than report_tag_flag.
     */
    private void selectReportToAdd(View view) {
        CheckBox box = (CheckBox) view;
        String s = box.getTag() + ",";
        if (box.isChecked()) {
            strCommonlyViewReports = strCommonlyViewReports + s;
        } else {
            strCommonlyViewReports = strCommonlyViewReports.replace(s, "");
        }
    }

    /**
     * Appends the pending keys to the end of the list in the order they were ticked. For example,
     * list "summary," plus pending "driver,byCashier," gives "summary,driver,byCashier,". The
     * checkboxes are then re-hidden, the adapter rebuilt and the pending set cleared.
     */
    private void reportsAdd() {
        if (strCommonlyViewReports.length() > 0) {
            String[] ss = strCommonlyViewReports.split(",");
            for (int i = 0; i < ss.length; i++) {
                strCommonlyUsedDailyReports = strCommonlyUsedDailyReports + ss[i] + ",";
            }
            initReportShowed();
            if (strCommonlyUsedDailyReports.length() > 0) {
                commonlyDailyReports = strCommonlyUsedDailyReports.split(",");
            } else {
                commonlyDailyReports = new String[0];
            }
            mCommonReportsListView.setAdapter(new CommonReportsListAdapter(getApplicationContext(),
                    commonlyDailyReports));
            strCommonlyViewReports = "";
        }
    }

    /**
     * Removes every selected "key," from the list. For example, list "summary,driver," with
     * selection "summary," leaves "driver,". The freed checkboxes become visible again, and the
     * selection is cleared.
     */
    private void reportsDelete() {
        if (strSelectedViewReports.length() > 0) {
            String[] ss = strSelectedViewReports.split(",");
            for (int i = 0; i < ss.length; i++) {
                strCommonlyUsedDailyReports = strCommonlyUsedDailyReports.replace(ss[i] + ",", "");
            }
            initReportShowed();
            if (strCommonlyUsedDailyReports.length() > 0) {
                commonlyDailyReports = strCommonlyUsedDailyReports.split(",");
            } else {
                commonlyDailyReports = new String[0];
            }
            mCommonReportsListView.setAdapter(new CommonReportsListAdapter(getApplicationContext(),
                    commonlyDailyReports));
            strSelectedViewReports = "";
        }
    }

    // 将选中的常用报表整体上移或下移一位
    private void reportsMove(String s) {
        // Moving needs both a selection and a non-empty list; otherwise nothing happens.
        if (strSelectedViewReports.length() != 0 && strCommonlyUsedDailyReports.length() != 0) {
            String[] ss = strCommonlyUsedDailyReports.split(",");
            boolean equals = "up".equals(s);
            int i = 0;
            if (equals) {
                // If the top entry is selected, up does nothing at all; likewise down when the
                // bottom entry is selected. This keeps the selected group moving as one block.
                if (strSelectedViewReports.indexOf(ss[0]) > -1) {
                    return;
                }
            } else if ("down".equals(s) && strSelectedViewReports.indexOf(ss[ss.length - 1]) > -1) {
                return;
            }
            // All editing buttons are disabled while the list is rearranged and re-enabled at the
            // end.
            mBtnUp.setEnabled(false);
            mBtnDown.setEnabled(false);
            mBtnDelete.setEnabled(false);
            mBtnOK.setEnabled(false);
            String s1 = "";
            // Rebuilds the selection in list order, dropping keys no longer in the list, so the
            // swap loops below visit selected entries from top to bottom.
            for (int i1 = 0; i1 < ss.length; i1++) {
                String s2 = ss[i1];
                if (strSelectedViewReports.indexOf(s2) > -1) {
                    s1 = s1 + s2 + ",";
                }
            }
            strSelectedViewReports = s1;
            String[] ss1 = s1.split(",");
            if ("up".equals(s)) {
                // Up walks the selected keys top-first, swapping each with the entry above it. For
                // example, [a,b,c,d] with b,c selected becomes [b,a,c,d] and then [b,c,a,d].
                for (int i1 = 0; i1 < ss1.length; i1++) {
                    int i2 = 1;
                    while (i2 < ss.length) {
                        if (!ss[i2].equals(ss1[i1])) {
                            i2++;
                            continue;
                        }
                        int i3 = i2 - 1;
                        String s2 = ss[i3];
                        ss[i3] = ss[i2];
                        ss[i2] = s2;
                        break;
                    }
                }
            } else if ("down".equals(s)) {
                // Down walks the selected keys bottom-first, so an entry pushed down is not met
                // again. For example, [a,b,c,d] with b,c selected becomes [a,b,d,c] and then
                // [a,d,b,c].
                for (int i1 = ss1.length - 1; i1 > -1; i1--) {
                    int i2 = 0;
                    while (i2 < ss.length - 1) {
                        if (!ss[i2].equals(ss1[i1])) {
                            i2++;
                            continue;
                        }
                        int i3 = i2 + 1;
                        String s2 = ss[i3];
                        ss[i3] = ss[i2];
                        ss[i2] = s2;
                        break;
                    }
                }
            }
            // Rejoins the reordered array in the comma-terminated format; i is still 0 from its
            // declaration above.
            strCommonlyUsedDailyReports = "";
            for (; i < ss.length; i++) {
                strCommonlyUsedDailyReports = strCommonlyUsedDailyReports + ss[i] + ",";
            }
            mCommonReportsListView.setAdapter(new CommonReportsListAdapter(getApplicationContext(), ss));
            mBtnUp.setEnabled(true);
            mBtnDown.setEnabled(true);
            mBtnDelete.setEnabled(true);
            mBtnOK.setEnabled(true);
        }
    }

    /**
     * Drops from the saved selection any key no longer in the list, then writes both strings. For
     * example, selection "summary,driver," with list "driver," is saved as "driver,".
     */
    private void saveCommonlyUsedDailyReports() {
        String[] ss = strSelectedDailyReports.split(",");
        for (int i = 0; i < ss.length; i++) {
            String s = ss[i] + ",";
            if (strCommonlyUsedDailyReports.indexOf(s) == -1) {
                strSelectedDailyReports = strSelectedDailyReports.replace(s, "");
            }
        }
        DiSettings.putString("selected_daily_reports", strSelectedDailyReports);
        DiSettings.putString("commonly_used_daily_reports", strCommonlyUsedDailyReports);
    }

    @Override
    public void onBackPressed() {
        // ShowReportActivity is started before this activity finishes, so back, the back button
        // and OK all return there.
        startActivity(new Intent(this, ShowReportActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the six report checkboxes route here for selection; list rows have their own
        // listener that calls selectReport.
        switch (view.getId()) {
            case R.id.choose_summary_report:
            case R.id.choose_bill_report:
            case R.id.choose_by_cashier:
            case R.id.choose_deleted_bill:
            case R.id.choose_driver_report:
            case R.id.choose_itemized_bydepartment_report:
                selectReportToAdd(view);
                break;
            case R.id.btn_allreport_add:
                reportsAdd();
                break;
            case R.id.btn_allreport_back:
                onBackPressed();
                break;
            case R.id.btn_allreport_delete:
                reportsDelete();
                break;
            case R.id.btn_allreport_down:
                reportsMove("down");
                break;
            case R.id.btn_allreport_ok:
                saveCommonlyUsedDailyReports();
                onBackPressed();
                break;
            case R.id.btn_allreport_up:
                reportsMove("up");
                break;
            default:
                break;
        }
    }

    /**
     * Shows each key of the given array as one CheckBox row.
     */
    private class CommonReportsListAdapter extends BaseAdapter {
        private final Context mContext;
        private final String[] commonlyDailyReports;

        public CommonReportsListAdapter(Context mContext, String[] commonlyDailyReports) {
            this.mContext = mContext;
            this.commonlyDailyReports = commonlyDailyReports;
        }

        @Override
        public int getCount() {
            return commonlyDailyReports.length;
        }

        @Override
        public Object getItem(int position) {
            return commonlyDailyReports[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox box;
            String s;
            View view;
            // A new row gets a click listener, and the box is stored under report_tag_checkbox so
            // a recycled view can return it. A recycled row only has its key tag updated.
            if (convertView == null) {
                box = new CheckBox(mContext);
                s = commonlyDailyReports[position];
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectReport(v);
                    }
                });
                box.setTag(R.id.report_tag_flag, s);
                box.setTag(R.id.report_tag_checkbox, box);
                view = box;
            } else {
                box = (CheckBox) convertView.getTag(R.id.report_tag_checkbox);
                s = commonlyDailyReports[position];
                box.setTag(R.id.report_tag_flag, s);
                view = convertView;
            }
            // Checked state and highlight come from strSelectedViewReports on every bind, not from
            // the box, so rebuilding the adapter refreshes all rows.
            box.setChecked(strSelectedViewReports.indexOf(s) > -1);
            if (box.isChecked()) {
                view.setBackgroundColor(Color.parseColor("#36648B"));
            } else {
                // Clears any highlight left on a recycled row.
                view.setBackgroundResource(0);
            }
            box.setText(getCheckboxText(s));
            box.setTextAppearance(mContext, R.style.checkboxCommonDailyReport);
            return view;
        }

        /**
         * Maps a report key to its string resource; an unknown key gets an empty label.
         */
        private String getCheckboxText(String s) {
            if (s.equals("summary")) {
                return getString(R.string.summary_report);
            }
            if (s.equals("registerBill")) {
                return getString(R.string.bill_report);
            }
            if (s.equals("deletedBill")) {
                return getString(R.string.bill_deleted);
            }
            if (s.equals("byCashier")) {
                return getString(R.string.by_cashierid);
            }
            if (s.equals("driver")) {
                return getString(R.string.driver_report);
            }
            if (s.equals("itemizedBydepartment")) {
                return getString(R.string.itemized_bydepartment_report);
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
