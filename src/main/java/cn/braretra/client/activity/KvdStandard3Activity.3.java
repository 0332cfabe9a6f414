package cn.braretra.client.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BarCodeUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * This is the adapter's backing list, so it must be changed in place and not reassigned.
     */
    private List<Kvd> popuWindowList = new ArrayList<Kvd>();
    private List<Kvd> selectItem = new ArrayList<Kvd>();
    private PopupWindow mPopupWindow;
    private ListView groupDetailListView;
    private PopuWindowAdapter popuWindowAdapter;

    private View popuWindowView;

    private Kvd currentSelectKvdItem2;

    private DoBusinessOpenHelper dboh;
    private ProgressBar mProgressBar;
    private String time = "";

    private void showDetailPopuWindow(View view, final Kvd selectedKvd,
            int position, final double qty, final String remark) {
        popuWindowList.clear();
        selectItem.clear();
        currentSelectKvdItem2 = null;
        boolean printOnlyHere = DiSettings.kvdPrintOnlyHereChexkbox;
        // The timeout flag is set before the query because it is one of the filter arguments.
        // Equal to the limit does not count as timed out.
        int timeInt = StringUtils.txtToInt(timeConversion(selectedKvd.getDate(), time));
        int timeout = StringUtils.txtToInt(DiSettings.set_kvd_timeout);
        if (timeInt > timeout) {
            selectedKvd.setIsTimeOut("1");
        } else {
            selectedKvd.setIsTimeOut("0");
        }
        List<Kvd> list = dboh.findKVDPrintOrderWaiterBYDesen22(
                selectedKvd.getMenuguid(), selectedKvd.getOrdtype(),
                selectedKvd.getDesen(), selectedKvd.getIsTimeOut());
        if (list.size() == 0) {
            showKvdOrderQtyDialog(view, qty, remark);
            return;
        }
        // A single matching item, unmerged items, or a marked item in 3-column mode: no selection popup
        if (list.size() > 0 && list.size() == 1
                || DiSettings.items_not_merged
                || (DiSettings.kvd_3_column_mode
                    && ((selectedKvd.getOptdes().contains("<")
                        && selectedKvd.getOptdes().contains(">"))
                        || (selectedKvd.getDsp_desc().contains("<")
                            && selectedKvd.getDsp_desc().contains(">"))))) {
            showKvdOrderQtyDialog(view, qty, remark);
            return;
        }
        hideAllButton();
        final int Max_size = 5;
        popuWindowList.addAll(list);
        // If the popup is already open, this call only closes it. The list has been refilled but
        // is not shown.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // The popup is anchored below the row only when both the row position and the item
            // count are at most 5. Six items, for example, open it centered.
            if (position <= Max_size && list.size() <= Max_size) {
                mPopupWindow.showAsDropDown(view);
            } else {
                mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
            // The adapter is refreshed only when the popup opens.
            popuWindowAdapter.notifyDataSetChanged();
        }

    }
    private int[] btnNumId = { R.id.btn_kvd_num1, R.id.btn_kvd_num2,
            R.id.btn_kvd_num3, R.id.btn_kvd_num4, R.id.btn_kvd_num5,
            R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8,
            R.id.btn_kvd_num9 };

    public void visibleButton(int count) {
        hideAllButton();
        // max value is 9
        if (count > btnNumId.length) {
            count = btnNumId.length;
        }
        for (int i = 0; i < count; i++) {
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

        //全部清除
        popuWindowView.findViewById(R.id.btn_kvd_clear_all).setOnClickListener(this);
        //按钮popWin列印
        popuWindowView.findViewById(R.id.btn_kvd_pop_print).setOnClickListener(this);

        groupDetailListView = (ListView) popuWindowView
                .findViewById(R.id.popuwindow_kvd_listview);
        // A focusable popup, so its fields can take keyboard input.
        mPopupWindow = new PopupWindow(popuWindowView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//为了点击侦听的生效

        popuWindowAdapter = new PopuWindowAdapter(popuWindowList);
        groupDetailListView.setAdapter(popuWindowAdapter);
    }



    /**
     * Each value is cast to String, so a non-String value throws out of this method. A missing key
     * only sets null.
     */
    protected void setKvdValue(Kvd kvd, Map<String, Object> selectKvd) {
        kvd.setAutoidList((String) selectKvd.get("autoidList"));
        kvd.setBlockid((String) selectKvd.get("blockid"));
        kvd.setGuid((String) selectKvd.get("guid"));
        kvd.setAutoid((String) selectKvd.get("autoid"));
        kvd.setCheckno((String) selectKvd.get("checkno"));
        kvd.setTab_no((String) selectKvd.get("tab_no"));
        kvd.setOrdtype((String) selectKvd.get("ordtype"));
        kvd.setCode((String) selectKvd.get("code"));
        kvd.setDesc((String) selectKvd.get("desc"));
        kvd.setQty((String) selectKvd.get("qty"));

        kvd.setBarcode((String) selectKvd.get("barcode"));
        kvd.setLocation((String) selectKvd.get("location"));
        kvd.setDeptname((String) selectKvd.get("deptname"));
        kvd.setDate((String) selectKvd.get("date"));
        kvd.setOptdes((String) selectKvd.get("optdes"));
        kvd.setMemo((String) selectKvd.get("memo"));
        kvd.setDsp_qty((String) selectKvd.get("dsp_qty"));
        kvd.setDsp_desc((String) selectKvd.get("dsp_desc"));
        kvd.setDsp_tabid((String) selectKvd.get("dsp_tabid"));
        //制作状态
        kvd.setPackstatus((String) selectKvd.get("packstatus"));
        kvd.setDesen((String) selectKvd.get("desen"));
        kvd.setStatus((String) selectKvd.get("status"));
        kvd.setCleanqty((String) selectKvd.get("cleanqty"));
        kvd.setWaiter((String) selectKvd.get("waiter"));
        kvd.setMemo2((String) selectKvd.get("memo2"));
        kvd.setAllqty((String) selectKvd.get("allqty"));
        kvd.setAllCleanQty((String) selectKvd.get("allcleanqty"));
        kvd.setMenuguid((String) selectKvd.get("menuguid"));
        kvd.setBoxeng((String) selectKvd.get("boxeng"));

        // This catch covers a non-String value; a missing key still sets null, not "0".
        try{
            kvd.setIsCutting((String) selectKvd.get("iscutting"));
        }catch (Exception e){
            kvd.setIsCutting("0");
        }

        try{
            kvd.setIsTimeOut((String) selectKvd.get("istimeout"));
        }catch (Exception e){
            kvd.setIsTimeOut("0");
        }

    }

    private EditText barCodeEditText;

    /**
     * The field is cleared and refocused so the next scan lands in it.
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
     *校对条码,本类中校对条码长度和 最后一位正验位,
     * 解码之后再做 autoid的查询
     */

    public synchronized void checkBarCode(String orginalBarcode) {
        String barcode = orginalBarcode;
        // A 12-digit code gets a leading zero so it goes through the 13-digit check below.
        if (barcode.length() == 12) { // 12
            barcode = "0"+barcode;
        }
        if (barcode.length() == 13) {
            // The check value computed from the code must equal the numeric value of the last
            // digit, otherwise the scan is rejected.
            if (BarCodeUtils.checkCode(BarCodeUtils.two(barcode),BarCodeUtils.one(barcode)) == barcode.charAt(barcode.length()-1)-'0') {
                String substring = barcode.substring(0,12);
                try {
                    // Leading zeros are dropped from the first 12 digits, e.g. "000000012345"
                    // becomes "12345". Twelve digits always fit in a long, so the catch is reached
                    // only for non-digit characters, and then the unparsed text is looked up.
                    substring = String.valueOf(Long.parseLong(substring));
                } catch (NumberFormatException e) { e.printStackTrace();
                }
                DoBusinessOpenHelper.TempKvd kvd = dboh.barcodeCheck(substring);
                // Both a missing row and a row without autoid count as not found; the field is
                // cleared for the next scan.
                if (kvd == null || TextUtils.isEmpty(kvd.getAutoid())) {
                    cleanBarCode();
                    ToastUtils.showFailure(getApplicationContext(),R.string.not_found_dish);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new FinishByBarcodeTask().execute(kvd);
                }
            } else {
                cleanBarCode();
                ToastUtils.showFailure(getApplicationContext(),R.string.check_code_not_correct);
            }
        } else if (barcode.length()==8){
            // 8-digit codes are ignored
        } else {
            // Any length other than 8, 12 or 13 is reported along with the scanned text, after any
            // zero padding.
            cleanBarCode();
            String mgs =  getResources().getString(R.string.barcode_not_corrent) +"\n"+barcode;
            ToastUtils.showFailure(getApplicationContext(),mgs);
        }
    }
}
