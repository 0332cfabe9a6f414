package cn.braretra.client.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.ProgressDialogFragment;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Guest self-help ordering screen. It handles its own button clicks and progress-dialog callbacks,
 * and keeps the pending order lines in mOrders.
 */
public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener {

    String ttl;

    private ListView MenuxsListView; //bigimages
    private ListView OrderListView;
    private ImageButton goback;

    private ViewFlipper mCatxFlipper;
    private PopupWindow mSearchPopWindow;
    private GalleryAdapter2 galleryAdapter2;

    private List<Order> mOrders = new ArrayList<Order>();
    private Order mOrderToModify;

    private boolean isBigPictureModel;
    private Boolean hava_drink = false;
    private boolean testt = true;
    private boolean msearchflag = false;
    private MenuxAdapter menuxAdapterforsearch;

    private int sortid = 0;
    private int mGuestNum = 1;

    private int mCatxselectPosition;
    private String currOrderId;

    private static int SetDin = -1;
    private static String lastfatherguid = "";
    private ListView list;
    public String ifself;

    private PopupWindow mFinishActionPop;

    private String tableNo;

    /**
     * The popup is dismissed before the keyword is checked. A blank keyword therefore just closes
     * it, and a search with no hits leaves the current list unchanged.
     */
    private void searchMenux() {
        View popupView1 = mSearchPopWindow.getContentView();
        final EditText textView = (EditText) popupView1.findViewById(R.id.input_search_keyword);
        String keyword = textView.getText().toString().trim();
        mSearchPopWindow.dismiss();
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        List<Menux> menuxes = searchMenuxForKeyword(keyword);
        if (menuxes.size() > 0) {
            updateMenuBox2(menuxes);
        }
    }
    /**
     * Swaps in a new adapter for the search results and raises msearchflag, so later code can tell
     * the list is showing search results.
     */
    private void updateMenuBox2(List<Menux> menuxes) {
        menuxAdapterforsearch = new MenuxAdapter(this, menuxes);
        MenuxsListView.setAdapter(menuxAdapterforsearch);
        msearchflag = true;
        MenuxsListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_catx:
                onCatxClick(v);
                break;
            case R.id.guest_self_help_button_lang:
                // Toggles between "1" and "2", and any value other than "1" becomes "1". The
                // static field and the persisted setting are written together so they stay in
                // step.
                if(DiSettings.guest_self_help_catx_lang.equals("1")){
                    DiSettings.guest_self_help_catx_lang = "2";
                    DiSettings.putString("guest_self_help_catx_lang","2");
                }else{
                    DiSettings.guest_self_help_catx_lang = "1";
                    DiSettings.putString("guest_self_help_catx_lang","1");
                }
                ((CatxAdapter) ((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).getAdapter()).notifyDataSetChanged();
                ((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).setSelection(mCatxselectPosition);
                break;
            case R.id.guest_self_help_call_waiter2:
                // The table number becomes params[0] of the task.
                new CallWaiterDataTask().execute(new String[] { this.tableNo });
                break;
            case R.id.guest_self_help_top_tobill:
                if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
                    mFinishActionPop.dismiss();
                }
                if(DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
                    exitGuestSelfHelpActivity();
                }else{
                    if(DiSettings.guest_server_order_not_login){
                        toBill();
                    }else{
                        Bundle data = new Bundle();
                        data.putString("openType","guest_tobill");
                        showFragmentDialog(9, data);
                    }
                }
                break;
            case R.id.guest_self_help_call_waiter://呼叫員工
                if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
                    mFinishActionPop.dismiss();
                }
                ToastUtils.showLong(getApplicationContext(), R.string.guest_view_call_waiter_txt);
                break;
            case R.id.guest_self_help_back:
                if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
                    mFinishActionPop.dismiss();
                }
                goback(false);
                break;
            case R.id.btn_ok_search:
                searchMenux();
                mSearchPopWindow.dismiss();
                break;
            case R.id.guest_self_help_new_order:
                showHorizontalProgressDialog("",getString(R.string.op_now_please_waite));
                new NewOrderDataTask().execute(new String[]{""});
                break;
            case R.id.guest_self_help_finish_action:
                if(DiSettings.set_togo_guest_self_help_save_model && DiSettings.set_togo_guest_self_help_model){
                    new TmpToRealOrderIdDataTask().execute(new String[]{ currOrderId });
                }  else if(DiSettings.set_togo_guest_self_help_model && DiSettings.guest_done_charge && StringUtils.txtToNum(ttl) > 0 ){//外帶先結帳
                    if(StringUtils.isNotEmpty(DiSettings.set_pax_ip)){
                        if(checkDrink()){
                            showTipCreditCard();
                        }else{
                            showGotoChooseDrink();
                        }
                    }else{
                        ToastUtils.show(getApplicationContext(),"請設置PAX IP",1);
                    }
                }  else if(!tableNo.equals("XX") && DiSettings.set_togo_guest_self_help_model ) {
                    Bundle data = new Bundle();
                    data.putString("openType","fire");
                    showFragmentDialog(9, data);
                } else if(DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno) && !DiSettings.guest_done_charge){
                    // Counts lines not yet fired. With none pending the screen simply goes back;
                    // otherwise it goes through the exit flow.
                    int xx = 0;
                    for(Order o : mOrders){
                        if(!o.isFired()){
                            xx+=1;
                        }
                    }
                    if(xx < 1){
                        super.onBackPressed();
                    }else{
                        exitGuestSelfHelpActivity();
                    }
                } else if(!DiSettings.guest_done_charge && !DiSettings.set_togo_guest_self_help_model){
                    if(StringUtils.isEmpty(DiApplication.getLogin().userid)) {
                        String cuserid = DiApplication.getLogin().userid;
                        String cusername = DiApplication.getLogin().username;
                        showDialogFinish(v);
                    } else {
                        // ifself holds a string flag, compared as text.
                        if(ifself.equals("false")) {
                            super.onBackPressed();
                            return;
                        }
                        toBill();
                    }
                }
                break;
            case R.id.guest_self_help_goback:
                if(DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
                    Bundle data = new Bundle();
                    data.putString("openType","guest_back");
                    showFragmentDialog(9, data);
                }
                break;
            default:
                break;
        }
    }

    //檢查隱藏飲料
    private boolean checkDrink() {
        // With no hidden drink configured this always passes. Otherwise it passes only if some
        // order's location contains "8".
        if(!hava_drink){
            return true;
        }
        for(Order o : mOrders){
            if(o.getLocation().contains("8")){
                return true;
            }
        }
        return false;
    }

    /**
     * A second call while the popup is showing only closes it, so the button works as a toggle.
     */
    private void showDialogFinish(View v) {
        if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
            mFinishActionPop.dismiss();
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.guest_self_help_layout_finish_action, null);
        contentView.findViewById(R.id.guest_self_help_top_tobill).setOnClickListener(this);
        contentView.findViewById(R.id.guest_self_help_call_waiter).setOnClickListener(this);
        contentView.findViewById(R.id.guest_self_help_back).setOnClickListener(this);

        mFinishActionPop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // Android versions.
        mFinishActionPop.setBackgroundDrawable(new BitmapDrawable());
        mFinishActionPop.setOutsideTouchable(true);
        mFinishActionPop.setFocusable(true);
        // The offset lifts the popup above the anchor instead of below it. For an anchor 80px tall
        // and content 200px tall, the y offset is -280, which puts the popup's bottom at the
        // anchor's top.
        int xoff = v.getBottom() - v.getTop();
        int couponPreViewHeight = getViewHeight(contentView);
        mFinishActionPop.showAsDropDown(v, 0, -(xoff + couponPreViewHeight));
    }

    /**
     * With no login, the bill user id and name stay empty strings.
     */
    private void onMenuClick(Object tag) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        Menux menux = (Menux) tag;
        String cuserid = "";
        String cusername = "";
        if(DiApplication.getLogin() != null) {
            cuserid = DiApplication.getLogin().userid;
            cusername = DiApplication.getLogin().username;
        }
        Order order = Order.fromMenux(menux, true);
