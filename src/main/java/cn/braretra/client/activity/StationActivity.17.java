package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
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
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StationActivity extends BasePayActivity implements
		View.OnClickListener, SensorEventListener {

	public int needSendCount;

	// 快速下单的单台号
	public String fastTabId = "";

	Customer tmpCustomer = new Customer();

	private DoBusinessOpenHelper bDb;
	/**
	 * 当前台号
	 */
	private String tableNo;
	/**
	 * 当前楼层号
	 */
	private String floorNum;
	/**
	 * 当前订单号
	 */
	private volatile String currOrderId = "";

	/**
	 * 当前台号状态
	 */
	private String tableStatus;
	// 是否是外卖(非堂食)
	private boolean mIsTakeaway;
	private String billtype = null;
	private String tmpbilltype = null;

	private int mGuestNum = 1; // 用餐人数

	private List<Order> mOrders = new ArrayList<Order>();
	private Bill mBill = new Bill();

	// order的总价值
	private double totalPriceContainsTax = 0;
	private double mPaied = 0; // 现金
	private double changeV = 0; // 找零
	// 命令
	private String mCommandStr = "";
	// 付款方式
	private String mPayby = "";
	// 非税金额button是否被点过,0为false,1为true
	private int nonTaxButtonHasClick = 0;
	private String fastOrderType = "HERE";
	private String mGuestType = "";

	/**
	 * Uploads the temporary orders of the current table and saves them locally. It then settles
	 * the bill according to mCommandStr: PAY, GETCHECK, GOBACK or FIRE. The result holds only the
	 * orders saved before any early return.
	 */
	private class SendTmpOrderTask2 extends
			AsyncTask<List<Order>, ProgressValue, List<Order>> {

		String tmp_newOrderId = "";

		/**
		 * 发送order到server
		 */

		@Override
		protected List<Order> doInBackground(List<Order>... params) {
			String uid = "";
			String uname = "";
			if (DiApplication.getLogin() != null) {
				uid = DiApplication.getLogin().userid;
				uname = DiApplication.getLogin().username;
			}

			List<Order> tmpOrders = params[0]; // 暂存菜单

			needSendCount = countTmpOrder(tmpOrders);

			List<Order> orderList = new ArrayList<Order>();
			ProgressValue pv = null;
			// Each uploaded order moves the progress forward by this share. For example, 4 orders
			// give 25 per step. The division is in float, so a count of 0 gives Infinity, which
			// the int cast turns into Integer.MAX_VALUE.
			int iPercent = (int) (1f / needSendCount * 100);

			// ///////////////////// 保存或更新送货地址
			int orderround = 10;

			String newCid = "";
			try {
				// With no delivery data, no customer is saved. In remote mode a customer found by
				// phone number is updated and keeps its id. Otherwise a new customer is added, or
				// "000000" is used when the phone is empty. In local mode a 12-character id is
				// made only when none is set.
				if (billDelivery == null) {
				} else {
					if (DiSettings.Auto_Connect_Server) {
						List<Customer> list = new ArrayList<Customer>();
						list = OrderDao.findCustomerByTel(billDelivery);
						if (list.size() > 0) {
							list.get(0).setPhone(billDelivery.getCrtel());
							list.get(0).setDriver1(billDelivery.getCrtel());
							list.get(0).setShipname(billDelivery.getCrname());
							list.get(0).setShipto(billDelivery.getCraddress());
							list.get(0).setMarktxt(billDelivery.getMemoeng());
							list.get(0).setDeliveryfee(
									StringUtils.txtToNum(billDelivery
											.getDeliveryfee()));
							list.get(0).setPickdelitime(
									billDelivery.getPickdelitime());
							list.get(0).setCreditcard(
									StringUtils.ifNull(
											tmpCustomer.getCreditcard(), ""));
							list.get(0).setCreditexpire(
									StringUtils.ifNull(
											tmpCustomer.getCreditexpire(), ""));
							list.get(0).setCreditcvv(
									StringUtils.ifNull(
											tmpCustomer.getCreditcvv(), ""));
							OrderDao.updateCustomerByGuid(list.get(0));
							mBill.setCrid(list.get(0).getIdnumber());
						} else {
							billDelivery.setCreditCard(StringUtils.ifNull(
									tmpCustomer.getCreditcard(), ""));
							billDelivery.setCreditExpire(StringUtils.ifNull(
									tmpCustomer.getCreditexpire(), ""));
							billDelivery.setCreditCVV(StringUtils.ifNull(
									tmpCustomer.getCreditcvv(), ""));

							if (StringUtils.isNotEmpty(billDelivery.getCrtel()))
								newCid = OrderDao.addCustomer(billDelivery);
							else
								newCid = "000000";

							mBill.setCrid(newCid);
						}
					} else {
						if (StringUtils.isEmpty(billDelivery.getCrid())) {
							newCid = java.util.UUID.randomUUID()
									.toString();
							// The first 13 characters of a UUID are 8 hex digits, a dash and 4 hex
							// digits. Splitting on the dash and joining the parts gives a
							// 12-character customer id, for example "1b4e28ba2fa1".
							newCid = newCid.trim().substring(0, 13);
							String[] mySplit = newCid.split("-");
							newCid = mySplit[0] + mySplit[1];
							mBill.setCrid(newCid);
						}
					}

					try {
						Customer customer = new Customer();
						customer.setIdnumber(mBill.getCrid());
						customer.setPhone(billDelivery.getCrtel());
						customer.setDriver1(billDelivery.getCrtel());
						customer.setShipname(billDelivery.getCrname());
						customer.setShipto(billDelivery.getCraddress());
						customer.setAddr_stname(billDelivery
								.getCraddress());
						customer.setMarktxt(billDelivery.getMemoeng());
						customer.setPickdelitime(billDelivery
								.getPickdelitime());
						customer.setDeliveryfee(StringUtils
								.txtToNum(billDelivery.getDeliveryfee()));
						customer.setCreditcard(tmpCustomer.getCreditcard());
						customer.setCreditexpire(tmpCustomer
								.getCreditexpire());
						customer.setCreditcvv(tmpCustomer.getCreditcvv());
						updateLocalCustomerInfo(customer);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// ///////////////////////

			double total = 0;
			double taxTotal = 0.0;
			int printThisOrder = 0;
			// 上传进度
			int progress = 0;
			//
			for (Order order : tmpOrders) {
				// 本地累加总价
				total += order.getAllprice();

				// 本地累加税金
				order.setTaxmv(StringUtils
						.txtToNum(StringUtils.formatv(
								"#0.0000",
								(order.getPrice() * order.getQty()
										* order.getTax() * StringUtils
										.txtToNum(Information.getInstance()
												.getTaxrate())) * 0.01)));
				taxTotal += order.getTaxmv();

				// PAY and GETCHECK mark orders "R" so the kitchen ticket is not printed. A local
				// takeaway with local fire printing still gets kitchen rounds 10, 20, 30 and so
				// on.
				if ((mCommandStr.equals("PAY") || mCommandStr
						.equals("GETCHECK"))) {
					order.setIskitprint("R"); // PAY和GETCHECK时，不打印菜单
					if ((!DiSettings.Auto_Connect_Server)
							&& (mIsTakeaway)
							&& (DiSettings.set_local_print_fire)) {
						// 本地模式，并且是外卖单，也要打印
						order.setIsonkitchen(orderround);
						orderround += 10;
					}
				} else {
					// FIRE时顺序打印菜单
					if ((!DiSettings.Auto_Connect_Server)
							&& (DiSettings.set_local_print_fire)
							&& (mCommandStr.equals("FIRE"))) {
						// On a local FIRE, only orders that are checked and not yet fired get a
						// kitchen round.
						if ((order.isChecked()) && (!order.isFired())) {
							order.setIsonkitchen(orderround);
							orderround += 10;
						}
					}
				}

				// Orders already stored are not sent again. They only set printThisOrder, which
				// allows the tax update after the loop.
				boolean isTmpOrder = !order.isNotTmp(); // 暂存order

				if (isTmpOrder) {
					List<Order> changedOrderList = new ArrayList<Order>();
					// A non-empty mOrders is used as it is, by reference. The database is read
					// only when mOrders is empty. The first line of the bill decides who owns it:
					// an empty owner gives the logged-in user, and any other owner is kept for
					// every later order.
					if (mOrders != null && mOrders.size() > 0) {
						// 立即存单更新内存中取出的值
						changedOrderList = mOrders;
					}

					try {
						if (DiSettings.Auto_Connect_Server) {
							// 远程模式
							if (changedOrderList.size() < 1) {
								// 先查询现在的数据库
								changedOrderList = OrderDao
										.findOrderListById(currOrderId);
							}
						} else {
							// 单机模式
							if (changedOrderList.size() < 1) {
								// 先查询现在的数据库
								changedOrderList = bDb
										.selectOrderDetails(currOrderId);
							}
						}
					} catch (TcpException e) {
						e.printStackTrace();
					}

					if (changedOrderList.size() > 0) {
						if (changedOrderList.get(0).getBillusrid() == null
								|| changedOrderList.get(0).getBillusrid()
										.equals("")) {
							order.setBillusrid(uid);
							order.setBillusrname(uname);
						} else {
							// 第二单，后面单
							order.setBillusrid(StringUtils.ifNull(
									changedOrderList.get(0).getBillusrid(),
									""));
							order.setBillusrname(StringUtils
									.ifNull(changedOrderList.get(0)
											.getBillusrname(), ""));
						}
					} else {
						order.setBillusrid(uid);
						order.setBillusrname(uname);
					}

					double newPrice = order.getPrice();
					try {
						order.setTab_no(tableNo);
						order.setOrdnumid(currOrderId);
						if (!"".equals("" + newPrice)) {
							order.setPrice(StringUtils.txtToNum("" + newPrice));
						} else {
							order.setPrice(0);
						}
						order.setGuestNum(mGuestNum);
						order.setGuestType(mGuestType);
						// An order with isdinner equal to 1 shares its parent's guid. Any other
						// order without a guid gets a new random one.
						if (StringUtils.isEmpty(order.getGuid()))
							if (order.getIsdinner() == 1)
								order.setGuid(order.getFatherguid());
							else
								order.setGuid(java.util.UUID.randomUUID()
										.toString());

						if (!(StringUtils.isEmpty(currOrderId))) {
							order.setTab_no(tableNo);
							order.setOrdnumid(currOrderId);
							order.setFloorid(floorNum);
							if (!"".equals(newPrice + "")) {
								order.setPrice(StringUtils
										.txtToNum(newPrice + ""));
							} else {
								order.setPrice(0);
							}
							order.setGuestNum(mGuestNum);
							order.setGuestType(mGuestType);
							if (mCommandStr.equals("PAY")
									|| mCommandStr.equals("GETCHECK")) {
								order.setIskitprint("R"); // PAY和GETCHECK时，不打印菜单
							}
							order.setDrawerid(StringUtils.ifNull(
									DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);
							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(
										mBill.getOrdtype() == null,
										"HERE", mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils
										.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setPickdelitime(StringUtils.ifNull(
										mBill.getPickdelitime(), ""));
								if (!StringUtils.isEmpty(newCid))
									order.setCrid(newCid);
								if (!StringUtils.isEmpty(mBill.getCrid()))
									order.setCrid(mBill.getCrid());
								// In remote mode an empty reply from addOrderSql stops the whole
								// upload, and only the orders saved so far are returned. A
								// successful reply clears billDelivery, so the delivery data only
								// feeds the first order sent.
								if (StringUtils.isEmpty(OrderDao
										.addOrderSql(order))) {
									return orderList; // 远程模式返回错误
								} else {
									billDelivery = null;
								}
							}

							bDb.addOrderToBilldetail(order);
							order.setId(currOrderId); // 更新order订单
							order.isTmp = false;
							orderList.add(order);
						} else {
							if (DiSettings.Auto_Connect_Server) {
								// Integer seconds: the job date is fetched from the server again
								// only when the last request is more than 3600 seconds old.
								if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 3600) {
									DbService
											.getServerJobFrom(getApplicationContext());
								}
							}
							// 新的订单
							// 获取最新的order id.
							long id = DiSettings.getLong("tmp_orderid");
							// The stored counter goes up by one for each new bill. Once it reads
							// 9999 it is reset to 1001, so it cycles through 1001 to 9999.
							if (id != 9999) {
								// 写入此单的ID
								DiSettings.putLong("tmp_orderid", id + 1); // +1;
							} else {
								// 单号从1001到9998的循环
								DiSettings.putLong("tmp_orderid", 1001);
							}

							// The bill number is created only once, from the job date, "X" and the
							// first 8 UUID characters in upper case (for example a job date plus
							// "X" and "1B4E28BA"). Every later temporary order in the same loop
							// then sees a non-empty currOrderId and takes the branch that adds
							// only a detail row, so only the first order writes the invoice header
							// and the delivery record.
							if (StringUtils.isEmpty(currOrderId)) {
								// 产生本餐唯一单号生成规则,
								currOrderId = Information.getInstance()
										.getJobfrom()
										+ "X"
										+ java.util.UUID.randomUUID()
												.toString().substring(0, 8)
												.toUpperCase();
							}

							order.setOrdnumid(currOrderId);
							if (mCommandStr.equals("PAY")
									|| mCommandStr.equals("GETCHECK")) {
								order.setIskitprint("R"); // PAY和GETCHECK时，不打印菜单
							}
							order.setFloorid(floorNum);

							if ((mIsTakeaway)) {
								String billusrname = "";
								String billcrtel = "";
								String billcraddress = "";
								String billpickdelitime = "";
								String billordtype = "";
								String billmemoeng = "";
								if (billDelivery != null) {
									billusrname = StringUtils
											.ifNull(billDelivery
													.getCrname(), "");
									billcrtel = StringUtils.ifNull(
											billDelivery.getCrtel(),
											"");
									billcraddress = StringUtils
											.ifNull(billDelivery
													.getCraddress(), "");
									billpickdelitime = StringUtils
											.ifNull(
													billDelivery
															.getPickdelitime(),
													"");
									billordtype = StringUtils.ifNull(
											billDelivery.getOrdtype(),
											"");
									billmemoeng = StringUtils.ifNull(
											billDelivery.getMemoeng(),
											"");
								}

								mBill.setCrname(billusrname);
								mBill.setCrtel(billcrtel);
								if (mBill.getNontaxmemo() == null
										|| mBill.getNontaxmemo().equals("")) {
									mBill.setHasTax(1);
								}
								mBill.setCraddress(billcraddress);
								mBill.setPickdelitime(billpickdelitime);
								mBill.setOrdtype(billordtype);
								mBill.setMemoeng(billmemoeng);
								if ("".equals(mBill.getOrdtype())) {
									mBill.setOrdtype("TOGO");
									order.setOrdtype("TOGO");
								} else {
									order.setOrdtype(mBill.getOrdtype());
								}
								if (billDelivery != null
										&& billDelivery.getOrdtype() != null) {
									if ((mIsTakeaway || !(billDelivery
											.getOrdtype().equals("HERE")))) {
										// From here on mBill is the same object as billDelivery.
										// The fields set on the previous mBill above are no longer
										// reachable through mBill.
										mBill = billDelivery;
									}
								}
								// 清空
								EditDeliveryActivity.dateTime = null;
								billList.clear();
							}

							order.setDrawerid(StringUtils.ifNull(
									DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);

							// -------新版收银系统 菜不显示台号，只显示订单号----
							if (mIsTakeaway) {
								if (DiSettings.set_notshow_table) {
									order.setOrdtype(fastOrderType);
									mBill.setOrdtype(fastOrderType);
									if (fastOrderType
											.equalsIgnoreCase("HERE")) {
										tableNo = ""
												+ getString(R.string.fast_table_here);
										order
												.setTab_no(""
														+ getString(R.string.fast_table_here));
										// A fast HERE order uses table id "0". A fast TOGO order
										// uses "XX" for both the table number and the id. The PAY,
										// GETCHECK and order-type checks below test for "XX".
										fastTabId = "0"; // 快速下单台号ID规定为"0"
										mBill.setTabid("0");
										mBill
												.setTabno(""
														+ getString(R.string.fast_table_here));
									} else if (fastOrderType
											.equalsIgnoreCase("TOGO")) {
										tableNo = "XX";
										order.setTab_no("XX");
										mBill.setTabid("XX");
										mBill.setTabno("XX");
									}

								}
							}
							// -------------------------------------------------

							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(
										mBill.getOrdtype() == null, "HERE",
										mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils
										.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setPickdelitime(mBill
										.getPickdelitime());
								if (!StringUtils.isEmpty(newCid))
									order.setCrid(newCid);
								if (!StringUtils.isEmpty(mBill.getCrid()))
									order.setCrid(mBill.getCrid());
								if (StringUtils.isEmpty(OrderDao
										.addOrderSql(order))) {
									return orderList; // 远程模式返回错误
								} else {
									billDelivery = null;
								}
							}

							order.setFloorid(floorNum);
							bDb.addOrderToBilldetail(order);
							order.setOrdtype(StringUtils.ifNull(
									mBill.getOrdtype(), "HERE"));
							bDb.addOrderToBillinvoice(order, null);
							if (mIsTakeaway)// 外卖才写外卖数据
								bDb.updateDelivery(mBill, order);
							order.setId(currOrderId); // 更新订单
							order.isTmp = false;
							orderList.add(order);
						}

						// sauce
						if (StringUtils.isNotEmpty(order.getAddSauceEn())) {
							bDb.updateTypeInTmpSauce(order.getId(),
									tableNo, order.getGuid(), order
											.getAddSauceEn(), order
											.getAddSauceZh(), order
											.getPrice()
											+ "");
							if (DiSettings.Auto_Connect_Server)
								sendSauce(order);
						}

						if (DiSettings.Auto_Connect_Server
								&& needSendCount > 0) {
							OrderDao.delOrderRound(currOrderId);
						}
						pv = new ProgressValue((progress += iPercent),
								getString(R.string.msg_uploading_menu,
										needSendCount, orderList.size())
										+ "..."
										+ DiApplication
												.prefOrderName(order));
						pv.data = order;
						publishProgress(pv);

					} catch (Exception e) {
						e.printStackTrace();
						return orderList;
					}
				} else {
					if (printThisOrder == 0 && order.isNotTmp()) {
						printThisOrder = 1;
					}
				}
			}

			// 需要并且已经点击了checkbox
			for (int i = 0; i < tmpOrders.size(); i++)
				if ((tmpOrders.get(i).isChecked()) && !(tmpOrders.get(i).isFired()))
					bDb.updateOrderIsOnKitchen(tmpOrders.get(i).getGuid(), orderround);

			String totalPriceContainsTax_str = StringUtils.formatv("#0.00",
					totalPriceContainsTax);
			String taxTotal_str = StringUtils.formatv("#0.00", taxTotal);

			// The tax change is sent only in remote mode, only when a stored order was present,
			// and only after the non-tax button was pressed. The click flag is then reset so the
			// change is sent once.
			if (printThisOrder != 0 && DiSettings.Auto_Connect_Server) {

				if (mBill.getNontaxmemo() == null) {
					mBill.setHasTax(1);
				}
				String nontaxmemo = "";
				if (mBill.getHasTax() != 0)
					nontaxmemo = "";
				else
					nontaxmemo = "NONTAX";

				if (nonTaxButtonHasClick == 1) {
					OrderDao.setUpdateOrderTax(taxTotal_str, currOrderId,
							nontaxmemo, Information.getInstance().getTaxrate());
					nonTaxButtonHasClick = 0;
				}

			}

			// The pay time is taken from the device clock in local time.
			String payDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());

			// ---------------
			if (mCommandStr.equalsIgnoreCase("PAY")) {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX")
						|| StringUtils.ifNull(mBill.getTabno(), "")
								.toUpperCase().equals("XX"))
					if (mBill.getOrdtype() == null
							|| "".equals(mBill.getOrdtype().trim()))
						ordtype = "TOGO";
					else
						ordtype = mBill.getOrdtype();
				else {
					if (StringUtils.ifNull(billtype, "").equals("")
							&& mIsTakeaway)
						if (DiSettings.set_notshow_table) {
							if (mIsTakeaway)
								ordtype = fastOrderType;
						} else {
							ordtype = tmpbilltype;
						}
					else
						ordtype = "HERE";
				}

				String c = "";
				// c is "0.00" when the payment covers the total. Otherwise it is the shortfall as
				// a negative number, for example a payment of 20 against 25.5 gives "-5.50".
				if (mPaied - totalPriceContainsTax >= 0)
					c = StringUtils.formatv("#0.00", 0);
				else
					c = StringUtils.formatv("#0.00", mPaied
							- totalPriceContainsTax); // 找零

				if (DiSettings.Auto_Connect_Server) {
					// In PAY mode the server replaces the temporary bill number with its real one.
					// The local detail and invoice rows are renamed to match before the payment is
					// written. If setTmpToRealOrderId throws, tmp_newOrderId stays "" and that
					// empty id is the one used below.
					String oldId = currOrderId;
					String newId = currOrderId;
					try {

						tmp_newOrderId = "";

						tmp_newOrderId = DbService
								.setTmpToRealOrderId(currOrderId);

					} catch (TcpException e) {
						e.printStackTrace();
					}

					currOrderId = tmp_newOrderId;
					bDb.updateOrdnumIdForBilldetail(oldId,
							tmp_newOrderId);
					bDb.updateOrdnumIdForBillinvoice(oldId,
							tmp_newOrderId);
				}

				bDb.updateNeedpayForBillinvoice(totalPriceContainsTax_str
						+ "", taxTotal_str+"", currOrderId, changeV + "", mPaied
						+ "", payDate, mPayby, "PAID", ordtype, c);

				Order o = new Order();
				o.setOrdnumid(currOrderId);

				// need take---
				if ((billDelivery != null) && (billDelivery.getOrdtype() != null)) {
					if ((mIsTakeaway || !(billDelivery.getOrdtype().equals("HERE")))) {
						mBill = billDelivery;
					}
				}
				// -------------
				if ((billDelivery != null) && (billDelivery.getOrdtype() != null))
					bDb.updateDelivery(mBill, o);
				// -------
				EditDeliveryActivity.dateTime = null;
				billList.clear();

				// 清台号,修改台号状态
				updateTablesStatus_paid(tableNo, getApplicationContext());
				// After a payment the table is PAID only when no order remains on it for this job
				// date, and MORE otherwise. GETCHECK below uses a different test: more than one
				// order means MORE.
				if (bDb.findOrderByTabNo(tableNo,
						Information.getInstance().getJobfrom()).size() == 0) {
					tableStatus = "PAID";
				} else
					tableStatus = "MORE";
				updateTableStatus();

				if (DiSettings.Auto_Connect_Server) {
					try {
						if ((mBill != null)
								&& ((StringUtils.txtToNum(mBill.getDeliveryfee()) > 0)
										&& ((tmpOrders.get(0).getDeliveryfee() > 0) && ((billDelivery != null) && StringUtils
												.txtToNum(billDelivery
														.getDeliveryfee()) == 0)))) {
							mBill.setDeliveryfee(tmpOrders.get(0)
									.getDeliveryfee()
									+ "");
						}

						mBill.setOrdnumid(currOrderId);
						mBill.setTabno(tableNo);
						mBill.setTabid(tableNo);

						mBill.setNeedpay(StringUtils.roundingOff(
								totalPriceContainsTax_str + "",
								DiSettings.AmountRoundType));
						mBill.setNowpay(StringUtils.roundingOff(mPaied + "",
								DiSettings.AmountRoundType));
						mBill.setChangepay(StringUtils.formatv("#0.00",
								changeV));
						mBill.setPayby(mPayby);
						mBill.setCashierid(DiApplication.getLogin().userid);
						mBill
								.setCashiername(DiApplication.getLogin().username);
						mBill.setFloorid(floorNum);
						mBill.setTaxrate(Information.getInstance()
								.getTaxrate());
						mBill.setJobdate(Information.getInstance().getJobfrom());
						mBill.setDrawerid(StringUtils.ifNull(
								DiSettings.set_pos_id, "1"));

						mBill.setRegid(DiSettings.set_drawer_id);
						if (!("HERE".equals(mBill.getOrdtype()))) {
							String dfee = "";
							if (billDelivery != null) {
								if (StringUtils
										.txtToNum(StringUtils.ifNull(
												billDelivery.getDeliveryfee(),
												"0")) != 0) {
									dfee = billDelivery.getDeliveryfee();
								} else {
									List<Order> listOrder = OrderDao
											.findOrderListById(currOrderId);
									Order order = listOrder.get(0);
									if (order != null)

										dfee = order.getDeliveryfee() + "";

								}
							} else {
								List<Order> listOrder = OrderDao
										.findOrderListById(currOrderId);
								Order order = null;
								if ((listOrder != null) && (listOrder.size() > 0))
									order = listOrder.get(0);
								if (order != null)
									dfee = order.getDeliveryfee() + "";
							}
							mBill.setDeliveryfee(dfee);

							OrderDao.updateOrderDelivery(mBill);
						}
						setRoundOff(mBill.getOrdnumid());
						mBill.setOrdtype(ordtype);

						mBill.setBeforetax(total + "");
						// The taxable amount is total × rate% × taxTotal. For example, a total of
						// 50, a rate of 8 and a tax total of 4 give 50 × 0.08 × 4 = 16, rounded by
						// AmountRoundType.
						mBill
								.setTaxable(StringUtils
										.roundingOff(
												""
														+ NubmerUtils
																.mul(
																		total,
																		StringUtils
																				.txtToNum(mBill
																						.getTaxrate())
																				* 0.01
																				* StringUtils
																						.txtToNum(taxTotal_str)),
												DiSettings.AmountRoundType));

						// -----------------------------------------
						OrderDao.addBillSql(mBill);
						Payment payment = new Payment();
						payment.setOrdnumid(currOrderId);
						payment.setPayby(mPayby);
						payment.setPayment(totalPriceContainsTax_str + "");
						payment.setJobdate(Information.getInstance()
								.getJobfrom());
						payment.setTender(StringUtils.formatv("#0.00", mPaied));
						payment.setCheckamt(totalPriceContainsTax_str + "");
						OrderDao.addPaymentSql(payment);

						DbService.setTableStatus(tableNo, "PAID", "1");
					}

					catch (TcpException e) {
						e.printStackTrace();
					}
				}
			} else {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX"))
					if (mBill.getOrdtype() == null
							|| mBill.getOrdtype().trim().equals(""))
						ordtype = "TOGO";
					else
						ordtype = mBill.getOrdtype();
				else
					ordtype = "HERE";

				if (mBill.getNontaxmemo() == null) {
					mBill.setHasTax(1);
				}
				String nontaxmemo = "";
				if (mBill.getHasTax() != 0)
					nontaxmemo = "";
				else
					nontaxmemo = "NONTAX";

				// 更新总价
				bDb.updateNeedpay(totalPriceContainsTax_str + "", taxTotal_str + "", currOrderId, "",
						ordtype, nontaxmemo);

				if (mBill != null) {

					// -------------------

					Order o = new Order();
					o.setOrdnumid(currOrderId);

					if (mBill.getOrdtype() == null) {
						mBill.setOrdtype("HERE");
					}

					// need take---
					if ((billDelivery != null)
							&& (billDelivery.getOrdtype() != null)) {
						if ((mIsTakeaway || !(billDelivery.getOrdtype()
								.equals("HERE")))) {
							mBill = billDelivery;
						}
					}
					// -------------

					bDb.updateDelivery(mBill, o);
					// ----------
					EditDeliveryActivity.dateTime = null;
					billList.clear();
				}

				// When cancelling, the invoice header is deleted only if the bill has no detail
				// lines left.
				if (mCommandStr.equalsIgnoreCase("GOBACK")) {
					List<Order> listView = new ArrayList<Order>();
					listView = bDb.selectOrderDetails(currOrderId);

					if (listView.size() == 0) {
						bDb.delOrderBillinvoice(currOrderId);
					}
				} // 取消结束

				if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
					updateTablesStatus_getcheck(tableNo, getApplicationContext());
					if (bDb.findOrderByTabNo(tableNo,
							Information.getInstance().getJobfrom()).size() > 1) {
						tableStatus = "MORE";
					} else
						tableStatus = "GETCHECK";
					updateTableStatus();

					if (DiSettings.Auto_Connect_Server) {

						try {
							if (!(tableNo.equalsIgnoreCase("XX"))) {
								DbService.setTableStatus(tableNo, "GETCHECK",
										"1");
							}

						} catch (TcpException e) {
							e.printStackTrace();
						}
					}

				}
			}

			// ////////////////添加订单运费
			try {
				// For any bill that is not HERE, the delivery data is pushed here in remote mode
				// except on PAY. The PAY path has already done this above.
				if (!("HERE".equals(mBill.getOrdtype())))

					if ((!((mCommandStr).equalsIgnoreCase("PAY")))
							&& (DiSettings.Auto_Connect_Server)) {
						mBill.setOrdnumid(currOrderId);
						OrderDao.updateOrderDelivery(mBill);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Delivery data is cleared so that the next upload does not reuse it.
			billDelivery = null;

			return orderList;
		}
	}

}
