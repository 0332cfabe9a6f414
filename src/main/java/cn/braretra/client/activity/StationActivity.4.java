package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewFlipper;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

    private int Only;

    private ListView mPagesList;
    private ListView mOrderListView;
    private List<String> mPages;

    private Button mFireOrderButton;
    private ViewFlipper mCatxFlipper;
    private View mMenuPanelFrame;


    private boolean mNeedHighlight;
    private volatile String currOrderId = "";

    private MenuxCatxOpenHelper mDb;

    private DoBusinessOpenHelper bDb;

    private int mNeedFiredCount = 0;
    public static final String[] MENU_TYPES = new String[]{"A", "B", "D", "F", "G"};

    private int mGuestNum = 1;
    private String mGuestType = "";
    private boolean mIsGuessSelfhelpMode = false;
    private String tableNo;
    private String floorNum;
    public static String tabControl = "";
    private String tableStatus;

    private List<Order> mOrders = new ArrayList<>();
    private Bill mBill = new Bill();

    private boolean mIsTakeaway;
    private boolean mIsGoBack;
    private boolean mIsNeedFire;

    private int mNeedGiveBillCount = 0;
    public int mLastEditOrderPosition = -1;

    private int SetDin=-1;

    private int sortid = 0;
    public String LastselfCode="";
    private String  lastfatherguid="";

    private int mLastPage = -1;

    private boolean mBackBar= false;

    private int mMaxPages = 0;

    private int CatxPanelIndex=0;
    private static final int[] CATX_BTN_BGS = {
            R.drawable.catx_btn_0_selector,
            R.drawable.catx_btn_1_selector,
            R.drawable.catx_btn_2_selector,
            R.drawable.catx_btn_3_selector,
            R.drawable.catx_btn_4_selector,
            R.drawable.catx_btn_5_selector,
            R.drawable.catx_btn_6_selector
    };
    private View previousSelectedCatx;

    private class FreeTableTask extends AsyncTask<String, Void, BasicCallResult> {
        @Override
        protected BasicCallResult doInBackground(String... params) {
            try {
                // params[0] is the floor and params[1] the table number. A TcpException becomes a
                // failed result carrying its message.
                String floorNum = params[0];
                String tableNum = params[1];
                TableDao.delTableBeginStatus(floorNum, tableNum);
            } catch (TcpException e) {
                return new BasicCallResult(e.getLocalizedMessage(), false);
            }
            return new BasicCallResult("ok", true);
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {

        }

    }


    private void updateOrderList(List<Order> data) {
        List<Integer> data2 = new ArrayList<>();
        int lastVisible = 0;
        int k = 0;
        for (int i = 0; i < data.size(); i++) {
            if( data.get(i).getQty() <= 0.0) {
                k++;
            }
        }
        // Each pass deletes the first zero-or-negative order in mOrders and restarts the scan,
        // because a removal shifts later indices. The number of passes is the count of such
        // entries in data.
        for(int j = 0;j<k;j++)
        {
            for (int i = 0; i < mOrders.size(); i++) {
                if( mOrders.get(i).getQty() <= 0.0) {
                    DeleteOrders(i);
                    break;
                }
            }
        }
        int sign = 0;
        // If the list was scrolled, the row after the first visible one is restored. A first
        // visible row of 3 reselects row 4, and an unscrolled list stays at 0.
        if (mOrderListView.getFirstVisiblePosition() != 0) {
            lastVisible = mOrderListView.getFirstVisiblePosition();
            sign +=1;
        }
        lastVisible +=sign;
        mNeedHighlight = false;
        // 如果新模式 之前没有选中order, 直接点击菜单 会重置列表行. 这个时候 根据order的筛选数据, 来刷新菜单选择的行
        if(mLastEditOrderPosition==-1 && mOrders.size()>0){
            mLastEditOrderPosition=mOrders.size()-1;
        }
        updateOrderList();
        if (mOrders.size() > lastVisible) {
            mOrderListView.setSelection(lastVisible);
        }

        if (mOrders.size() < 1 && !mIsTakeaway) {
            updateTablesStatus_Free(tableNo,getApplicationContext());
            tableStatus = "";
            updateTableStatus();
        }
        if(mOrders.size() > 0 )
        {
            // getBoxeng is checked for null first. "-->" is matched exactly, and "SET DIN"
            // ignoring case.
            if(   (mOrders.get(mOrders.size() - 1).getBoxeng() != null) && ((mOrders.get(mOrders.size() - 1).getBoxeng().contains("-->") ) || (mOrders.get(mOrders.size() - 1).getBoxeng().toUpperCase().contains("SET DIN") ))   ){
                   cansetdinonly();
            }
        }
    }

    private void updateOrderList() {
        Log.v("updateorderlist", "data2");
        mOrderListView.setAdapter(new OrderListAdapter(getApplicationContext(), mOrders));
        updateTableOrderSummaryLabel();
    }

    private void goBack() {
        goBackPreviousActivity();
    }

    @Override
    public void onBackPressed() {
        // Selection state is reset before any branch, so it is cleared even when an exit is
        // refused or deferred.
        LastselfCode="";
        lastfatherguid="";
        SetDin=-1;
        Only=-1;
        DiSettings.AllowRefreshTableStatus=0;
        if (mIsTakeaway) {
            if (existsTmpOrder(mOrders)) {
                new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.text_del_togo_goback_items))
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialoginterface, int i) {
                                mOrders.clear();
                                updateTableOrderSummaryLabel();
                                // Runs the back handling again on the now-cleared list.
                                onBackPressed();
                            }
                        }).setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();
            } else {
                // Code 22 is the result on every path that actually leaves.
                setResult(22, new Intent());
                super.onBackPressed();
            }
            return;
        }
        // Guest self-help mode blocks leaving entirely.
        if (mIsGuessSelfhelpModePreference && mIsGuessSelfhelpMode) {
            ToastUtils.showLong(getApplicationContext(), R.string.msg_guess_self_help_mode_can_not_go_back);
            return;
        }
        // Offline, the table is freed only locally and no server task starts.
        if (isOfflineMode()) {
            if (mOrders.size() < 1 && !mIsTakeaway) {
                updateTablesStatus_Free(tableNo,getApplicationContext());
                tableStatus = "";
                updateTableStatus();
            }
            setResult(22, new Intent());
            super.onBackPressed();
            return;
        }
        if (mOrders.size() < 1) {
            if (!mIsTakeaway) {
                if (DiSettings.Auto_Connect_Server) {
                    // The server is asked to drop the table's open state only when auto-connect is
                    // on; the local status is freed either way.
                    new FreeTableTask().execute(new String[]{floorNum, tableNo});
                }
                updateTablesStatus_Free(tableNo,getApplicationContext());
                tableStatus = "";
                updateTableStatus();
            }
            setResult(22, new Intent());
            super.onBackPressed();
        } else {
            mIsNeedFire = false;
            mIsGoBack = true;
            // An unsent temporary order is sent first and the activity stays open; with none,
            // control falls through to release the table lock and leave.
            for (Order o : mOrders) {
                if (o.isTmp) {
                    doSendTmpOrder();
                    return;
                }
            }
        }
        if (!mIsTakeaway && mIsGoBack) {
            if (DiSettings.Auto_Connect_Server) {
                new FreeLockTableTask().execute(new String[]{tableNo});
            }
            setResult(22, new Intent());
            super.onBackPressed();
        }
    }


    /**
     * 初始化各个菜单类型面板
     */

    private int tmp_catxpxH;

    private List<String> menutypelist = new ArrayList<String>();

    private void initCatxView_v2() {
        List<Catx> catxs = new ArrayList<>();
        mCatxFlipper.removeAllViews();
        int nump=0;
        if (mIsTakeaway) {
            String[] toGoMenuTypes = new String[]{"B", "A", "D",
                    "F", "G"};
            for (String mt : toGoMenuTypes) {
                nump+=buildCatxLayout(mt, 0);
                List<Catx> catxs1 = mDb.findCatxByMenutype(mt);
                if (catxs1 != null) {
                    if( catxs1.size() >= 1)
                    {
                        menutypelist.add(mt);
                    }
                }
            }
        } else {
            // A null tabControl counts as "X", which shows every type. Any other value is tested
            // as a substring of "ABDFG": "AB" builds only A and B, while "BD" is not a substring
            // and so also shows every type.
            if (!"ABDFG".contains(StringUtils.ifNull(tabControl, "X").toUpperCase())) {
                for (String menuType : MENU_TYPES) {
                    nump+=buildCatxLayout(menuType, 0);
                    List<Catx> catxs1 = mDb.findCatxByMenutype(menuType);
                    if (catxs1 != null) {
                        if( catxs1.size() >= 1)
                        {
                            menutypelist.add(menuType);
                        }
                    }
                }
            } else {
                // Each character is checked and built on its own, in tabControl's order.
                for (int i = 0; i < tabControl.length(); i++) {
                    if ("ABDFG".contains(tabControl.charAt(i) + "".toUpperCase())) {
                        nump+=buildCatxLayout(tabControl.charAt(i) + "", 0);
                    }
                }
            }
        }
        // Adds up the counts returned by buildCatxLayout; at most one means there is nothing to
        // flip between.
        if (nump<=1) {
            mCatxFlipper.setVisibility(View.GONE);
        }

        initMenulist();


    }

    private int updateBackgroundColor(Catx catx, View view) {
        int color = 0;
        // A null view means the catx argument decides; otherwise the Catx in the view's tag
        // decides and catx is ignored.
        if (view == null && catx != null) {
            int groupx = StringUtils.txtToInt(catx.getGroupx());
            // Groupx 0-4 uses the row3 setting, 5-9 row2 and 10-14 row. Any other groupx yields 0.
            if (groupx >= 0 && groupx <= 4) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color);
            } else if (groupx > 4 && groupx <= 9) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color);
            } else if (groupx > 9 && groupx <= 14) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row_btn_color);
            }
        } else {
            int groupx = StringUtils.txtToInt(((Catx) view.getTag()).getGroupx());
            if (groupx >= 0 && groupx <= 4) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color);
            } else if (groupx > 4 && groupx <= 9) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color);
            } else if (groupx > 9 && groupx <= 14) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row_btn_color);
            }
        }

        return color;
    }

    private void updateMenubox(String menutype, String groupx) {

        // While X0_falg is set, clicks on a category leave the menu box as it is.
        if (X0_falg) {
            return;
        }
        if (previousSelectedCatx != null) {
            Catx preCatx = (Catx) previousSelectedCatx.getTag();

            if (preCatx != null) {
                // A time page on the previously selected category sends this click down the page
                // route, and the groupx query is skipped.
                if (!StringUtils.isEmpty(preCatx.getmTimePage())) {
                    toGoMenuboxByPage(menutype, groupx, preCatx.getmTimePage());
                    return;
                }
            }
        }
        updateMenuBox(mDb.findByMenutypeGroupx(menutype, groupx));

        UpdatePageBar(menutype,groupx);

        mDb.close();
    }

    private int buildCatxLayout(String menutype, int num) {
        List<Catx> catxs = mDb.findCatxByMenutype(menutype);
        // The helper is closed right after each query. Categories that are absent or empty add no
        // panel and count 0.
        mDb.close();

        if ((catxs == null) || (catxs.size() < 1)) return 0;

        HorizontalScrollView hsv = new HorizontalScrollView(this);

        TableLayout tableLayout= new TableLayout(this);
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(lp);
        tableLayout.setPadding(1,0,1,0);
        new TableRow(this).setPadding(2,0,2,0);

        int  rowskv = catxs.size();
        TableRow tabRow=new TableRow(this);
        TableRow tabRow1=new TableRow(this);
        TableRow tabRow2=new TableRow(this);

        Button mHBtn = new Button(getApplicationContext());
        mHBtn.setBackgroundResource(0);
        int count = 0;

        int rowtabRowskv = 5;

        // Cell width is 59% of the screen width over five columns, less one, with a floor of 50. A
        // 1280px screen gives 1280*0.59/5 = 151, so 150.
        int mymen=(int) (myScreenInfo.pxW * 0.59 / (1.0* rowtabRowskv));
        mymen = mymen - 1;

        if (mymen <50) mymen = 50;
         // With five or fewer categories they all go in one row, whatever their groupx.
         if(  catxs.size()<=5 )
        {
            for( Catx catx:catxs)
            {
                View mBtn = buttonOf(count, catx, num % (CATX_BTN_BGS.length));
                tabRow.addView(mBtn,new TableRow.LayoutParams(mymen,tmp_catxpxH));
                count++;
            }
        }else {
            count = 0;
            // one running index: the catx list is walked in groupx order across all three rows
            int catxi=0;
            // Pass rows==0 takes groupx 0-4 into tabRow2, rows==1 takes 5-9 into tabRow1, and
            // rows==2 takes 10-14 into tabRow. tabRow is added to the table first, so groupx 10-14
            // show on top and 0-4 at the bottom. For example, groupx 7 lands in the middle row,
            // third cell.
            for (int rows = 0; rows < 3; rows++) {
                for (int rowskk = 0; rowskk < rowtabRowskv; rowskk++) {
                    StringUtils.txtToInt(catxs.get(rows).getGroupx());
                    if (rows == 2 ) {
                        // Catx cells are placed by one cursor over the list, so catxs must be
                        // sorted by ascending groupx. Each row's slots are matched in turn, and an
                        // entry out of order or outside 0..14 stops the cursor; no later entry is
                        // placed.
                        if((catxi<catxs.size()) && (StringUtils.txtToInt(catxs.get(catxi).getGroupx())== rowskk+10)) {
                            View mBtn = buttonOf(count, catxs.get(catxi), num % (CATX_BTN_BGS.length));
                            catxi++;
                            tabRow.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                            count++;
                        }else
                        {
                            // Empty groupx slots get a blank, backgroundless button so every row
                            // keeps five columns that line up.
                            Button mBtn = new Button(getApplicationContext());
                            mBtn.setBackgroundResource(0);
                            tabRow.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }
                    } else if (rows==1){
                        if((catxi<catxs.size())&&(StringUtils.txtToInt(catxs.get(catxi).getGroupx())== rowskk+5)) {
                            View mBtn = buttonOf(count, catxs.get(catxi), num % (CATX_BTN_BGS.length));
                            catxi++;
                            count++;
                            tabRow1.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }else
                        {
                            Button mBtn = new Button(getApplicationContext());
                            mBtn.setBackgroundResource(0);
                            tabRow1.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }

                    }else if (rows==0){
                        if((catxi<catxs.size())&& (StringUtils.txtToInt(catxs.get(catxi).getGroupx())== rowskk )) {
                            View mBtn = buttonOf(count, catxs.get(catxi), num % (CATX_BTN_BGS.length));
                            count++;
                            catxi++;
                            tabRow2.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }else {
                            Button mBtn = new Button(getApplicationContext());
                            mBtn.setBackgroundResource(0);
                            tabRow2.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }
                    }
                    count++;
                }
            }
        }
        tableLayout.addView(tabRow);
        tableLayout.addView(tabRow1);
        tableLayout.addView(tabRow2);
        hsv.addView(tableLayout);
        hsv.setTag(menutype);
        // Ids start at 50 and rise with every panel built, so each flipper child gets a distinct
        // id.
        hsv.setId(50+CatxPanelIndex);
        CatxPanelIndex++;
        mCatxFlipper.addView(hsv);
        return count;
    }

    private View buttonOf(int i, Catx catx, int bgi) {
        final Button btn = new Button(getApplicationContext());
        String title;
        if ("1".equals(DiApplication.getPrefMenuLang())) {
            // This drops the first hyphen and the spaces around it, and writes the result back
            // into the Catx. "Lunch - Special" becomes "LunchSpecial". The split is at the first
            // '-', so "A-B - C" becomes "AB - C".
            if (catx.prefEn().contains("- ") || catx.prefEn().contains(" -")) {
                catx.setTitleng(catx.prefEn().split("-", 2)[0].trim() + catx.prefEn().split("-", 2)[1].trim());
            }
            title = catx.prefEn();
        } else {
            if (catx.prefCh().contains("- ") || catx.prefCh().contains(" -")) {
                catx.setTitlech(catx.prefCh().split("-", 2)[0].trim() + catx.prefCh().split("-", 2)[1].trim());
            }
            title = catx.prefCh();
        }
        // The "color" setting is used as an index into CATX_BTN_BGS, so it must parse to 0..6. It
        // is stored on the Catx so updateSelectedCatx2 can restore the same background.
        btn.setBackgroundResource(CATX_BTN_BGS[ (updateBackgroundColor(catx, null))]);
        catx.setIndexImage( (updateBackgroundColor(catx, null) ));

        btn.setTag(catx);
        btn.setText(title);
        btn.setTextColor(Color.BLACK);
        btn.setTextSize(18);
        btn.setSingleLine(true);
        btn.setMinEms(5);
        btn.setId(i);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StationActivity.this.onCatxClick(v);
            }
        });
        return btn;
    }

    private void updateSelectedCatx(View v) {
        if (previousSelectedCatx!=null){
            previousSelectedCatx.setBackgroundDrawable((Drawable) previousSelectedCatx.getTag(R.integer.pre_catx_bg));
        }
        Drawable bg = v.getBackground();
        v.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        previousSelectedCatx = v;
        // The original background is kept under a tag key so the next selection can put it back.
        previousSelectedCatx.setTag(R.integer.pre_catx_bg, bg);

    }
    private void updateSelectedCatx2(View v) {
        if (v == null) return;
        Catx preCatx = (Catx) previousSelectedCatx.getTag();
        if (previousSelectedCatx!=null){
            previousSelectedCatx.setBackgroundResource(CATX_BTN_BGS[ (preCatx.getIndexImage()) ]);
        }
        v.setBackgroundResource(R.drawable.danhuang_dise);
        previousSelectedCatx = v;
    }

    private void initDefautMenubox(String menutype, String groupx) {
        updateMenuBox(mDb.findByMenutypeGroupx(menutype, groupx));
        mDb.close();
    }


    private void initAfterRequestOrders(List<Order> data) {
        this.mOrders = data;
        if (data != null && data.size() > 0) {
            this.mBill = bDb.getBillInvoice(currOrderId);
            // Without a stored bill, guest count, guest type and tax are taken from the first
            // order.
            if(mBill == null)
            {
                if(mOrders != null)
                {
                    mGuestNum = mOrders.get(0).getGuestNum();
                    mGuestType = mOrders.get(0).getGuestType();
                    mBill = new Bill();
                    mBill.setHasTax(mOrders.get(0).getTax());
                }
            }else {
                mGuestNum = StringUtils.txtToInt(mBill.getGuestnum());
                mGuestType = mOrders.get(0).getGuestType();
            }
            setbtn_setNonOrAddTaxColor();
            updateGuestNumLabel();
        }
        // Fire button visibility is set here only without auto-connect; initFireBillButton handles
        // the auto-connect case. "HERE" or an empty order type shows it.
        if (!DiSettings.Auto_Connect_Server && mBill != null && mBill.getOrdtype() != null) {
            if ("HERE".equals(this.mBill.getOrdtype()) || "".equals(this.mBill.getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }
        }
        if (data != null && data.size() > 0) {
            // tabControl is static, so a value set from the first order's menu type carries over
            // to later instances until it is cleared.
            if (StringUtils.isEmpty(tabControl)) {
                tabControl = data.get(0).getMenutype();
            }
        }

        initMenubox();
        updateOrderList();
        initFireBillButton();
        updateGiveBillButtonState();

        if (mOrders.size() > 0) {
            sortid = mOrders.get(mOrders.size() - 1).getSortID();
            // Rounds the last sort id down to a multiple of 100: 347 becomes 300.
            sortid =  ( sortid   / 100) * 100;
            if(   (mOrders.get(mOrders.size() - 1).getBoxeng() != null) && ((mOrders.get(mOrders.size() - 1).getBoxeng().contains("-->") ) || (mOrders.get(mOrders.size() - 1).getBoxeng().toUpperCase().contains("SET DIN") ))   ){
                cansetdinonly();
            }
        }
    }

    private boolean X0_falg = false;

    private void doOnCatxClick(Catx info) {
        String menutype = info.getMenutype();
        String groupx = info.getGroupx();
        if (mIsGuessSelfhelpMode) {
            updateMenupanel(menutype, groupx);
        } else {
            updateMenubox(menutype, groupx);
        }
    }

    private void initFireBillButton() {
        mNeedFiredCount = 0;
        mNeedGiveBillCount = 0;
        // Counts unfired orders and orders not yet checked for the bill.
        for (Order order : mOrders) {
            if (!order.isFired()) {
                mNeedFiredCount++;
            }
            if (!order.isGetChecked()) {
                mNeedGiveBillCount++;
            }
        }
        if (DiSettings.Auto_Connect_Server && mOrders.size() > 0) {
            if ("HERE".equals(mOrders.get(0).getOrdtype()) || "".equals(mOrders.get(0).getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateGiveBillButtonState() {
        if (mOrders.size() < 1) {
            return;
        }
        Iterator<Order> iterator = mOrders.iterator();
        while (iterator.hasNext() && iterator.next().isFired()) {
        }
    }

    private void UpdatePageBar(String menutype,String groupx) {
        int  cpage=1;
        if (mOrders.size() > 0) {
            if (mLastEditOrderPosition < mOrders.size()) {
                // With no edited order, the first one is used. The current page is its quantity,
                // truncated.
                if( mLastEditOrderPosition ==-1)
                {
                    mLastEditOrderPosition =0;
                }
                Order order = mOrders.get(mLastEditOrderPosition);
                if (order != null) {
                    cpage=(int)order.getQty();

                }
            }
        }
        if( mPages!=null) {
            mPages.clear();
        }

        mPages = new ArrayList<>();
        mMaxPages = getPagesData(menutype,groupx).size();

        if (DiSettings.set_show_numbers_btn) {
            // Before layout, the bottom is 0, so the screen height less three category rows is
            // used instead.
            int listheight = mMenuPanelFrame.getBottom();
            if (listheight == 0) {
                listheight = myScreenInfo.pxH - 3 * tmp_catxpxH;
            }
            listheight = listheight - 10;
            // Each entry is 50px tall. A 1000px frame gives (1000-10)/50 = 19 entries.
            int showpage =  listheight/  50;
            if (mMaxPages == 1) {
                showpage = showpage + 1;
            }
            if(showpage > mMaxPages)
            {
                int showdaoxpage = mMaxPages;
                // Adds "x"+n for n from showpage-1 down to mMaxPages-1, skipping the current
                // quantity. For showpage 19 and 3 pages this gives x18..x2, minus x of cpage.
                for(int l = 1; l<=showpage-showdaoxpage + 1; l++)
                {
                    if(cpage!=( showpage-l)) {
                        mPages.add("x" + (showpage - l));
                    }
                }
            }

        }

        // A single page shows no page markers, and mMaxPages and mLastPage are reset to their
        // "none" values.
        if (mMaxPages == 1) {
            mMaxPages = 0;
            mLastPage = -1;
        } else {
            String B = "K";
            mPages.add(B);
            mPages.addAll(getPagesData(menutype,groupx));
            // The last entry is taken as the current page only when none was set before.
            if (mLastPage == -1) {
                mLastPage = mPages.size() - 1;
            }
        }

        // Fewer than two entries hides the bar, unless mBackBar keeps it shown.
        if (mPages.size() < 2 && mBackBar==false) {
            mPagesList.setVisibility(View.GONE);
        } else {
            mPagesList.setVisibility(View.VISIBLE);
            mPagesList.setAdapter(new PagesAdapter(this, mPages));
            mPagesList.setSelection(mPages.size()-1);
        }
    }

}
