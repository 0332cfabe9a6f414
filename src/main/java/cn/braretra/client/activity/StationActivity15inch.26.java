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

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
	private String tableNo;// 桌号
	private String fastTabId = "";// 快速结单的桌号代码（枱号ID）
	private String floorNum;// 楼层号
	private String tableStatus;
	private Customer tmpCustomer = new Customer();
	public int needSendCount;// 需要发送到收银机的单个菜数量

	/**
	 * 保存菜单的数据库
	 */
	private DoBusinessOpenHelper bDb;
	private volatile String currOrderId = ""; // 当前订单Id
	private String billtype = null;
	private String tmpbilltype = null;

	private boolean mIsTakeaway = false;// 是否打包／外卖
	private int mGuestNum = 1;// 人数
	private List<Order> mOrders = new ArrayList<Order>();// 要发送的菜单列表
	private Bill mBill = new Bill();// 账单
	private double totalPriceContainsTax = 0.00;// 需付款总数
	private double mPaied = 0.00;// 顾客付款总数
	private double changeV = 0.00;// 找零
	private String mCommandStr = "";
	private String mPayby = "";
	private int nonTaxButtonHasClick = 0;// 0=没有点击，1=按了NT按钮
	private String fastOrderType = "HERE";// 快速结帐模式的订单类型

	/******************************************************************************
	 * 提交所有菜单到收银机
	 ******************************************************************************/
	private class SendTmpOrderTask1116 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {
		String tmp_newOrderId = "";

		@Override
		protected List<Order> doInBackground(List<Order>... params) {
			int kitprintid = 10;
			double sumPrice = 0;
			double taxmv = 0;
			String crits = "000000";// 客户编号
			boolean hasSentOrder = false;// 列表中是否有已发送过的菜
			String userId = "", username = "";
			if (DiApplication.getLogin() != null) {
				userId = DiApplication.getLogin().userid;
				username = DiApplication.getLogin().username;
			}
			double val = 0;
			int progress = 0;
			List<Order> list = params[0];
			needSendCount = countTmpOrder(list);
			List<Order> orderList = new ArrayList<Order>();
			ProgressValue progressValue;
			int progressProccess = (int) (((float) 1 / (float) needSendCount) * 100);
			try {
				if (billDelivery != null) {
					if (DiSettings.Auto_Connect_Server) {
						List<Customer> critlist = new ArrayList<Customer>();
						critlist = OrderDao.findCustomerByTel(billDelivery);
						if (critlist.size() < 1) {
							if (StringUtils.isNotEmpty(billDelivery.getCrid())) {
								// 通过ID查询旧客信息
								critlist = OrderDao.findCustomerByTel(billDelivery.getCrid());
							}
						}
						if (critlist.size() > 0) {
							critlist.get(0).setPhone(billDelivery.getCrtel());
							critlist.get(0).setDriver1(billDelivery.getCrtel());
							critlist.get(0).setShipname(billDelivery.getCrname());
							critlist.get(0).setShipto(billDelivery.getCraddress());
							critlist.get(0).setMarktxt(billDelivery.getMemoeng());
							critlist.get(0).setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
							critlist.get(0).setPickdelitime(billDelivery.getPickdelitime());
							critlist.get(0).setCreditcard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
							critlist.get(0).setCreditexpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
							critlist.get(0).setCreditcvv(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
							OrderDao.updateCustomerByGuid(critlist.get(0));
							mBill.setCrid(critlist.get(0).getIdnumber());
						} else {
							billDelivery.setCreditCard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
							billDelivery.setCreditExpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
							billDelivery.setCreditCVV(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
							if (StringUtils.isNotEmpty(billDelivery.getCrtel())) {
								crits = OrderDao.addCustomer(billDelivery);
							}
							mBill.setCrid(crits);
						}
					} else {
						if ((billDelivery != null && StringUtils.isEmpty(billDelivery.getCrid()))) {
							crits = UUID.randomUUID().toString();
							crits = crits.trim().substring(0, 13);
							String temp[] = crits.split("-");
							crits = temp[0] + temp[1];
							mBill.setCrid(crits);
						}
					}

					// 同步客户信息到本地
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
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}

			for (Order order : list) {
				sumPrice += order.getAllprice();

				val = (order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()));
				order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", 0.01 * val)));
				taxmv += order.getTaxmv();
				if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {// 结账或请款
					order.setIskitprint("R");
					if (!DiSettings.Auto_Connect_Server && mIsTakeaway) { 
						if (DiSettings.set_local_print_fire) {
							order.setIsonkitchen(kitprintid);
							kitprintid += 10;
						}
					}
				} else if (!DiSettings.Auto_Connect_Server && DiSettings.set_local_print_fire) {
					if (mCommandStr.equals("FIRE")) {// 出单
						if (order.isChecked()) {
							if (!order.isFired()) {
								order.setIsonkitchen(kitprintid);
								kitprintid += 10;
							}
						}
					}
				}
				if (!order.isNotTmp()) {
					List<Order> tmpOrderList = new ArrayList<Order>();
					if (mOrders != null && mOrders.size() > 0) {
						tmpOrderList = mOrders;
					}
					try {
						if (DiSettings.Auto_Connect_Server) {
							if (tmpOrderList.size() < 1) {//找不到mOrders,或 mOrders.size()为0，再去数据库找
								tmpOrderList = OrderDao.findOrderListById(currOrderId);
							}						
						} else {
							if (tmpOrderList.size() < 1) {//找不到mOrders,或 mOrders.size()为0，再去数据库找
								tmpOrderList = bDb.selectOrderDetails(currOrderId);
							}
						}
					} catch (TcpException e1) {
						e1.printStackTrace();
					}
					if (tmpOrderList.size() > 0) {// 该订单存在
						if (tmpOrderList.get(0).getBillusrid() == null || tmpOrderList.get(0).getBillusrid().equals("")) {
							order.setBillusrid(userId);
							order.setBillusrname(username);
						} else {
							order.setBillusrid(StringUtils.ifNull(tmpOrderList.get(0).getBillusrid(), ""));
							order.setBillusrname(StringUtils.ifNull(tmpOrderList.get(0).getBillusrname(), ""));
						}
					} else {
						order.setBillusrid(userId);
						order.setBillusrname(username);
					}
					String p2 = "" + order.getPrice() ;
					try {
						// 处理一些没有写入的数
						order.setTab_no(tableNo);
						order.setOrdnumid(currOrderId);
						if ("".equals(p2)) {
							order.setPrice(0);
						} else {
							order.setPrice(StringUtils.txtToNum(p2));
						}
						order.setGuestNum(mGuestNum);
						if (StringUtils.isEmpty(order.getGuid())) {
							if (order.getIsdinner() == 1) {
								order.setGuid(order.getFatherguid());
							} else {
								order.setGuid(UUID.randomUUID().toString());
							}
						}
						if (StringUtils.isEmpty(currOrderId)) {
							if (DiSettings.Auto_Connect_Server) {
								long lastChkDate = java.lang.System.currentTimeMillis();
								long chkDate = (lastChkDate - DiSettings.lastRequestJobFromTime) / 1000;
								if (chkDate > (60 * 60)) {//每60分钟向服务端要一次Jobfrom
									DbService.getServerJobFrom(getApplicationContext());
								}
							}
							long tmporderid = DiSettings.getLong("tmp_orderid");
							if (tmporderid != 9999) {
								DiSettings.putLong("tmp_orderid", tmporderid + 1);
							} else {
								DiSettings.putLong("tmp_orderid", 1001);
							}
							if (StringUtils.isEmpty(currOrderId)) {
								currOrderId = Information.getInstance().getJobfrom() + "X" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
							}
							order.setOrdnumid(currOrderId);
							if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {// 结账或请款
								order.setIskitprint("R");
							}
							order.setFloorid(floorNum);
							if (mIsTakeaway) {// 快捷餐式: 外卖＋宅配
								String crname = "", crtel = "", craddress = "", pickdelitime = "", deliveryOrdtype = "", memoeng = "";
								if (billDelivery != null) {
									crname = StringUtils.ifNull(billDelivery.getCrname(), "");
									crtel = StringUtils.ifNull(billDelivery.getCrtel(), "");
									craddress = StringUtils.ifNull(billDelivery.getCraddress(), "");
									pickdelitime = StringUtils.ifNull(billDelivery.getPickdelitime(), "");
									deliveryOrdtype = StringUtils.ifNull(billDelivery.getOrdtype(), "");
									memoeng = StringUtils.ifNull(billDelivery.getMemoeng(), "");
									order.setAddr_address(billDelivery.getCraddress());
								}
								mBill.setCrname(crname);
								mBill.setCrtel(crtel);
								if (mBill.getNontaxmemo() == null || mBill.getNontaxmemo().equals("")) {
									mBill.setHasTax(1);
								}
								mBill.setCraddress(craddress);
								mBill.setPickdelitime(pickdelitime);
								mBill.setOrdtype(deliveryOrdtype);
								mBill.setMemoeng(memoeng);

								if ("".equals(mBill.getOrdtype())) {
									mBill.setOrdtype("TOGO");
									order.setOrdtype("TOGO");
								} else {
									order.setOrdtype(mBill.getOrdtype());
								}

								// 同步外卖资料到账单
								if (billDelivery != null && billDelivery.getOrdtype()!=null) {
									if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")){
										mBill = billDelivery;
									} 
								}
								EditDeliveryActivity.dateTime = null;
								billList.clear();
							}
							order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);
							if (mIsTakeaway) {
								if (DiSettings.set_notshow_table) {
									// 快捷餐式:根据选择的类型决定订单类型
									order.setOrdtype(fastOrderType);
									mBill.setOrdtype(fastOrderType);
									if (fastOrderType.equalsIgnoreCase("HERE")) {
										tableNo = "" + getString(R.string.fast_table_here);
										order.setTab_no("" + getString(R.string.fast_table_here));
										fastTabId = "0";
										mBill.setTabid("0");
										mBill.setTabno("" + getString(R.string.fast_table_here));
									} else if (fastOrderType.equalsIgnoreCase("TOGO")) {
										tableNo = "XX";
										order.setTab_no(tableNo);
										mBill.setTabid("XX");
										mBill.setTabno("XX");
									}
								}
							}
							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setPickdelitime(mBill.getPickdelitime());
								if (!StringUtils.isEmpty(crits)){
									order.setCrid(crits);
								}
								if (!StringUtils.isEmpty(mBill.getCrid())){								
									order.setCrid(mBill.getCrid());
								}
								if (StringUtils.isEmpty(OrderDao.addOrderSql(order))) {
									return orderList;
								} else {
									billDelivery = null; // 重置传递的宅配数据
								}
							}
							order.setFloorid(floorNum);
							bDb.addOrderToBilldetail(order);
							order.setOrdtype(StringUtils.ifNull(mBill.getOrdtype(), "HERE"));
							bDb.addOrderToBillinvoice(order, mBill);
							if (mIsTakeaway) {
								bDb.updateDelivery(mBill, order);
							}
							order.setId(currOrderId);
							order.isTmp = false;
							orderList.add(order);
						} else {
							// 已有订单号：只加菜到明细
							order.setTab_no(tableNo);
							order.setOrdnumid(currOrderId);
							order.setFloorid(floorNum);
							if ("".equals(p2)) {
								order.setPrice(0);
							} else {
								order.setPrice(StringUtils.txtToNum(p2));
							}
							order.setGuestNum(mGuestNum);
							if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {// 结账或请款
								order.setIskitprint("R");
							}
							order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);
							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setPickdelitime(StringUtils.ifNull(mBill.getPickdelitime(), ""));
								if (!StringUtils.isEmpty(crits)){
									order.setCrid(crits);
								}
								if (!StringUtils.isEmpty(mBill.getCrid())){								
									order.setCrid(mBill.getCrid());
								}
								if (StringUtils.isEmpty(OrderDao.addOrderSql(order))) {
									return orderList;
								} else {
									billDelivery = null; // 重置传递的宅配数据
								}
							}
							bDb.addOrderToBilldetail(order);
							order.setId(currOrderId);
							order.isTmp = false;
							orderList.add(order);
						}
						if (StringUtils.isNotEmpty(order.getAddSauceEn())) {
							bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), "" + order.getPrice());
							if (DiSettings.Auto_Connect_Server) {
								sendSauce(order);
							}
						}
						if (DiSettings.Auto_Connect_Server) {
							if (needSendCount > 0) {
								OrderDao.delOrderRound(currOrderId);
							}
						}
						//更新点菜逐项进度信息：
						progress = progress + progressProccess;
						String msg1 = getString(R.string.msg_uploading_menu, needSendCount, orderList.size()) + "..." + DiApplication.prefOrderName(order);
						progressValue = new ProgressValue(progress, msg1);
						progressValue.data = order;
						publishProgress(progressValue);
					} catch (Exception e) {
						e.printStackTrace();
						return orderList;
					}
				} else {
					hasSentOrder = true;
				}
			}
			// 已选且未出单的菜，记录出单顺序
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked()) {
					if (!list.get(i).isFired()) {
						bDb.updateOrderIsOnKitchen(list.get(i).getGuid(), kitprintid);
					}
				}
			}
			// 统计金额
			String neepay = StringUtils.formatv("#0.00", totalPriceContainsTax);
			String thetaxable = StringUtils.formatv("#0.00", taxmv);
			if (hasSentOrder) {// 有已发送过的菜
				if (DiSettings.Auto_Connect_Server) {
					if (mBill.getNontaxmemo() == null) {
						mBill.setHasTax(1);
					}
					String nontax = mBill.getHasTax() == 0 ? "NONTAX" : "";
					if (nonTaxButtonHasClick == 1) {
						OrderDao.setUpdateOrderTax(thetaxable, currOrderId, nontax, Information.getInstance().getTaxrate());
						nonTaxButtonHasClick = 0;
					}
				}
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowtime = sdf.format(new Date());
			// 处理付账
			if (mCommandStr.equalsIgnoreCase("PAY")) {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX") || StringUtils.ifNull(mBill.getTabno(), "").toUpperCase().equals("XX")) {
					// 当类型为外带
					if (mBill.getOrdtype() != null && !"".equals(mBill.getOrdtype().trim())) {
						ordtype = mBill.getOrdtype();
					} else {
						ordtype = "TOGO";
					}
				} else if ("".equals(StringUtils.ifNull(billtype, "")) && mIsTakeaway) {
					if (DiSettings.set_notshow_table) {// 快捷点餐模式
						ordtype = fastOrderType;
					} else {
						ordtype = tmpbilltype;
					}
				} else {
					// 当类型为内用
					ordtype = "HERE";
				}

				String changeval = "";
				if (mPaied - totalPriceContainsTax >= 0) {
					changeval = StringUtils.formatv("#0.00", 0.0);
				} else {
					changeval = StringUtils.formatv("#0.00", mPaied - totalPriceContainsTax);
				}
				if (DiSettings.Auto_Connect_Server) {
					String orderId = currOrderId;
					String oldOrderId = currOrderId;
					tmp_newOrderId = "";
					try {
						tmp_newOrderId = DbService.setTmpToRealOrderId(currOrderId);
					} catch (TcpException e) {
						e.printStackTrace();
					}

					currOrderId = tmp_newOrderId;
					bDb.updateOrdnumIdForBilldetail(orderId, tmp_newOrderId);
					bDb.updateOrdnumIdForBillinvoice(orderId, tmp_newOrderId);

				}
				// 更新账单信息
				bDb.updateNeedpayForBillinvoice(neepay, thetaxable, currOrderId, "" + changeV, "" + mPaied, nowtime, mPayby, "PAID", ordtype, changeval);
				Order order = new Order();
				order.setOrdnumid(currOrderId);

				if (billDelivery != null&& billDelivery.getOrdtype()!=null) {				
					if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")){
						mBill = billDelivery;
					}
				}
				if (billDelivery != null && billDelivery.getOrdtype()!=null) {
					bDb.updateDelivery(mBill, order);
				}

				EditDeliveryActivity.dateTime = null;
				billList.clear();

				updateTablesStatus_paid(tableNo, getApplicationContext());
				List<Order> tmpList = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
				if (tmpList.size() == 0) {
					tableStatus = "PAID";
				} else {
					tableStatus = "MORE";
				}
				updateTableStatus();

				if (DiSettings.Auto_Connect_Server) {

					try {
						// 本次送单未带送货费时，以第一道菜的送货费为准
						if (mBill != null && StringUtils.txtToNum(mBill.getDeliveryfee()) > 0 && list.get(0).getDeliveryfee() > 0) {
							if (billDelivery != null && StringUtils.txtToNum(billDelivery.getDeliveryfee()) == 0)
								mBill.setDeliveryfee("" + list.get(0).getDeliveryfee());
						}
						mBill.setOrdnumid(currOrderId);
						// 设置表的ID号
						mBill.setTabno(tableNo);
						mBill.setTabid(tableNo);
						// 统计金额信息
						mBill.setNeedpay(StringUtils.roundingOff(neepay, DiSettings.AmountRoundType));
						mBill.setNowpay(StringUtils.roundingOff("" + mPaied, DiSettings.AmountRoundType));
						mBill.setChangepay(StringUtils.formatv("#0.00", changeV));
						mBill.setPayby(mPayby);
						mBill.setCashierid(DiApplication.getLogin().userid);
						mBill.setCashiername(DiApplication.getLogin().username);
						mBill.setFloorid(floorNum);
						mBill.setTaxrate(Information.getInstance().getTaxrate());
						mBill.setJobdate(Information.getInstance().getJobfrom());
						mBill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
						mBill.setRegid(DiSettings.set_drawer_id);
						// 非内用账单，更新送货信息
						if (!"HERE".equals(mBill.getOrdtype())) {
							String deliveryfee = "";
							if (billDelivery != null) {
								if (StringUtils.txtToNum(StringUtils.ifNull(billDelivery.getDeliveryfee(), "0")) == 0) {
									List<Order> tmporder = OrderDao.findOrderListById(currOrderId);
									Order order1 = null;
									if (tmporder != null && tmporder.size() > 0)
										order1 = tmporder.get(0);
									if (order1 != null) {
										deliveryfee = "" + order1.getDeliveryfee();
									}
								} else {
									deliveryfee = billDelivery.getDeliveryfee();
								}
							} else {
								Order order1 = OrderDao.findOrderListById(currOrderId).get(0);
								if (order1 != null) {
									deliveryfee = "" + order1.getDeliveryfee();
								}
							}
							mBill.setDeliveryfee(deliveryfee);
							OrderDao.updateOrderDelivery(mBill);
						}
						setRoundOff(mBill.getOrdnumid());
						mBill.setOrdtype(ordtype);
						mBill.setBeforetax("" + sumPrice);
						mBill.setTaxable(thetaxable);
						mBill.setWaiterid(userId);
						mBill.setWaiter(username);
						OrderDao.addBillSql(mBill);
						// 处理支付详情
						Payment payment = new Payment();
						payment.setOrdnumid(currOrderId);
						payment.setPayby(mPayby);
						payment.setPayment(neepay);
						payment.setJobdate(Information.getInstance().getJobfrom());
						payment.setTender(StringUtils.formatv("#0.00", mPaied));
						payment.setCheckamt(neepay);
						OrderDao.addPaymentSql(payment);
						DbService.setTableStatus(tableNo, "PAID", "1");

					} catch (TcpException e) {
						e.printStackTrace();
					}
				}
			} else {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX")) {
					ordtype = mBill.getOrdtype() != null && !mBill.getOrdtype().trim().equals("") ? mBill.getOrdtype() : "TOGO";
				} else {
					ordtype = "HERE";
				}
				if(mBill.getNontaxmemo() == null){
					mBill.setHasTax(1);
				}
				String nontax = mBill.getHasTax() == 0 ? "NONTAX" : "";
				bDb.updateNeedpay(neepay, thetaxable, currOrderId, "",ordtype,nontax);
				if (mBill != null) {
					Order order = new Order();
					order.setOrdnumid(currOrderId);
					if (mBill.getOrdtype() == null) {
						mBill.setOrdtype("HERE");
					}
					if (billDelivery != null && billDelivery.getOrdtype()!=null) {
						if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")) {
							mBill = billDelivery;
						}
					}
					bDb.updateDelivery(mBill,order);
					EditDeliveryActivity.dateTime = null;
					billList.clear();
				}
				// 判断为GOBACK时，订单已无菜式则删除账单
				if (mCommandStr.equalsIgnoreCase("GOBACK")) {
					List<Order> billitem = new ArrayList<Order>();
					billitem = bDb.selectOrderDetails(currOrderId);
					if (billitem.size() == 0) {
						bDb.delOrderBillinvoice(currOrderId);
					}
				}
				if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
					updateTablesStatus_getcheck(tableNo, getApplicationContext());
					// 动态显示桌状态
					List<Order> tmpList = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
					if (tmpList.size() > 1) {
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
						}
					}
				}

			}

			if (DiSettings.Auto_Connect_Server) {
				try {
					if (!"HERE".equals(mBill.getOrdtype())) {
						if (!mCommandStr.equalsIgnoreCase("PAY")) {
							mBill.setOrdnumid(currOrderId);
							OrderDao.updateOrderDelivery(mBill);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				setRoundOff(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			billDelivery = null;
			// 每单处理完成之后，设置折扣为空
			mBill.setDiscount("");
			mBill.setDisctype("");
			return orderList;
		}
	}
}
