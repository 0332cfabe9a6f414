package cn.braretra.client.activity;
import android.app.ProgressDialog;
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
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Screen that holds the orders of one bill and sends the unsent ones, saving to the server when
 * Auto_Connect_Server is set and always to the local database.
 */
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
        ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

    private DoBusinessOpenHelper bDb;


    private String fastTabId = "";
    private Customer tmpCustomer= new Customer();

    /**
     * Written on the background thread while sending and read on the UI thread.
     */
    private volatile String currOrderId = "";
    private String floorNum;


    private ProgressDialog mProgressDialog;

    private String tableNo;


    
    private String billtype = null;
    private String tmpbilltype = null;
    /** Guest number. */
    private int mGuestNum = 1;
    private List<Order> mOrders = new ArrayList<>();

    private Bill mBill = new Bill();


    private double totalPriceContainsTax = 0;

    private double mPaied = 0;
    private double changeV = 0;
    private String mCommandStr = "";
    private String mPayby = "";
    /**
     * Set by the send task before its loop and compared in onPostExecute with the number of orders
     * saved.
     */
    public int needSendCount;

    /**
     * 1 means the non-tax button was pressed and the tax total still has to be uploaded. The send
     * task resets it to 0.
     */
    private int nonTaxButtonHasClick = 0;


    private static List<String> list;

    private boolean mIsTakeaway;
    private String tableStatus;
    private String fastOrderType = "HERE";


    /**
     * Saves every temporary order of a bill, then updates the bill's totals, payment and table
     * status according to mCommandStr: PAY, GETCHECK, GOBACK or plain send with optional FIRE.
     */
    private class SendTmpOrderTask2 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {
        String tmp_newOrderId = "";
        
        /**
         * Counts only orders with isTmp set, which are the ones this task must save.
         */
        private int countTmpOrder(List<Order> orders) {
            int n = 0;
            for (Order order : orders) {
                if (order.isTmp) {
                    n++;
                }
            }
            return n;
        }
        
        @Override
        protected List<Order> doInBackground(List<Order>... para) {
            String userid = "";
            String username = "";
            // The default stays "000000" when no customer is added. Because it is never empty,
            // every server order gets this crid, unless the bill carries its own crid, which then
            // overrides it.
            String newcrid="000000";
            if (DiApplication.getLogin() != null) {
                userid = DiApplication.getLogin().userid;
                username = DiApplication.getLogin().username;
            }
            
            List<Order> orders = para[0];
            
            needSendCount = countTmpOrder(orders);
            
            List<Order> rs = new ArrayList<Order>();
            
            int progress = 0;
            // Percent added per sent order, truncated: 3 unsent orders give 33 each, so the bar
            // ends at 99, not 100. With none to send, 1/0f is infinity and the cast yields
            // Integer.MAX_VALUE, but progress is then never published because only temporary
            // orders reach the publishing step.
            int progressStep = (int) (1 / ((float)needSendCount) * 100);
            
            try {
                if (billDelivery != null) {
                    if (DiSettings.Auto_Connect_Server) {
                        List<Customer> customer = new ArrayList<Customer>();
                        customer = OrderDao.findCustomerByTel(billDelivery);
                        // A customer is looked up first by the bill's data, then by its crid. The
                        // first match is updated with the delivery fields and card data. A new
                        // customer is only added when a phone number is present.
                        if (customer.size() < 1 && StringUtils.isNotEmpty(billDelivery.getCrid())) {
                            customer = OrderDao.findCustomerByTel(billDelivery.getCrid());
                        }
                        if (customer.size() > 0) {
                            customer.get(0).setPhone(billDelivery.getCrtel());
                            customer.get(0).setDriver1(billDelivery.getCrtel());
                            customer.get(0).setShipname(billDelivery.getCrname());
                            customer.get(0).setShipto(billDelivery.getCraddress());
                            customer.get(0).setMarktxt(billDelivery.getMemoeng());
                            customer.get(0).setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                            customer.get(0).setPickdelitime(billDelivery.getPickdelitime());
                            customer.get(0).setCreditcard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
                            customer.get(0).setCreditexpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
                            customer.get(0).setCreditcvv(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
                            OrderDao.updateCustomerByGuid(customer.get(0));
                            mBill.setCrid(customer.get(0).getIdnumber());
                        } else {
                            billDelivery.setCreditCard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
                            billDelivery.setCreditExpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
                            billDelivery.setCreditCVV(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
                            if (StringUtils.isNotEmpty(billDelivery.getCrtel())) {
                                newcrid = OrderDao.addCustomer(billDelivery);
                            }
                            mBill.setCrid(newcrid);
                        }
                    } else {
                        if (StringUtils.isEmpty(billDelivery.getCrid())) {
                            String s = UUID.randomUUID().toString();
                            // The first 13 characters of a UUID are 8 hex digits, a dash and 4 hex
                            // digits. Splitting on the dash and joining gives a 12-character
                            // customer id.
                            s = s.trim().substring(0, 13);
                            String[] sp = s.split("-");
                            s = sp[0] + sp[1];
                            newcrid = s;
                            mBill.setCrid(s);
                        } 
                    }
                    Customer customerBean = new Customer();
                    customerBean.setIdnumber(mBill.getCrid());
                    customerBean.setPhone(billDelivery.getCrtel());
                    customerBean.setDriver1(billDelivery.getCrtel());
                    customerBean.setShipname(billDelivery.getCrname());
                    customerBean.setShipto(billDelivery.getCraddress());
                    customerBean.setAddr_stname(billDelivery.getCraddress());
                    customerBean.setMarktxt(billDelivery.getMemoeng());
                    customerBean.setPickdelitime(billDelivery.getPickdelitime());
                    customerBean.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                    customerBean.setCreditcard(tmpCustomer.getCreditcard());
                    customerBean.setCreditexpire(tmpCustomer.getCreditexpire());
                    customerBean.setCreditcvv(tmpCustomer.getCreditcvv());
                    
                    updateLocalCustomerInfo(customerBean);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            
            // the base number for send to kitchen
            int mOnKitchenID = 10;
            
            boolean hasNotTmpOrder = false;
            double beforeTax = 0;
            double allpri = 0;
            
            for (Order order : orders) {
                
                allpri = allpri + order.getAllprice();
                
                double mbefore = 0;
                // The tax on one order is price × qty × tax × tax rate / 100, kept to 4 decimals.
                // For example price 10, qty 2, tax 1 and rate 8 give 1.6000. A tax of 0 gives 0.
                mbefore = order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate());
                mbefore = StringUtils.txtToNum(StringUtils.formatv("#0.0000", mbefore * 0.0100));
                order.setTaxmv(mbefore);
                
                beforeTax = beforeTax + order.getTaxmv();
                
                // PAY and GETCHECK mark every order "R". Only a local takeaway with local firing
                // also numbers the orders for the kitchen.
                if ((mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK"))) {
                    order.setIskitprint("R");

                    if (!DiSettings.Auto_Connect_Server) {
                        if (mIsTakeaway && DiSettings.set_local_print_fire) {
                            order.setIsonkitchen(mOnKitchenID);
                            mOnKitchenID += 10;
                        }
                    }
                } else {
                    if (!DiSettings.Auto_Connect_Server) {
                        if (DiSettings.set_local_print_fire) {
                            // FIRE numbers only checked orders that are not already fired.
                            if (mCommandStr.equals("FIRE")) {
                                if (order.isChecked()) {
                                    if (!order.isFired()) {
                                        order.setIsonkitchen(mOnKitchenID);
                                        mOnKitchenID += 10;
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Orders already sent are not saved again. They only count toward the totals and
                // mark that the tax total may need an upload.
                if (order.isNotTmp()) {
                    // this order was already sent, only remember it
                    hasNotTmpOrder = true;
                    continue;
                }
                
                // 判断这个人是不是第一次点，如果不是第一次点，显示谁主要的账
                List<Order> orderList = new ArrayList<>();
                // mOrders is preferred. The bill's stored orders are only loaded, from the server
                // or from the local database, when mOrders is empty.
                if (mOrders != null && mOrders.size() > 0) {
                    orderList = mOrders;
                }
                try {
                    if (DiSettings.Auto_Connect_Server) {
                        if (orderList.size() < 1) {
                            orderList = OrderDao.findOrderListById(currOrderId);
                        }
                    } else {
                        if (orderList.size() < 1) {
                            orderList = bDb.selectOrderDetails(currOrderId);
                        }
                    }
                } catch (TcpException e) {
                    e.printStackTrace();
                }
                if (orderList.size() > 0) {
                    // The waiter who placed the first existing order stays the owner of the bill.
                    // Only when there is no earlier order, or it has no owner, does the logged-in
                    // user become the owner.
                    if (orderList.get(0).getBillusrid() == null || orderList.get(0).getBillusrid().equals("")) {
                        order.setBillusrid(userid);
                        order.setBillusrname(username);
                    } else {
                        order.setBillusrid(StringUtils.ifNull(orderList.get(0).getBillusrid(), ""));
                        order.setBillusrname(StringUtils.ifNull(orderList.get(0).getBillusrname(), ""));
                    }
                } else {
                    order.setBillusrid(userid);
                    order.setBillusrname(username);
                }

                String _price = order.getPrice() + "";
                try {
                    order.setTab_no(tableNo);
                    order.setOrdnumid(currOrderId);
                    // _price is built from a number, so it is never empty, and this parses the
                    // same price back.
                    order.setPrice("".equals(_price) ? 0 : StringUtils.txtToNum(_price));
                    order.setGuestNum(mGuestNum);
                    
                    if (StringUtils.isEmpty(order.getGuid())) {
                        // A dinner item reuses its father's guid, so it is stored under the same
                        // guid as the item it belongs to.
                        if (order.getIsdinner() == 1) {
                            order.setGuid(order.getFatherguid());
                        } else {
                            order.setGuid(UUID.randomUUID().toString());
                        }
                    }
                    
                    // The first temporary order with no bill id creates the bill: it gets a new
                    // currOrderId, and its invoice row and delivery data are written. Every later
                    // order in the same run sees a non-empty currOrderId and takes the else
                    // branch, which only adds a detail row.
                    if (StringUtils.isEmpty(currOrderId)) {
                        if (DiSettings.Auto_Connect_Server) {
                            // The job number is fetched from the server at most once per hour: the
                            // elapsed milliseconds / 1000 must exceed 3600 seconds.
                            if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 60 * 60) {
                                // refresh the job number from the server at most once an hour
                                DbService.getServerJobFrom(getApplicationContext());
                            }
                        }
                        long tmpJobNum = DiSettings.getLong("tmp_orderid");
                        // The stored counter runs from 1001 to 9999 and wraps: 9999 is followed by
                        // 1001, and any other value is incremented by 1.
                        if (tmpJobNum == 9999) {
                            DiSettings.putLong("tmp_orderid", 1001);
                        } else {
                            DiSettings.putLong("tmp_orderid", (tmpJobNum + 1));
                        }
                        if (StringUtils.isEmpty(currOrderId)) {
                            // The bill id is the job-from value, then "X", then the first 8 hex
                            // characters of a random UUID in upper case. On PAY in server mode
                            // this temporary id is swapped for the one the server returns.
                            currOrderId = Information.getInstance().getJobfrom() + "X"
                                + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                        }
                    
                        order.setOrdnumid(currOrderId);
                        if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                            order.setIskitprint("R");
                        }
                        order.setFloorid(floorNum);
                        if (mIsTakeaway) {
                            String name = "";
                            String tel = "";
                            String address = "";
                            String delitimeString = "";
                            String ordtype = "";
                            String memoeng = "";
                            if (billDelivery != null) {
                                name = StringUtils.ifNull(billDelivery.getCrname(), "");
                                tel = StringUtils.ifNull(billDelivery.getCrtel(), "");
                                address = StringUtils.ifNull(billDelivery.getCraddress(), "");
                                delitimeString = StringUtils.ifNull(billDelivery.getPickdelitime(), "");
                                ordtype = StringUtils.ifNull(billDelivery.getOrdtype(), "");
                                memoeng = StringUtils.ifNull(billDelivery.getMemoeng(), "");
                                order.setAddr_address(billDelivery.getCraddress());
                            }
                            mBill.setCrname(name);
                            mBill.setCrtel(tel);
                            if (mBill.getNontaxmemo() == null || mBill.getNontaxmemo().equals("")) {
                                mBill.setHasTax(1);
                            }
                            mBill.setCraddress(address);
                            mBill.setPickdelitime(delitimeString);
                            mBill.setOrdtype(ordtype);
                            mBill.setMemoeng(memoeng);
                            if ("".equals(mBill.getOrdtype())) {
                                mBill.setOrdtype("TOGO");
                                order.setOrdtype("TOGO");
                            } else {
                                order.setOrdtype(mBill.getOrdtype());
                            }
                            if (billDelivery != null) {
                                // A delivery bill replaces the working bill when it has an order
                                // type and the order is takeaway or not HERE. From then on, later
                                // writes use its data.
                                if (billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                                    mBill = billDelivery;
                                }
                            }
                            EditDeliveryActivity.dateTime = null;
                            billList.clear();// 数据清空
                        }
                        order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        order.setRegid(DiSettings.set_drawer_id);
                        
                        if (mIsTakeaway) {
                            if (DiSettings.set_notshow_table) {
                                order.setOrdtype(fastOrderType);
                                mBill.setOrdtype(fastOrderType);
                                if (fastOrderType.equalsIgnoreCase("HERE")) {
                                    tableNo = getString(R.string.fast_table_here) + "";
                                    order.setTab_no(getString(R.string.fast_table_here) + "");
                                    fastTabId = "0";
                                    mBill.setTabid("0");
                                    mBill.setTabno(getString(R.string.fast_table_here) + "");
                                } else if (fastOrderType.equalsIgnoreCase("TOGO")) {
                                    tableNo = "XX";
                                    order.setTab_no("XX");
                                    mBill.setTabid("XX");
                                    mBill.setTabno("XX");
                                }
                            }
                        }
                        if (DiSettings.Auto_Connect_Server) {
                            if (mBill.getOrdtype() == null) {
                                order.setOrdtype("HERE");
                            } else {
                                order.setOrdtype(mBill.getOrdtype());
                            }
                            order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                            order.setTel(mBill.getCrtel());
                            order.setPickdelitime(mBill.getPickdelitime());

                            if (!StringUtils.isEmpty(newcrid)) {
                                order.setCrid(newcrid);
                            }
                            // 如果有新增客户，返回ID也要放到订单表里
                            if (!StringUtils.isEmpty(mBill.getCrid())) {
                                order.setCrid(mBill.getCrid());
                            }
                            // save order
                            String id = OrderDao.addOrderSql(order);
                            // When the server save returns no id, the task stops here.
                            // onPostExecute then sees fewer results than needSendCount and reports
                            // failure. Orders already in rs keep isTmp false, so a retry does not
                            // send them again.
                            if (StringUtils.isEmpty(id)) {
                                return rs;
                            }
                            // From here on in this run, the delivery data is gone. Later orders
                            // and the PAY branch therefore see billDelivery as null.
                            billDelivery = null;
                        }

                        order.setFloorid(floorNum);
                        bDb.addOrderToBilldetail(order);
                        // The order type falls back to HERE before the invoice row is written, so
                        // the invoice never gets a null type.
                        order.setOrdtype(StringUtils.ifNull(mBill.getOrdtype(),  "HERE"));

                        // save bill which is using to billinvoice
                        bDb.addOrderToBillinvoice(order, mBill);
                        if (mIsTakeaway) {
                            bDb.updateDelivery(mBill, order);
                        }

                        order.setId(currOrderId);
                        order.isTmp = false;
                        rs.add(order);
                    } else {
                        // the bill already exists, only add this order to it
                        order.setTab_no(tableNo);
                        order.setOrdnumid(currOrderId);
                        order.setFloorid(floorNum);
                        order.setPrice("".equals(_price) ? 0 : StringUtils.txtToNum(_price));
                        order.setGuestNum(mGuestNum);
                        if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                            order.setIskitprint("R");
                        }
                        order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        order.setRegid(DiSettings.set_drawer_id);
                        if (DiSettings.Auto_Connect_Server) {
                            if (mBill.getOrdtype() == null) {
                                order.setOrdtype("HERE");
                            } else {
                                order.setOrdtype(mBill.getOrdtype());
                            }
                            order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                            order.setTel(mBill.getCrtel());
                            order.setPickdelitime(StringUtils.ifNull(mBill.getPickdelitime(), ""));

                            if (!StringUtils.isEmpty(newcrid)) {
                                order.setCrid(newcrid);
                            }
                            if (!StringUtils.isEmpty(mBill.getCrid())) {
                                order.setCrid(mBill.getCrid());
                            }
                            // save order
                            String id = OrderDao.addOrderSql(order);
                            if (StringUtils.isEmpty(id)) {
                                return rs;
                            }
                            billDelivery = null;
                        }
                        bDb.addOrderToBilldetail(order);
                        order.setId(currOrderId);
                        order.isTmp = false;
                        rs.add(order);
                    }
                    if (StringUtils.isNotEmpty(order.getAddSauceEn())) {
                        bDb.updateTypeInTmpSauce(order.getId(),
                                tableNo, order.getGuid(), order.getAddSauceEn(),
                                order.getAddSauceZh(), order.getPrice()+"");
                            
                        // save sauce to server
                        if (DiSettings.Auto_Connect_Server) {
                            sendSauce(order);
                        }
                    }
                    
                    if (DiSettings.Auto_Connect_Server) {
                        // Runs once for each temporary order sent, and only when something was
                        // counted to send.
                        if (needSendCount > 0) {
                            OrderDao.delOrderRound(currOrderId);

                        }
                    }
                    
                    progress += progressStep;
                    String message = getString(R.string.msg_uploading_menu, needSendCount, rs.size()) + "..." + DiApplication.prefOrderName(order);
                    ProgressValue progressValue = new ProgressValue(progress, message);
                    progressValue.data = order;
                    publishProgress(progressValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    return rs;
                }
            }
            
            // Checked orders that are not fired are given the value mOnKitchenID has after the
            // loop. With two such orders numbered 10 and 20, this writes 30.
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).isChecked()) {
                    if (!orders.get(i).isFired()) {
                        bDb.updateOrderIsOnKitchen(orders.get(i).getGuid(), mOnKitchenID);
                    }
                }
            }
            String allprice = StringUtils.formatv("#0.00", totalPriceContainsTax);
            String beforetax = StringUtils.formatv("#0.00", beforeTax);
            // if some orders were sent before, upload taxable
            if (hasNotTmpOrder) {
                if (DiSettings.Auto_Connect_Server) {
                    if (mBill.getNontaxmemo() == null) {
                        mBill.setHasTax(1);
                    }
                    String noTaxFlag = mBill.getHasTax() == 0 ? "NONTAX" : "";
                    if (nonTaxButtonHasClick == 1) {
                        OrderDao.setUpdateOrderTax(beforetax, currOrderId, noTaxFlag,
                                Information.getInstance().getTaxrate());
                        nonTaxButtonHasClick = 0;
                    }
                }
            }
            SimpleDateFormat paidtimefm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date paidtime = new Date();
            String paiddate = paidtimefm.format(paidtime);

            if (mCommandStr.equalsIgnoreCase("PAY")) {
                String ordtype = "";
                // PAY order type: a table other than "XX" gives HERE, unless this is a takeaway
                // with no billtype. Such a takeaway takes fastOrderType when tables are hidden,
                // and tmpbilltype otherwise. An "XX" table takes the bill's type, or TOGO when
                // that is blank.
                if (!tableNo.toUpperCase().equals("XX") && !StringUtils.ifNull(mBill.getTabno(), "").toUpperCase().equals("XX")) {
                    if (!"".equals(StringUtils.ifNull(billtype, "")) || !mIsTakeaway) {
                        ordtype = "HERE";
                    } else {
                        if (DiSettings.set_notshow_table) {
                            ordtype = fastOrderType;
                        } else {
                            ordtype = tmpbilltype;
                        }
                    }
                } else {
                    if (mBill.getOrdtype() != null && !"".equals(mBill.getOrdtype().trim())) {
                        ordtype = mBill.getOrdtype();
                    } else {
                        ordtype = "TOGO";
                    }
                }
                
                String changpaied = "";
                // Overpaying or exact payment records "0.00". A shortfall is recorded as a
                // negative amount: paid 20 against 25.50 gives "-5.50".
                if ((mPaied - totalPriceContainsTax) >= 0) {
                    changpaied = StringUtils.formatv("#0.00", 0.00);
                } else {
                    changpaied = StringUtils.formatv("#0.00", mPaied - totalPriceContainsTax);
                }
                if (DiSettings.Auto_Connect_Server) {
                    // The local detail and invoice rows are renamed from the temporary id to the
                    // id returned by the server, so both stores agree. If the call throws,
                    // tmp_newOrderId stays "" and currOrderId becomes "".
                    String oldOrdnumid = currOrderId;
                    String tmp_ordnumid = currOrderId;
                    try {
                        tmp_newOrderId = "";
                        tmp_newOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    } catch (TcpException e1) {
                        e1.printStackTrace();
                        e1.printStackTrace();
                    }
                    currOrderId = tmp_newOrderId;
                    bDb.updateOrdnumIdForBilldetail(oldOrdnumid, tmp_newOrderId);
                    bDb.updateOrdnumIdForBillinvoice(oldOrdnumid, tmp_newOrderId);
                }
                
                bDb.updateNeedpayForBillinvoice(allprice, beforetax, currOrderId, changeV + "", mPaied + "", paiddate, mPayby, "PAID", ordtype,
                        changpaied);
                Order order = new Order();
                order.setOrdnumid(currOrderId);
                if (billDelivery != null) {
                    if (billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                        mBill = billDelivery;
                    }
                }
                if (billDelivery != null) {
                    if (billDelivery.getOrdtype() != null) {
                        bDb.updateDelivery(mBill, order);
                    }
                }
                EditDeliveryActivity.dateTime = null;
                billList.clear();// 数据清空
                updateTablesStatus_paid(tableNo, getApplicationContext());
                List<Order> orders2 = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                // After PAY, the table is PAID only when no orders remain on it for this job date.
                // Otherwise it is MORE.
                if (orders2.size() == 0) {
                    tableStatus = "PAID";
                } else {// 有其他人同时在点菜，那么就变成MORE
                    tableStatus = "MORE";
                }
                updateTableStatus();
                
                if (DiSettings.Auto_Connect_Server) {
                    try {
                        if (mBill != null) {
                            // Uses the first order's delivery fee only when the bill and that
                            // order both have a fee and the delivery bill's fee is 0. This reads
                            // orders.get(0), so orders must not be empty here.
                            if (StringUtils.txtToNum(mBill.getDeliveryfee()) > 0 && orders.get(0).getDeliveryfee() > 0) {
                                if (billDelivery != null && StringUtils.txtToNum(billDelivery.getDeliveryfee()) == 0) {
                                    mBill.setDeliveryfee(orders.get(0).getDeliveryfee() + "");
                                }
                            }
                        }
                        mBill.setOrdnumid(currOrderId);
                        mBill.setTabno(tableNo);// 还原台号
                        mBill.setTabid(tableNo);
                        mBill.setNeedpay(StringUtils.roundingOff(allprice, DiSettings.AmountRoundType));
                        mBill.setNowpay(StringUtils.roundingOff(mPaied + "", DiSettings.AmountRoundType));
                        mBill.setChangepay(StringUtils.formatv("#0.00", changeV));
                        mBill.setPayby(mPayby);
                        mBill.setCashierid(DiApplication.getLogin().userid);
                        mBill.setCashiername(DiApplication.getLogin().username);
                        mBill.setFloorid(floorNum);
                        mBill.setTaxrate(Information.getInstance().getTaxrate());
                        mBill.setJobdate(Information.getInstance().getJobfrom());
                        mBill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        mBill.setRegid(DiSettings.set_drawer_id);
                        
                        if (!"HERE".equals(mBill.getOrdtype())) {
                            String deliveryFee = "";
                            if (billDelivery != null) {
                                // A non-zero fee on the delivery bill wins. Otherwise the fee of
                                // the first order stored on the server is used, and it stays ""
                                // when the server has no order.
                                if (StringUtils.txtToNum(StringUtils.ifNull(billDelivery.getDeliveryfee(), "0")) != 0) {
                                    deliveryFee = billDelivery.getDeliveryfee();
                                } else {
                                    
                                    List<Order> orderList = OrderDao.findOrderListById(currOrderId);
                                    Order orderFor = null;
                                    if (orderList != null) {
                                        if (orderList.size() > 0) {
                                            orderFor = orderList.get(0);
                                        }
                                    }
                                    if (orderFor != null) {
                                        deliveryFee = orderFor.getDeliveryfee() + "";
                                    }
                                }
                            } else {
                                Order order2 = OrderDao.findOrderListById(currOrderId).get(0);
                                if (order2 != null) {
                                    deliveryFee = order2.getDeliveryfee() + "";
                                }
                            }

                            mBill.setDeliveryfee(deliveryFee);
                            
                            // 更新服务器端相关的deliveryfee
                            OrderDao.updateOrderDelivery(mBill);
                        }
                        
                        setRoundOff(mBill.getOrdnumid());
                        
                        mBill.setOrdtype(ordtype);
                        mBill.setBeforetax(allpri + "");
                        mBill.setTaxable(beforetax);
                        mBill.setWaiterid(userid);
                        mBill.setWaiter(username);
                        
                        OrderDao.addBillSql(mBill);
                        Payment payment = new Payment();
                        payment.setOrdnumid(currOrderId);
                        payment.setPayby(mPayby);
                        payment.setPayment(allprice);
                        payment.setJobdate(Information.getInstance().getJobfrom());
                        payment.setTender(StringUtils.formatv("#0.00", mPaied));
                        payment.setCheckamt(allprice);
                        OrderDao.addPaymentSql(payment);
                        DbService.setTableStatus(tableNo, "PAID", "1");
                    } catch (TcpException e) {
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                }
                
            } else {
                String ordtype = "";

                // 如果是外卖的单子,ordtype也要进行更改
                if (tableNo.toUpperCase().equals("XX")) {
                    if (mBill.getOrdtype() != null && !mBill.getOrdtype().trim().equals("")) {
                        ordtype = mBill.getOrdtype();
                    } else {
                        ordtype = "TOGO";
                    }
                    
                } else {
                    ordtype = "HERE";
                }

                // A bill with no non-tax memo counts as taxed (hasTax 1). Only hasTax 0 sends the
                // "NONTAX" flag.
                if (mBill.getNontaxmemo() == null) {
                    mBill.setHasTax(1);
                }

                String noTaxFlag = mBill.getHasTax() == 0 ? "NONTAX" : "";
                
                bDb.updateNeedpay(allprice, beforetax, currOrderId, "", ordtype,
                        noTaxFlag);

                if (mBill != null) {
                    Order order = new Order();
                    order.setOrdnumid(currOrderId);// 最新的orderid
                    if (mBill.getOrdtype() == null) {
                        mBill.setOrdtype("HERE");
                    }
                    
                    if (billDelivery != null) {
                        if (billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                            mBill = billDelivery;
                        }
                    }

                    bDb.updateDelivery(mBill, order);
                    EditDeliveryActivity.dateTime = null;
                    billList.clear();// 数据清空
                }
                
                if (mCommandStr.equalsIgnoreCase("GOBACK")) {
                    // 查询该单还有没有其余的菜，没有的话就删除billinvoice
                    List<Order> orders2 = new ArrayList<>();
                    orders2 = bDb.selectOrderDetails(currOrderId);
                    // GOBACK removes the invoice when the bill has no detail rows left.
                    if (orders2.size() == 0) {
                        bDb.delOrderBillinvoice(currOrderId);
                    }
                }

                if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
                    updateTablesStatus_getcheck(tableNo, getApplicationContext());
                    
                    List<Order> orders2 = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                    // For GETCHECK the table becomes MORE only with more than one order on it. One
                    // order or none gives GETCHECK.
                    if (orders2.size() > 1) {// 有其他人同时在点菜，那么就变成
                        // MORE
                        tableStatus = "MORE";
                    } else {
                        tableStatus = "GETCHECK";
                    }
                    updateTableStatus();
                    if (DiSettings.Auto_Connect_Server) {
                        try {
                            if (!tableNo.equalsIgnoreCase("XX")) {
                                DbService.setTableStatus(tableNo, "GETCHECK", "1");
                            }
                        } catch (TcpException e) {
                            e.printStackTrace();
                            e.printStackTrace();
                        }
                    }
                }
            }
            
            try {
                if (!"HERE".equals(mBill.getOrdtype())) {
                    if (!mCommandStr.equalsIgnoreCase("PAY") && DiSettings.Auto_Connect_Server) {
                        mBill.setOrdnumid(currOrderId);
                        OrderDao.updateOrderDelivery(mBill);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                setRoundOff(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                e.printStackTrace();
            }
            
            // The delivery data and discount are cleared so the next send starts without them.
            billDelivery = null;
            mBill.setDiscount("");
            mBill.setDisctype("");
            return rs;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Order o = (Order)values[0].data;
            // A position outside mOrders is ignored.
            if (o.position >= 0 && o.position < mOrders.size()) {
                mOrders.set(o.position, o);
            }
            
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(values[0].message);
                mProgressDialog.setProgress(values[0].progress);
            }
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            
            // Assumes every returned order's position lies inside mOrders. Orders already sent are
            // written back even when the run fails, so they are no longer temporary.
            for (Order order : result) {
                mOrders.set(order.position, order);
            }
            
            // A short result means some order was not saved. The working bill is kept and the
            // follow-up step is skipped.
            if (result.size() < needSendCount) {
    
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure) + "2");
                return;
            }
            // The working bill is reset only after every temporary order was saved.
            mBill = new Bill();
            doAfterSendTmpOrder();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            
        }
    }

    private class SendTmpOrderTask828 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {
        String tmp_newOrderId = "";
    }

}
