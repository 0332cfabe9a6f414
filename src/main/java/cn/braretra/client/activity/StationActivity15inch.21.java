package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
        ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

    private DoBusinessOpenHelper bDb;
    private String tableNo; // 当前桌号
    private String tableStatus; // 当前桌状态

    private Customer tmpCustomer = new Customer();

    public int needSendCount;// 本次要上传的新点明细数
    private volatile String currOrderId = "";
    private String floorNum;
    private String billtype = null;
    private String tmpbilltype = null;

    private int mGuestNum = 1;
    private List<Order> mOrders = new ArrayList<Order>();
    private Bill mBill = new Bill();
    private boolean mIsTakeaway; // 是否是外卖
    private double totalPriceContainsTax = 0;
    private double mPaied = 0;
    private double changeV = 0;
    private String mCommandStr = ""; // 当前操作命令, 如 PAY、GETCHECK, 默认是 ""
    private String mPayby = "";

    private String fastTabId = ""; // 快速点餐的桌ID
    private int nonTaxButtonHasClick = 0;
    private String fastOrderType = "HERE"; //快速点餐类型: HERE 堂食, TOGO 外卖

    /**
     * 上传购物车里的点餐
     */
    private class SendTmpOrderTask828 extends
            AsyncTask<List<Order>, ProgressValue, List<Order>> {
        String tmp_newOrderId = ""; //实际ordnumid

        @Override
        protected List<Order> doInBackground(List<Order>... params) {
            String customerId = "000000";
            String user_id = "";
            String user_name = "";
            if (DiApplication.getLogin() != null) {
                user_id = DiApplication.getLogin().userid;
                user_name = DiApplication.getLogin().username;
            }
            /** 1. 上传点餐明细到服务器 */
            List<Order> shopCartList = params[0]; // 购物车, 确认点单的明细
            needSendCount = countTmpOrder(shopCartList); // 本轮点多少新订单或再加辅料

            List<Order> uploadedList = new ArrayList<Order>(); // 已上传的明细
            int percent = (int) ((1.0f / needSendCount) * 100);
            try {
                if (billDelivery != null) {
                    if (DiSettings.Auto_Connect_Server) {
                        List<Customer> customers = new ArrayList<Customer>();
                        customers = OrderDao.findCustomerByTel(billDelivery); //有时候是手机, 有时候是座机号, 应手机, 座机都查
                        if (customers.size() < 1) { //手机号找不到
                            if (StringUtils.isNotEmpty(billDelivery.getCrid())) {
                                customers = OrderDao.findCustomerByTel(billDelivery.getCrid());
                            }
                        }
                        if (customers.size() > 0) {
                            customers.get(0).setPhone(billDelivery.getCrtel());
                            customers.get(0).setDriver1(billDelivery.getCrtel());
                            customers.get(0).setShipname(billDelivery.getCrname());
                            customers.get(0).setShipto(billDelivery.getCraddress());
                            customers.get(0).setMarktxt(billDelivery.getMemoeng());
                            customers.get(0).setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                            customers.get(0).setPickdelitime(billDelivery.getPickdelitime());
                            customers.get(0).setCreditcard(StringUtils.ifNull(tmpCustomer.getCreditcard(),""));
                            customers.get(0).setCreditexpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(),""));
                            customers.get(0).setCreditcvv(StringUtils.ifNull(tmpCustomer.getCreditcvv(),""));
                            OrderDao.updateCustomerByGuid(customers.get(0));
                            mBill.setCrid(customers.get(0).getIdnumber());
                        } else {
                            billDelivery.setCreditCard(StringUtils.ifNull(tmpCustomer.getCreditcard(),""));
                            billDelivery.setCreditExpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(),""));
                            billDelivery.setCreditCVV(StringUtils.ifNull(tmpCustomer.getCreditcvv(),""));
                            if (StringUtils.isNotEmpty(billDelivery.getCrtel())) {
                                customerId = OrderDao.addCustomer(billDelivery);
                            }
                            mBill.setCrid(customerId);
                        }
                    } else {
                        if (StringUtils.isEmpty(billDelivery.getCrid())) {
                            customerId = UUID.randomUUID().toString();
                            customerId = customerId.trim().substring(0, 13);
                            String[] sourceStrArray = customerId.split("-");
                            customerId = sourceStrArray[0] + sourceStrArray[1];
                            mBill.setCrid(customerId);
                        }
                    }

                    // 修改customer表
                    Customer customer = new Customer();
                    customer.setIdnumber(mBill.getCrid());
                    customer.setPhone(billDelivery.getCrtel());
                    customer.setDriver1(billDelivery.getCrtel());
                    customer.setShipname(billDelivery.getCrname());
                    customer.setShipto(billDelivery.getCraddress());
                    customer.setAddr_stname(billDelivery.getCraddress());
                    customer.setMarktxt(billDelivery.getMemoeng());
                    customer.setPickdelitime(billDelivery.getPickdelitime());
                    customer.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));

                    customer.setCreditcard(tmpCustomer.getCreditcard());
                    customer.setCreditexpire(tmpCustomer.getCreditexpire());
                    customer.setCreditcvv(tmpCustomer.getCreditcvv());

                    updateLocalCustomerInfo(customer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            double priceSaleTotal = 0;//未税总价格
            int kitJobIdSeq = 10; // 新打印任务生成idx
            int hasNew = 0; // 是否有已点过的菜
            int progress = 0; // 上传进度
            double taxTotalAmount = 0; //税金 总金额

            for (Order curitem : shopCartList) {
                priceSaleTotal = priceSaleTotal + curitem.getAllprice();
                double cureen = curitem.getPrice() * curitem.getQty() * curitem.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate());
                curitem.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", 0.01 * cureen))); // 每个菜的税金
                taxTotalAmount = taxTotalAmount + curitem.getTaxmv();

                if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                    curitem.setIskitprint("R");
                    //无连接云服务器时, 外卖订单也分配厨房打印序号
                    if (!DiSettings.Auto_Connect_Server && mIsTakeaway && DiSettings.set_local_print_fire) {
                        curitem.setIsonkitchen(kitJobIdSeq);
                        kitJobIdSeq += 10;
                    }
                } else {
                    if (!DiSettings.Auto_Connect_Server && DiSettings.set_local_print_fire && mCommandStr.equals("FIRE")
                            && curitem.isChecked()
                            && !curitem.isFired()) {
                        // iscfired==false, 说明是第一次点, 需要开厨房
                        curitem.setIsonkitchen(kitJobIdSeq);
                        kitJobIdSeq += 10;
                    }
                }
                if (curitem.isNotTmp()) { // 区分新点菜还是已有的菜
                    hasNew = 1;
                } else {
                    /**
                     * 2. 往购物车中依次加订单明细(菜及辅料)
                     */
                    List<Order> allList = new ArrayList<Order>();
                    if (mOrders != null && mOrders.size() > 0) {
                        allList = mOrders; // 复用已有的订单明细
                    }
                    try {
                        if (DiSettings.Auto_Connect_Server) {
                            if (allList.size() < 1) {
                                allList = OrderDao.findOrderListById(currOrderId);
                            }
                        } else if (allList.size() < 1) {
                            allList = bDb.selectOrderDetails(currOrderId);
                        }
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                    if (allList.size() > 0) {
                        if (allList.get(0).getBillusrid() != null
                                && !allList.get(0).getBillusrid().equals("")) {
                            curitem.setBillusrid(StringUtils.ifNull(allList.get(0).getBillusrid(), ""));
                            curitem.setBillusrname(StringUtils.ifNull(allList.get(0).getBillusrname(), ""));
                        } else {
                            curitem.setBillusrid(user_id);
                            curitem.setBillusrname(user_name);
                        }
                    } else {
                        curitem.setBillusrid(user_id);
                        curitem.setBillusrname(user_name);
                    }

                    String str = curitem.getPrice() + "";
                    try {
                        curitem.setTab_no(tableNo);
                        curitem.setOrdnumid(currOrderId);
                        if (!"".equals(str)) curitem.setPrice(StringUtils.txtToNum(str));
                        else curitem.setPrice(0.0);
                        curitem.setGuestNum(mGuestNum);

                        if (StringUtils.isEmpty(curitem.getGuid())) {
                            if (curitem.getIsdinner() == 1) { // 副品种,将主品种guid赋给现有的
                                curitem.setGuid(curitem.getFatherguid());
                            } else {
                                curitem.setGuid(UUID.randomUUID().toString());
                            }
                        }

                        if (StringUtils.isEmpty(currOrderId))// 新订单, 生成临时订单号
                        {
                            if (DiSettings.Auto_Connect_Server) {
                                // 超过一小时重新获取营业日
                                if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 3600L) {
                                    DbService.getServerJobFrom(getApplicationContext());
                                }
                            }
                            long nextId = DiSettings.getLong("tmp_orderid");
                            if (nextId != 9999) {
                                nextId++;
                                DiSettings.putLong("tmp_orderid", nextId);
                            } else {
                                DiSettings.putLong("tmp_orderid", 1001);// 重置
                            }
                            if (StringUtils.isEmpty(currOrderId)) currOrderId = Information.getInstance().getJobfrom() + "X" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                            curitem.setOrdnumid(currOrderId); //最开始时的临时订单号
                            if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                                curitem.setIskitprint("R");
                            }

                            curitem.setFloorid(floorNum);
                            if (mIsTakeaway) { // 外卖信息,XX
                                String crname = "";
                                String crtel = "";
                                String craddress = "";
                                String pickdelitime = "";
                                String ordtype = "";
                                String memoeng = "";
                                if (billDelivery != null) {
                                    crname = StringUtils.ifNull(billDelivery.getCrname(), "");
                                    crtel = StringUtils.ifNull(billDelivery.getCrtel(), "");
                                    craddress = StringUtils.ifNull(billDelivery.getCraddress(), "");
                                    pickdelitime = StringUtils.ifNull(billDelivery.getPickdelitime(), "");
                                    ordtype = StringUtils.ifNull(billDelivery.getOrdtype(), "");
                                    memoeng = StringUtils.ifNull(billDelivery.getMemoeng(), "");
                                    curitem.setAddr_address(billDelivery.getCraddress());
                                }
                                mBill.setCrname(crname); // 送货信息
                                mBill.setCrtel(crtel);
                                if (mBill.getNontaxmemo() == null || mBill.getNontaxmemo().equals("")) mBill.setHasTax(1); // 有税
                                mBill.setCraddress(craddress);
                                mBill.setPickdelitime(pickdelitime);
                                mBill.setOrdtype(ordtype);
                                mBill.setMemoeng(memoeng);
                                if (mBill.getOrdtype() == "") {
                                    mBill.setOrdtype("TOGO");
                                    curitem.setOrdtype("TOGO");
                                } else {
                                    curitem.setOrdtype(mBill.getOrdtype());
                                }
                                if (billDelivery != null && billDelivery.getOrdtype() != null) {
                                    if (mIsTakeaway
                                            || !billDelivery.getOrdtype().equals("HERE")) {
                                        mBill = billDelivery;
                                    }
                                }
                                EditDeliveryActivity.dateTime = null;
                                billList.clear();
                            }

                            /**
                             * 3. 在抽屉表加此条明细
                             */
                            curitem.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1")); // 选的是工作模式, 即 POS机号
                            curitem.setRegid(DiSettings.set_drawer_id);

                            /*隐藏选择外卖或堂食时, 使用快速点餐类型*/
                            if (mIsTakeaway) {
                                if (DiSettings.set_notshow_table) {
                                    curitem.setOrdtype(fastOrderType);
                                    mBill.setOrdtype(fastOrderType);
                                    if (fastOrderType.equalsIgnoreCase("HERE")) {
                                        tableNo = "" + getString(R.string.fast_table_here);
                                        curitem.setTab_no("" + getString(R.string.fast_table_here));
                                        fastTabId = "0";
                                        mBill.setTabid("0");
                                        mBill.setTabno("" + getString(R.string.fast_table_here));
                                    } else if (fastOrderType.equalsIgnoreCase("TOGO")) {
                                        tableNo = "XX";
                                        curitem.setTab_no("XX");
                                        mBill.setTabid("XX");
                                        mBill.setTabno("XX");
                                    }
                                }
                            }
                            if (DiSettings.Auto_Connect_Server) {
                                curitem.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
                                curitem.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                                curitem.setTel(mBill.getCrtel());
                                curitem.setPickdelitime(mBill.getPickdelitime());
                                if (!StringUtils.isEmpty(customerId)) curitem.setCrid(customerId);
                                if (!StringUtils.isEmpty(mBill.getCrid())) curitem.setCrid(mBill.getCrid());
                                String result = OrderDao.addOrderSql(curitem);
                                if (StringUtils.isEmpty(result)) {
                                    return uploadedList;//先不要提示操作失败
                                } else {
                                    billDelivery = null;
                                }
                            }

                            /**
                             * 4. 记账已售出
                             */
                            curitem.setFloorid(floorNum);
                            bDb.addOrderToBilldetail(curitem);
                            
                            curitem.setOrdtype(StringUtils.ifNull(mBill.getOrdtype(),"HERE"));
                            bDb.addOrderToBillinvoice(curitem, mBill); //对应billinvoice表
                            if (mIsTakeaway) {
                                bDb.updateDelivery(mBill, curitem);
                            }
                            curitem.setId(currOrderId);
                            curitem.isTmp = false;
                            uploadedList.add(curitem);
                        } else {// 不是第一次点订单了,只是新加几个菜进去
                            curitem.setTab_no(tableNo);// 点一桌第二次单
                            curitem.setOrdnumid(currOrderId); //最开始时的临时订单号
                            curitem.setFloorid(floorNum);
                            if ("".equals(str)) curitem.setPrice(0.0);
                            else curitem.setPrice(StringUtils.txtToNum(str));
                            curitem.setGuestNum(mGuestNum);
                            if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                                curitem.setIskitprint("R");
                            }
                            curitem.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1")); // 选的是工作模式, 即 POS机号
                            curitem.setRegid(DiSettings.set_drawer_id);
                            if (DiSettings.Auto_Connect_Server) {
                                curitem.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
                                curitem.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                                curitem.setTel(mBill.getCrtel());
                                curitem.setPickdelitime(StringUtils.ifNull(mBill.getPickdelitime(), ""));
                                if (!StringUtils.isEmpty(customerId)) curitem.setCrid(customerId);
                                if (!StringUtils.isEmpty(mBill.getCrid())) curitem.setCrid(mBill.getCrid());
                                String result = OrderDao.addOrderSql(curitem);
                                if (StringUtils.isEmpty(result)) {
                                    return uploadedList;//先不要提示操作失败
                                } else {
                                    billDelivery = null;
                                }
                            }
                            bDb.addOrderToBilldetail(curitem);
                            curitem.setId(currOrderId);
                            curitem.isTmp = false;
                            uploadedList.add(curitem);
                        }
                        if (StringUtils.isNotEmpty(curitem.getAddSauceEn())) {
                            bDb.updateTypeInTmpSauce(curitem.getId(), tableNo, curitem.getGuid(), curitem.getAddSauceEn(), curitem.getAddSauceZh(), curitem.getPrice() + "");
                            if (DiSettings.Auto_Connect_Server) sendSauce(curitem);
                        }
                        if (DiSettings.Auto_Connect_Server) { // 若是点菜, 清空临时购物车
                            if (needSendCount > 0)
                                OrderDao.delOrderRound(currOrderId);
                        }
                        progress += percent;
                        ProgressValue value = new ProgressValue(progress,
                                getString(R.string.msg_uploading_menu,
                                        needSendCount,
                                        uploadedList.size())
                                        + "..." + DiApplication.prefOrderName(curitem));
                        value.data = curitem;
                        publishProgress(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return uploadedList;
                    }
                }
            }

            for (int i = 0; i < shopCartList.size(); i++) {
                if (shopCartList.get(i).isChecked()) {
                    if (!shopCartList.get(i).isFired()) {
                        bDb.updateOrderIsOnKitchen(shopCartList.get(i).getGuid(), kitJobIdSeq);
                    }
                }
            }
            String sNeedpay = StringUtils.formatv("#0.00", totalPriceContainsTax);
            String sTax = StringUtils.formatv("#0.00", taxTotalAmount);

            if (hasNew != 0) { //有已点过的菜
                if (DiSettings.Auto_Connect_Server == true) {
                    if (mBill.getNontaxmemo() == null) mBill.setHasTax(1);
                    String noTax = "";
                    if (mBill.getHasTax() == 0) {
                        noTax = "NONTAX";
                    } else {
                        noTax = "";
                    }
                    if (nonTaxButtonHasClick == 1) {
                        OrderDao.setUpdateOrderTax(sTax, currOrderId, noTax, Information.getInstance().getTaxrate()); //点了免税按钮时才更新订单税金
                        nonTaxButtonHasClick = 0;
                    }
                }
            }
            String nowStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (mCommandStr.equalsIgnoreCase("PAY")) {
                String ordType = "";
                if (tableNo.toUpperCase().equals("XX") || StringUtils.ifNull(mBill.getTabno(), "").toUpperCase().equals("XX")) {
                    if (mBill.getOrdtype() != null && (!"".equals(mBill.getOrdtype().trim()))) {
                        ordType = mBill.getOrdtype();
                    } else {
                        ordType = "TOGO";
                    }
                } else {
                    if ("".equals(StringUtils.ifNull(billtype,""))) {
                        if (mIsTakeaway) {
                            if(DiSettings.set_notshow_table){
                                ordType = fastOrderType;
                            }else{
                                ordType = tmpbilltype; //这个用于外卖付款,区分堂食、外卖
                            }
                        } else {
                            ordType = "HERE";
                        }
                    } else {
                        ordType = "HERE";//for update, here&togo
                    }
                }
                String giveback = "0";
                if ((mPaied - totalPriceContainsTax) >= 0) {
                    giveback = StringUtils.formatv("#0.00", 0.00);
                } else {
                    giveback = StringUtils.formatv("#0.00", (mPaied - totalPriceContainsTax));
                }
                if (DiSettings.Auto_Connect_Server) {
                    String tmft = currOrderId;
                    String oldOrderId = currOrderId;
                    try {
                        tmp_newOrderId = "";
                        tmp_newOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                    currOrderId = tmp_newOrderId;
                    // 服务器已换成正式单号, 再更新本地账单单号
                    bDb.updateOrdnumIdForBilldetail(oldOrderId, tmp_newOrderId);
                    bDb.updateOrdnumIdForBillinvoice(oldOrderId, tmp_newOrderId);
                }

                bDb.updateNeedpayForBillinvoice(sNeedpay, sTax, currOrderId, changeV + "", mPaied + "", nowStr, mPayby, "PAID", ordType, giveback);

                Order curOrder = new Order();
                curOrder.setOrdnumid(currOrderId);
                if (billDelivery != null && billDelivery.getOrdtype() != null) {
                    if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")) {
                        mBill = billDelivery;
                    }
                }
                if (billDelivery != null && billDelivery.getOrdtype() != null) {
                    bDb.updateDelivery(mBill, curOrder);
                }
                EditDeliveryActivity.dateTime = null;
                billList.clear();

                updateTablesStatus_paid(tableNo, getApplicationContext());
                List<Order> result = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                if (result.size() == 0) {
                    tableStatus = "PAID";
                } else {
                    tableStatus = "MORE";
                }
                updateTableStatus();
                if (DiSettings.Auto_Connect_Server) {
                    try {
                        if (mBill != null && StringUtils.txtToNum(mBill.getDeliveryfee()) > 0 && shopCartList.get(0).getDeliveryfee() > 0
                                && (billDelivery != null && StringUtils.txtToNum(billDelivery.getDeliveryfee()) == 0)
                                ) {
                            mBill.setDeliveryfee(shopCartList.get(0).getDeliveryfee() + ""); //外卖费被设为0时, 恢复为之前的数值
                        }
                        mBill.setOrdnumid(currOrderId);
                        mBill.setTabno(tableNo);
                        mBill.setTabid(tableNo);
                        // 处理round的问题
                        mBill.setNeedpay(StringUtils.roundingOff(sNeedpay, DiSettings.AmountRoundType));
                        mBill.setNowpay(StringUtils.roundingOff(mPaied + "", DiSettings.AmountRoundType));
                        mBill.setChangepay(StringUtils.formatv("#0.00", changeV));
                        mBill.setPayby(mPayby);
                        mBill.setCashierid(DiApplication.getLogin().userid);
                        mBill.setCashiername(DiApplication.getLogin().username);
                        mBill.setFloorid(floorNum);
                        mBill.setTaxrate(Information.getInstance().getTaxrate());
                        mBill.setJobdate(Information.getInstance().getJobfrom());
                        mBill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1")); // 选的是工作模式, 即
                        // POS机号
                        mBill.setRegid(DiSettings.set_drawer_id);
                        if (!"HERE".equals(mBill.getOrdtype())) {
                            if (billDelivery != null) {
                                if (StringUtils.txtToNum(StringUtils.ifNull(billDelivery.getDeliveryfee(), "0")) != 0)
                                    mBill.setDeliveryfee(billDelivery.getDeliveryfee());
                                else {
                                    Order order = null;
                                    List<Order> list = OrderDao.findOrderListById(currOrderId);
                                    if (list != null && list.size() > 0) {
                                        order = list.get(0);
                                    }
                                    if (order != null) {
                                        mBill.setDeliveryfee(order.getDeliveryfee() + "");
                                    } else {
                                        mBill.setDeliveryfee("");
                                    }
                                }
                            } else {
                                Order order = null;
                                List<Order> list = OrderDao.findOrderListById(currOrderId);
                                order = list.get(0);
                                if (order != null) {
                                    mBill.setDeliveryfee(order.getDeliveryfee() + "");
                                } else {
                                    mBill.setDeliveryfee("");
                                }
                            }
                            OrderDao.updateOrderDelivery(mBill);
                        }
                        setRoundOff(mBill.getOrdnumid());
                        mBill.setOrdtype(ordType);
                        mBill.setBeforetax(priceSaleTotal + "");
                        mBill.setTaxable(sTax);
                        mBill.setWaiterid(user_id);
                        mBill.setWaiter(user_name);
                        OrderDao.addBillSql(mBill);
                        Payment payment = new Payment();
                        payment.setOrdnumid(currOrderId);
                        payment.setPayby(mPayby);
                        payment.setPayment(sNeedpay);
                        payment.setJobdate(Information.getInstance().getJobfrom());
                        payment.setTender(StringUtils.formatv("#0.00", mPaied));
                        payment.setCheckamt(sNeedpay);
                        OrderDao.addPaymentSql(payment);
                        DbService.setTableStatus(tableNo, "PAID", "1");
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String ordType = "";
                if (tableNo.toUpperCase().equals("XX")) {
                    if (mBill.getOrdtype() != null && (!mBill.getOrdtype().trim().equals(""))) {
                        ordType = mBill.getOrdtype();
                    } else {
                        ordType = "TOGO";
                    }
                } else {
                    ordType = "HERE";//for update, here&togo
                }
                if (mBill.getNontaxmemo() == null) mBill.setHasTax(1);
                String noTax = "";
                if (mBill.getHasTax() == 0) {
                    noTax = "NONTAX";
                } else {
                    noTax = "";
                }
                bDb.updateNeedpay(sNeedpay, sTax, currOrderId, "", ordType, noTax);
                if (mBill != null) {
                    Order curOrder = new Order();
                    curOrder.setOrdnumid(currOrderId);
                    if (mBill.getOrdtype() == null) { //未选餐类时默认堂食
                        mBill.setOrdtype("HERE");
                    }
                    if (billDelivery != null && billDelivery.getOrdtype() != null) {
                        if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")) {
                            mBill = billDelivery;
                        }
                    }
                    bDb.updateDelivery(mBill, curOrder);
                    EditDeliveryActivity.dateTime = null;
                    billList.clear();
                }
                if (mCommandStr.equalsIgnoreCase("GOBACK")) {
                    int dishesNumber = 0;
                    List<Order> result = new ArrayList<Order>();
                    result = bDb.selectOrderDetails(currOrderId);
                    if (result.size() == dishesNumber) { // 若此行为0, 说明此场餐点pos上的点餐没保存过
                        bDb.delOrderBillinvoice(currOrderId);
                    }
                }
                if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
                    //NOTES: Local table status should updateTablesStatus together with server db
                    updateTablesStatus_getcheck(tableNo, getApplicationContext());
                    List<Order> result = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                    if (result.size() > 1) {
                        tableStatus = "MORE";
                    } else {
                        tableStatus = "GETCHECK";
                    }
                    updateTableStatus();
                    if (DiSettings.Auto_Connect_Server) {  //连接云服务器时, 同步服务器上的桌状态
                        try {
                            if(!tableNo.equalsIgnoreCase("XX")){
                                DbService.setTableStatus(tableNo, "GETCHECK", "1");
                            }
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            try {
                if (!"HERE".equals(mBill.getOrdtype()) && !mCommandStr.equalsIgnoreCase("PAY")) {
                    if (DiSettings.Auto_Connect_Server) { // 连接云服务器通讯, 外卖服务费要存服务器
                        mBill.setOrdnumid(currOrderId);
                        OrderDao.updateOrderDelivery(mBill);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setRoundOff(currOrderId);//单号切换后, 重新设置round记录
            } catch (TcpException e) {
                e.printStackTrace();
            }
            billDelivery = null;
            mBill.setDiscount("");
            mBill.setDisctype("");
            return uploadedList;
        }
    }

}
