package cn.braretra.client.waitab10anvs;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.PreOrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WaiterOrderActivity extends BaseFragmentActivity implements
        View.OnClickListener, ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize,
        AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {
    public static Boolean showImg = true;
    private static List<String> list = new ArrayList<>();
    private Button dine_bt;
    private Button takeout_bt;
    /**
     * 我的点菜
     */
    private MyOrderAdapter myOrderAdapter;
    private GridView catxListView;
    private CatxAdapter catxAdapter;
    private RecyclerView menuRecyclerView;
    private RecyclerView menu_recyclerView;
    private ImageButton delete;
    private Button fire;
    private Button done;
    private MenuChooseAdapter menuChooseAdapter;
    /**
     * 为 true 时返回键删除预点单，否则呼叫服务员
     */
    private boolean ydc = false;

    private TextView shopcar_count;
    private EditText forSearch;
    private ImageView iv_num_add;
    private ImageView iv_delete;
    private EditText input_search_keyword;
    private TextView tv_new_price;
    private ImageView iv_num_sub;
    private LinearLayout guest_self_help_menux_choose_linearlayout;
    private RelativeLayout rl_cancel;
    private TextView tv_guest_num;
    private RelativeLayout rl_exit;
    private RelativeLayout rl_language;
    private RelativeLayout rl_pay;
    private LinearLayout ll_card;
    private RelativeLayout rl_fire_order;
    private RelativeLayout rl_give_bill;
    private RelativeLayout done_fire_layout;
    private RelativeLayout rl_new_price;

    /**
     * 防止双击
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * 就餐人数
     */
    private String guestNum = "1";

    /**
     * 订单对象
     */
    private List<Order> mOrders = new ArrayList<>();//正在点菜相关的订单

    /**
     * 第二个订单对象
     */
    private List<Order> mOrders2 = new ArrayList<>();
    /**
     * 当前选中的分类
     */
    private int mCatxselectPosition = 0;

    private MenuxCatxOpenHelper mDb;
    /**
     * 分类
     */
    private List<Catx> mqjCatx = new ArrayList<>();
    /**
     * 这一组分类的起始位置
     */
    private int[] posCatx = null;
    /**
     * 当前订单好
     */
    private String currOrderId = "";
    /**
     * 订单号(显示的四个数字)
     */
    private String tableNo = "";
    /**
     * 当前显示的语言（切换语言时取反）
     */
    private boolean yuy = true;
    /**
     * 所有的菜品
     */
    private List<Menux> ttmMenuxs = new ArrayList<>();

    /**
     * 无接触的时间
     */
    private int mNoTouchTime = 0;

    /**
     * 订单的状态
     */
    private int cStatus = 1;
    /**
     * 菜单显示模式切换标志
     */
    private boolean menu_thumbnail = true;
    /**
     * 手写的输入
     */
    private String new_price = "";

    /**
     * 就餐人数更改的间隔，两秒执行更改请求
     */
    private int eTime = 0;
    private Timer eTimer = null;
    private String model;




    /**
     * 异步呼叫服务员
     */
    private class CallWaiterDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                InformationDao.addCallInformation(arg0[0]);
                // For take-out, the status is set on DiSettings.zString instead of the passed
                // table number.
                if (model.equals("TAKE_OUT")) {
                    TableDao.NewValue(DiSettings.zString);
                    TableDao.updateTableStatus2(DiSettings.zString, "HELP");
                } else {
                    TableDao.updateTableStatus(arg0[0], "HELP");
                }


            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastUtils.showLong(getApplicationContext(), R.string.guest_view_call_waiter_txt);
            }
        }
    }

    /**
     * 异步删除未提交的预订单并关闭页面
     */
    private class DelUnPreOrderTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                PreOrderDao.delUnPreOrder(currOrderId);
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            finish();
        }
    }

    /**
     * 改变就餐人数
     */
    class ChangeGuestNumTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... arg0) {

            // FATHERGUID='' limits the update to the top-level rows of the current order.
            String sql = "UPDATE table_nnnn SET GUESTNUM='" + sqlLiteral(guestNum) + "' WHERE FATHERGUID='' AND ORDNUMID='" + sqlLiteral(currOrderId) + "';";
            try {
                DbService.getTcpClient().requestSetSQL(sql, "");
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!result) {
                ToastUtils.showLong(WaiterOrderActivity.this, "Error");
            }
        }
    }


    /**
     * 设置一组分类，使之带一些特定条件的菜品
     */
    private List<Catx> setSequenceCatxs2(List<Catx> cs) {
        mqjCatx.clear();
        mqjCatx.addAll(cs);
        ttmMenuxs.clear();

        //比较时间 分裂命令串
        List<Menux> ms = new ArrayList<>();
        posCatx = null;
        posCatx = new int[mqjCatx.size()];
        int i = 0;
        for (Catx q : mqjCatx) {

            String menutype = q.getMenutype();
            String groupx = q.getGroupx();
            List<Menux> m = new ArrayList<>();
            if (q.getcommandstr().contains("#")) {
                if (q.getcommandstr().contains(";")) {
                    //当前时分
                    String format = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    String sd = sdf.format(new Date());

                    //拆分分类命令串
                    String cmd = q.getcommandstr();
                    List<String> spilt = new ArrayList<>();
                    //比较日期
                    int clo = StringUtils.getDay();
                    //时间话  开始
                    int dian = cmd.indexOf(";");
                    String zx = cmd.substring(0, dian);


                    spilt.add(zx);
                    //分割 命令串后结束
                    String sss = cmd.substring(cmd.indexOf(";") + 1, cmd.length());
                    if (sss.contains(";")) {
                        zx = sss.substring(0, sss.indexOf(";"));
                        spilt.add(zx);
                    } else {
                        spilt.add(sss);
                    }

                    for (int x = 0; x < spilt.size(); x++) {
                        // Segments that do not start with "#" are ignored.
                        if (spilt.get(x).indexOf("#") == 0) {
                            // The segment starts with "#", so split gives an empty first element.
                            // For "#1-5#11:00-14:00#3", aa is ["", "1-5", "11:00-14:00", "3"].
                            String[] aa = spilt.get(x).split("#");
                            String[] bb = aa[1].split("-");
                            // The day range is inclusive: the segment is skipped only when today
                            // is after the end day or before the start day.
                            if (StringUtils.txtToInt(bb[1]) < clo || StringUtils.txtToInt(bb[0]) > clo) {
                                continue;
                            }
                            String[] cc = aa[2].trim().split("-");
                            if (StringUtils.timeComparison(sd, cc[0], "HH:mm") && !StringUtils.timeComparison(sd, cc[1], "HH:mm")) {
                                // The last field is lowered by one and passed as text, e.g. "3"
                                // becomes "2.0".
                                double b = StringUtils.txtToNum(aa[3]) - 1.0;
                                // A later matching segment overwrites m. If no segment matches, m
                                // stays empty and the category is dropped below.
                                m = mDb.findByMenutypeGroupx2(menutype, groupx, b + "");
                            }
                        }
                    }

                } else {
                    //当前时分
                    String format = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    String sd = sdf.format(new Date());

                    //拆分分类命令串
                    String cmd = q.getcommandstr();
                    //比较日期
                    int clo = StringUtils.getDay();
                    //时间话  开始
                    if (cmd.indexOf("#") == 0) {
                        String[] aa = cmd.split("#");
                        String[] bb = aa[1].split("-");
                        // With a single segment, a day or time mismatch falls back to the
                        // unfiltered lookup instead of dropping the category.
                        if (StringUtils.txtToInt(bb[1]) < clo || StringUtils.txtToInt(bb[0]) > clo) {
                            m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
                        } else {
                            String[] cc = aa[2].trim().split("-");
                            if (StringUtils.timeComparison(sd, cc[0], "HH:mm") && !StringUtils.timeComparison(sd, cc[1], "HH:mm")) {
                                double b = StringUtils.txtToNum(aa[3]) - 1.0;
                                m = mDb.findByMenutypeGroupx2(menutype, groupx, b + "");
                            } else {
                                m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
                            }
                        }
                    } else {
                        m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
                    }
                }
            } else {
                m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
            }
            // Empty categories are skipped without advancing i, so posCatx is filled only for kept
            // categories, in order, and any trailing slots stay 0.
            if (m != null && m.size() == 0) {
                continue;
            }
            if (DiSettings.hand_write) {
                Menux me = m.get(0).clone();
                me.setPicname("");
                me.setMenuguid("0123456789");
                me.setMenutype("HandWrite");
                me.setBoxchn("手寫查找");
                me.setBoxeng("Handwrite Input");
                me.setDesch("手寫查找");
                me.setDesen("Handwrite Input");
                me.setPrice(0.0);
            }

            if (i == 0) {
                posCatx[i] = 0;
            } else {
                // ms holds the previous kept category's menus, so each start is the previous start
                // plus the previous count. With counts 5 and 3, the starts are 0, 5, 8.
                posCatx[i] = posCatx[i - 1] + ms.size();
            }
            q.setPosition(i);
            initEnquireCatx(q, m);

            if (DiSettings.null_dish) {
                single(m);
            }
            // ttmMenuxs is the concatenation of every kept category, in the same order posCatx
            // indexes it.
            ttmMenuxs.addAll(m);
            // 下一个分类的起始位置按本分类的菜品数计算
            ms = m;
            i++;
        }
        return mqjCatx;
    }


    /**
     * 更新我的点菜列表
     */
    private void UPdateList() {
        myOrderAdapter.notifyDataSetChanged();
        chooseNoFire();
        updateTotalPrice();
        updateCatxCount();
    }


    /**
     * 更新分类列表上的数字
     */
    public void updateCatxCount() {
        // Counts are reset first because the loop below only increments, and stale totals would
        // otherwise accumulate on each refresh.
        for (int i = 0; i < catxAdapter.mCatx.size(); i++) {
            catxAdapter.mCatx.get(i).setMenuCount(0);
        }
        for (int i = 0; i < mOrders2.size(); i++) {
            for (int j = 0; j < catxAdapter.mCatx.size(); j++) {
                final Catx catx = catxAdapter.mCatx.get(j);
                // Only orders with a positive price that are top level (an empty father guid, or
                // their own guid) are counted, and the "hzc406491253" entry is excluded.
                if (!mOrders2.get(i).getMenuguid().equals("hzc406491253") && mOrders2.get(i).getGroupx().equals(catx.getGroupx()) &&
                        mOrders2.get(i).getMenutype().equals(catx.getMenutype()) && mOrders2.get(i).getPrice() > 0 && (mOrders2.get(i).getFatherguid().equals("") || mOrders2.get(i).getFatherguid().equals(mOrders2.get(i).getGuid()))) {
                    catx.setMenuCount(catx.getMenuCount() + 1);
                }
            }
        }
        catxAdapter.notifyDataSetChanged();
    }


    /**
     * 是否已发送过菜
     */
    public boolean isSentPark() {
        if (mOrders.size() != 0) {
            for (Order order : mOrders) {
                // A kitchen time that is null, empty or contains "00:00:00" counts as not sent.
                if (order.getKitfromtime() != null && !order.getKitfromtime().equals("") && !order.getKitfromtime().contains("00:00:00")) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * 在当前菜单分类中根据用户输入的关键字来寻找菜单，保存在一个新的列表中
     *
     * @param keyWord 输入关键字
     * @return 符合条件的菜品列表
     */
    private List<Menux> searchMenuxForKeyword(String keyWord) {
        List<Menux> mList = new ArrayList<>();
        // Both sides are upper-cased, so the match ignores case. An empty keyword matches every
        // menu, because contains("") is true.
        String keyword = keyWord.toUpperCase();
        // Searches every kept category in ttmMenuxs, not only the selected one.
        for (int i = 0; i < ttmMenuxs.size(); i++) {
            Menux m = ttmMenuxs.get(i);
            String boxeng = m.getBoxeng().toUpperCase();
            String boxchn = m.getBoxchn().toUpperCase();
            String desen = m.getDesen().toUpperCase();
            String desch = m.getDesch().toUpperCase();
            if (boxeng.contains(keyword) || boxchn.contains(keyword) || desen.contains(keyword) || desch.contains(keyword)) {
                mList.add(m);
            }
        }
        return mList;
    }


    /**
     * 设置搜索菜品进行
     */
    private List<Integer> setSearchMenuxCount(List<Menux> mList, List<Order> mOrder) {
        List<Integer> mSort = new ArrayList<>();
        for (int i = 0; i < mOrder.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {
                // Each order contributes the index of the first menu with the same guid. Orders
                // with no match add nothing, and repeated orders add the same index again.
                if (mOrder.get(i).getMenuguid().equals(mList.get(j).getMenuguid())) {
                    mSort.add(j);
                    break;
                }
            }
        }
        return mSort;
    }


    /**
     * 按菜品找出已点的各份及其子项
     */
    public Map<Integer, List<Order>> getDelCombo(Menux ms) {
        List<Order> mides = new ArrayList<>();
        for (int i = 0; i < mOrders2.size(); i++) {
            if (mOrders2.get(i).getMenuguid().equals(ms.getMenuguid())) {
                mides.add(mOrders2.get(i));
            }
        }

        int i = 0;
        Map<Integer, List<Order>> maps = new HashMap<>();
        for (Order order : mides) {
            List<Order> mid = new ArrayList<>();
            mid.add(order);
            for (int j = 0; j < mOrders2.size(); j++) {
                Order o = mOrders2.get(j);
                // Children are orders whose father guid is this order's guid. Rows that are their
                // own father are top level and are left out.
                if (o.getFatherguid().equals(order.getGuid()) && !(o.getFatherguid().equals(o.getGuid()))) {
                    mid.add(o);
                }
            }
            // Keys run 0, 1, 2… in the order the matching dishes appear in mOrders2.
            maps.put(i, mid);
            i++;
        }
        return maps;
    }


    /**
     * 展示对应组的菜品
     */
    private void updateMenuRecyclerview(List<Menux> m) {
        menuChooseAdapter.mData = m;
        menuChooseAdapter.notifyDataSetChanged();
        // New data replaces the list, so the view returns to the top rather than keeping an offset
        // from the old list.
        menuRecyclerView.scrollToPosition(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_language:
            case R.id.change_language:
                //切换语言
            {
                startTime = System.currentTimeMillis();
                // Presses less than 200 ms after the previous switch finished are ignored. endTime
                // is taken after refresh(), so the gap counts from the end of the redraw.
                if (startTime - endTime >= 200) {
                    yuy = !yuy;
                    catxAdapter.notifyDataSetChanged();

                    catxListView.setSelection(mCatxselectPosition);
                    refresh();
                    endTime = System.currentTimeMillis();
                }
            }
            break;

            case R.id.takeout_bt:
                // Only a dine-in order can switch to take-out. Once dishes exist, the switch goes
                // through a confirmation dialog.
                if (model.equals("DINE_IN")) {
                    if (mOrders.size() > 0) {
                        typeChangeDialog();
                    } else {
                        tableNo = "XX";
                        model = "TAKE_OUT";
                        changeButtonDisplay();
                        ToastUtils.showSuccess(this, R.string.set_successful);
                    }
                }
                break;

            case R.id.dine_bt:
                if (model.equals("TAKE_OUT")) {
                    if (DiSettings.table_access.equals("use_check_number") ||DiSettings.table_access.equals("use_check_number_not_print") ) {
                        Date date1 = new Date();
                        SimpleDateFormat f = new SimpleDateFormat("mm:ss");
                        String s = f.format(date1);
                        if (mOrders.size() > 0) {
                            // The seed is the current minute and second without the colon, e.g.
                            // 14:07 gives "1407".
                            new GetNewOrdnumidTask().execute(s.replaceAll(":", ""));
                            showProgressDialog();
                        } else {
                            // Requires currOrderId to have at least four characters; the last four
                            // become the displayed number.
                            tableNo = currOrderId.substring(currOrderId.length() - 4);
                            model = "DINE_IN";
                            if (model.equals("DINE_IN"))
                                changeButtonDisplay();
                            ToastUtils.showSuccess(this, R.string.set_successful);
                        }
                    } else {
                        if (mOrders.size() > 0) {
                            typeChangeDialog2(true);
                        } else {
                            typeChangeDialog2(false);
                        }
                    }
                }
                break;
            case R.id.guest_self_help_all_dish_thumbnail:
                //菜单图片显示模式更换
            {
                if (menu_thumbnail) {
                    forSearch.setText("");
                    guest_self_help_menux_choose_linearlayout.setVisibility(View.GONE);
                    mNoTouchTime = 0;
                    showImg = false;
                    menu_recyclerView.setVisibility(View.VISIBLE);
                    menu_thumbnail = false;
                } else {
                    mNoTouchTime = 0;
                    showImg = true;
                    guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
                    menu_recyclerView.setVisibility(View.GONE);
                    menu_thumbnail = true;
                }
            }
            break;
            case R.id.rl_give_bill:
                if (mOrders.size() != 0) {
                    //获取返回的字符串
                    String printer_list = DiSettings.getString("printer_list");
                    Log.i("test", printer_list);
                    if (DiSettings.getBoolean("select_printer") && !StringUtils.isEmpty(printer_list)) {
                        // A one-character printer list other than "1" is used directly at location
                        // "R". Any other non-empty list lets the user choose.
                        if (printer_list.length() == 1 && !printer_list.equals("1")) {
                            DiSettings.PrinterID = printer_list;
                            DiSettings.PrinterLocation = "R";
                            new GiveBillTask2().execute();
                        } else {
                            selectPrinter();
                        }

                    } else {
                        new GiveBillTask2().execute();
                    }
                }
                break;
            case R.id.done_fire_layout:
                // When both are visible, fire takes priority over done.
                if (fire.getVisibility() == View.VISIBLE) {
                    fireButton();
                } else if (done.getVisibility() == View.VISIBLE) {
                    doneButton();
                }
                break;
            case R.id.rl_fire_order:
                //发送
            {
                // Fire is ignored for "TOGO". Status 2 or 3 sends only part of the order, and
                // other statuses send the whole list when it is not empty.
                if (model.equals("TOGO")) return;
                if (cStatus == 2 || cStatus == 3) {
                    new FirePartOrderTask2().execute();
                } else {
                    if (mOrders.size() != 0) {
                        new FireOrderTask().execute(mOrders);
                    }
                }
            }
            break;
            case R.id.shopcar_count:
                //显示已点菜品
            {
                new FindOrderListDataTask2().execute("3");
            }
            break;

            case R.id.guest_self_help_call_waiter2:
            case R.id.ll_back_to_host:
                //点击呼叫服务员
            {
                // With ydc set, back leaves at once if nothing is ordered. Otherwise it asks
                // first, then deletes the pre-order, which finishes the page whatever the result.
                if (ydc) {
                    if (mOrders.size() == 0) {
                        finish();
                    } else {
                        final TipDialog td = new TipDialog(this, getResources().getString(R.string.tip),
                                getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
                        td.setTextView(getResources().getString(R.string.back_tip));
                        td.show();
                        td.setOk(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                td.dismiss();
                                new DelUnPreOrderTask().execute(currOrderId);
                            }
                        });

                        td.setCanel(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                td.dismiss();
                            }
                        });
                    }
                } else {
                    // When ydc is false, back calls the waiter for the current table instead of
                    // leaving.
                    new CallWaiterDataTask().execute(tableNo);
                }
            }
            break;
            case R.id.guest_self_help_new_order:
                //新的点菜要求
            {
                new NewOrderDataTask().execute("");
            }
            break;
            case R.id.delete:
                if (mOrders2.size() > 0) {
                    deleteDialog();
                }
                break;
            case R.id.done:
                doneButton();
                break;
            case R.id.fire:
                fireButton();
                break;
            case R.id.rl_pay:
                //付款
                if (model.equals("DINE_IN")) {
                    // Leaves without sending when every order, apart from the excluded guid, is
                    // already fired.
                    if (mOrders.size() != 0 && haveToFire()) {
                        new FireOrderAndExit().execute(mOrders);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.rl_exit:
                //退出
            {
                new UploadOrderTask().execute(mOrders);
            }
            break;
            case R.id.rl_cancel:
                //取消
            {
                new CancelOrdersTask().execute();
            }
            break;
            case R.id.ll_card:
                if (mOrders.size() != 0) {
                    new UploadOrderTask2().execute(mOrders);
                }
                break;
            case R.id.share_table:
                //拼桌
                new FindOrderListDataTask().execute("1");
                break;
            case R.id.iv_num_add:
                // Resetting eTime on each tap restarts the wait, so the guest-count request goes
                // out only once the taps stop.
                eTime = 0;
                setGuestNum((Integer.valueOf(guestNum) + 1));
                break;
            case R.id.iv_num_sub:
                eTime = 0;
                // The guest count never goes below 1.
                if (guestNum.equals("1")) return;
                setGuestNum((Integer.valueOf(guestNum) - 1));
                break;
            case R.id.close_hw:
                //清空手写板
                new_price = "";
                tv_new_price.setText(new_price);
                closeHandWrite();
                break;
            case R.id.hw_delete:
                //手写板退格
                if (!input_search_keyword.getText().toString().equals(""))
                    input_search_keyword.getText().delete(input_search_keyword.getText().length() - 1, input_search_keyword.getText().length());
                if (input_search_keyword.getText().length() == 0) {
                    new_price = "";
                    tv_new_price.setText(new_price);
                    closeHandWrite();
                }
                break;
            case R.id.iv_delete:
                //清空手写已添加价格
                if (new_price.length() != 0) {
                    new_price = new_price.substring(0, new_price.length() - 1);
                    tv_new_price.setText(new_price);
                    // The price row is hidden as soon as the last digit is removed.
                    if (new_price.length() == 0)
                        rl_new_price.setVisibility(View.INVISIBLE);
                } else {
                    rl_new_price.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private static String sqlLiteral(String value) {
        // Doubling single quotes keeps a value inside its SQL literal, e.g. O'Neil becomes
        // O''Neil. Null becomes an empty string.
        return value == null ? "" : value.replace("'", "''");
    }

    private boolean haveToFire() {
        boolean b = false;
        for (Order order : mOrders) {
            // True as soon as one order, other than the "hzc406491253" entry, is not yet fired.
            if (!order.getMenuguid().equals("hzc406491253")) {
                if (!order.isFired()) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    private void setGuestNum(int num) {
        guestNum = "" + num;
        tv_guest_num.setText(guestNum);
        // With no orders, only the display changes and nothing is sent.
        if (mOrders.size() != 0) {
            // Only one timer runs at a time. Further taps just reset eTime.
            if (eTimer == null) {
                eTimer = new Timer();
                eTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // The first tick runs immediately and makes eTime 1. The next, a second
                        // later, makes it 2 and sends, so the request goes out about one second
                        // after the last tap.
                        eTime++;
                        if (eTime >= 2) {
                            new ChangeGuestNumTask().execute();
                            // The timer stops and is cleared after a single send, so the next
                            // change starts a new one.
                            eTimer.cancel();
                            eTimer = null;
                        }
                    }
                }, 0, 1000);
            }
        }
    }

}
