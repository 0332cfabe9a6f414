package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SensorEventListener, SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener,
        PopupDialogFragment.OnPopupDialogListener {

    private static String tabControl = "";
    private static List<String> list;
    /**
     * 默认开放的 菜单分类类型
     */
    public String[] MENU_TYPES = { "A", "B", "D", "F", "G", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R" };
    private final static int[] CATX_BTN_BGS = {
            R.drawable.catx_btn_0_selector, R.drawable.catx_btn_1_selector,
            R.drawable.catx_btn_2_selector, R.drawable.catx_btn_3_selector,
            R.drawable.catx_btn_4_selector, R.drawable.catx_btn_6_selector,
            R.drawable.catx_btn_5_selector, };

    private MenuxCatxOpenHelper mDb;
    private DoBusinessOpenHelper bDb;

    private String tableNo;
    private String floorNum;
    private String tableStatus;

    private boolean mIsTakeaway;


    private ViewFlipper mCatxFlipper;
    /**
     * This is volatile because FirePartOrderTask reads it on a background thread.
     */
    private volatile String currOrderId = "";

    private int mNeedFiredCount = 0;

    private Button mFireOrderButton;
    private boolean mIsNeedFire;
    private boolean mNeedHighlight;

    private int mGuestNum = 1;
    private boolean mIsGuessSelfhelpMode = false;

    private boolean mIsGoBack;

    private ListView mOrderListView;
    private List<Order> mOrders = new ArrayList<Order>();
    private List<Order> mPartFireOrders;


    private Bill mBill = new Bill();
    private int mNeedGiveBillCount = 0;
    public int mLastEditOrderPosition = -1;
    private boolean openList = false;
    /** order to be modified */
    private Order mOrderToModify;
    private View previousSelectedCatx;
    private int SetDin =-1;
    private int Only;

    private int sortid=0;

    public String LastselfCode="";
    private String lastfatherguid="";

    public static boolean isEditMenuxNow = false;


    private Spinner mySpinner;
    private List<String> menutypelist = new ArrayList<String>();


    /** free the table */
    private class FreeTableTask extends AsyncTask<String, Void, BasicCallResult> {
        /**
         * Expects exactly two arguments, floor number then table number; onBackPrevious passes
         * them in that order.
         */
        protected BasicCallResult doInBackground(String... tableNoes) {
            try {
                TableDao.delTableBeginStatus(tableNoes[0], tableNoes[1]);
            } catch (TcpException e) {
                return new BasicCallResult(e.getLocalizedMessage(),false);
            }
            return new BasicCallResult("ok",true);
        }

        protected void onPostExecute(BasicCallResult result) {

        }
    }
    private class FirePartOrderTask extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... orderGuids) {
            try {
                DbService.firePartOrderData(tableNo, currOrderId, orderGuids);
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
        }

        protected void onPostExecute(Boolean result) {
            // The list is refreshed whether or not the send succeeded.
            updateAfterFirePart();
        }
    }

    private void doFirePartOrder(){  //部分点菜并转单

        DiApplication.isWifiEnable();

        String[] orderGuids = new String[mPartFireOrders.size()];
        for(int i=0; i<orderGuids.length; i++){
            orderGuids[i] = mPartFireOrders.get(i).getGuid();
        }

        new FirePartOrderTask().execute(orderGuids);

    }
    /** finds the guid of an order that is not in the current list and has the given menu guid
     * @param orders   List<Order>
     * @param newOrder  menu guid to match
     * @return guid, or null if none matches
     */
public String lookForOrderGuid(List<Order> orders,String newOrder){
    String ret = null;
    // Returns the first order whose guid is absent from mOrders and whose menu guid equals
    // newOrder. Orders already shown are skipped, so a duplicate menu item resolves to the newly
    // added row.
    for(Order newOrder_new : orders){

        ret = newOrder_new.getGuid();//获取order中guid值
        boolean flag = true;
        for(Order order : mOrders){
            if(ret.equals(order.getGuid())){
                flag = false;
            }
        }

        if(flag && newOrder_new.getMenuguid().equals(newOrder)){
            return ret;
        }
    }

    return null;
}

    /** 刷新订单的单一接口
     * @param order
     */
    private void updateOrderList(Order order){

        if(order.getQty() > 0){//当订单的数量大于0时取订单当前所在列表中的position进行刷新

            // The range check keeps a stale position from throwing; the quantity still replaces
            // nothing in that case.
            if(order.position >= 0 && order.position < mOrders.size()){
                mOrders.set(order.position, order);
            }

        }else{
            if(order.position >= 0 && order.position < mOrders.size()){
                DeleteOrders(order.position);//执行删除order操作
            }

            // Both counters drop even when the position was out of range and nothing was removed.
            mNeedGiveBillCount --;
            if(!order.isFired()){
                mNeedFiredCount --;
            }
        }
        //对listview进行位置的刷新进行定位选中
        int pposition;
        // Once scrolled, the row after the first visible one is reselected, keeping the view near
        // where the user was.
        if(mOrderListView.getFirstVisiblePosition()!=0){
            pposition=mOrderListView.getFirstVisiblePosition()+1;
        }else{
            pposition=0;
        }

        mNeedHighlight = false;//点进订单不需要高亮

        if(order.getQty() <= 0){
            if(mLastEditOrderPosition == -1 && mOrders.size() > 0){
                mLastEditOrderPosition = mOrders.size() - 1;
            }

            // After a removal, the edit cursor steps back to the preceding row. For example,
            // removing position 3 makes row 2 the one to modify; removing row 0 falls back to the
            // new first row, or to -1 and null when the list is empty.
            if(mOrders.size() > 0 && order.position - 1>=0 ){
                mLastEditOrderPosition = order.position - 1; //order.position是比此时mLastEditOrderPosition大1的

                mOrderToModify = mOrders.get(order.position - 1);//修改之后的订单是上一个订单，新的点菜倒退到了上一条
            }else{
                mLastEditOrderPosition = 0;
                if(mOrders.size() > 0){
                    mOrderToModify = mOrders.get(0);
                }else{
                    mLastEditOrderPosition = -1;
                    mOrderToModify = null;
                }
            }
        }//为负数进行退菜时(此时不为部分点菜)


        updateOrderList();

        if(order.getQty() > 0){//正常点菜操作
            int position = order.position;//选中要刷新出来的数据


            if(mLastEditOrderPosition == position){//选中刚刚新增进来的订单
                mOrderListView.setSelection(position);

            }else{//当新增订单时则是从第几个开始显示
                mOrderListView.setSelection(pposition);

            }


        }else{//oder<=0退菜时处理

            if(order.position - 1>0){//当退菜的最新的订单指向大于零时进行删除
                mOrderListView.setSelection(pposition);

            }
        }

        // A dine-in table whose last order was removed is freed locally at once, not only on
        // leaving.
        if(mOrders.size() < 1 && !mIsTakeaway){
            updateTablesStatus_Free(tableNo, getApplicationContext());
            tableStatus="";
            updateTableStatus();

        }
        if (mOrders.size()>0 ){
            int position=mOrders.size()-1;
            if (mOrders.get(position).getBoxeng()!=null&& ( mOrders.get(position).getBoxeng().contains("-->")|| mOrders.get(position).getBoxeng().toUpperCase().contains("SET DIN") )  ){
                cansetdinonly();
            }
        }

    }
    /** update the order list
     * @param orders  List<Order>
     */
    private void updateOrderList(List<Order> orders) {


        List<Order> firstNewOrders = new ArrayList<Order>();
        int newOrderNum = 0;

        for(int i=0; i<orders.size(); i++){
            // Each returned entry with quantity 0 or less removes one non-positive row from
            // mOrders, always the earliest remaining one.
            if(orders.get(i).getQty() <= 0) newOrderNum ++;

        }


        for(int i=0; i<newOrderNum; i++){
            for(int j=0;  j<mOrders.size(); j++){
                if(mOrders.get(j).getQty() <= 0){
                    DeleteOrders(j);//执行删除order操作
                    break;
                }
            }
        }

        int pposition;
        if(mOrderListView.getFirstVisiblePosition()!=0){
            pposition=mOrderListView.getFirstVisiblePosition()+1;
        }else{
            pposition=0;
        }

        mNeedHighlight = false;

        if(mLastEditOrderPosition == -1 && mOrders.size() > 0){
            mLastEditOrderPosition = mOrders.size() - 1;
        }

        updateOrderList();

        // Selection is restored only when that row still exists after the removals.
        if(mOrders.size()>pposition){
            mOrderListView.setSelection(pposition);

        }

        if(mOrders.size() < 1 && !mIsTakeaway){
            updateTablesStatus_Free(tableNo, getApplicationContext());
            tableStatus="";
            updateTableStatus();

        }
        if (mOrders.size()>0 ){
            int position=mOrders.size()-1;
            if (mOrders.get(position).getBoxeng()!=null&& ( mOrders.get(position).getBoxeng().contains("-->")|| mOrders.get(position).getBoxeng().toUpperCase().contains("SET DIN") )  ){
                cansetdinonly();
            }
        }
    }

    private void updateOrderList() {
        mOrderListView.setAdapter(new OrderListAdapter(
                getApplicationContext(), mOrders));
        updateTableOrderSummaryLabel();
    }





    /**
     * go back to previous activity
     */
    private void goBack(){
        goBackPreviousActivity(); }

    /** go back to previous activity */

    private void onBackPrevious() {
        // Per-table menu and set-dinner state is reset before leaving, so the next table starts
        // clean.
        LastselfCode="";
        lastfatherguid="";
        SetDin =-1;
        Only = -1;
        DiSettings.AllowRefreshTableStatus = 0;

        if (DiSettings.Auto_Connect_Server && mIsTakeaway) {//外卖模式
            // Leaving takeaway with temporary orders needs confirmation. OK discards them and
            // finishes; cancel stays.
            if(existsTmpOrder(mOrders)){
                new AlertDialog.Builder(StationActivity15inch.this)
                        .setTitle(getText(R.string.text_del_togo_goback_items))
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mOrders.clear();
                                        updateTableOrderSummaryLabel();
                                        finish();
                                    }
                                }
                        )
                        .setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel),null)
                        .show();

                return;
            }
            setResult(22, new Intent());
            super.onBackPressed();
            return;
        }


        // In guest self-help mode, leaving is blocked entirely.
        if (mIsGuessSelfhelpModePreference && mIsGuessSelfhelpMode) {
            ToastUtils.showLong(getApplicationContext(),R.string.msg_guess_self_help_mode_can_not_go_back);
            return;
        }

        // Offline, the table is freed only locally and no server call is made.
        if (this.isOfflineMode()) { //判断是否离线状态
            if(mOrders.size() < 1 && !mIsTakeaway){
                updateTablesStatus_Free(tableNo, getApplicationContext());
                tableStatus="";
                updateTableStatus();
            }

            setResult(22, new Intent());
            super.onBackPressed();
            return;
        }

        if (mOrders.size() < 1) { //没有订单时

            if (!mIsTakeaway) {
                if (DiSettings.Auto_Connect_Server) {
                    // The server is asked to free the table only when auto-connect is on; the
                    // local status is freed either way.
                    new FreeTableTask().execute(new String[]{floorNum, tableNo});
                }
                updateTablesStatus_Free(tableNo, getApplicationContext());
                tableStatus="";
                updateTableStatus();
            }

            setResult(22, new Intent());
            super.onBackPressed();
        } else {
            mIsNeedFire = false;
            mIsGoBack = true;

            for(Order order : mOrders){
                // Any temporary order is sent first, and this method returns without leaving; the
                // flags set above are already in place for that path.
                if(order.isTmp){
                    doSendTmpOrder();
                    return;
                }
            }

        }



        // In the non-empty branch, this is reached only when no order is temporary. The table lock
        // is then released on the server for dine-in.
        if (mIsGoBack) {
            if (DiSettings.Auto_Connect_Server && !mIsTakeaway) {
                new FreeLockTableTask().execute(new String[]{tableNo});     //释放锁台
            }

            // Result code 22 tells the caller the station screen closed.
            setResult(22, new Intent());    //执行的是super.onBackPressed()执行结果码定义，执行相关回调
            super.onBackPressed();

            if (openList) { //打开订单
                openList();
                openList = false;
            }

        }
    }





    /**
     *  加载菜单分类按钮
     * */
    private void initCatxView_v2( ) {

        menutypelist.clear();
        mCatxFlipper.removeAllViews();

        {
            int pageidx = 0;
            if (mIsTakeaway) { //当是外卖时候
                // Takeaway lists "B" before "A", so its pages come first.
                String[] takeawayMenuTypes = { "B", "A", "D", "F", "G", "I", "J", "K", "L",
                        "M", "N", "O", "P", "Q", "R" };

                for (int i = 0; i < takeawayMenuTypes.length; i++) {
                    pageidx += buildCatxLayout(takeawayMenuTypes[i], 0);
                }

            } else if ("ABDFG".contains(StringUtils.ifNull(tabControl, "X").toUpperCase()) && !a_b_type_menu) {

                for (int i = 0; i < tabControl.length(); i++) {//根据传过来的简码进行遍历
                    if ("ABDFG".contains(tabControl.charAt(i) + "".toUpperCase())) {
                        pageidx += buildCatxLayout("" + tabControl.charAt(i), 0);//对分类信息进行加载处理
                    }
                }


            } else {
                // MENU_TYPES is an instance field, so this F/G or A/B/D replacement stays in
                // effect for later rebuilds of this activity.
                if (DiSettings.set_a_b_type_menu) {
                    if (a_b_type_menu) {
                        MENU_TYPES = new String[2];
                        MENU_TYPES[0] = "F";
                        MENU_TYPES[1] = "G";
                    } else {
                        MENU_TYPES = new String[3];
                        MENU_TYPES[0] = "A";
                        MENU_TYPES[1] = "B";
                        MENU_TYPES[2] = "D";
                    }
                }
                for (String MENU_TYPE : MENU_TYPES) {
                    pageidx += buildCatxLayout(MENU_TYPE, 0);
                }
            }

            if (pageidx <= 1) {
                mCatxFlipper.setVisibility(View.GONE);
            }
        }
        initMenulist();
    }

    /**
     * to build catx layout
     * @param menuType  string
     * @param pageidx int
     * @return number of buttons added
     */
    private int buildCatxLayout(String menuType,int pageidx){

        final List<Catx> catxs = mDb.findCatxByMenutype(menuType);
        // The helper is closed after each query rather than kept open across the loop over menu
        // types.
        mDb.close();////关闭连接
        if (catxs != null && catxs.size() >= 1) {
            LinearLayout catxLine0 = new LinearLayout(this);
            catxLine0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            catxLine0.setPadding(1, 0, 1, 0);
            catxLine0.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout catxLine1 = new LinearLayout(this);
            catxLine1.setPadding(0, 0, 0, 0);
            catxLine1.setGravity(Gravity.CENTER);
            catxLine1.setOrientation(LinearLayout.VERTICAL);


            final int cnt = 3;
            final int rown = 6;
            int page = 0;
            int ci = 0;

            int listsize=0;
            int btnidx = 0;

            listsize=catxs.size();


            for (int i = 0; i < rown * cnt; i++) {

                // A new column starts at every sixth slot (i = 6 and i = 12), giving at most three
                // columns of six, so only the first 18 categories of a menu type get a button. A
                // column is attached only if it holds at least one real button (ci > 0); the empty
                // placeholder buttons that pad it never show up alone.
                if ((i % rown == 0) && i > 1) {
                    if (ci > 0) {
                        catxLine0.addView(catxLine1);
                    }

                    page++;

                    catxLine1 = new LinearLayout(this);
                    catxLine1.setPadding(1, 1, 1, 1);
                    catxLine1.setGravity(Gravity.CENTER);
                    catxLine1.setOrientation(LinearLayout.VERTICAL); //初次加菜菜单分类布局定义
                    ci = 0;


                }

                Button btn = new Button(getApplicationContext());
                btn.setBackgroundResource(0);
                if (catxs.size() <= 5) {
                    if (i < catxs.size()) {
                        btn = (Button) buttonOf(btnidx, catxs.get(i), pageidx % CATX_BTN_BGS.length);
                        ci++;
                        btnidx++;
                    }
                } else {//设置btn样式 及绑定点击事件
                    if (btnidx < listsize) {
                        btn = (Button) buttonOf(btnidx, catxs.get(btnidx), pageidx % CATX_BTN_BGS.length);

                        btnidx++;
                        ci++;

                    }
                }
                // Three columns share 24% of the screen width, less one pixel each. For example,
                // pxW = 1920 gives 1920 * 0.24 / 3 = 153.6, which becomes 153 - 1 = 152 px; pxH =
                // 1080 gives a height of 1080 / 11 = 98 px.
                int catxBtnW = (int) ((myScreenInfo.pxW * 0.24 / 3) )-1;
                int catxBtnH = myScreenInfo.pxH / 11;
                catxLine1.addView(btn, new LinearLayout.LayoutParams(
                        catxBtnW, catxBtnH));
            }
            if (page <= 6 && ci > 0) {
                catxLine0.addView(catxLine1);

            }
            // A type is recorded only when it also adds a page to the flipper, and both are
            // cleared together first, so an index in menutypelist matches the flipper child at the
            // same index.
            menutypelist.add(menuType);

            catxLine0.setTag(menuType);
            mCatxFlipper.addView(catxLine0);
        }

        // This is the count of buttons, not pages. The caller sums it, so the flipper is hidden
        // when all menu types together yield at most one category button.
        return btnidx;
    }

    /**
     * Returns button of catx
     * @param id  int
     * @param catx Catx
     * @param indexImage int
     */
    private View buttonOf (int id,Catx catx,int indexImage){
        Button view = new Button(getApplicationContext());
        String title;
        if ("1".equals(DiApplication.getPrefMenuLang())) {

            // A title like "Soup - Hot" becomes "SoupHot". Splitting with a limit of 2 cuts only
            // at the first hyphen, and the Catx title itself is overwritten, so the change is
            // kept.
            if (catx.prefEn().contains("- ")||catx.prefEn().contains(" -")) {
                String[] rstname = catx.prefEn().split("-", 2);
                catx.setTitleng(rstname[0].trim() + rstname[1].trim());
            }

            title = catx.prefEn();
        } else {

            if (catx.prefCh().contains("- ")||catx.prefCh().contains(" -")) {
                String[] rstname = catx.prefCh().split("-", 2);
                catx.setTitlech(rstname[0].trim() + rstname[1].trim());
            }

            title = catx.prefCh();
        }



        view.setBackgroundResource(CATX_BTN_BGS[updateBackgroundColor(catx, null)]);//分解成布局文件进行呈现
        // The background index is kept on the Catx so updateSelectedCatx2 can restore this
        // button's normal background after another one is selected.
        catx.setIndexImage(updateBackgroundColor(catx, null));
        view.setTag(catx);
        view.setText(title);
        view.setTextColor(Color.BLACK);
        view.setTextSize(18);
        view.setMaxLines(2);
        view.setGravity(Gravity.CENTER);
        view.setId(id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCatxClick(v);
            }
        });

        return  view;

    }



    private int updateBackgroundColor(Catx clickedCatx,View ds){
        int color = 0;

        // When a view is passed, its tag Catx wins over the argument.
        if(ds != null || clickedCatx==null){
            clickedCatx = (Catx) ds.getTag();
        }

        int grp = StringUtils.txtToInt(clickedCatx.getGroupx());

        // groupx 0-4 uses the row-3 colour setting, 5-9 row 2, and 10-14 row 1; anything else
        // gives 0. The result indexes CATX_BTN_BGS, which has seven entries, so the colour
        // settings must parse to 0-6.
        if(grp >= 0 && grp <=4 ){
            color =  StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color);
        }else if(grp > 4 && grp <= 9){
            color =  StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color);
        }else if(grp > 9 && grp <= 14){
            color =  StringUtils.txtToInt(DiSettings.set_catx_row_btn_color);
        }

        return color;
    }

    /**
     * update catx when it is selected
     * @param catx  view
     */
    private void updateSelectedCatx(View catx){
        if(previousSelectedCatx != null){
            previousSelectedCatx.setBackgroundDrawable((Drawable)previousSelectedCatx.getTag(R.integer.pre_catx_bg));
        }

        Drawable preDs = catx.getBackground();

        catx.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);

        previousSelectedCatx = catx;
        // The replaced background is stored on the view under pre_catx_bg so the next selection
        // can put it back.
        previousSelectedCatx.setTag(R.integer.pre_catx_bg,preDs);
    }
    /**
     * update catx when it is selected
     * @param catx  view
     */
    private void updateSelectedCatx2(View catx){
        if(catx == null) return;

        Catx default_catx = (Catx) previousSelectedCatx.getTag();

        if(previousSelectedCatx != null){
            previousSelectedCatx.setBackgroundResource(CATX_BTN_BGS[default_catx.getIndexImage()]);
        }

        catx.setBackgroundResource(R.drawable.danhuang_dise);

        previousSelectedCatx = catx;
    }
    /**
     * init the submenu when it is opened
     * @param menutype   String
     * @param groupx    String
     */
    private void initDefautMenubox(String menutype, String groupx) {
        updateMenuBox(mDb.findByMenutypeGroupx(menutype, groupx));
        mDb.close();
    }


    void initAfterRequestOrders(List<Order> orderlist){

        mOrders = orderlist;
        if (mOrders != null && mOrders.size() > 0) {
            mBill = bDb.getBillInvoice(currOrderId);
            // With no stored bill, guest count and tax come from the first order.
            if (null == mBill) {
                if (mOrders != null) {
                    mGuestNum = mOrders.get(0).getGuestNum();
                    mBill = new Bill();
                    mBill.setHasTax((mOrders.get(0).getTax()));
                }
            } else {
                mGuestNum = StringUtils.txtToInt(mBill.getGuestnum());
            }

            setbtn_setNonOrAddTaxColor();

            updateGuestNumLabel();
        }

        // Without auto-connect, the fire button shows only for "HERE" or an empty order type;
        // initFireBillButton applies the same rule when connected.
        if (!DiSettings.Auto_Connect_Server&&mBill != null && mBill.getOrdtype() != null) {
            if ("HERE".equals(mBill.getOrdtype())|| "".equals(mBill.getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }


        }
        // tabControl is static and shared by every instance. It is taken from the first order only
        // when still empty and a/b menu mode is off, so it persists into later visits until
        // something resets it.
        if (mOrders != null && mOrders.size()>0 && StringUtils.isEmpty(tabControl)&& !DiSettings.set_a_b_type_menu) {
            tabControl = mOrders.get(0).getMenutype();

        }

        initMenubox();
        updateOrderList();

        initFireBillButton(); //初始化转点菜按钮样式
        updateGiveBillButtonState();

        if ( mOrders.size()>0){
            sortid=mOrders.get(mOrders.size()-1).getSortID();
            // The integer division rounds down to a whole hundred. For example, a last sortID of
            // 1234 gives 1200.
            sortid=sortid/100;
            sortid=sortid*100;
            int tempSetDinPosition=mOrders.size()-1;
            // The last order's boxeng holding "-->" or, case-insensitively, "SET DIN" enables the
            // set-dinner-only state. The same test follows every list refresh.
            if( mOrders.get(tempSetDinPosition).getBoxeng()!=null&&
                    (
                            mOrders.get(tempSetDinPosition).getBoxeng().contains("-->")
                                    || mOrders.get(tempSetDinPosition).getBoxeng().toUpperCase().contains("SET DIN")
                    )
            ){
                cansetdinonly();
            }
        }
    }
    /** update submenu when it is selected
     * @param clickedCatx   Catx类型
     */
    private void doOnCatxClick(Catx clickedCatx) {
        String menutype = clickedCatx.getMenutype();
        String groupx = clickedCatx.getGroupx();
        if(isEditMenuxNow){
            mySpinner.setSelection(0);
            updateMenuBox(mDb.findByMenutypeGroupxPage3(menutype, groupx,"0"));

        }else{
            if (mIsGuessSelfhelpMode) {
                updateMenupanel(menutype, groupx);
            }else{
                updateMenubox(menutype, groupx);
            }
        }


    }



    /**
     * 检查订单状况
     */
    private void initFireBillButton() {
        // Both counters are recounted from scratch, so earlier increments and decrements do not
        // build up.
        mNeedFiredCount = 0;
        mNeedGiveBillCount = 0;
        for (Order o : mOrders) {
            if (!o.isFired()) mNeedFiredCount++;
            if (!o.isGetChecked()) mNeedGiveBillCount++;
        }

        if (DiSettings.Auto_Connect_Server && mOrders.size()> 0 ) {
            if ("HERE".equals(mOrders.get(0).getOrdtype())|| "".equals(mOrders.get(0).getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * checks the orders until the first one that is not fired
     *
     */
    public void updateGiveBillButtonState() {
        if (mOrders.size() < 1) return;
        for (Order order : mOrders) {
            if (!order.isFired()) {
                return;
            }
        }
    }





}
