package cn.braretra.client.activity;

import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Order-entry screen for the 15-inch station: reads each menu button's boxeng codes to decide
 * whether to add the item, open an option list, or page through menu boxes to pick side dishes.
 */
public class StationActivity15inch extends BaseFragmentActivity
implements View.OnClickListener,AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

    private static List<String> list;
    private int mSelectedFireCount = 0;
    private List<Order> mOrders = new ArrayList<Order>();

    private String tableStatus;

    private double totalPriceContainsTax = 0;

    private double totalItemQty = 0;

    /**
     * -1 means no order is being edited, so side dishes attach to the last order in mOrders.
     */
    public int mLastEditOrderPosition = -1;
    private int SetDin=-1;//去掉set din写

    //关闭组菜标志
    private boolean mBackBar=false;
    /**
     * While true, only side dishes with a price above zero advance the toGoList queue.
     */
    private boolean X0_falg = false;

    //GO使用属性
    private List<String>toGoList=new ArrayList<String>();
    /**
     * Filled by "gp>" codes as two characters, "#", then one character; "1#1" when the code is
     * under four characters.
     */
    private String boxengNum="";

    private Order mOrderToModify;

    /**
     * 处理顾客点的菜&套餐
     */
    private void dealCommandDishes(Menux menux, Order orderToSet){
        //点菜前退出next，up状态
        if (menux.getBoxeng().toLowerCase().contains("next") || menux.getBoxeng().toLowerCase().contains("up")){
        }else{
            // Next/up buttons keep SetDin so paging doesn't leave set-din mode; any other button
            // resets it.
            SetDin=-1;
        }
        orderToSet.setFatherguid("");
        orderToSet.setIsdinner(0);
        String sauceBoxeng=menux.getBoxeng();

        // Only the leading "set din," is removed, and the result is lowercased.
        if (sauceBoxeng.toLowerCase().contains("set din")){
            sauceBoxeng=menux.getBoxeng().toLowerCase().replace("set din,","");
        }
        // Codes live after ",,,", which must not be at the very start; s is that tail, lowercased.
        if (sauceBoxeng.indexOf(",,,")>0){
            String s = sauceBoxeng.substring(sauceBoxeng.indexOf(",,,")).toLowerCase();
            // GO codes are rewritten to gp so they take the same paths below.
            if (s.contains("go ") || s.contains("go:")){
                s=s.replace("go","gp");
            }
            if (s.toLowerCase().contains("gp")){ //GP CODE
                s=s.toLowerCase();
                String s2 = s.toLowerCase();
                s2=s2.substring(s2.indexOf("gp"), s2.length()).replace("gp", "");
                // A gp code with no letter a-h is a list of pages, so "gp " becomes "gp:". For
                // example ",,,gp 2,3-2" becomes "gp:2,3-2", while ",,,gp c12" stays a jump code.
                if (s2.contains("a") || s2.contains("b") || s2.contains("c") || s2.contains("d")
                        || s2.contains("e") || s2.contains("f") || s2.contains("g") || s2.contains("h")){

                }else{
                    if (s.contains("gp ")){
                        s= s.replace("gp ", "gp:");
                    }
                }

            }
            // Next and prior only move a page while a pick queue is pending, and they never add an
            // order.
            if (s.contains("next")){
                if(toGoList.size()>0){
                    String groupid= menux.getMenutype();
                    String pageid= ""+menux.getGroupx();
                    String page= ""+(menux.getPage()+1);
                    toGoMenubox(groupid.toUpperCase(), pageid, page);
                }
                return;
            }
            if (s.contains("prior")){
                if(toGoList.size()>0){
                    String groupid= menux.getMenutype();
                    String pageid= ""+menux.getGroupx();
                    String page= ""+(menux.getPage()-1);
                    toGoMenubox(groupid.toUpperCase(), pageid, page);
                }
                return;
            }
            if (s.contains("done")){
                String groupid= menux.getMenutype();
                String pageid= ""+menux.getGroupx();
                updateMenubox(groupid.toUpperCase(), pageid);
                return;
            }
            // Back doesn't return, so the code checks below still run on the same text.
            if (s.contains("back") || s.contains("Back")){
                if (mOrderToModify != null){
                    mBackBar=false;
                    orderToLocate(mOrderToModify);
                    UpdatePageBar(mOrderToModify.getMenutype(),mOrderToModify.getGroupx());
                }
            }
            //---------------------------------------------------------------------------------------
            //GP Dealing
            //---------------------------------------------------------------------------------------
            if (s.contains("gp ")){//组菜调用
                // Jump code: a group letter, a two-digit 1-based page, then an optional 1-based
                // page number. "c12" gives group C, page 11, number 0. "c123" gives number 2.
                // "c1203" gives number 2. Numbers below 1 become 0, and codes over five characters
                // are cut to five.
                if (!s.contains(":")){
                    int k1= s.indexOf("gp ");
                    if (k1>=0) {
                        String s1 = s.substring(k1 + 3).replace(",", "").trim();
                        String code = "";
                        if (s1.length() == 3) {
                            code = s1.substring(0, 3);
                        } else if (s1.length() == 4) {
                            code = s1.substring(0, 4);
                        } else {
                            code = s1.substring(0, 5);
                        }
                        if (code.length() == 3) {
                            String groupid = "" + code.charAt(0);
                            String pageid = "" + (StringUtils.txtToInt("" + code.charAt(1) + code.charAt(2)) - 1);
                            String pageno = "" + 0;
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                        } else if (code.length() == 4) {
                            //r12,2
                            String groupid = "" + code.charAt(0);
                            String pageid = "" + (StringUtils.txtToInt("" + code.charAt(1) + code.charAt(2)) - 1);
                            int r12 = StringUtils.txtToInt("" + code.charAt(3)) - 1;
                            String pageno = "" + (r12 > 0 ? r12 : 0);
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                        } else if (code.length() == 5) {
                            //r123,2
                            String groupid = "" + code.charAt(0);
                            String pageid = "" + (StringUtils.txtToInt("" + code.charAt(1) + code.charAt(2)) - 1);
                            String pageno = "" + code.charAt(3) + code.charAt(4);
                            int r12 = StringUtils.txtToInt("" + pageno) - 1;
                            pageno = "" + (r12 > 0 ? r12 : 0);
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                        }
                    }
                }

                // In this branch, set-din buttons never add an order.
                if(menux.getBoxeng().toLowerCase().contains("set din")){

                }else{
                    if (menux.getOptn()>0){
                        tositemlist(menux);
                    }else{
                        if(menux.getDesen().length() > 1 || menux.getOptn() != 0){
                            mordersAdd(orderToSet);
                        }
                    }
                }

            }else if(s.contains("gp:")){//组菜To code调用
                if (s.toLowerCase().indexOf("gp")>=0){
                    // A "/" with options means the ALL style, which goes straight to the option
                    // list and builds no pick queue.
                    if ( s.contains("/") && menux.getOptn()>0){//检查是否ALL调用方式
                        tositemlist(menux);
                        return;
                    }
                    // A new gp: button drops any picks left from an earlier one.
                    toGoList.clear();

                    if (menux.getOptn()>0){//如果属性OPTION＝0，则这个菜单不需要组菜选择
                        tositemlist(menux);
                    }else{
                        if(menux.getBoxeng().toLowerCase().contains("set din") || menux.getBoxeng().toLowerCase().contains("gp:")){
                            if(!menux.getBoxeng().toLowerCase().contains("set din") && menux.getBoxeng().toLowerCase().contains("gp:")){
                                mordersAdd(orderToSet);//如果不是变时属性，则，加入订单
                            }
                        }else{
                            mordersAdd(orderToSet);//如果不是变时属性，则，加入订单
                        }
                    }
                    // With x0, X0_falg makes only priced side dishes count against the queue.
                    if (s.contains("x0")){
                        String code= s.split(":")[1].toLowerCase().trim();
                        //x0：只有加价的配菜才推进组菜列表
                        X0_falg= true;
                        resolutionGP(1, code.replace("x0", ""),menux);
                    }else{
                        resolutionGP(1, s.split(":")[1].toLowerCase().trim(),menux);
                    }
                    if(toGoList.size()>0){
                        String groupid= menux.getMenutype();
                        String pageid= ""+menux.getGroupx();
                        // The first entry's page opens the box; "3-2" opens page 3.
                        String pageno = toGoList.get(0).contains("-")?toGoList.get(0).split("-",2)[0]:toGoList.get(0);
                        toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                    }
                }

            }else if(s.contains("gp>")){
                // Spaces are removed first, so "gp> c123" and "gp>c123" read the same.
                String str = s.replace(" ", "");
                int k1= str.indexOf("gp>");
                if (k1>=0) {
                    String code= str.substring(k1 + 3).trim();
                    if (code.length()<4){
                        boxengNum="1#1";
                        mordersAdd(orderToSet);
                        mOrderToModify = orderToSet;
                        editSauce();
                        return;
                    }
                    String num= code.substring(0,4);

                    if(num.contains("c") && num.length()>=4){
                        int idx =num.indexOf("c");
                        // With c first, "c123" gives boxengNum "12#3".
                        boxengNum = num.substring(idx+1,idx+3) + "#" + num.substring(idx+3,idx+4);

                        if (menux.getOptn()>0){//如果属性OPTION＝0，则这个菜单不需要组菜选择
                            tositemlist(menux);
                        }else{
                            mordersAdd(orderToSet);//如果不是变时属性，则，加入订单

                            mOrderToModify = orderToSet;
                            editSauce();
                        }
                        return;
                    }
                }
            }else if (orderToSet.getBoxeng().contains("[") && orderToSet.getBoxeng().contains("]") ){
                List<Menux> mp =new ArrayList<Menux>();
                String menus= orderToSet.getBoxeng().substring(orderToSet.getBoxeng().indexOf(",,,")).replace("[","").replace("]", "").replace(",,,", "");
                String[]str = menus.split(",");

                for(String ss : str){
                    String code=ss;
                    Menux menu=new Menux();
                    menu.setDesch(code);
                    menu.setDesen(code);
                    menu.setBoxeng(code);
                    menu.setBoxchn(code);
                    menu.setKitdes(code);
                    menu.setMenutype("C");
                    menu.setQty(100);
                    menu.setLocation(orderToSet.getLocation());
                    mp.add(menu);
                }
                mordersAdd(orderToSet);
                updateMenuBox(mp);
                return;
            }else if (orderToSet.getBoxeng().contains("/")){
            }else{    //这里处理，如果是普通的菜就进入到这里来
                //在这里判断菜品后面有没有跟着配菜，如果是套餐，则不会被加入到订里
                if (menux.getOptn()==0){
                    mordersAdd(orderToSet);//如果不是变时属性，则，加入订单
                }else{
                    tositemlist(menux);
                }
            }
        }
    }

    /**
     * 处理配菜的解析
     */
    private void resolutionGP(int size,String menuCode,Menux menu){
        for (int i=0;i<menuCode.length();i++){
            if(String.valueOf(menuCode.charAt(i)).contains(",")){
                size++;
            }
        }
        String[] code =menuCode.split(",",size);

        for (int i=0;i<size;i++){
            if (code[i].length()>0){
                if (code[i].contains("-")){
                    String[] codeNumber = code[i].split("-", 2);
                    // Pages are 1-based in the code and 0-based in the queue, with 0 as the floor.
                    // When the menu has options, the pick count gains one: "3-2" becomes "2-3",
                    // and without options it becomes "2-2".
                    int fL=StringUtils.txtToInt(codeNumber[0])-1;
                    if (fL < 0){
                        fL = 0;
                    }
                    if(menu.getOptn() > 0){
                        code[i] =(fL) + "-"+(StringUtils.txtToInt(codeNumber[1])+1);
                    }else{
                        code[i]=(fL)+"-"+codeNumber[1];
                    }
                } else if (!StringUtils.isEmpty(code[i]) && StringUtils.isNumberic(code[i])){
                    int codeNum=StringUtils.txtToInt(code[i])-1;
                    if (codeNum<0){
                        codeNum=0;
                    }
                    code[i]=""+codeNum;
                }
                toGoList.add(code[i]);
            }
        }
    }
    //end of GP code dealing.

    /**
     * 处理加配菜方法
     */
    private void dealSideDishes(Order orderDish) {

        if(mOrders.size() > 0){
            Order orderToModify = null;
            if(mLastEditOrderPosition >= 0){
                orderToModify = mOrders.get(mLastEditOrderPosition);
                // A child order passes the side dish up to its parent, found by fatherguid.
                if(StringUtils.isNotEmpty(orderToModify.getFatherguid())){
                    for(Order order : mOrders){
                        if(orderToModify.getFatherguid().equals(order.getGuid())){
                            orderToModify = order;
                            break;
                        }
                    }
                }
            } else {
                orderToModify = mOrders.get(mOrders.size()-1);
            }

            if(orderToModify.getDesen().length()>0){
                // A leading "/" is dropped from each name before the side dish's name is appended.
                if ( String.valueOf(orderToModify.getDesen().charAt(0)).equals("/")){

                    orderToModify.setDesen(orderToModify.getDesen().split("/",2)[1]);

                    if (orderToModify.getDesch().contains("/")){
                        orderToModify.setDesch(orderToModify.getDesch().split("/",2)[1]);
                    }
                    if (orderToModify.getKitdes().contains("/")){
                        orderToModify.setKitdes(orderToModify.getKitdes().split("/",2)[1]);
                    }
                }
            }else{
                if (orderToModify.getDesen().contains("/")){
                    orderToModify.setDesen(orderToModify.getDesen().split("/",2)[0]);

                    if (orderToModify.getDesch().contains("/")){
                        orderToModify.setDesch(orderToModify.getDesch().split("/",2)[0]);
                    }
                    if (orderToModify.getKitdes().contains("/")){
                        orderToModify.setKitdes(orderToModify.getKitdes().split("/",2)[0]);
                    }
                }
            }

            //-------------------------------配菜加进来之后处理GO,GP-----------------------------------------
            if (X0_falg==true){
                if (orderDish.getPrice()>0){
                    GoOrGpDeal(orderDish);
                }
            }else{
                GoOrGpDeal(orderDish);
            }

            // The side dish's "/" characters are stripped, and its price joins the unit price. For
            // qty 2, price 5 and side 1.5, price becomes 6.5 and allprice 13.
            orderToModify.setDesch(orderToModify.getDesch()+orderDish.getDesch().replace("/", ""));
            orderToModify.setDesen(orderToModify.getDesen()+orderDish.getDesen().replace("/",""));
            orderToModify.setKitdes(orderToModify.getKitdes()+orderDish.getKitdes().replace("/", ""));
            orderToModify.setPrice(orderToModify.getPrice() + orderDish.getPrice());
            orderToModify.setAllprice(orderToModify.getQty() * orderToModify.getPrice());
            // Tax comes from the side dish alone and replaces taxmv. For tax 1, allprice 1.5 and
            // rate 8, this gives 0.12 before rounding.
            double taxamout = orderDish.getTax() * orderDish.getAllprice() * orderDish.getTaxrate() * 0.01;
            orderToModify.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(taxamout+"",DiSettings.AmountRoundType)));

            UpdateOrder updateOrder = new UpdateOrder();
            updateOrder.isUpdateDesen = true;
            updateOrder.isUpdatePrice = true;
            mOrderToModify = orderToModify;
            updateOrder.order = orderToModify;
            // Offline mode updates the list directly; otherwise the change goes through the async
            // task.
            if(isOfflineMode()){
                updateOrderList(orderToModify);
            } else {
                new UpdateMenuQtyAndPriceTask().execute(updateOrder);
            }
        } else {
            mordersAdd(orderDish);
        }
    }

    //配菜GP GO处理代码
    private void GoOrGpDeal(Order orderDish) {
        if (toGoList.size()>0){
            String groupid= orderDish.getMenutype();
            String pageid= ""+orderDish.getGroupx();

            if(toGoList.get(0).contains("-")){
                int tg1=StringUtils.txtToInt(toGoList.get(0).split("-",2)[0]);
                int tg2=StringUtils.txtToInt(toGoList.get(0).split("-",2)[1]);

                // Set-din dishes and dishes with a selfcode don't use up a pick. Otherwise "2-2"
                // becomes "2-1", and the next pick removes it.
                if(!orderDish.getBoxeng().toLowerCase().contains("set din") && orderDish.getSelfcode().equals("")){
                    tg2-=1;
                }

                if(tg2<=0){
                    toGoList.remove(0);
                    if (toGoList.size()>0){
                        String pageno = toGoList.get(0).contains("-")?toGoList.get(0).split("-",2)[0]:toGoList.get(0);
                        toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                    }else{
                        X0_falg= false;
                        mBackBar=false;
                        updateMenubox(groupid.toUpperCase(), pageid);
                    }
                }else{
                    toGoList.set(0,tg1+"-"+tg2);
                }
            }
            else{
                // A plain page entry is used up by a single pick.
                toGoList.remove(0);
                if (toGoList.size()>0){
                    String pageno = toGoList.get(0).contains("-")?toGoList.get(0).split("-",2)[0]:toGoList.get(0);
                    toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                }else{
                    X0_falg= false;
                    mBackBar=false;
                    updateMenubox(groupid.toUpperCase(), pageid);
                }
            }
        }
    }

    /**
     * The customer display is 20 characters wide. With no orders, or on clear, it shows the
     * centered company and phone, or fixed fallback text when they are blank.
     */
    private void setCustomerDisplay(boolean clear){
        if (mOrders.size() < 1 || clear){
            String title =StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",20,1,true);
            String line2 =StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",20,1,true);
            PrinterUtils.customerDisplay((StringUtils.isEmpty(title.trim()) ? "    PosClient      " : title), (StringUtils.isEmpty(line2.trim())?"  www.pos.example  ":line2));
        }else{
            Order order = mOrders.get(mOrders.size() - 1);
            // Line one is the quantity cut to 3 characters plus the name cut to 16. Line two is
            // the item count and taxed total, right-aligned in 19.
            PrinterUtils.customerDisplay((StringUtils.formatv("#0.#", order.getQty()) + "      ").substring(0, 3)
                    + (DiApplication.prefOrderName(order) + StringUtils.getSpace(20)).substring(0, 16),
                    StringUtils.right(
                            StringUtils.getSpace(20) + StringUtils.formatv("#0.#", totalItemQty) + " Item TTL:" + StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", totalPriceContainsTax)
                            , 19));
        }
    }

    private void reverseOrders(){
        Collections.reverse(mOrders);
    }

    /**
     * @return 当前桌的状态
     */
    public String statusAfterOrder(Table tables){
        return tableStatus;
    }

    private void checkForFire(View view) {
        mOrderToModify = (Order)view.getTag();

        CheckBox ck = (CheckBox) view;
        Order order = (Order)view.getTag();
        // The count changes only when checking an order that isn't fired, or unchecking one that
        // is.
        if(ck.isChecked()){
            if(!order.isFired()){
                mSelectedFireCount ++;
            }
        }else {
            if(order.isFired()){
                mSelectedFireCount --;
            }
        }
        order.setChecked(ck.isChecked());
        // The order is written back only when its position is inside mOrders.
        if(order.position>=0 && order.position < mOrders.size()){
            mOrders.set(order.position, order);
        }
        // The fire button is updated only while at least one order is counted.
        if(mSelectedFireCount >= 1){
            updateFireButton(mSelectedFireCount);
        }
    }
}
