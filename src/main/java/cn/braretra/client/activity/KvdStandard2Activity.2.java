package cn.braretra.client.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BarCodeUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KvdStandard2Activity extends BaseFragmentActivity implements View.OnClickListener {

    private Kvd currentSelectKvdItem2;
    public boolean history = false;
    public boolean thread_switch = true;
    private List<Map<String, Object>> hereData;
    private List<Map<String, Object>> togoData;
    private List<Map<String, Object>> deliveryData;
    private PopuWindowAdapter popuWindowAdapter;
    private String autoid = "";

    private Button slowBtn;
    private Button fastBtn;
    private Button slowFastBtn;
    private Button kvd_slow_all_btn, kvd_fast_all_btn, kvd_slowfast_all_btn;
    private Button history_btn;
    private TextView kvd_fast_r;
    private TextView kvd_slowfast_m;
    private TextView kvd_slow_l;
    private Button kvd_print_open_report;
    private ProgressBar mProgressBar;
    private Button btn_kvd_text_size;
    private Button kvd_lang_btn;
    private Button btn_kvd_open_table;
    private Button kvd_close_btn;
    private Button btn_kvd_out_time_report;
    private EditText tabnoInputEditText, barCodeEditText;
    private RelativeLayout mlayout;

    private boolean slowfastupdate;
    private boolean fastupdate;
    private boolean slowupdate;

    private ListView groupDetailListView;
    private DoBusinessOpenHelper dboh;

    private FindCheckNumTask findCheckNumTask;

    private PopupWindow mOrderActionPopupWindow;
    private PopupWindow mPopupWindow;
    private View popuWindowView;
    private boolean useTimerRefreshTableStatus;
    /**
     * -1 means no position is set. The bulk-send buttons set this to the row count of their list.
     */
    private int hereListPosition = -1;
    private int togoListPosition = -1;
    private int deliveryListPosition = -1;
    private String time = "";
    private Handler handler = new Handler();
    private String status = "";
    /**
     * Holds "now" or "history". It selects which branch the history button takes.
     */
    private String state = "now";
    private List<String> autoidList = new ArrayList<String>();
    private List<String> autoidList2 = new ArrayList<String>();
    private List<String> autoidList3 = new ArrayList<String>();
    int size = 22;
    private int runTime = 0;

    private boolean historyStatus = true;
    private boolean clearStatus = true;


    private List<Kvd> popuWindowList = new ArrayList<Kvd>();
    private List<Kvd> selectItem = new ArrayList<Kvd>();
    private int[] btnNumId = {R.id.btn_kvd_num1, R.id.btn_kvd_num2, R.id.btn_kvd_num3, R.id.btn_kvd_num4, R.id.btn_kvd_num5, R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8, R.id.btn_kvd_num9};


    /**
     * Finishes the chosen quantity, 1.0 to 9.0 from the number buttons, off the UI thread. It
     * returns false on a TcpException.
     */
    class fFinishOrderTask extends AsyncTask<Double, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Dismissed on the UI thread before the network call starts.
            mPopupWindow.dismiss();
        }

        @Override
        protected Boolean doInBackground(Double... params) {

            try {
                quickFinishOrder3(params[0]);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The list is reloaded from the local database whether or not the send succeeded.
            findDBDineIn();
            adapter.notifyDataSetChanged();
            if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
                mOrderActionQtyPopupWindow.dismiss();
            }
        }
    }

    /**
     * Sends every selected item's outstanding quantity in turn. It stops at the first
     * TcpException, so later items are left unsent.
     */
    private class fFinshAllTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPopupWindow.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (selectItem.size() != 0) {
                for (Kvd k : selectItem) {
                    // Outstanding quantity is allqty minus cleanqty, e.g. 5 - 2 = 3.
                    double cleanqty = StringUtils.txtToNum("" + k.getAllqty()) - StringUtils.txtToNum("" + k.getCleanqty());
                    try {
                        // currentSelectKvdItem2 is pointed at each item before its quantity is
                        // sent.
                        currentSelectKvdItem2 = k;
                        quickFinishOrder3(cleanqty);
                    } catch (TcpException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Opens either the grouped detail popup or the plain quantity dialog for the tapped item.
     * Selection state from any earlier popup is reset first.
     */
    private void showDetailPopuWindow(View v, Kvd currentSelectKvdItem, int leftQtyInt, double currentNeedCleanQty, String text) {
        popuWindowList.clear();
        selectItem.clear();
        currentSelectKvdItem2 = null;
        boolean returnPrintIsChecked = DiSettings.kvdPrintOnlyHereChexkbox;

        // The timeout flag must be set before the lookup, because the query takes it as a
        // parameter. A value greater than set_kvd_timeout marks "1", e.g. "12" against "10".
        String res = timeConversion(currentSelectKvdItem.getDate(), time);
        //判断是否超时
        if (StringUtils.txtToInt(res) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
            currentSelectKvdItem.setIsTimeOut("1");
        } else {
            currentSelectKvdItem.setIsTimeOut("0");
        }
        List<Kvd> resultKvdList = dboh.findKVDPrintOrderWaiterBYDesen22(currentSelectKvdItem.getMenuguid(), currentSelectKvdItem.getOrdtype(), currentSelectKvdItem.getDesen(), currentSelectKvdItem.getIsTimeOut());
        // The quantity dialog is used when zero or one rows match, when items are not merged, or
        // in 3-column mode when optdes or dsp_desc holds both '<' and '>'. Only the remaining case
        // fills the grouped list.
        if (resultKvdList.size() == 0) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else if (resultKvdList.size() > 0 && resultKvdList.size() == 1) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else if (DiSettings.items_not_merged) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else if (DiSettings.kvd_3_column_mode && ((currentSelectKvdItem.getOptdes().contains("<") && currentSelectKvdItem.getOptdes().contains(">")) || (currentSelectKvdItem.getDsp_desc().contains("<") && currentSelectKvdItem.getDsp_desc().contains(">")))) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else {
            hideAllButton();
            popuWindowList.addAll(resultKvdList);
        }
        // Tapping again while the popup is open closes it instead of reopening it.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // Short lists, with at most 5 left and at most 5 rows, drop down under the tapped
            // view. Anything larger is centred.
            if (leftQtyInt <= 5 && resultKvdList.size() <= 5) {
                mPopupWindow.showAsDropDown(v);
            } else {
                mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
            popuWindowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the first length number buttons, capped at the 9 that exist. For example, 12 shows 9,
     * and 0 or a negative value shows none.
     */
    public void visibleButton(int length) {
        // Hiding all first keeps buttons from a longer earlier list from staying visible.
        hideAllButton();
        if (length > btnNumId.length) {
            length = btnNumId.length;
        }
        for (int i = 0; i < length; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.VISIBLE);
        }
    }

    public void hideAllButton() {
        for (int i = 0; i < btnNumId.length; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.INVISIBLE);
        }
    }

    private void initPopuWindow() {
        popuWindowView = View.inflate(this, R.layout.popuwindow_kvd_print2, null);
        popuWindowView.findViewById(R.id.btn_kvd_num1).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num2).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num3).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num4).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num5).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num6).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num7).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num8).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num9).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_clear_all).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_pop_print).setOnClickListener(this);
        groupDetailListView = (ListView) popuWindowView.findViewById(R.id.popuwindow_kvd_listview);
        // Focusable, so the popup receives touches and the soft keyboard.
        mPopupWindow = new PopupWindow(popuWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // PopupWindow only dismisses on an outside touch when it has a background drawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The adapter holds popuWindowList itself. The list must be changed in place with clear
        // and addAll, never replaced, or the list view stops updating.
        popuWindowAdapter = new PopuWindowAdapter(popuWindowList);
        groupDetailListView.setAdapter(popuWindowAdapter);
    }

    /**
     * Copies one result row into kvd. Every value is cast to String, so a non-String value throws
     * ClassCastException, and a missing key sets null.
     */
    protected void setKvdValue(Kvd kvd, Map<String, Object> map) {
        kvd.setAutoidList((String) map.get("autoidList"));
        kvd.setBlockid((String) map.get("blockid"));
        kvd.setGuid((String) map.get("guid"));
        kvd.setAutoid((String) map.get("autoid"));
        kvd.setCheckno((String) map.get("checkno"));
        kvd.setTab_no((String) map.get("tab_no"));
        kvd.setOrdtype((String) map.get("ordtype"));
        kvd.setCode((String) map.get("code"));
        kvd.setDesc((String) map.get("desc"));
        kvd.setQty((String) map.get("qty"));
        kvd.setBarcode((String) map.get("barcode"));
        kvd.setLocation((String) map.get("location"));
        kvd.setDeptname((String) map.get("deptname"));
        kvd.setDate((String) map.get("date"));
        kvd.setOptdes((String) map.get("optdes"));
        kvd.setMemo((String) map.get("memo"));
        kvd.setDsp_qty((String) map.get("dsp_qty"));
        kvd.setDsp_desc((String) map.get("dsp_desc"));
        kvd.setDsp_tabid((String) map.get("dsp_tabid"));
        kvd.setPackstatus((String) map.get("packstatus"));
        kvd.setDesen((String) map.get("desen"));
        kvd.setStatus((String) map.get("status"));
        kvd.setCleanqty((String) map.get("cleanqty"));
        kvd.setWaiter((String) map.get("waiter"));
        kvd.setMemo2((String) map.get("memo2"));
        kvd.setAllqty((String) map.get("allqty"));
        kvd.setAllCleanQty((String) map.get("allcleanqty"));
        kvd.setMenuguid((String) map.get("menuguid"));
        kvd.setBoxeng((String) map.get("boxeng"));
        // iscutting and istimeout fall back to "0" when reading them throws.
        try {
            kvd.setIsCutting((String) map.get("iscutting"));
        } catch (Exception e) {
            kvd.setIsCutting("0");
        }
        try {
            kvd.setIsTimeOut((String) map.get("istimeout"));
        } catch (Exception e) {
            kvd.setIsTimeOut("0");
        }
    }

    /**
     * Clears the field and puts focus back on it, so the next scan lands there.
     */
    public void cleanBarCode() {
        if (barCodeEditText != null) {
            barCodeEditText.setText("");
            barCodeEditText.setFocusable(true);
            barCodeEditText.setFocusableInTouchMode(true);
            barCodeEditText.requestFocus();
        }
    }

    /**
     * Scans are handled one at a time. Only 12- and 13-digit codes go on to a lookup. Any length
     * other than 12, 13 or 8 clears the field and shows the scanned text in the error toast.
     */
    public synchronized void checkBarCode(String barCode) {
        // A 12-digit code gets a leading zero so it goes through the same 13-digit check, e.g.
        // "012345678905" becomes "0012345678905".
        if (barCode.length() == 12) {
            barCode = "0" + barCode;
        }
        if (barCode.length() == 13) {
            int two = BarCodeUtils.two(barCode);
            int one = BarCodeUtils.one(barCode);
            int check = BarCodeUtils.checkCode(two, one);
            // The check digit is the last character minus 48, the value of '0'; for example '7'
            // gives 7.
            int checkCode = barCode.charAt(barCode.length() - 1) - 48;
            if (check == checkCode) {
                // The lookup key is the first 12 digits with leading zeros dropped by the Long
                // round trip, e.g. "000000001234" becomes "1234". If parsing fails, the raw 12
                // characters are used.
                String findBarCode = barCode.substring(0, 12);
                try {
                    findBarCode = String.valueOf(Long.parseLong(findBarCode));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                DoBusinessOpenHelper.TempKvd tempKvd = dboh.barcodeCheck(findBarCode);
                // A row counts as found only when it carries a non-empty autoid. Otherwise the
                // field is cleared for the next scan.
                if (tempKvd != null && !TextUtils.isEmpty(tempKvd.getAutoid())) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new FinishByBarcodeTask().execute(tempKvd);
                } else {
                    cleanBarCode();
                    ToastUtils.showFailure(getApplicationContext(), R.string.not_found_dish);
                }
            } else {
                cleanBarCode();
                ToastUtils.showFailure(getApplicationContext(), R.string.check_code_not_correct);
            }
        } else if (barCode.length() == 8) {

        } else {
            cleanBarCode();
            String msg = getResources().getString(R.string.barcode_not_corrent) + "\n" + barCode;
            ToastUtils.showFailure(getApplicationContext(), msg);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_kvd_pop_print:
                new fFinshAllTask().execute();
                break;
            case R.id.btn_kvd_clear_all:
                new fFinshAllTask2().execute();
                break;
            case R.id.btn_kvd_text_size:
                // historyStatus gates both the text-size dialog and the history toggle.
                if (historyStatus) {
                    Bundle bundle = new Bundle();
                    showFragmentDialog(42, bundle);
                }
                break;
            case R.id.btn_kvd_history:
                if (historyStatus) {
                    // Switching to history stops the timed refresh by removing the runnable and
                    // loads past orders. Switching back restarts the refresh after 10 s and
                    // reloads current orders.
                    if (state == "now") {
                        state = "history";
                        slowBtn.setVisibility(View.GONE);
                        slowFastBtn.setVisibility(View.INVISIBLE);
                        fastBtn.setVisibility(View.GONE);
                        kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                        kvd_slowfast_all_btn.setVisibility(View.GONE);
                        kvd_fast_all_btn.setVisibility(View.GONE);
                        kvd_fast_r.setText(DiSettings.set_kvd_text_r + "");
                        kvd_slowfast_m.setText(DiSettings.set_kvd_text_m + "");
                        kvd_slow_l.setText(DiSettings.set_kvd_text_l + "");
                        kvd_fast_r.setVisibility(View.VISIBLE);
                        kvd_slowfast_m.setVisibility(View.VISIBLE);
                        kvd_slow_l.setVisibility(View.VISIBLE);
                        history_btn.setText(getString(R.string.kvd_now_btn));
                        history = true;
                        thread_switch = false;
                        useTimerRefreshTableStatus = false;
                        runTime = 0;
                        handler.removeCallbacks(runnable);
                        new initHistoryOrderTask().execute("");
                    } else if (state == "history") {
                        state = "now";
                        slowBtn.setVisibility(View.VISIBLE);
                        slowFastBtn.setVisibility(View.VISIBLE);
                        fastBtn.setVisibility(View.VISIBLE);
                        if (DiSettings.set_kvd_hide_allcleanbutton) {
                            kvd_slow_all_btn.setVisibility(View.VISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
                            kvd_fast_all_btn.setVisibility(View.VISIBLE);
                        } else {
                            kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.GONE);
                            kvd_fast_all_btn.setVisibility(View.GONE);
                        }
                        kvd_fast_r.setVisibility(View.GONE);
                        kvd_slowfast_m.setVisibility(View.GONE);
                        kvd_slow_l.setVisibility(View.GONE);
                        history_btn.setText(getString(R.string.kvd_history_btn));
                        history = false;
                        thread_switch = true;
                        useTimerRefreshTableStatus = true;
                        runTime = 0;
                        handler.postDelayed(runnable, 10000);
                        new SendDataToNetworkOrderTask().execute();
                    }
                }
                // status is reset whichever way the toggle went, and also when it was blocked.
                status = "";
                break;
            case R.id.btn_kvd_open_table:
                Intent selectTableIntent = new Intent(this,
                        SelectTableActivity.class);
                startActivity(selectTableIntent);
                break;


            case R.id.kvd_fast_btn:
                // clearStatus works as a latch. It is set false before a clear task starts, so
                // further taps on any clear button or close are ignored while it stays false.
                if (!DiSettings.set_kvd_checkbox_coordination && !DiSettings.set_kvd_expediter_mode) {
                    if (clearStatus) {
                        clearStatus = false;
                        // set_kvd_fast swaps the meanings. This button sends "FAST" normally and
                        // "SLOW" when the setting is on, and the slow button does the opposite.
                        if (!DiSettings.set_kvd_fast) {
                            status = "FAST";
                        } else {
                            status = "SLOW";
                        }
                        fastupdate = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        // With set_kvd_double_here the fast column clears delivery and takeaway
                        // together.
                        if (!DiSettings.set_kvd_double_here) {
                            new SendDataToNetworkClearTaskextend().execute("TOGO");
                        } else {
                            new SendDataToNetworkClearTaskextend().execute("DELIVERY_TOGO");
                        }

                    }
                }
                break;
            case R.id.kvd_slowfast_btn:
                if (!DiSettings.set_kvd_expediter_mode) {
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        status = "SLOWFAST";
                        slowfastupdate = false;
                        new SendDataToNetworkClearTaskextend().execute("DELIVERY");
                    }
                }
                break;
            case R.id.kvd_slow_btn:
                if (!DiSettings.set_kvd_expediter_mode) {
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        if (!DiSettings.set_kvd_fast) {
                            status = "SLOW";
                        } else {
                            status = "FAST";
                        }
                        slowupdate = false;
                        new SendDataToNetworkClearTaskextend().execute("HERE");
                    }
                }
                break;
            case R.id.kvd_slowfast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    // A bulk send only runs when that column's autoid list is empty and it has
                    // rows. Otherwise the latch is released at once so the button does not stay
                    // locked.
                    if (autoidList2.size() < 1 && deliveryData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        deliveryListPosition = deliveryData.size();
                        new SendDataToAllPackListTask().execute(deliveryData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_fast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList3.size() < 1 && togoData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        togoListPosition = togoData.size();
                        new SendDataToAllPackListTask().execute(togoData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_slow_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList.size() < 1 && hereData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        hereListPosition = hereData.size();
                        new SendDataToAllPackListTask().execute(hereData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_lang_btn:
                ResetViewLang();
                break;
            case R.id.kvd_close_btn:
                // Closing is refused while a clear is in progress.
                if (clearStatus) {
                    onBackPressed();
                }
                break;
            case R.id.btn_kvd_out_time_report:
                Intent KvdTimeoutReportIntent = new Intent(getApplicationContext(),
                        KvdTimeoutReportActivity.class);
                startActivity(KvdTimeoutReportIntent);
                // The report opens and this screen closes.
                onBackPressed();
                break;
            case R.id.kvd_print_open_report:
                Intent KvdReportIntent = new Intent(this,
                        KvdReportActivity.class);
                startActivity(KvdReportIntent);
                break;
            case R.id.btn_find_billlist:
                String findNumOrder = tabnoInputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(findNumOrder)) {
                    ToastUtils.showFailure(this, R.string.input_tabno);
                    tabnoInputEditText.requestFocus();
                } else {
                    // A non-null task means a search is still running, so a second one is refused
                    // with a toast.
                    if (findCheckNumTask == null) {
                        findCheckNumTask = new FindCheckNumTask();
                        findCheckNumTask.execute(findNumOrder);
                    } else {
                        ToastUtils.showFailure(this, R.string.find_now_waite);
                    }
                }
                break;
            case R.id.kvd_order_ok:
                mOrderActionPopupWindow.dismiss();
                // Runs on a worker thread because it does database and network I/O. The local
                // packstatus is written first, then the server is updated over HTTP or TCP
                // depending on Web_Service_Port.
                new Thread() {
                    public void run() {
                        try {
                            dboh.updateKvdOrderPackstatus(autoid);

                            if (DiSettings.Web_Service_Port) {
                                KvdSHttp.updateOrder(autoid, "");
                            } else {
                                KvdDao.updateOrder(autoid, "");
                            }
                            new SendDataToNetworkOrderTask().execute();
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                        // The refresh delay is set_kvd_refresh_time in seconds times 1000, e.g.
                        // "15" gives 15000 ms.
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                }.start();
                break;
            case R.id.kvd_order_cancel:
                mOrderActionPopupWindow.dismiss();
                new Thread() {
                    public void run() {
                        dboh.updateKvdOrderStatusCancel(autoid);
                        new SendDataToNetworkOrderTask().execute();
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                }.start();
                break;
            case R.id.kvd_order_exit:
                mOrderActionPopupWindow.dismiss();
                // Clears the background colour to fully transparent and resumes the timed refresh.
                mlayout.setBackgroundColor(0x00000000);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                break;

            case R.id.btn_kvd_num1:
                new fFinishOrderTask().execute(1.0);
                break;
            case R.id.btn_kvd_num2:
                new fFinishOrderTask().execute(2.0);
                break;
            case R.id.btn_kvd_num3:
                new fFinishOrderTask().execute(3.0);
                break;
            case R.id.btn_kvd_num4:
                new fFinishOrderTask().execute(4.0);
                break;
            case R.id.btn_kvd_num5:
                new fFinishOrderTask().execute(5.0);
                break;
            case R.id.btn_kvd_num6:
                new fFinishOrderTask().execute(6.0);
                break;
            case R.id.btn_kvd_num7:
                new fFinishOrderTask().execute(7.0);
                break;
            case R.id.btn_kvd_num8:
                new fFinishOrderTask().execute(8.0);
                break;
            case R.id.btn_kvd_num9:
                new fFinishOrderTask().execute(9.0);
                break;
        }
    }


}