//如果有選項
        if(testt){
            // Items with options and a block id of 1 or less open the option picker.
            if (menux.getOptn() > 0 && menux.getBlockId() <=1) {
                tositemlist(menux);

            }else if (String.valueOf(order.getDesen().charAt(0)).equals("/")){
                if(mOrders.size() > 0){
                    new S_setattachsauce222DataTask().execute(new String[]{ mOrders.get(mOrders.size()-1).getGuid(), menux.getMenuguid() });
                    toGoMenubox(menux.getMenutype().toUpperCase(), "" + menux.getGroupx(), menux.getPage() + "" ,true);
                }
            }else if(DiSettings.order_step) {
                ArrayList<String> menudinner = new ArrayList<>();
                // Items whose boxeng contains "Gp:" open their group instead of being appended
                // directly.
                if(menux.getBoxeng().indexOf("Gp:") != -1){
                    toGoMenubox222(menux, true, menudinner);
                }else{
                    new S_tableappendmenu_2222DataTask().execute(new Menux[] { menux });
                }
            }else{
                new S_tableappendmenu_2222DataTask().execute(new Menux[] { menux });
            }
        }
        // The order built here is kept as mOrderToModify whichever branch ran. It is not added to
        // mOrders.
        mOrderToModify = order;
        order.setGuestNum(this.mGuestNum);
        order.setCrid("000000");
        order.setBillusrid(cuserid);
        order.setBillusrname(cusername);
        if(menux.getBoxeng().indexOf(",,,") > 0) {
            int xx = menux.getBoxeng().toLowerCase().indexOf("set din");
        }
    }

    /**
     * 自己設定父節點Guid
     */
    private void ziSetFatherGuid(){
        if(mOrders.size() > 0){
            int m = 0;
            int i = 1;
            int s = -1;
            int secendsm = mOrders.size() - 1;
            // When no dinner line is found, the first pass ends with m == size. A second pass
            // pushes m past size and stops the loop. With 3 orders, the first pass ends at m = 3
            // and the second at m = 4.
            for(int x =  m ; i != 0 ;  ){
                for(int ss =  secendsm ; ss > -1 ; ss--) {
                    m = m + 1;
                    if(mOrders.get(ss).getIsdinner() == 1){
                        i = 0;
                        s = ss;
                        break;
                    }
                    if(m >mOrders.size() ){
                        i = 0;
                        break;
                    }
                }
            }
            if(s != -1){
                if(StringUtils.isEmpty(mOrders.get(s).getGuid())){
                    lastfatherguid = mOrders.get(s).getFatherguid();
                }else{
                    lastfatherguid = mOrders.get(s).getGuid();
                }
            }
        }
    }

    /**
     * Resets the guest-side fields on the new line. If a pending (isTmp) line with the same
     * menuguid already exists, only that line's quantity is raised by 1 and the element is
     * discarded.
     */
    private void mordersAdd(Order element) {
        if(!StringUtils.isEmpty(element.getAddSauceEn()) || !StringUtils.isEmpty(element.getAddSauceZh())){
            element.StringToSacue();
        }
        element.setCrid("000000");
        element.setGuestNum(GuestSelfHelpChangeActivity.this.mGuestNum);
        element.setCalcprice(1);
        element.setBillusrid("");
        element.setBillusrname("");
        element.setIsonkitchen(0);
        element.setPositionGuid(UUID.randomUUID().toString());
        element.setGuestState(true);
        String findGuid = element.getMenuguid();
        boolean repeative = false;
        Order findorder = null;
        Iterator<Order> it = mOrders.iterator();
        int ioeq = 0;
        while(it.hasNext()) {
            Order ElementOrder = it.next();
            // The first matching pending line wins, and ioeq then holds its index for the scroll
            // position.
            if (findGuid.equals(ElementOrder.getMenuguid())) {
                if (ElementOrder.isTmp) {
                    findorder = ElementOrder;
                    break;
                }
            }
            ioeq++;
        }
        if (findorder == null) {
            mOrders.add(element);
        } else {
            repeative = true;
            // same menu item already pending: bump its quantity instead
            findorder.setQty(NubmerUtils.add(findorder.getQty(), 1.0));
        }
        this.UPdateList();

        if (!repeative) {
            OrderListView.setSelection(mOrders.size() - 1);
        } else {
            OrderListView.setSelection(ioeq);
        }
        if (isBigPictureModel && galleryAdapter2 != null) {
            galleryAdapter2.notifyDataSetChanged();
            ToastUtils.showSuccess(this, R.string.operate_successful);
        }
    }
    /**
     * Returns the last matching pending line, whereas mordersAdd merges into the first.
     */
    private Order getRepeatOrder(Order element){
        String findGuid = element.getMenuguid();
        Order findorder = null;
        for(Order order : mOrders){
            if (findGuid.equals(order.getMenuguid())) {
                if (order.isTmp) {
                    findorder = order;
                }
            }
        }
        return findorder ;
    }

    private void mordersRemove(Order modify) {
        mOrders.remove(modify);
    }

    /**
     * Never returns null. When there is no pending, unfired line for this item, an empty Order is
     * returned.
     */
    private Order getOrderByMenux(Menux menux) {
        Order findOrder = null;
        for (Order order : mOrders) {
            if (order.getMenuguid().equals(menux.getMenuguid())) {
                if (order.isTmp && !order.isFired()) {
                    findOrder = order;
                }
            }
        }
        if (findOrder == null) {
            return new Order();
        }
        return findOrder;
    }

    /**
     * Unlike getOrderByMenux, fired lines still count here as long as they are pending.
     */
    private boolean hasOrderByMenux(Menux option) {
        boolean has = false;
        for (Order order : mOrders) {
            if (order.getMenuguid().equals(option.getMenuguid())) {
                if (order.isTmp) {
                    has = true;
                }
            }
        }
        return has;
    }
    /**
     * Counts the lines whose fatherguid equals node, then removes one fewer than that number, all
     * at index s. Each removal shifts the next line into s. With 4 children, 3 lines are removed
     * starting at s; with 0 or 1, none are.
     */
    private void deledinner(String node , int s){
        int sixz = mOrders.size();
        int i = 0 ;
        for(int x=0 ; x < sixz ; x++) {
            if (!"".equals(StringUtils.ifNull(mOrders.get(x).getFatherguid(),""))) {
                if (mOrders.get(x).getFatherguid().equals(node)) {
                    i++;
                }
            }
        }
        for(int x=0 ; x < i-1 ; x++){
            mOrders.remove(s);
        }
        SetDin = 0;
    }
    private void tositemlist(Menux option) {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, SitemlistActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("menux", option);
        intent.putExtras(mBundle);
        // The result comes back through request code 31.
        startActivityForResult(intent,31);
    }
    private void addOptnMenux(Menux option){
        // The option text is appended to both descriptions, and the total is price × qty.
        Order order = Order.fromMenux(option, true);
        order.setDesen(order.getDesen() + option.getTmp_optnEn() );
        order.setDesch(order.getDesch() + option.getTmp_optnCh() );
        order.setAllprice(order.getPrice() * order.getQty());
        order.setDishes(1);
        order.isTmp = true;
        order.setFatherguid("");
        // Adding 100 per line keeps option lines ordered after earlier ones and leaves gaps
        // between them.
        sortid = sortid + 100;
        order.setSortID(sortid);
        // In to-go self-help mode the line is built but not added.
        if(!DiSettings.set_togo_guest_self_help_model){
            mordersAdd(order);
        }
    }
    private void toDinnerlist(Menux option) {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, DinnerlistActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("menux", option);
        intent.putExtras(mBundle);
        // The result comes back through request code 33.
        startActivityForResult(intent,33);
    }

    private void editNewOrder() {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, EditOrderActivity.class);
        intent.putExtra("order", mOrderToModify);
        intent.putExtra("isFired", mOrderToModify.isFired());
        intent.putExtra("isGetChecked", mOrderToModify.isGetChecked());
        intent.putExtra("new", "new");
        // The result comes back through request code 1.
        this.startActivityForResult(intent, 1);
    }

    private void editSauce(Order order) {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, EditSauceActivity.class);
        mOrderToModify = order;
        // The order is cached before the editor starts so the editor can read it.
        DiApplication.setCachedCurrentOrder(order);
        intent.putExtra("order", order);
        intent.putExtra("isBatch", false);
        this.startActivityForResult(intent, 7);
    }

    /**
     * Records the call, then marks the table "HELP". If either step throws, the result is false
     * and no toast appears. If only the second step fails, the call record has already been added.
     */
    private class CallWaiterDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                InformationDao.addCallInformation(params[0]);
                TableDao.updateTableStatus(params[0], "HELP");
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

    private class NewOrderDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A TcpException is only printed. The result is always true, so the floor reload
                // always runs.
                OrderDao.NewOrder(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            DownloadFloorDataTask downloadFloorDataTask = new DownloadFloorDataTask();
            downloadFloorDataTask.execute(new String[]{""});
        }
    }

    /**
     * params[0] is the guid of the line to attach to and params[1] is the menu guid. The order
     * list is reloaded whether or not the call succeeded.
     */
    private class S_setattachsauce222DataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OrderDao.s_setattachsauce222(params[0], params[1]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            FindOrderListDataTask findOrderListDataTask = new FindOrderListDataTask();
            findOrderListDataTask.execute(new String[]{""});
        }
    }
}
