/*
 * Shows daily sales reports for a chosen business date and set of shifts, and lets the user print
 * them, open the cash drawer and end the current shift. Report data come either from the local
 * database helper bDb or, when DiSettings.Auto_Connect_Server is set, from OrderDao calls run in
 * AsyncTask chains. Either source fills one text field per report kind, and showReport joins the
 * selected texts in the order of the common report list. Two comma-terminated strings stored in
 * DiSettings drive the screen: the common list and the current selection, with entries such as
 * "summary,". Shift checkboxes fill selectedShiftList, which every query reads. In server mode,
 * start-up runs GetCurrentShiftTask, GetClientsTask, GetInvoiceCountTask and then
 * UpdateReportTask, and ending a shift runs CloseShiftTask, RecordCloseShiftTask and then the
 * print dialog.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.braretra.client.business.ShowReportBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.ItemizedReportData;
import cn.braretra.client.model.TotalReport;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The date fields mYear, mMonth and mDay, dateandtimeHandler, showFragmentDialog, userHaveRight
 * and the other helpers used here without a declaration are inherited from BaseFragmentActivity.
 */
public class ShowReportActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    /**
     * String-returning server tasks return this sentinel when a TcpException is caught, and their
     * onPostExecute compares against it, so a server reply of "-1" would also be shown as a
     * network failure.
     */
    private static final String NET_CONNECT_ERR = "-1";
    private static final String TAG = "ShowReportActivity";
    
    /**
     * Argument values for dataPersistence: ADD appends a report flag to the selection string and
     * DELETE removes every occurrence of it.
     */
    private static final class Command {
        public static final int ADD = 1;
        public static final int DELETE = 2;
    }
    
    private DoBusinessOpenHelper bDb;
    private ShowReportBusiness repBus;

    /**
     * Header date in MM/dd/yyyy form, passed to every ShowReportBusiness formatter; setReportDate
     * sets it from the job date or from the picked date.
     */
    private String reportDate;
    /**
     * Summary amounts as strings, filled only by the local updateSummaryReportData: each HERE and
     * TOGO pair comes from bDb and each total is the StringUtils.getSumFromString of the pair.
     */
    private String reportCashHere;
    private String reportCashTogo;
    private String reportCashTotal;
    private String reportChargeHere;
    private String reportChargeTogo;
    private String reportChargeTotal;
    private String reportCheckHere;
    private String reportCheckTogo;
    private String reportCheckTotal;
    private String reportDepositHere;
    private String reportDepositTogo;
    private String reportDepositTotal;
    private String reportGiftHere;
    private String reportGiftTogo;
    private String reportGiftTotal;
    private String reportCouponHere;
    private String reportCouponTogo;
    private String reportCouponTotal;
    private String reportTotalHere;
    private String reportTotalTogo;
    private String reportTotalTotal;
    
    private String reportUnpaidHere;
    private String reportUnpaidTogo;
    private String reportUnpaidTotal;
    
    /**
     * Formatted text of each report kind; they start empty, so showing or printing a report that
     * was never built contributes nothing.
     */
    private String reportBillDataStr = "";
    private String reportSummaryDataStr = "";
    private String reportByCashieridDataStr = "";
    private String reportBillsDeletedStr = "";
    private String reportTotalTaxable;//应张总额
    private String reportSalesTotal;//净销售=营业总额-应张总额
    /**
     * Built by updateDriverReportData or the server tasks, and shown or printed under the
     * "driver," flag.
     */
    private String reportDriverDataStr = "";
    private String reportItemizedByDepartmentDataStr = "";

    /**
     * Picked date as year, two-digit month and two-digit day; it stays empty until a date is
     * picked, and empty is treated as the current business day by setCurrentShift, setReportDate
     * and updateDateDisplay.
     */
    private String orderDate = "";
    /**
     * Defaults hold only clock times; once a date is picked, doPositiveClick with extras replaces
     * both with full date-and-time strings. Only the local pay-type sums in
     * updateSummaryReportData read them.
     */
    private String time_start = "0:0";
    private String time_end = "23:59";
    
    // Buttons
    private Button mEndShift;
    private Button mSelectReportDate;
    // TextViews
    private TextView mShowReportData;
    private TextView mShift;
    // LinearLayout 
    private LinearLayout mLinearSelectShiftRow2;
    // CheckBoxes
    private CheckBox mSelectShiftAll;
    private CheckBox mSelectShift1;
    private CheckBox mSelectShift2;
    private CheckBox mSelectShift3;
    private CheckBox mSelectShift4;
    private CheckBox mSelectShift5;
    private CheckBox mSelectShift6;
    private CheckBox mSelectShift7;
    private CheckBox mSelectShift8;
    private CheckBox mSelectShift9;
    
    //ListView
    private ListView mListCommonReport;
    
    //ProgressBar
    private ProgressBar mProgressBar;
    
    /**
     * Port argument passed to DbService.SendInfoToKitchenPrinter for every report and for the
     * final cut command.
     */
    private String printPort = "R";
    /**
     * Guard against starting a second print run while one is pending: it is cleared on the main
     * thread before sendPrintData starts and set back at the end of that task's doInBackground.
     */
    private boolean printSwitch = true;
    
    /**
     * Common list such as "summary,registerBill,", persisted under "commonly_used_daily_reports";
     * strSelectedDailyReports uses the same format under "selected_daily_reports" and is matched
     * by substring search for "name,".
     */
    private String strCommonlyDailyReports;
    private String strSelectedDailyReports;
    /**
     * Split of strCommonlyDailyReports; String.split drops the trailing empty entry, so
     * "summary,driver," gives two names without commas.
     */
    private String[] commonlyDailyReports = new String[]{};
    
    /**
     * currentShift is today's open shift, capped at 9 to match the nine checkboxes; pastLastShift
     * is the last shift of a past date; shift is the raw local value from bDb.
     */
    private int currentShift = 0;
    private int pastLastShift = 0;
    private int shift = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns true, setup stops here and bDb stays null, which is why onDestroy and
        // the close calls check it before closing.
        if (checkScreenNeedOrient()) return;
        // Window features must be requested before the content view is set, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.show_report);
        bDb = new DoBusinessOpenHelper(this.getApplicationContext());
        repBus = new ShowReportBusiness(this.getApplicationContext());
        // init looks up views, so it has to run after setContentView.
        init();
    }
    
    @Override
    protected void onStart() {
        Log.i(TAG, "start...");
        super.onStart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "on resume");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "on onPause");
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "stop...");
        super.onStop();
    }
    
    @Override
    protected void onDestroy(){
        // The helper opened in onCreate is closed here. Leaving through the print-report dialog or the back
        // button closes it earlier.
        if(bDb != null) bDb.close();
        super.onDestroy();
    }
    
    /**
     * Nothing of the activity's own state is added; after recreation onCreate starts again from
     * the job date, and only the report lists persisted in DiSettings carry over.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Views are bound first because setReportDate and the shift setup write to them. On the first
     * run no common list is stored, so both keys are seeded with the four default reports, and the
     * read of "selected_daily_reports" that follows then finds a value.
     */
    private void init() {
        initViews();
        setReportDate();
        
        strCommonlyDailyReports = DiSettings.getStringDefaultNull("commonly_used_daily_reports");
        if (strCommonlyDailyReports == null) {
            strCommonlyDailyReports = "summary,registerBill,deletedBill,byCashier,";
            strSelectedDailyReports = strCommonlyDailyReports;
            DiSettings.putString("commonly_used_daily_reports", strCommonlyDailyReports);
            DiSettings.putString("selected_daily_reports", strSelectedDailyReports);
        }
        // In the seeding case this reads back the value just written; otherwise it loads the
        // selection saved by dataPersistence or deleteSelectedReport.
        strSelectedDailyReports = DiSettings.getString("selected_daily_reports");
        // With an empty common list, commonlyDailyReports stays an empty array and no adapter is
        // set on the list.
        if (strCommonlyDailyReports.length()>0) {
            commonlyDailyReports = strCommonlyDailyReports.split(",");
            reFreshReportListView();
        }
        if (DiSettings.Auto_Connect_Server) {
            // fDrawer becomes "A" when the EndMode setting equals "drawer" ignoring case,
            // otherwise "01"; it is static, so the value outlives this instance and is later
            // passed to closeShift and recordCloseShift.
            fDrawer = "drawer".equalsIgnoreCase(DiSettings.getInfo("EndMode"))?"A":"01";
            fDrawer = fDrawer.trim();
            mProgressBar.setVisibility(View.VISIBLE);
            // Report text arrives at the end of the task chain, and UpdateReportTask.onPostExecute
            // hides the progress bar again.
            new GetCurrentShiftTask().execute(fDrawer);
        } else {
            mProgressBar.setVisibility(View.GONE);
            // Local mode works out the shifts and builds the reports synchronously on the main
            // thread.
            setCurrentShift();
            // 显示当前报表
            updateReportData();
        }
    }

    private void initViews() {
        mSelectShiftAll = (CheckBox) findViewById(R.id.select_shift_all);
        mSelectShift1 = (CheckBox) findViewById(R.id.select_shift_1);
        mSelectShift2 = (CheckBox) findViewById(R.id.select_shift_2);
        mSelectShift3 = (CheckBox) findViewById(R.id.select_shift_3);
        mSelectShift4 = (CheckBox) findViewById(R.id.select_shift_4);
        mSelectShift5 = (CheckBox) findViewById(R.id.select_shift_5);
        mSelectShift6 = (CheckBox) findViewById(R.id.select_shift_6);
        mSelectShift7 = (CheckBox) findViewById(R.id.select_shift_7);
        mSelectShift8 = (CheckBox) findViewById(R.id.select_shift_8);
        mSelectShift9 = (CheckBox) findViewById(R.id.select_shift_9);
        mProgressBar = (ProgressBar) findViewById(R.id.show_report_wait);
        mShowReportData = (TextView) findViewById(R.id.show_report_data);
        mListCommonReport = (ListView) findViewById(R.id.list_common_report);
        mShift = (TextView) findViewById(R.id.shift);
        mEndShift = (Button) findViewById(R.id.btn_end_shift);
        mLinearSelectShiftRow2 = (LinearLayout) findViewById(R.id.select_shift_row2);
        mSelectReportDate = (Button) findViewById(R.id.select_report_date);
        
        // The date button starts out showing the current job date; updateDateDisplay rewrites it
        // after a pick.
        mSelectReportDate.setText(getString(R.string.select_date)+"("+StringUtils.jobfromTommddyyyy(Information.getInstance().getJobfrom())+")");
        
        findViewById(R.id.btn_report_print).setOnClickListener(this);
        findViewById(R.id.btn_report_back).setOnClickListener(this);
        findViewById(R.id.btn_open_drawer).setOnClickListener(this);
        findViewById(R.id.btn_all_report).setOnClickListener(this);
        findViewById(R.id.btn_delete_report).setOnClickListener(this);
        mEndShift.setOnClickListener(this);
        mSelectReportDate.setOnClickListener(this);
        
        mSelectShiftAll.setOnClickListener(this);
        mSelectShift1.setOnClickListener(this);
        mSelectShift2.setOnClickListener(this);
        mSelectShift3.setOnClickListener(this);
        mSelectShift4.setOnClickListener(this);
        mSelectShift5.setOnClickListener(this);
        mSelectShift6.setOnClickListener(this);
        mSelectShift7.setOnClickListener(this);
        mSelectShift8.setOnClickListener(this);
        mSelectShift9.setOnClickListener(this);
    }
    
    /**
     * With no picked date the job date is used; otherwise MM/dd/yyyy is built from the inherited
     * fields, with mMonth zero-based and both parts zero-padded, so mMonth 2 and mDay 5 give
     * "03/05/" followed by mYear.
     */
    private void setReportDate() {
        if ("".equals(orderDate)) {
            reportDate = StringUtils.jobfromTommddyyyy(Information.getInstance().getJobfrom());
        } else {
            reportDate = new StringBuilder()
                    .append(mMonth+1<10?"0"+(mMonth+1):(mMonth+1)).append("/")
                    .append(mDay<10?"0"+mDay:mDay).append("/")
                    .append(mYear).toString();
        }
    }
    
    /**
     * Unchecks, disables and hides all ten shift boxes and empties the selection before a new
     * date's shifts load, so boxes from the previous date cannot stay selectable;
     * initShiftCheckBox then shows only the shifts that exist.
     */
    private void initShift() {
        mSelectShiftAll.setChecked(false);
        mSelectShift1.setChecked(false);
        mSelectShift2.setChecked(false);
        mSelectShift3.setChecked(false);
        mSelectShift4.setChecked(false);
        mSelectShift5.setChecked(false);
        mSelectShift6.setChecked(false);
        mSelectShift7.setChecked(false);
        mSelectShift8.setChecked(false);
        mSelectShift9.setChecked(false);
        
        mSelectShiftAll.setEnabled(false);
        mSelectShift1.setEnabled(false);
        mSelectShift2.setEnabled(false);
        mSelectShift3.setEnabled(false);
        mSelectShift4.setEnabled(false);
        mSelectShift5.setEnabled(false);
        mSelectShift6.setEnabled(false);
        mSelectShift7.setEnabled(false);
        mSelectShift8.setEnabled(false);
        mSelectShift9.setEnabled(false);
        
        mSelectShiftAll.setVisibility(View.GONE);
        mSelectShift1.setVisibility(View.GONE);
        mSelectShift2.setVisibility(View.GONE);
        mSelectShift3.setVisibility(View.GONE);
        mSelectShift4.setVisibility(View.GONE);
        mSelectShift5.setVisibility(View.GONE);
        mSelectShift6.setVisibility(View.GONE);
        mSelectShift7.setVisibility(View.GONE);
        mSelectShift8.setVisibility(View.GONE);
        mSelectShift9.setVisibility(View.GONE);
        
        // removeAll with the list itself as argument empties it; the list is still null until
        // initShiftCheckBox first runs with a positive shift.
        if (selectedShiftList!=null)selectedShiftList.removeAll(selectedShiftList);
    }
    
    /**
     * Allows exactly one retry of RecordCloseShiftTask; after the first failure it is false for
     * the rest of the activity's life.
     */
    private boolean isRecordCloseShift = true;
    
    /**
     * For today, the local last shift plus one is the open shift, so a last recorded shift of 3
     * makes currentShift 4 and the label "[4]". For a past date the last shift itself is used and
     * the label has no number. The checkboxes receive the uncapped shift, so the cap at 9 only
     * affects the label and currentShift.
     */
    private void setCurrentShift() {
        shift = bDb.findLastShiftFromBillinvoice(orderDate);
        String todayDateStr = Information.getInstance().getJobfrom();
        //选择当前日期
        if ("".equals((orderDate))
               || todayDateStr.equals(orderDate)) {
            shift+=1;
            currentShift = shift;
            if (currentShift > 9) currentShift = 9;
            mShift.setText(getString(R.string.select_shift)+"["+currentShift+"]:");
        } else {
            //最后班次
            mShift.setText(getString(R.string.select_shift)+":");
            pastLastShift = shift;
        }
        initShiftCheckBox(shift);
    }
    
    private static String fDrawer = "01";
    
    /**
     * Relies on each shift box carrying its number as its tag. For shift greater than 0 the
     * selection becomes just that shift, and the boxes numbered up to shift are shown and enabled,
     * the one equal to shift checked. For example, shift 2 shows boxes 1 and 2, checks box 2, sets
     * the selection to ["2"] and hides the second row. For 0 or less nothing is enabled and the
     * selection is left as it was.
     */
    private void initShiftCheckBox(int shift) {
        if (shift > 0) {
            mSelectShiftAll.setEnabled(true);
            mSelectShiftAll.setVisibility(View.VISIBLE);
            // The list is replaced, not cleared; the constructor argument is only an initial
            // capacity.
            selectedShiftList = new ArrayList<String>(shift);
            selectedShiftList.add(""+shift);
            // The second row of boxes is needed only from shift 4 upward.
            if (shift < 4) {
                mLinearSelectShiftRow2.setVisibility(View.GONE);
            } else {
                mLinearSelectShiftRow2.setVisibility(View.VISIBLE);
            }
            // Each nested test stops at the first box whose tag number exceeds shift, so boxes are
            // revealed in order from 1 upward.
            if (isExistShift(mSelectShift1, shift)) {
                mSelectShift1.setEnabled(true);
                mSelectShift1.setVisibility(View.VISIBLE);
                if (isCurrentShift(mSelectShift1, shift)) mSelectShift1.setChecked(true);
                if (isExistShift(mSelectShift2, shift)) {
                    mSelectShift2.setEnabled(true);
                    mSelectShift2.setVisibility(View.VISIBLE);
                    if (isCurrentShift(mSelectShift2, shift)) mSelectShift2.setChecked(true);
                    if (isExistShift(mSelectShift3, shift)) {
                        mSelectShift3.setEnabled(true);
                        mSelectShift3.setVisibility(View.VISIBLE);
                        if (isCurrentShift(mSelectShift3, shift)) mSelectShift3.setChecked(true);
                        if (isExistShift(mSelectShift4, shift)) {
                            mSelectShift4.setEnabled(true);
                            mSelectShift4.setVisibility(View.VISIBLE);
                            if (isCurrentShift(mSelectShift4, shift)) mSelectShift4.setChecked(true);
                            if (isExistShift(mSelectShift5, shift)) {
                                mSelectShift5.setEnabled(true);
                                mSelectShift5.setVisibility(View.VISIBLE);
                                if (isCurrentShift(mSelectShift5, shift)) mSelectShift5.setChecked(true);
                                if (isExistShift(mSelectShift6, shift)) {
                                    mSelectShift6.setEnabled(true);
                                    mSelectShift6.setVisibility(View.VISIBLE);
                                    if (isCurrentShift(mSelectShift6, shift)) mSelectShift6.setChecked(true);
                                    if (isExistShift(mSelectShift7, shift)) {
                                        mSelectShift7.setEnabled(true);
                                        mSelectShift7.setVisibility(View.VISIBLE);
                                        if (isCurrentShift(mSelectShift7, shift)) mSelectShift7.setChecked(true);
                                        if (isExistShift(mSelectShift8, shift)) {
                                            mSelectShift8.setEnabled(true);
                                            mSelectShift8.setVisibility(View.VISIBLE);
                                            if (isCurrentShift(mSelectShift8, shift)) mSelectShift8.setChecked(true);
                                            if (isExistShift(mSelectShift9, shift)) {
                                                mSelectShift9.setEnabled(true);
                                                mSelectShift9.setVisibility(View.VISIBLE);
                                                if (isCurrentShift(mSelectShift9, shift)) mSelectShift9.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            mLinearSelectShiftRow2.setVisibility(View.GONE);
        }
    }
    
    /**
     * True when the box's tag number is at or below shiftnum; getTag().toString() throws
     * NullPointerException on a box without a tag.
     */
    boolean isExistShift(CheckBox shift, int shiftnum) {
        return StringUtils.txtToInt(shift.getTag().toString())<=shiftnum;
    }
    
    /**
     * True only for the box whose tag number equals shiftnum, which is the box checked by default.
     */
    boolean isCurrentShift(CheckBox shift, int shiftnum) {
        return StringUtils.txtToInt(shift.getTag().toString())==shiftnum;
    }
    
    /**
     * Selected shift numbers as strings, in the order they were picked; every local and server
     * query filters on it.
     */
    private List<String> selectedShiftList;
    
    /**
     * Summary 营业日报表
     */
    private void updateSummaryReportData() {
        // For each of six pay types it sums HERE and TOGO amounts for orderDate, the selected
        // shifts and the time window, then adds each pair into a total. Every figure is stored
        // both in the fields and in a TotalReport that repBus formats into reportSummaryDataStr.
        TotalReport totalReport = new TotalReport();
        
        reportCashHere = bDb.findSumNeedpayByPaybyAndOrdtype("CASH", "HERE", orderDate, selectedShiftList, time_start, time_end);
        reportCashTogo = bDb.findSumNeedpayByPaybyAndOrdtype("CASH", "TOGO", orderDate, selectedShiftList, time_start, time_end);
        reportCashTotal = StringUtils.getSumFromString(reportCashHere, reportCashTogo);
        totalReport.setHereCash(reportCashHere);
        totalReport.setTogoCash(reportCashTogo);
        totalReport.setTtlCash(reportCashTotal);
        
        reportChargeHere = bDb.findSumNeedpayByPaybyAndOrdtype("CHARGE", "HERE", orderDate, selectedShiftList, time_start, time_end);
        reportChargeTogo = bDb.findSumNeedpayByPaybyAndOrdtype("CHARGE", "TOGO", orderDate, selectedShiftList, time_start, time_end);
        reportChargeTotal = StringUtils.getSumFromString(reportChargeHere, reportChargeTogo);
        totalReport.setHereCard(reportChargeHere);
        totalReport.setTogoCard(reportChargeTogo);
        totalReport.setTtlCard(reportChargeTotal);
        
        reportCheckHere = bDb.findSumNeedpayByPaybyAndOrdtype("CHECK", "HERE", orderDate, selectedShiftList, time_start, time_end);
        reportCheckTogo = bDb.findSumNeedpayByPaybyAndOrdtype("CHECK", "TOGO", orderDate, selectedShiftList, time_start, time_end);
        reportCheckTotal = StringUtils.getSumFromString(reportCheckHere, reportCheckTogo);
        totalReport.setHereCheck(reportCheckHere);
        totalReport.setTogoCheck(reportCheckTogo);
        totalReport.setTtlCheck(reportCheckTotal);
        
        reportDepositHere = bDb.findSumNeedpayByPaybyAndOrdtype("DEPOSIT", "HERE", orderDate, selectedShiftList, time_start, time_end);
        reportDepositTogo = bDb.findSumNeedpayByPaybyAndOrdtype("DEPOSIT", "TOGO", orderDate, selectedShiftList, time_start, time_end);
        reportDepositTotal = StringUtils.getSumFromString(reportDepositHere, reportDepositTogo);
        totalReport.setHereDepo(reportDepositHere);
        totalReport.setTogoDepo(reportDepositTogo);
        totalReport.setTtlDepo(reportDepositTotal);
        
        reportGiftHere = bDb.findSumNeedpayByPaybyAndOrdtype("GIFT", "HERE", orderDate, selectedShiftList, time_start, time_end);
        reportGiftTogo = bDb.findSumNeedpayByPaybyAndOrdtype("GIFT", "TOGO", orderDate, selectedShiftList, time_start, time_end);
        reportGiftTotal = StringUtils.getSumFromString(reportGiftHere, reportGiftTogo);
        totalReport.setHereGift(reportGiftHere);
        totalReport.setTogoGift(reportGiftTogo);
        totalReport.setTtlGift(reportGiftTotal);
        
        reportCouponHere = bDb.findSumNeedpayByPaybyAndOrdtype("COUPON", "HERE", orderDate, selectedShiftList, time_start, time_end);
        reportCouponTogo = bDb.findSumNeedpayByPaybyAndOrdtype("COUPON", "TOGO", orderDate, selectedShiftList, time_start, time_end);
        reportCouponTotal = StringUtils.getSumFromString(reportCouponHere, reportCouponTogo);
        totalReport.setHereCoupon(reportCouponHere);
        totalReport.setTogoCoupon(reportCouponTogo);
        totalReport.setTtlCoupon(reportCouponTotal);
        
        // Row totals add the six pay types for one order type, and reportTotalTotal adds the two
        // row totals.
        reportTotalHere = StringUtils.getSumFromString(reportCashHere, reportChargeHere, reportCheckHere, reportDepositHere, reportGiftHere, reportCouponHere);
        reportTotalTogo = StringUtils.getSumFromString(reportCashTogo, reportChargeTogo, reportCheckTogo, reportDepositTogo, reportGiftTogo, reportCouponTogo);
        reportTotalTotal = StringUtils.getSumFromString(reportTotalHere, reportTotalTogo);
        totalReport.setHereTotal(reportTotalHere);
        totalReport.setTogoTotal(reportTotalTogo);
        totalReport.setTtlTotal(reportTotalTotal);
        
        reportTotalTaxable = bDb.findSumTaxable(orderDate, selectedShiftList);
        // Net sale is the parsed total minus the parsed taxable sum, formatted with "#0.00"; for
        // example a total of 120.50 and a taxable sum of 20.25 give "100.25".
        reportSalesTotal = StringUtils.formatv("#0.00", StringUtils.txtToNum(reportTotalTotal)-StringUtils.txtToNum(reportTotalTaxable));
        totalReport.setNetSale(reportSalesTotal);
        Log.d(TAG, "reportTotalTotal :"+StringUtils.txtToNum(reportTotalTotal)+"  reportTotalTaxable:"+StringUtils.txtToNum(reportTotalTaxable));

        // Unpaid sums take no time window, unlike the paid sums above.
        reportUnpaidHere = bDb.findSumNeedpayByPaystatusAndOrdtype("", "HERE", orderDate, selectedShiftList);
        reportUnpaidTogo = bDb.findSumNeedpayByPaystatusAndOrdtype("", "TOGO", orderDate, selectedShiftList);
        reportUnpaidTotal = StringUtils.getSumFromString(reportUnpaidHere, reportUnpaidTogo);
        totalReport.setUnPHere(reportUnpaidHere);
        totalReport.setUnPTogo(reportUnpaidTogo);
        totalReport.setUnPTtl(reportUnpaidTotal);

        // The same formatter is used by the server tasks, so local and server summaries print
        // alike.
        reportSummaryDataStr = repBus.doAfterUpdateSummaryReportData(totalReport, reportDate, selectedShiftList);
        
        // The helper is closed after the summary queries; the other local report methods do not
        // close it.
        bDb.close();// 关闭数据库
    }
    
    
    /**
     * Register List 收银登记清单报表
     */
    private void updateRegisterListData() {
        // Bills for the date and the selected shifts are turned into text by repBus, with
        // reportDate and the shifts for the header.
        List<Bill> bilList = bDb.findAllForBillreport(orderDate, selectedShiftList);
        reportBillDataStr = repBus.doAfterUpdateRegisterListData(bilList, reportDate, selectedShiftList);
    }
    
    private void updateBillsDeletedData() {
        // Same pattern as the register list, but for bills returned by findBillsDeletedForReport.
        List<Bill> bilList = bDb.findBillsDeletedForReport(orderDate, selectedShiftList);
        reportBillsDeletedStr = repBus.doAfterUpdateBillsDeletedData(bilList, reportDate, selectedShiftList);
    }
    
    private void updateByCashieridReportData() {
        // Bills arrive as a list of lists, and repBus formats each inner list as its own group.
        List<List<Bill>> bilList = bDb.findBillFromBillinvoiceByCashierid(orderDate, selectedShiftList);
        reportByCashieridDataStr = repBus.doAfterUpdateByCashieridReportData(bilList, reportDate, selectedShiftList);
    }

    private void updateDriverReportData() {
        // Same nested-list shape as the cashier report, formatted by
        // doAfterUpdateDriverReportData.
        List<List<Bill>> bilList = bDb.findForDriverReport(orderDate, selectedShiftList);
        reportDriverDataStr = repBus.doAfterUpdateDriverReportData(bilList, reportDate, selectedShiftList);
    }
    
    private void updateItemizedByDepartmentReportData() {
        // Item rows arrive grouped in inner lists, and repBus formats them into the department
        // report text.
        List<List<ItemizedReportData>> itemizedReportList = bDb.findForItemizedByDepartmentReport(orderDate, selectedShiftList);
        reportItemizedByDepartmentDataStr = repBus.doAfterUpdateItemizedByDepartmentReportData(itemizedReportList, reportDate, selectedShiftList);
    }
    
    /**
     * finish comes first, so this screen leaves the back stack and back from the all-report screen
     * does not return here.
     */
    private void startAllReportActivity() {
        finish();
        startActivity(new Intent(this, AllReportShowActivity.class));
    }
    
    private void showDialogRemoveReports() {
        // Confirmed through doPositiveClick case DIALOG_REMOVE_REPORTS, which calls deleteSelectedReport.
        showFragmentDialog(DialogUtil.DIALOG_REMOVE_REPORTS);
    }
    
    /**
     * Removes every selected report from the common list by deleting its "name," substring; for
     * example, common "summary,registerBill,driver," with selection "registerBill," becomes
     * "summary,driver,". The selection is then cleared, the text area redrawn, the array re-split
     * and both settings persisted before the list is rebuilt.
     */
    private void deleteSelectedReport() {
        if (strSelectedDailyReports.length()>0) {
            String[] reports = strSelectedDailyReports.split(",");
            for (int i = 0; i < reports.length; i++) {
                String report = reports[i]+",";
                if (strCommonlyDailyReports.indexOf(report)>-1) {
                    strCommonlyDailyReports = strCommonlyDailyReports.replace(report, "");
                }
            }
        }
        strSelectedDailyReports = "";
        
        // With the selection now empty, showReport clears the text area.
        showReport();
        
        // An empty common list needs an explicit empty array, since leaving the old split would
        // keep deleted names on screen.
        if (strCommonlyDailyReports.length()>0) {
            commonlyDailyReports = strCommonlyDailyReports.split(",");
        } else {
            commonlyDailyReports = new String[]{};
        }
        
        DiSettings.putString("commonly_used_daily_reports", strCommonlyDailyReports);
        DiSettings.putString("selected_daily_reports", strSelectedDailyReports);
        reFreshReportListView();
    }
    
    /**
     * Sends one built report to the local printer; reportName keeps its trailing comma, as in the
     * selection string. Any exception is printed and swallowed so the caller can go on with the
     * next report. It runs on sendPrintData's background thread.
     */
    private void doSendPrintData(String reportName) {
        try {
            if ("summary,".equals(reportName)) {
                PrinterUtils.printData(reportSummaryDataStr, false, false);
                Log.d(TAG, "reportSummaryDataStr:\n"+reportSummaryDataStr);
            }
            if ("registerBill,".equals(reportName)) {
                // 发送打印数据
                PrinterUtils.printData(reportBillDataStr, false, false);
                Log.d(TAG, "reportBillDataStr:\n"+reportBillDataStr);
            }
            if ("deletedBill,".equals(reportName)) {
                PrinterUtils.printData(reportBillsDeletedStr, false, false);
                Log.d(TAG, "reportBillsDeletedStr:\n"+reportBillsDeletedStr);
            }
            if ("byCashier,".equals(reportName)) {
                PrinterUtils.printData(reportByCashieridDataStr, false, false);
                Log.d(TAG, "reportByCashieridDataStr:\n"+reportByCashieridDataStr);
            }
            if ("driver,".equals(reportName)) {
                PrinterUtils.printData(reportDriverDataStr, false, false);
                Log.d(TAG, "reportDriverDataStr:\n"+reportDriverDataStr);
            }
            if ("itemizedBydepartment,".equals(reportName)) {
                PrinterUtils.printData(reportItemizedByDepartmentDataStr, false, false);
                Log.d(TAG, "reportItemizedByDepartmentDataStr:\n"+reportItemizedByDepartmentDataStr);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the same report text to the kitchen printer port and to the network receipt printer;
     * an exception from either call skips the rest of that report's block, and the catch below
     * swallows it.
     */
    private void doSendPrintDataNetWork(String reportName) {
        try {
            if ("summary,".equals(reportName)) {
                DbService.SendInfoToKitchenPrinter(reportSummaryDataStr, printPort);
                SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
                setPrintData.SendNetPrintReceiptData(reportSummaryDataStr,"R",false);   
                Log.d(TAG, "reportSummaryDataStr:\n"+reportSummaryDataStr);
            }
            if ("registerBill,".equals(reportName)) {
                // 发送打印数据
                DbService.SendInfoToKitchenPrinter(reportBillDataStr, printPort);
                SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
                setPrintData.SendNetPrintReceiptData(reportBillDataStr,"R",false);  
                Log.d(TAG, "reportBillDataStr:\n"+reportBillDataStr);
            }
            if ("deletedBill,".equals(reportName)) {
                DbService.SendInfoToKitchenPrinter(reportBillsDeletedStr, printPort);
                SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
                setPrintData.SendNetPrintReceiptData(reportBillsDeletedStr,"R",false);  
                Log.d(TAG, "reportBillsDeletedStr:\n"+reportBillsDeletedStr);
            }
            if ("byCashier,".equals(reportName)) {
                DbService.SendInfoToKitchenPrinter(reportByCashieridDataStr, printPort);
                SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
                setPrintData.SendNetPrintReceiptData(reportByCashieridDataStr,"R",false); 
                Log.d(TAG, "reportByCashieridDataStr:\n"+reportByCashieridDataStr);
            }
            if ("driver,".equals(reportName)) {
                DbService.SendInfoToKitchenPrinter(reportDriverDataStr, printPort);
                SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
                setPrintData.SendNetPrintReceiptData(reportDriverDataStr,"R",false); 
                Log.d(TAG, "reportDriverDataStr:\n"+reportDriverDataStr);
            }
            if ("itemizedBydepartment,".equals(reportName)) {
                DbService.SendInfoToKitchenPrinter(reportItemizedByDepartmentDataStr, printPort);
                SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
                setPrintData.SendNetPrintReceiptData(reportItemizedByDepartmentDataStr,"R",false); 
                Log.d(TAG, "reportItemizedByDepartmentDataStr:\n"+reportItemizedByDepartmentDataStr);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the confirmation text for the end-shift dialog. Shifts 7, 8 and 9 get an extra warning line.
     * Above 9, currentShift is also capped to 9 before the dialog shows.
     */
    private void endShift() {
        Bundle bundle = new Bundle();
        // The shift string resource is formatted with currentShift as its argument, so the message
        // names the shift about to be closed.
        StringBuilder sb = new StringBuilder(getString(R.string.shift, currentShift));
        if (currentShift == 7) sb.append("  "+getString(R.string.art_shift_7));
        if (currentShift == 8) sb.append("  "+getString(R.string.art_shift_8));
        if (currentShift == 9) sb.append("  "+getString(R.string.art_shift_9));
        if (currentShift > 9) {
            sb.append("  "+getString(R.string.art_shift_more_than_9));
            currentShift = 9;
        }
        bundle.putString("message", sb.toString());
        showFragmentDialog(DialogUtil.DIALOG_END_SHIFT, bundle);
    }

    /**
     * Runs after the end-shift dialog is confirmed and picks the server or local path from the
     * same setting as the rest of the screen.
     */
    private void doEndShift() {
        if (DiSettings.Auto_Connect_Server) {
            doEndShiftNet();
        } else {
            doEndShiftLocal();
        }
    }
    
    /**
     * 连接服务器关闭班次
     */
    private void doEndShiftNet() {
        // "0" is the second argument of closeShift; when the server answers "2", the force dialog
        // later sends "1" instead.
        Log.d(TAG, "netCurrentShift:"+currentShift);
        new CloseShiftTask().execute("0");
    }
    
    /**
     * Checks the previous shift number, or "0" when currentShift is 0 or less, with
     * isEmptyBothShift; if that returns true, a toast is shown and nothing changes. Otherwise the
     * bills are updated for currentShift and the print dialog follows. For example, currentShift 4
     * checks "3" and updates with "4". Any exception shows the end-shift error and skips the print
     * dialog.
     */
    private void doEndShiftLocal() {
        String past = "0";
        try {
            if (currentShift > 0) {
                past = currentShift-1 + "";
            }
            boolean isEmptyShift = bDb.isEmptyBothShift(past);
            if (isEmptyShift) {
                ToastUtils.showLong(getApplicationContext(), R.string.msg_end_empty_shift_err);
                return;
            }
            bDb.updateBillinvoiceAndBilldetailForEndShift(currentShift+"");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(getApplicationContext(), R.string.msg_endshift_err);
            return;
        }
        
        showPrintReport();
    }
    
    /**
     * Lists the selected reports as "#title" entries in the order of the common list, not the
     * order they were picked. The message starts with a space, so it is never empty even with
     * nothing selected. The print-report dialog then asks whether to print.
     */
    private void showPrintReport() {
        Bundle bundle = new Bundle();
        StringBuilder sb = new StringBuilder(" ");
        int len = commonlyDailyReports.length;
        int lenSel = strSelectedDailyReports.length();
        if (len>0 && lenSel>0) {
            for (int i = 0; i < len; i++) {
                String report = commonlyDailyReports[i]+",";
                // Matching "name," with its comma keeps one report name from matching as part of
                // another entry.
                if (strSelectedDailyReports.indexOf(report)>-1) {
                    sb.append(doShowPrintReport(report));
                }
            }
        }
        bundle.putString("message", sb.toString());
        showFragmentDialog(DialogUtil.DIALOG_PRINTER_REPORT, bundle);
    }
    
    /**
     * Maps a comma-terminated flag to "#" plus its title; an unknown flag gives an empty string,
     * so it adds nothing to the dialog text.
     */
    private String doShowPrintReport(String reportName) {
        if ("summary,".equals(reportName)) {
            return "#"+getString(R.string.summary_report);
        }
        if ("registerBill,".equals(reportName)) {
            return "#"+getString(R.string.bill_report);
        }
        if ("deletedBill,".equals(reportName)) {
            return "#"+getString(R.string.bill_deleted);
        }
        if ("byCashier,".equals(reportName)) {
            return "#"+getString(R.string.by_cashierid);
        }
        if ("driver,".equals(reportName)) {
            return "#"+getString(R.string.driver_report);
        }
        if ("itemizedBydepartment,".equals(reportName)) {
            return "#"+getString(R.string.itemized_bydepartment_report);
        }
        return "";
    }
    
    private void openDrawer() {
        PrinterUtils.openDrawer(1);
    }
    
    private void selectReportDate() {
        Message m = new Message();
        m.what = 23;
        dateandtimeHandler.sendMessage(m);
    }

    /**
     * Called after a date is picked. It rewrites the button label, sets orderDate from the picked
     * fields (mMonth 2 and mDay 5 give the year followed by "0305"), then resets the shifts and
     * reloads. In server mode today's date runs the current-shift chain and any other date runs
     * GetSpecifiedDateShiftTask; in local mode it runs setCurrentShift and updateReportData.
     */
    @Override
    protected void updateDateDisplay() {
        mSelectReportDate.setText(new StringBuilder()
        .append(getString(R.string.select_date))
        .append(new StringBuilder("(")
                .append(mMonth+1<10?"0"+(mMonth+1):(mMonth+1)).append("/")
                .append(mDay<10?"0"+mDay:mDay).append("/")
                .append(mYear).append(")")
        ));
        orderDate = new StringBuilder()
        .append(mYear)
        .append(mMonth+1<10?"0"+(mMonth+1):(mMonth+1))
        .append(mDay<10?"0"+mDay:mDay).toString();
        
        // Has to follow the orderDate assignment, because setReportDate branches on whether
        // orderDate is empty.
        setReportDate();
        
        // Shift boxes and the selection are cleared before loading, so the previous date's shifts
        // are not queried against the new date.
        initShift();
        reFreshReportListView();
        if (DiSettings.Auto_Connect_Server) {
            mProgressBar.setVisibility(View.VISIBLE);
            String todayDateStr = Information.getInstance().getJobfrom();
            //选择当前日期
            if ("".equals((orderDate))
                   || todayDateStr.equals(orderDate)) {
                new GetCurrentShiftTask().execute(fDrawer);
            } else {
                new GetSpecifiedDateShiftTask().execute();
            }
        } else {
            setCurrentShift();
            // 显示当前报表
            updateReportData();
        }
    }
    
    /**
     * Checking All checks every enabled box and adds its number to the selection without
     * duplicates; unchecking it unchecks the enabled boxes and empties the selection. Hidden boxes
     * are disabled by initShift and initShiftCheckBox, so they are skipped. The All box is enabled
     * only together with creating selectedShiftList, so the list is non-null here.
     */
    private void selectAll(View v) {
        boolean isChecked = ((CheckBox)v).isChecked();
        if (isChecked) {
            setChecked(mSelectShift1);
            setChecked(mSelectShift2);
            setChecked(mSelectShift3);
            setChecked(mSelectShift4);
            setChecked(mSelectShift5);
            setChecked(mSelectShift6);
            setChecked(mSelectShift7);
            setChecked(mSelectShift8);
            setChecked(mSelectShift9);
        } else {
            setUnChecked(mSelectShift1);
            setUnChecked(mSelectShift2);
            setUnChecked(mSelectShift3);
            setUnChecked(mSelectShift4);
            setUnChecked(mSelectShift5);
            setUnChecked(mSelectShift6);
            setUnChecked(mSelectShift7);
            setUnChecked(mSelectShift8);
            setUnChecked(mSelectShift9);
            selectedShiftList.removeAll(selectedShiftList);
        }
        
        // The reload runs two seconds later on the main thread and reads the selection as it is
        // then; each tap schedules its own reload.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateReportTask().execute();// 显示报表
                } else {
                    updateReportData();// 显示报表
                }
            }
        }, 2000);
    }

    /**
     * Only enabled boxes change, so shifts that do not exist for the date are never added to the
     * selection.
     */
    void setChecked(CheckBox mSelectShift) {
        if (mSelectShift.isEnabled()) {
            mSelectShift.setChecked(true);
            String shift = mSelectShift.getTag().toString();
            if (!selectedShiftList.contains(shift)) selectedShiftList.add(shift);
        }
    }
    
    /**
     * Leaves the selection list alone; selectAll empties the list itself after unchecking.
     */
    void setUnChecked(CheckBox mSelectShift) {
        if (mSelectShift.isEnabled()) {
            mSelectShift.setChecked(false);
        }
    }
    
    /**
     * Adds or removes the tapped box's number in the selection; unchecking any single shift also
     * unchecks All, since not every shift is then selected. The report reload follows after the
     * same two-second delay as selectAll.
     */
    private void selectShift(View v) {
        CheckBox cb = (CheckBox) v;
        String shift = cb.getTag().toString();
        if (cb.isChecked()) {
            selectedShiftList.add(shift);
        } else {
            selectedShiftList.remove(shift);
            mSelectShiftAll.setChecked(false);
        }
        
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateReportTask().execute();// 显示报表
                } else {
                    updateReportData();// 显示报表
                }
            }
        }, 2000);
    }
    
    /**
     * 重新更新日报表数据
     */
    private void updateReportData() {
        if (strSelectedDailyReports.indexOf("summary,")>-1) {
            updateSummaryReportData();
        }
        if (strSelectedDailyReports.indexOf("registerBill,")>-1) {
            updateRegisterListData();
        }
        if (strSelectedDailyReports.indexOf("deletedBill,")>-1) {
            updateBillsDeletedData();
        }
        if (strSelectedDailyReports.indexOf("byCashier,")>-1) {
            updateByCashieridReportData();
        }
        if (strSelectedDailyReports.indexOf("driver,")>-1) {
            updateDriverReportData();
        }
        if (strSelectedDailyReports.indexOf("itemizedBydepartment,")>-1) {
            updateItemizedByDepartmentReportData();
        }
        showReport();// 显示报表
    }
    
    /**
     * Joins the built texts of the selected reports in common-list order; a selected report
     * missing from the common list is not shown, and an empty list or selection gives an empty
     * text area.
     */
    private void showReport() {
        int len = commonlyDailyReports.length;
        StringBuilder report = new StringBuilder("");
        StringBuilder sb = new StringBuilder("");
        int lenSel = strSelectedDailyReports.length();
        if (len>0 && lenSel>0) {
            for (int i = 0; i < len; i++) {
                String checkedReport = commonlyDailyReports[i]+",";
                if (strSelectedDailyReports.indexOf(checkedReport)>-1) {
                    report.append(doShowReport(checkedReport));
                }
            }
        }
        sb.append(report);
        mShowReportData.setText(sb.toString());
    }
    
    /**
     * Maps a comma-terminated flag to its last built text; an unknown flag contributes an empty
     * string.
     */
    private String doShowReport(String reportName) {
        if ("summary,".equals(reportName)) {
            return reportSummaryDataStr;
        }
        if ("registerBill,".equals(reportName)) {
            return reportBillDataStr;
        }
        if ("deletedBill,".equals(reportName)) {
            return reportBillsDeletedStr;
        }
        if ("byCashier,".equals(reportName)) {
            return reportByCashieridDataStr;
        }
        if ("driver,".equals(reportName)) {
            return reportDriverDataStr;
        }
        if ("itemizedBydepartment,".equals(reportName)) {
            return reportItemizedByDepartmentDataStr;
        }
        return "";
    }
    
    /**
     * 显示 选择日报表 
     * 
     * @param v
     */
    private void selectReport(View v) {
        CheckBox report = (CheckBox) v;
        String tag = (String) v.getTag(R.id.report_tag_flag);
        if ("summary".equals(tag)) {
            if (report.isChecked()) {
                dataPersistence("summary,", Command.ADD);
                
                // In server mode the task's onPostExecute calls showReport and hides the progress
                // bar when the data arrive.
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateSummaryReportDataTask().execute();// 显示报表
                } else {
                    updateSummaryReportData();
                    showReport();
                }
            } else {
                dataPersistence("summary,", Command.DELETE);
                showReport();
            }
            
            // The adapter holds a copy of the selection string from when it was built, so the list
            // has to be rebuilt to match the new selection.
            reFreshReportListView();
        } else if ("registerBill".equals(tag)) {
            if (report.isChecked()) {
                dataPersistence("registerBill,", Command.ADD);
                
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateRegisterListDataTask().execute();// 显示报表
                } else {
                    updateRegisterListData();
                    showReport();
                }
            } else {
                dataPersistence("registerBill,", Command.DELETE);
                showReport();
            }
            
            reFreshReportListView();
        } else if ("deletedBill".equals(tag)) {
            if (report.isChecked()) {
                dataPersistence("deletedBill,", Command.ADD);
                
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateBillsDeletedDataTask().execute();// 显示报表
                } else {
                    updateBillsDeletedData();
                    showReport();
                }
            } else {
                dataPersistence("deletedBill,", Command.DELETE);
                showReport();
            }
            
            reFreshReportListView();
        } else if ("byCashier".equals(tag)) {
            if (report.isChecked()) {
                dataPersistence("byCashier,", Command.ADD);
                
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateByCashieridReportDataTask().execute();// 显示报表
                } else {
                    updateByCashieridReportData();
                    showReport();
                }
            } else {
                dataPersistence("byCashier,", Command.DELETE);
                showReport();
            }
            
            reFreshReportListView();
        } else if ("driver".equals(tag)) {
            if (report.isChecked()) {
                dataPersistence("driver,", Command.ADD);
                
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateDriverReportDataTask().execute();// 显示报表
                } else {
                    updateDriverReportData();
                    showReport();
                }
            } else {
                dataPersistence("driver,", Command.DELETE);
                showReport();
            }
            
            reFreshReportListView();
        } else if ("itemizedBydepartment".equals(tag)) {
            if (report.isChecked()) {
                dataPersistence("itemizedBydepartment,", Command.ADD);
                
                if (DiSettings.Auto_Connect_Server) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new UpdateItemizedByDepartmentReportDataTask().execute();// 显示报表
                } else {
                    updateItemizedByDepartmentReportData();
                    showReport();
                }
            } else {
                dataPersistence("itemizedBydepartment,", Command.DELETE);
                showReport();
            }
            
            reFreshReportListView();
        }
    }
    
    /**
     * A new adapter is built each time from the current array and selection string; the adapter
     * never updates itself, so every change to either must call this.
     */
    private void reFreshReportListView() {
        mListCommonReport.setAdapter(new CommonReportListAdapter(
                getApplicationContext(),
                commonlyDailyReports,
                strSelectedDailyReports));
    }
    
    /**
     * ADD appends without checking for an existing entry, so "summary," plus "driver," gives
     * "summary,driver,". DELETE removes every occurrence of the flag. Any other command value
     * changes nothing. The result is stored at once, so the selection survives leaving the screen.
     */
    private void dataPersistence(String flag, int command) {
        if (command == Command.ADD) {
            strSelectedDailyReports += flag;
        } else if (command == Command.DELETE) {
            strSelectedDailyReports = strSelectedDailyReports.replace(flag, "");
        }
        DiSettings.putString("selected_daily_reports", strSelectedDailyReports);
    }
    
    /**
     * One checkbox per common report name, checked when the selection string captured at
     * construction contains "name,".
     */
    private class CommonReportListAdapter extends BaseAdapter {

        private final Context mContext;
        private final String[] commonlyDailyReports;
        private final String strSelectedReports;
        
        /**
         * Keeps the caller's array reference and the selection string as passed; a later change to
         * the activity's fields does not reach an existing adapter.
         */
        public CommonReportListAdapter(Context context,
                String[] commonlyDailyReports, String strSelectedReports) {
            this.commonlyDailyReports = commonlyDailyReports;
            this.strSelectedReports = strSelectedReports;
            mContext = context;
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
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new checkbox gets the click listener and is tagged with itself under
         * report_tag_checkbox, which is how a recycled view is found again. The report name tag is
         * reset for every position because a recycled checkbox may have shown another report.
         * Checked state, text and text style are applied on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox checkbox;
            String itemTag;
            if (convertView == null) {
                checkbox = new CheckBox(mContext); 
                itemTag = commonlyDailyReports[position];
                
                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectReport(v);
                    }
                });
                checkbox.setTag(R.id.report_tag_flag, itemTag);
                checkbox.setTag(R.id.report_tag_checkbox, checkbox);
            } else {
                // The recycled view is the checkbox itself, so this tag returns the same object.
                checkbox = (CheckBox) convertView.getTag(R.id.report_tag_checkbox);
                itemTag = commonlyDailyReports[position];
                checkbox.setTag(R.id.report_tag_flag, itemTag);
            }
            boolean isChecked = ifReportChecked(itemTag, strSelectedReports);
            checkbox.setChecked(isChecked);
            String text = getCheckboxText(itemTag);
            checkbox.setText(text);
            checkbox.setTextAppearance(mContext, R.style.checkboxCommonDailyReport);
            return checkbox;
        }

        /**
         * Names here carry no trailing comma; an unknown name gives an empty label.
         */
        private String getCheckboxText(String reportName) {
            if (reportName.equals("summary")) {
                return getString(R.string.summary_report);
            }
            if (reportName.equals("registerBill")) {
                return getString(R.string.bill_report);
            }
            if (reportName.equals("deletedBill")) {
                return getString(R.string.bill_deleted);
            }
            if (reportName.equals("byCashier")) {
                return getString(R.string.by_cashierid);
            }
            if (reportName.equals("driver")) {
                return getString(R.string.driver_report);
            }
            if (reportName.equals("itemizedBydepartment")) {
                return getString(R.string.itemized_bydepartment_report);
            }
            return "";
        }
        
        /**
         * A comma is appended so only a whole entry in the selection counts; "driver" matches
         * "driver,".
         */
        private boolean ifReportChecked(String reportName, String selected) {
             return selected.indexOf(reportName+",")>-1;
        }
    }
    
    @Override
    public void doPositiveClick(int dialogId) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        Log.d(TAG, "dialog id:"+dialogId);
        switch (dialogId) {
            case DialogUtil.DIALOG_END_SHIFT:
                doEndShift();
                break;
            case DialogUtil.DIALOG_FORCE_END_SHIFT:
                // 连接服务器关闭班次
                new CloseShiftTask().execute("1");
                break;
            case DialogUtil.DIALOG_PRINTER_REPORT:
                // The print task runs in the background while the activity goes back; as an inner
                // class it keeps a reference to the activity and reads its fields.
                try { 
                    if (printSwitch) {
                        printSwitch=false; 
                        new sendPrintData().execute("");
                    }
                    
                } catch (Exception e) {
                    // If starting the task throws, the dialog is removed and the screen stays open
                    // instead of going back.
                    e.printStackTrace();
                    if(bDb != null) bDb.close();
                    removeFragmentDialog();
                    return;
                }
                if(bDb != null) bDb.close();
                setResult(27, new Intent());
                onBackPressed();
                removeFragmentDialog();
                break;
            case DialogUtil.DIALOG_REMOVE_REPORTS:
                deleteSelectedReport();
                break;
            default:
                break;
        }
    }
    /**
     * Declining the print dialog leaves the screen the same way as accepting it, with the same
     * result code, just without printing.
     */
    @Override
    public void doNegativeClick(int dialogId) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (dialogId) {
        case DialogUtil.DIALOG_PRINTER_REPORT:
            if(bDb != null) bDb.close();
            setResult(27, new Intent());
            onBackPressed();
            removeFragmentDialog();
            break;
        default:
            break;
    }
}

    /**
     * Closes the helper before leaving; it goes to the parent onBackPressed, bypassing any
     * override of that method in this class.
     */
    public void onBack() {
        if(bDb != null) bDb.close();
        super.onBackPressed();// 返回上一层 
    }
    
    @Override
    public void onClick(View v) {
        String permissions = null;
        if (DiApplication.getLogin() != null) {
             permissions = DiApplication.getLogin().userid;
        } else {
             permissions = "";
        }
        switch (v.getId()) {
        case R.id.btn_report_print: //打印
            //判断权限是否符合
            if (userHaveRight(permissions,"43") || 
                    "server".equalsIgnoreCase(DiApplication.getLogin().userid)) {
                // A tap while a print run is pending does nothing.
                if (printSwitch) {
                    printSwitch=false; 
                    new sendPrintData().execute("");
                } 
            }else {
                showToast("43");
            }
            break;
            
        case R.id.btn_report_back://返回按钮
            onBack();
            break;
        case R.id.btn_open_drawer:
            openDrawer();
            break;
        case R.id.btn_all_report:
            startAllReportActivity();
            break;
        case R.id.btn_delete_report:
            // The remove dialog is shown only when at least one report is selected, since deletion
            // works on the selection.
            if (strSelectedDailyReports.length()>0) {
                showDialogRemoveReports();
            }
            break;
        case R.id.btn_end_shift:
            //判断权限是否符合
            if (userHaveRight(permissions,"44") || 
                    "server".equalsIgnoreCase(DiApplication.getLogin().userid)) {
                endShift();
            }else {
                showToast("44");
            }
            break;
        case R.id.select_report_date:
            // The result comes back through doPositiveClick with extras as
            // DIALOG_DATE_TIME_RESULT.
            showFragmentDialog(DialogUtil.DIALOG_DATE_TIME_REQUEST, new Bundle());
            break;
        case R.id.select_shift_all:
            selectAll(v);
            break;
        case R.id.select_shift_1:
            selectShift(v);
            break;
        case R.id.select_shift_2:
            selectShift(v);
            break;
        case R.id.select_shift_3:
            selectShift(v);
            break;
        case R.id.select_shift_4:
            selectShift(v);
            break;
        case R.id.select_shift_5:
            selectShift(v);
            break;
        case R.id.select_shift_6:
            selectShift(v);
            break;
        case R.id.select_shift_7:
            selectShift(v);
            break;
        case R.id.select_shift_8:
            selectShift(v);
            break;
        case R.id.select_shift_9:
            selectShift(v);
            break;
        }
    }
    
    /**
     * For each selected report, in common-list order, it prints locally and then sends to the
     * network printers. It then sends one cut command to the network receipt printer, seven line
     * feeds to the local printer and, in server mode, "<CUTPAGE>" to the kitchen port. With an
     * empty common list or selection nothing is sent, not even the feed and cut. printSwitch is
     * reset in every case.
     */
    public class sendPrintData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            int len = commonlyDailyReports.length;
            int lenSel = strSelectedDailyReports.length();
            if (len>0 && lenSel>0) {
                for (int i = 0; i < len; i++) {
                    String report = commonlyDailyReports[i]+",";
                    if (strSelectedDailyReports.indexOf(report)>-1) {
                        doSendPrintData(report);
                        doSendPrintDataNetWork(report);
                    }
                }
                SetPrintDataUtils.PrinterSelect netprinter = SetPrintDataUtils.PrinterSelect.netprinter;
                SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
                setPrintData.SendNetPrintReceiptData(SetPrintDataUtils.CutPageCommand(netprinter),
                        "R",false);  
                PrinterUtils.printData("\n\n\n\n\n\n\n", false, true);
                if (DiSettings.Auto_Connect_Server) {
                    try {
                        // A TcpException here is printed, and the run still finishes and resets
                        // printSwitch.
                        DbService.SendInfoToKitchenPrinter("<CUTPAGE>", printPort);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG,"print data end cutpage:\n");
            }
            // Set from the background thread at the end of doInBackground, so a new print can
            // start from then on.
            printSwitch = true;
            return null;
        }
    }
    
    /**
     * The date-time result dialog returns a date and clock times. mMonth is zero-based and only the month is
     * zero-padded. For example, mMonth 2, mDay 5 and "08:30" give "-03-5 08:30:00" after the year.
     * These time bounds are used only by the local summary queries.
     */
    @Override
    public void doPositiveClick(int dialogId, Bundle extras) {
        // 选择班次日期窗口
        if (dialogId == DialogUtil.DIALOG_DATE_TIME_RESULT) {
            // The picked month is zero-based, like mMonth elsewhere, which is why one is added
            // when building monthStr.
            mMonth = extras.getInt("date_m");
            mYear = extras.getInt("date_y");
            mDay = extras.getInt("date_d");
            time_start = extras.getString("time_start");
            time_end = extras.getString("time_end");
            String monthStr = mMonth+1+"";
            if (monthStr.length()<2) monthStr = "0"+monthStr;
            time_start = mYear+"-"+monthStr+"-"+mDay+" "+time_start+":00";
            time_end = mYear+"-"+monthStr+"-"+mDay+" "+time_end+":00";
            
            // Runs after both time bounds are set, so the reload it starts already uses the new
            // window.
            updateDateDisplay();
        }
        // The base class still receives every dialog result, including the date result handled
        // above.
        super.doPositiveClick(dialogId, extras);
    }
    
    /**
     * 连接服务器关闭班次
     */
    private class CloseShiftTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                return OrderDao.closeShift(fDrawer, params[0]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return NET_CONNECT_ERR;
        }
        
        @Override
        protected void onPostExecute(String result) {
            if (NET_CONNECT_ERR.equals(result)) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
            } else if ("0".equals(result)) {
                ToastUtils.showLong(getApplicationContext(), R.string.msg_endshift_err);
            } else if ("1".equals(result)) {
                // 连接服务器关闭班次成功，才开始记录关班日志
                new RecordCloseShiftTask().execute();
            } else if ("2".equals(result)) {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.msg_bill_unpaid));
                showFragmentDialog(DialogUtil.DIALOG_FORCE_END_SHIFT, bundle);
            }
        }
    }
    
    // 记录关班
    private class RecordCloseShiftTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... args) {
            try {
                OrderDao.recordCloseShift(fDrawer, currentShift + "");
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // 显示打印报表窗口
                showPrintReport();
            } else {
                if (isRecordCloseShift) {
                    isRecordCloseShift = false;
                    new RecordCloseShiftTask().execute();
                } else {
                    // 显示打印报表窗口
                    showPrintReport();
                }
            }
        }
    }
    
    /**
     * 返回最后班次
     */
    private class GetSpecifiedDateShiftTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... args) {
            try {
                return OrderDao.getThousandBits(orderDate);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return NET_CONNECT_ERR;
        }
        
        @Override
        protected void onPostExecute(String result) {
            if (NET_CONNECT_ERR.equals(result)) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "#GetSpecifiedDateShiftTask");
            } else {
                // The label for a past date has no shift number, matching the local past-date
                // branch of setCurrentShift.
                mShift.setText(getString(R.string.select_shift)+":");
                pastLastShift = StringUtils.txtToInt(result);
                initShiftCheckBox(pastLastShift);
                
                new UpdateReportTask().execute();
            }
        }
    }
    
    /**
     * 返回当前班次数量
     */
    private class GetCurrentShiftTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                if (DiSettings.Auto_Connect_Server) {
                    // Integer division truncates the milliseconds to whole seconds.
                    long seconds = (System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000;
                    if (seconds > 3600) {
                        // 超过1小时，系统是否跨日期了，重新向服务器请求跑数日期
                        DbService.getServerJobFrom(getApplicationContext());
                    }
                }
                return OrderDao.findCurrentShift(params[0]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return NET_CONNECT_ERR;
        }
        
        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "currentShift:"+result);
            if (NET_CONNECT_ERR.equals(result)) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + " #GetCurrentShiftTask");
            } else {
                currentShift = StringUtils.txtToInt(result);
                if (currentShift > 9) currentShift = 9;
                mShift.setText(getString(R.string.select_shift)+"["+currentShift+"]:");
                initShiftCheckBox(currentShift);
                new GetClientsTask().execute();
            }
        }
    }
    
    /**
     * 返回客人数
     */
    private class GetClientsTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... args) {
            try {
                return OrderDao.getClients() + "";
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return NET_CONNECT_ERR;
        }
        
        @Override
        protected void onPostExecute(String result) {
            if (NET_CONNECT_ERR.equals(result)) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
            } else {
                if ("0".equals(result)) mEndShift.setEnabled(false);
                new GetInvoiceCountTask().execute();
            }
        }
    }
    
    /**
     * 返回账单数
     */
    private class GetInvoiceCountTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... args) {
            try {
                return OrderDao.getInvoiceCount(currentShift);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return NET_CONNECT_ERR;
        }
        
        @Override
        protected void onPostExecute(String result) {
            if (NET_CONNECT_ERR.equals(result)) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
            } else {
                if ("0".equals(result)) {
                    mEndShift.setEnabled(false);
                    mEndShift.setTextColor(Color.GRAY);
                } else {
                    mEndShift.setEnabled(true);
                    mEndShift.setTextColor(Color.BLACK);
                }
                new UpdateReportTask().execute();
            }
        }
    }
    
    /**
     * Server version of the summary, used when a single report is checked. A null result, whether
     * from a TcpException or from the call itself, is shown as a network error, and only the
     * success path hides the progress bar.
     */
    private class UpdateSummaryReportDataTask extends AsyncTask<Void, Void, TotalReport> {
        @Override
        protected TotalReport doInBackground(Void... args) {
            try {
                return OrderDao.findTotalReportForReport(orderDate, selectedShiftList);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(TotalReport result) {
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "#UpdateSummaryReportDataTask");
            } else {
                reportSummaryDataStr = repBus.doAfterUpdateSummaryReportData(result, reportDate, selectedShiftList);
                showReport();//显示报表
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Same pattern as the summary task, for the register list via findAllForBillreport.
     */
    private class UpdateRegisterListDataTask extends AsyncTask<Void, Void, List<Bill>> {
        @Override
        protected List<Bill> doInBackground(Void... args) {
            try {
                return OrderDao.findAllForBillreport(orderDate, selectedShiftList);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(List<Bill> result) {
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "#UpdateRegisterListDataTask");
            } else {
                reportBillDataStr = repBus.doAfterUpdateRegisterListData(result, reportDate, selectedShiftList);
                showReport();//显示报表
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Same pattern, for deleted bills via findDeletedOrderListReport.
     */
    private class UpdateBillsDeletedDataTask extends AsyncTask<Void, Void, List<Bill>> {
        @Override
        protected List<Bill> doInBackground(Void... args) {
            try {
                return OrderDao.findDeletedOrderListReport(orderDate, selectedShiftList);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(List<Bill> result) {
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "#UpdateBillsDeletedDataTask");
            } else {
                reportBillsDeletedStr = repBus.doAfterUpdateBillsDeletedData(result, reportDate, selectedShiftList);
                showReport();//显示报表
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Same pattern, returning bills grouped in inner lists for the cashier report.
     */
    private class UpdateByCashieridReportDataTask extends AsyncTask<Void, Void, List<List<Bill>>> {
        @Override
        protected List<List<Bill>> doInBackground(Void... args) {
            try {
                return OrderDao.findBillsForByCashieridReport(orderDate, selectedShiftList);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(List<List<Bill>> result) {
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "#UpdateByCashieridReportDataTask");
            } else {
                reportByCashieridDataStr = repBus.doAfterUpdateByCashieridReportData(result, reportDate, selectedShiftList);
                showReport();//显示报表
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Same pattern, returning grouped bills for the driver report.
     */
    private class UpdateDriverReportDataTask extends AsyncTask<Void, Void, List<List<Bill>>> {
        @Override
        protected List<List<Bill>> doInBackground(Void... args) {
            try {
                return OrderDao.findBillsForDriverReport(orderDate, selectedShiftList);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(List<List<Bill>> result) {
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "#UpdateDriverReportDataTask");
            } else {
                reportDriverDataStr = repBus.doAfterUpdateDriverReportData(result, reportDate, selectedShiftList);
                showReport();//显示报表
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Same pattern, returning grouped item rows for the department report.
     */
    private class UpdateItemizedByDepartmentReportDataTask extends AsyncTask<Void, Void, List<List<ItemizedReportData>>> {
        @Override
        protected List<List<ItemizedReportData>> doInBackground(Void... args) {
            try {
                return OrderDao.findForItemizedByDepartmentReport(orderDate, selectedShiftList);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(List<List<ItemizedReportData>> result) {
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "#UpdateItemizedByDepartmentReportDataTask");
            } else {
                reportItemizedByDepartmentDataStr = repBus.doAfterUpdateItemizedByDepartmentReportData(result, reportDate, selectedShiftList);
                showReport();//显示报表
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 连续报表 更新 数据
     */
    private class UpdateReportTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... args) {
            try {
                if (strSelectedDailyReports.indexOf("summary,")>-1) {
                    TotalReport result = OrderDao.findTotalReportForReport(orderDate, selectedShiftList);
                    reportSummaryDataStr = repBus.doAfterUpdateSummaryReportData(result, reportDate, selectedShiftList);
                    publishProgress();
                }
                
                if (strSelectedDailyReports.indexOf("registerBill,")>-1) {
                    List<Bill> result = OrderDao.findAllForBillreport(orderDate, selectedShiftList);
                    reportBillDataStr = repBus.doAfterUpdateRegisterListData(result, reportDate, selectedShiftList);
                    publishProgress();
                }
                if (strSelectedDailyReports.indexOf("deletedBill,")>-1) {
                    List<Bill> result = OrderDao.findDeletedOrderListReport(orderDate, selectedShiftList);
                    reportBillsDeletedStr = repBus.doAfterUpdateBillsDeletedData(result, reportDate, selectedShiftList);
                    publishProgress();
                }
                if (strSelectedDailyReports.indexOf("byCashier,")>-1) {
                    List<List<Bill>> result = OrderDao.findBillsForByCashieridReport(orderDate, selectedShiftList);
                    reportByCashieridDataStr = repBus.doAfterUpdateByCashieridReportData(result, reportDate, selectedShiftList);
                    publishProgress();
                }
                if (strSelectedDailyReports.indexOf("driver,")>-1) {
                    List<List<Bill>> result = OrderDao.findBillsForDriverReport(orderDate, selectedShiftList);
                    reportDriverDataStr = repBus.doAfterUpdateDriverReportData(result, reportDate, selectedShiftList);
                    publishProgress();
                }
                if (strSelectedDailyReports.indexOf("itemizedBydepartment,")>-1) {
                    List<List<ItemizedReportData>> result = OrderDao.findForItemizedByDepartmentReport(orderDate, selectedShiftList);
                    reportItemizedByDepartmentDataStr = repBus.doAfterUpdateItemizedByDepartmentReportData(result, reportDate, selectedShiftList);
                    publishProgress();
                }
                
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
            }
            
            return false;
        }
        
        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs on the main thread, where showReport can safely set the text view.
            showReport();//显示报表
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The progress bar is hidden whatever the result, and a toast is added only on
            // failure.
            mProgressBar.setVisibility(View.GONE);
            if (!result) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
            }
        }
    }
    
}
