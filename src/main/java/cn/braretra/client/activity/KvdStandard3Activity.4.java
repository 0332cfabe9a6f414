package cn.braretra.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements View.OnClickListener {
    private ProgressBar mProgressBar;

    private RelativeLayout mlayout;
    private EditText tabnoInputEditText; 	//台号输入框
    private FindCheckNumTask findCheckNumTask;
    private DoBusinessOpenHelper dboh;
    private List<Map<String, Object>> hereData, togoData, deliveryData; // 数据
    /**
     * -1 means no row position has been recorded for that list.
     */
    private int hereListPosition = -1;				// 用于记录第一个listView的position
    private int togoListPosition = -1;				// 用于记录第二个listView的position
    private int deliveryListPosition = -1;				// 用于记录第三个listView的position

    private Handler handler = new Handler();

    private String autoid = ""; 				// 点击listview的autoid
    private String status = "";
    private String state = "now";				// now代表当前状态,history代表历史状态

    private List<String> autoidList = new ArrayList<String>();
    private List<String> autoidList2 = new ArrayList<String>();
    private List<String> autoidList3 = new ArrayList<String>();

    int size = 22;

    private boolean slowfastupdate, fastupdate, slowupdate;  // 标示是否在更新状态;

    private Button kvd_slow_all_btn, 	// 延迟全出
            kvd_fast_all_btn, 	// 快餐全出
            kvd_slowfast_all_btn, 	// 侍者	全出
            kvd_close_btn, 		// 返回按钮
            kvd_print_open_report, 				// 报表按钮
            btn_kvd_out_time_report,			//超时报表按钮
            btn_kvd_open_table, 	//开台按钮
            btn_kvd_text_size,   //字体大小
            kvd_lang_btn; 			// 語言

    private TextView kvd_slowfast_m, kvd_slow_l, kvd_fast_r; 	// 状态说明

    private Button history_btn,			//历史按钮
            slowBtn,			//堂吃按钮
            fastBtn,			//快餐按钮
            slowFastBtn;			//外卖按钮

    private PopupWindow mOrderActionPopupWindow;


    // 历史
    public boolean history = false;
    private int runTime = 0; //runTime 运行时间
    public boolean thread_switch = true;		//刷新线程开关
    private boolean useTimerRefreshTableStatus;  //判断是在当前还是在历史，为true时是当前，为false是历史

    private InputMethodManager imm;

    private boolean historyStatus = true;	//true:全部可点  false:只能点(文字大小，关闭功能)
    private boolean clearStatus = true;	//true:可以点击  false:不能点击

    // 按数量完成当前选中的订单项
    class fFinishOrderTask extends AsyncTask<Double, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
            // The dine-in rows are reloaded from the local database and the list is redrawn
            // whether or not the TCP call failed.
            findDBDineIn();
            adapter.notifyDataSetChanged();
            if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
                mOrderActionQtyPopupWindow.dismiss();
            }
        }
    }

    // 完成所有选中的订单项的剩余数量
    private class fFinshAllTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPopupWindow.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (selectItem.size() != 0) {
                for (Kvd kvd : selectItem) {
                    // Concatenating with "" turns each quantity into text before parsing, so the
                    // field type does not matter. For example, allqty 5 and cleanqty 2 give a
                    // remaining 3, which is then finished in one call.
                    double remainQty = StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils.txtToNum("" + kvd.getCleanqty());
                    try {
                        // quickFinishOrder3 acts on currentSelectKvdItem2, so the field is pointed
                        // at each selected item before its call. The first TcpException ends the
                        // loop, and items after it stay unfinished.
                        currentSelectKvdItem2 = kvd;
                        quickFinishOrder3(remainQty);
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


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_find_billlist://台号结账 查找账单
                String tabno = tabnoInputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(tabno)) {
                    //弹出对话框不能为空
                    ToastUtils.showFailure(this, R.string.input_tabno);
                    tabnoInputEditText.requestFocus();
                } else {
                    //开始根据台号查找接口
                    if (findCheckNumTask != null) {
                        ToastUtils.showFailure(this, R.string.find_now_waite);
                        break;
                    }
                    findCheckNumTask = new FindCheckNumTask();
                    findCheckNumTask.execute(tabno);
                }
                break;
            case R.id.btn_kvd_clear_all:
                new fFinshAllTask2().execute();
                break;
            // 历史订单
            case R.id.btn_kvd_history:
                // When historyStatus is false, the history switch and the text-size dialog ignore
                // taps.
                if (historyStatus) {
                    if (state == "now") {
                        state = "history";
                        slowBtn.setVisibility(View.GONE);
                        slowFastBtn.setVisibility(View.INVISIBLE);
                        fastBtn.setVisibility(View.GONE);

                        kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                        kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                        kvd_fast_all_btn.setVisibility(View.GONE);

                        kvd_fast_r.setText("" + DiSettings.set_kvd_text_r);
                        kvd_slowfast_m.setText("" + DiSettings.set_kvd_text_m);

                        kvd_slow_l.setText("" + DiSettings.set_kvd_text_l);
                        kvd_fast_r.setVisibility(View.VISIBLE);
                        kvd_slowfast_m.setVisibility(View.VISIBLE);
                        kvd_slow_l.setVisibility(View.VISIBLE);
                        history_btn.setText(getString(R.string.kvd_now_btn));

                        history = true;
                        // The timed refresh is stopped here, with its flags cleared and the
                        // pending runnable removed, before history loads. Otherwise a queued
                        // refresh could replace the history rows with current ones.
                        thread_switch = false;
                        useTimerRefreshTableStatus = false;
                        runTime = 0;
                        handler.removeCallbacks(runnable);
                        new initHistoryOrderTask().execute("");
                    } else if (state == "history") {
                        state = "now";
                        slowBtn.setVisibility(View.VISIBLE);
                        slowFastBtn.setVisibility(View.INVISIBLE);
                        fastBtn.setVisibility(View.VISIBLE);

                        if (DiSettings.set_kvd_hide_allcleanbutton) {
                            kvd_slow_all_btn.setVisibility(View.VISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                            kvd_fast_all_btn.setVisibility(View.VISIBLE);
                        } else {
                            kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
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
                        // Going back to current mode restarts the refresh after 10000 ms and
                        // pushes data to the network right away.
                        handler.postDelayed(runnable, 10000); //propagation and update

                        new SendDataToNetworkOrderTask().execute();
                    }
                }
                // status is cleared on every tap, even when historyStatus blocks the switch.
                status = "";
                break;
           // 转到报表
            case R.id.kvd_print_open_report:
                startActivity(new Intent(this, KvdReportActivity.class));
                break;
            case R.id.btn_kvd_text_size:
                if (historyStatus) {
                    Bundle b = new Bundle();
                    showFragmentDialog(42, b);
                }
                break;
            // 转到开台
            case R.id.btn_kvd_open_table:
                Intent intent = new Intent(this, SelectTableActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_kvd_out_time_report:
				startActivity(new Intent(getApplicationContext(), KvdTimeoutReportActivity.class));
				// The timeout report is started first, then this screen closes itself.
				onBackPressed();
                break;
            // 完成(弹出框)
            case R.id.btn_kvd_pop_print:
                new fFinshAllTask().execute();
                break;
            // 完成(数字键)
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

            // 返回
            case R.id.kvd_close_btn:
                if (clearStatus) {
                    onBackPressed();
                }
                break;
            //处理完成订单
            case R.id.kvd_order_ok:
                mOrderActionPopupWindow.dismiss();
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The local database is updated first. The remote update then goes
                            // over HTTP or TCP depending on Web_Service_Port.
                            dboh.updateKvdOrderPackstatus(autoid);
                            if(DiSettings.Web_Service_Port){
                                KvdSHttp.updateOrder(autoid,"");
                            }else{
                                KvdDao.updateOrder(autoid,"");
                            }
                            new SendDataToNetworkOrderTask().execute();
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                        // The delay is the refresh setting in seconds times 1000, so "15" gives
                        // 15000 ms. This line runs even after a TcpException, so the refresh
                        // always resumes.
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);//propagation and update

                    }
                }.start();
                break;
            case R.id.kvd_order_cancel:
                mOrderActionPopupWindow.dismiss();
                new Thread(){
                    @Override
                    public void run() {
                        dboh.updateKvdOrderStatusCancel(autoid);
                        new SendDataToNetworkOrderTask().execute();
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);//propagation and update
                    }
                }.start();
                break;
            case R.id.kvd_order_exit:
                mOrderActionPopupWindow.dismiss();
                // A colour value of 0 is fully transparent, which clears the highlight left by the
                // selected row.
                mlayout.setBackgroundColor(0);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);//propagation and update
                break;
            // 慢全出(侍者级)
            case R.id.kvd_slowfast_btn:
                if (!DiSettings.set_kvd_expediter_mode && clearStatus){
                    // clearStatus works as a lock. It is set false before the task starts, so the
                    // other clear buttons and the close button do nothing until it is set back to
                    // true.
                    clearStatus = false;
                    mProgressBar.setVisibility(View.VISIBLE);
                    status = "SLOWFAST";
                    slowfastupdate = false;
                    new SendDataToNetworkClearTaskextend().execute("DELIVERY");
                }
                break;
            // 快全出(快餐级)
            case R.id.kvd_fast_btn://快餐完成
                if (!DiSettings.set_kvd_checkbox_coordination && !DiSettings.set_kvd_expediter_mode){
                    if (clearStatus) {
                        clearStatus = false;
                        // set_kvd_fast swaps the labels, so the togo clear reports SLOW and the
                        // dine-in clear reports FAST.
                        if(!DiSettings.set_kvd_fast){
                            status = "FAST";
                        }else{
                            status = "SLOW";
                        }
                        fastupdate = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        new SendDataToNetworkClearTaskextend().execute("TOGO");
                    }
                }
                break;
            // 堂吃（慢）堂吃完成
            case R.id.kvd_slow_btn:
                if(!DiSettings.set_kvd_expediter_mode){
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        if(!DiSettings.set_kvd_fast){
                            status = "SLOW";
                        }else{
                            status = "FAST";
                        }
                        slowupdate = false;
                        new SendDataToNetworkClearTaskextend().execute("HERE");
                    }
                }
                break;
            // 慢堂食全部(堂吃)
            case R.id.kvd_slow_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    // A bulk clear runs only when nothing in this list is selected and the list
                    // has rows. Otherwise the clearStatus lock is released at once, so the buttons
                    // are not left dead.
                    if(autoidList.size()<1&&hereData.size()>0){
                        mProgressBar.setVisibility(View.VISIBLE);
                        // The position is set to the row count, one past the last index, because
                        // -1 means no position is recorded.
                        hereListPosition = hereData.size();
                        new SendDataToAllPackListTask().execute(hereData);
                    }else{
                        clearStatus = true;
                    }
                }
                break;
            // 快外卖全出(外卖)
            case R.id.kvd_fast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    // The togo list pairs with autoidList3 and the delivery list with autoidList2,
                    // not with the list of the same number.
                    if(autoidList3.size()<1&&togoData.size()>0){
                        mProgressBar.setVisibility(View.VISIBLE);
                        togoListPosition = togoData.size();
                        new SendDataToAllPackListTask().execute(togoData);
                    }else{
                        clearStatus = true;
                    }
                }
                break;
            // 侍者全出(外卖)
            case R.id.kvd_slowfast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if(autoidList2.size()<1&&deliveryData.size()>0){
                        mProgressBar.setVisibility(View.VISIBLE);
                        deliveryListPosition = deliveryData.size();
                        new SendDataToAllPackListTask().execute(deliveryData);
                    }else{
                        clearStatus = true;
                    }
                }
                break;
            // 语言
            case R.id.kvd_lang_btn:
                ResetViewLang();
                break;
        }
    }

    /**
     * 打开软键盘
     */
    public void openInputKeybor(View v)
    {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is shown for the view and then also toggled with SHOW_FORCED.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 隐藏软键盘
     */
    public void closeInputKeybor(View v)
    {
        // imm is fetched here if openInputKeybor has not run yet. A null view is skipped because
        // there is no window token to hide from.
        if(imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (v != null){
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * 生成口味/菜式
     *
     * @param data     数据
     * @param position position
     * @return 口味
     */
    public String generateName(List<Map<String, Object>> data, int position) {
        String orderDesc = "", mtGdes = "";
        // Menu language "1" shows only the English name, desen. Other languages pass desc with
        // desen as the ifNull alternative.
        if (DiApplication.getPrefMenuLang().equals("1")) {
            mtGdes += data.get(position).get("desen");
        } else {
            mtGdes += StringUtils.ifNull(data.get(position).get("desc") + "", data.get(position).get("desen") + "");
        }
        if (DiSettings.set_kvd_default_lang) {

            if (data.get(position).get("desen").toString().replaceAll(" ", "").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))
                    || data.get(position).get("desc").toString().replaceAll(" ", "").equals(data.get(position).get("optdes")
                    .toString().replaceAll(" ", ""))) {
                orderDesc += mtGdes + " " + "<font color='#008B8B'>"
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "") + "" + "</font>";
            } else {
                orderDesc += mtGdes + " " + "<font color='#008B8B'>"
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "") + "" + "</font>";
            }
        }
        // The second-language part is added on a new line only when the label built so far differs
        // from desc, with spaces ignored.
        if (DiSettings.set_kvd_langs_two) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                if (data.get(position).get("desc").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))
                        || data.get(position).get("desen").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                    orderDesc += mtGdes + " " + "<font color='#008B8B'>"
                            + StringUtils.ifNull(data.get(position).get("memo") + "", data.get(position).get("memo2") + "") + "" + "</font>";
                } else {
                    orderDesc += mtGdes + " " + "<font color='#008B8B'>" + data.get(position).get("memo") + "" + "</font>";
                }
            } else {
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    orderDesc += "\n" + mtGdes + " " + "<font color='#008B8B'>" + data.get(position).get("memo") + "" + "</font>";
                }
            }
        }
        if (DiSettings.set_kvd_langs_optional) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                orderDesc += data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
            } else {
                // Here the optional line also needs set_kvd_default_lang to be on; generateName2
                // adds it without that check.
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))
                        && DiSettings.set_kvd_default_lang) {
                    orderDesc += "\n" + data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
                }
            }
        }
        // If no language flag added text, the label falls back to desc followed directly by memo.
        if (orderDesc.trim().equals("")) {
            orderDesc = data.get(position).get("desc") + "" + (data.get(position).get("memo") + "");
        }

        // With coordination on, ordtype must be non-null, and TOGO, DELIVERY and PICKUP rows get a
        // bracketed type suffix.
        if(DiSettings.set_kvd_checkbox_coordination){
            if (data.get(position).get("ordtype").equals("TOGO")) {
                orderDesc += " < " + getString(R.string.takeaway) + " >";
            }else if(data.get(position).get("ordtype").equals("DELIVERY")){
                orderDesc += " < " + getString(R.string.delivery) + " >";
            }else if(data.get(position).get("ordtype").equals("PICKUP")){
                orderDesc += " < " + getString(R.string.text_delivery_pickup) + " >";
            }
        }

        return orderDesc;
    }
    /**
     * Builds a multi-line text with one row per order: quantity, three spaces, then the name, with
     * the memo on an indented line below.
     */
    public String getGcMsg(List<Map<String, Object>> orderList){
        String msgStr = "";
        try {
            for(Map<String,Object> map : orderList){
                String temp;
                String qty = StringUtils.txtToNum((String)map.get("qty"))+"";
                // ".00" is removed before ".0", so a quantity printed as 3.0 shows as 3.
                qty = qty.replace(".00", "").replace(".0","");
                // Language "1" uses desen and memo2. Other languages use desc (or desen) and memo.
                if (DiApplication.getPrefMenuLang().equals("1")) {
                    temp = qty + "   " + map.get("desen");
                    String msg2 = "";
                    String remark = "";//备注最后
                    try {
                        msg2 += "" + map.get("memo2");
                    } catch (Exception e) {
                        remark ="";
                    }
                    remark = StringUtils.iif(StringUtils.isEmpty(msg2),"","\n    "+msg2);//备注
                    if(msgStr.equals("")){
                        msgStr = temp+remark;
                    }else{
                        msgStr += "\n"+temp+remark;
                    }
                } else {
                    temp = qty + "   " + StringUtils.ifNull(map.get("desc") + "", map.get("desen") + "");
                    String msg2 = "";
                    String remark = "";//备注最后
                    try {
                        msg2 += map.get("memo");
                    } catch (Exception e) {
                        remark ="";
                    }
                    remark = StringUtils.iif(StringUtils.isEmpty(msg2),"","\n    "+msg2);
                    if(msgStr.equals("")){
                        msgStr = temp+remark;
                    }else{
                        msgStr += "\n"+temp+remark;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return msgStr;
    }
    /**
     * 生成口味/菜式
     *
     * @param data     数据
     * @param position position
     * @return 口味
     */
    public String generateName2(List<Map<String, Object>> data, int position) {
        String orderDesc = "";
        if (DiSettings.set_kvd_default_lang) {
            if (data.get(position).get("desen").toString().replaceAll(" ", "").equals(data.get(position).get("optdes").toString()
                    .replaceAll(" ", ""))
                    || data.get(position).get("desc").toString().replaceAll(" ", "")
                    .equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                orderDesc += data.get(position).get("desen")
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "");
            } else {
                orderDesc += data.get(position).get("desc")
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "");
            }
        }
        if (DiSettings.set_kvd_langs_two) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                if (data.get(position).get("desc").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))
                        || data.get(position).get("desen").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                    orderDesc += data.get(position).get("optdes") + " " + "<font color='#008B8B'>"
                            + StringUtils.ifNull(data.get(position).get("memo") + "", data.get(position).get("memo2") + "") + "" + "</font>";
                } else {
                    orderDesc += data.get(position).get("desc") + " " + "<font color='#008B8B'>" + data.get(position).get("memo")
                            + "" + "</font>";
                }
            } else {
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    orderDesc += "\n" + data.get(position).get("desc") + " " + "<font color='#008B8B'>" + data.get(position).get("memo")
                            + "" + "</font>";
                }
            }
        }
        if (DiSettings.set_kvd_langs_optional) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                orderDesc += data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
            } else {
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    orderDesc += "\n" + data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
                }
            }
        }

        if (orderDesc.trim().equals("")) {
            orderDesc = data.get(position).get("desc") + "" + (data.get(position).get("memo") + "");
        }

        if(DiSettings.set_kvd_checkbox_coordination){
            if (data.get(position).get("ordtype").equals("TOGO")) {
                orderDesc += " < " + getString(R.string.takeaway) + " >";
            }else if(data.get(position).get("ordtype").equals("DELIVERY")){
                orderDesc += " < " + getString(R.string.delivery) + " >";
            }else if(data.get(position).get("ordtype").equals("PICKUP")){
                orderDesc += " < " + getString(R.string.text_delivery_pickup) + " >";
            }
        }

        return orderDesc;
    }
}
