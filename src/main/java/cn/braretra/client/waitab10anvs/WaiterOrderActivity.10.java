package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
		SelfAbsoluteLayout.DoOnclick {
	private Button fire;
	public static Boolean showImg = true;
	private static List<String> list = new ArrayList<>();
	private int dialogStyle;
	private AlertDialog dialog;
	private String startGuid = "";
	private String endGuid = "";
	private int MAX_SORTID = 99999;
	private String codeNumber = "";
	private String seatTable = "";
	private String crid = "";
	private boolean chooseModel = false;
	private ProgressDialog mProgressDialog;
	private Button done;
	private String model;
	private MenuThumbnailAdapter menuThumbnailAdapter;
	private List<Order> mOrders = new ArrayList<>();
	private CatxAdapter catxAdapter;
	private MenuChooseAdapter menuChooseAdapter;
	private int mCatxselectPosition = 0;// 记录点击的是哪个区分类，初始为0
	private String currOrderId = "";
	double taxPrice = 0;
	private String tableNo = "";
	private double totalPriceContainsTax = 0;
	private List<Menux> ttmMenuxs = new ArrayList<Menux>();
	private int mNoTouchTime = 0;

	public void fireButton() {// 确认下单打印
		// Until the dining mode is chosen, the dialog runs first. Its setCanel handler sets
		// chooseModel and calls back in, so the dialog is not shown again.
		if (DiSettings.choose_model_later && !chooseModel) {
			chooseModelDialog();
			return;
		}

		if (model.equals("TAKE_OUT")) {
			if (DiSettings.set_togo_guest_self_help_save_model && StringUtils.txtToNum(ttl) > 0) {
				new FindOrderListDataTask2().execute("1");
				return;
			}
		} else if (DiSettings.guest_self_help_hold) {
			// With a table number but ttl of 0, this falls through to the enter-code or default
			// submit below.
			if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno) && StringUtils.txtToNum(ttl) > 0) {
				dialogStyle = 2;
				dialog();
				return;
			} else if (!StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				dialogStyle = 1;
				dialog();
				ToastUtils.showLong(WaiterOrderActivity.this, R.string.input_tabno);
				return;
			}
		} else if (DiSettings.prepare_order && !codeNumber.equals("")) {
			new FindOrderListDataTask2().execute("6");
			return;
		} else if (DiSettings.prepare_order_fire && !seatTable.equals("")) {
			new FindOrderListDataTask2().execute("7");
			return;
		}
		if (DiSettings.enter_code_for_fire) {
			new FindOrderListDataTask2().execute("5");
			return;
		}
		new FindOrderListDataTask2().execute("2");
	}

	public void doneButton() {// 确认下单
		if (DiSettings.choose_model_later && !chooseModel) {
			chooseModelDialog();
			return;
		}
		if (model.equals("TAKE_OUT")) {
			if (DiSettings.set_togo_guest_self_help_save_model && StringUtils.txtToNum(ttl) > 0) {
				new FindOrderListDataTask2().execute("1");
				return;
			}
		} else if (DiSettings.guest_self_help_hold) {
			if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno) && StringUtils.txtToNum(ttl) > 0) {
				dialogStyle = 2;
				dialog();
				return;
			} else if (!StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				dialogStyle = 1;
				dialog();
				ToastUtils.showLong(WaiterOrderActivity.this, R.string.input_tabno);
				return;
			}
		} else if (DiSettings.prepare_order && !codeNumber.equals("")) {
			new FindOrderListDataTask2().execute("6");
			return;
		} else if (DiSettings.prepare_order_fire && !seatTable.equals("")) {
			new FindOrderListDataTask2().execute("7");
			return;
		}
		// Unlike fireButton, there is no enter-code path, and nothing is submitted when ttl is 0.
		if (StringUtils.txtToNum(ttl) > 0) {
			new FindOrderListDataTask2().execute("4");
			return;
		}
	}

	/**
	 * 选择就餐方式
	 */
	public void chooseModelDialog() {
		mNoTouchTime = 0;
		showImg = false;
		TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
				getResources().getString(R.string.dine_in), getResources().getString(R.string.take_out2),
				getResources().getString(R.string.cancel));
		tipDialog.setTextView(getResources().getString(R.string.select_option));
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				mProgressDialog = new ProgressDialog(WaiterOrderActivity.this);
				mProgressDialog.setMessage(getString(R.string.op_now_please_waite));
				mProgressDialog.setTitle("");
				mProgressDialog.setCancelable(true);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();

				new DownloadFloorDataTask().execute("");
			}
		});
		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				chooseModel = true;
				ToastUtils.showSuccess(WaiterOrderActivity.this, R.string.set_successful);
				// done is checked before fire, so only one of them is re-run.
				if (done.getVisibility() == View.VISIBLE) { // 下单
					doneButton();

				} else if (fire.getVisibility() == View.VISIBLE) {// 下单打印
					fireButton();
				}
			}
		});
		tipDialog.setBt(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
	}

	String ttl = "";

	/**
	 * Floors数据加载
	 */
	private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			if (DiSettings.Auto_Connect_Server) {
				DiApplication.setRefreshTableStatus();
				DiApplication.getFloors();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mNoTouchTime = 0;
			Bundle dialogParams = new Bundle();
			dialogParams.putString("title", "");
			dialogParams.putString("no_goto", "no_goto");
			showFragmentDialog(58, dialogParams);

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * 菜谱后面紧跟空白菜谱时两者成对放到列表末尾，其余菜谱在前，数量为奇数时补一个空白菜谱
	 * 
	 * @param datas
	 */
	public void single(List<Menux> datas) {
		// Rows whose following row has blank Boxchn and Boxeng are moved to the end together with
		// that blank row. All other rows keep their order at the front. For example [A, B, blank,
		// C] becomes [A, C, B, blank]. The list is rewritten in place.
		List<Menux> first = new ArrayList<>();
		List<Menux> second = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			Menux menux = datas.get(i);
			Menux menux1 = null;
			if (i + 1 >= datas.size()) {
				menux1 = null;
			} else {
				menux1 = datas.get(i + 1);
			}
			if (menux1 == null || !menux1.getBoxchn().trim().equals("")
					|| !menux1.getBoxeng().trim().equals("")) {
				second.add(menux);
			} else {
				first.add(menux);
				first.add(menux1);
				// Skips the blank row just added as the partner, so it is not examined again as a
				// row of its own.
				i++;
			}
		}
		// Pads the front part to an even length with an empty Menux, so the moved pairs start on
		// an even index. For example [A, B, blank] becomes [A, pad, B, blank].
		if (second.size() % 2 == 1) {
			Menux menux = new Menux();
			menux.setPicname("");
			menux.setDesch("");
			menux.setDesen("");
			menux.setBoxchn("");
			menux.setBoxeng("");
			second.add(menux);
		}
		datas.clear();
		datas.addAll(second);
		datas.addAll(first);

	}

	private void submitPreorder() {

		final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this,
				getResources().getString(R.string.input_tip), getResources().getString(R.string.done),
				getResources().getString(R.string.cancel));
		tipDialog.setEditText("");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String editStr = tipDialog.editText.getText().toString().trim();
				// For four-digit input, two leading zeros or else one are stripped before the
				// RestID prefix. For example "0042" becomes RestID+"42" and "0421" becomes
				// RestID+"421". Other lengths are prefixed unchanged.
				if (editStr.length() == 4) {
					if (editStr.substring(0, 2).equals("00")) {
						editStr = editStr.substring(2, editStr.length());
					} else if (editStr.substring(0, 1).equals("0")) {
						editStr = editStr.substring(1, editStr.length());
					}
					editStr = DiSettings.getInfo("RestID") + editStr;
				} else {
					editStr = DiSettings.getInfo("RestID") + editStr;
				}
				if (editStr.equals(codeNumber)) {
					// An empty crid is sent as "000000".
					if (crid.equals("")) {
						new UpdatePreOrderIdTask().execute(codeNumber, tableNo, "000000");
					} else {
						new UpdatePreOrderIdTask().execute(codeNumber, tableNo, crid);
					}
				} else {
					ToastUtils.showFailure(WaiterOrderActivity.this, R.string.error_passsword);
				}

				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * 只保留排序ID在 startGuid 与 endGuid 两项之间的订单
	 */
	private void electOrder() {
		// Bounds stay 0 and MAX_SORTID when a guid is not found. The comparisons below are strict,
		// so the two header rows themselves are dropped. For example, start 3 and end 8 keep sort
		// ids 4 to 7.
		int minSortID = 0, maxSortID = MAX_SORTID;
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			if (order.getGuid().equals(startGuid)) {
				minSortID = order.getSortID(); // 起始GUID的排序ID

			} else {
				if (order.getGuid().equals(endGuid)) {
					maxSortID = order.getSortID(); // 终点GUID的排序ID

				}
			}
		}

		List<Order> sideList = new ArrayList<>();
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			if (order.getSortID() > minSortID && order.getSortID() < maxSortID) {
				sideList.add(order);
			}
		}

		mOrders.clear();
		mOrders.addAll(sideList);

	}

	private PopupWindow shareTablePopup;

	public void shareTableDialog(List<Integer> seatnums) {
		mNoTouchTime = 0;
		View popupView = getLayoutInflater().inflate(R.layout.combo_layout, null);
		RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
		LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(manager);// 必须设置，不然不显示列表
		recyclerView.setAdapter(new ShareTableAdapter(seatnums, mOrders, recyclerView));// 设置适配器

		shareTablePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		shareTablePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
		// Neither focusable nor outside-touchable, so touches outside do not close it. Only code
		// holding shareTablePopup can dismiss it.
		shareTablePopup.setFocusable(false);
		shareTablePopup.setOutsideTouchable(false);
		shareTablePopup.update();
		shareTablePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	private List<Order> sortAfterAddMenu(List<Order> orders, Menux menux) throws TcpException {
		List<Order> newOrders = new ArrayList<>();
		// With no group selected the rows are returned as given. Inside a group, the moved and
		// reloaded rows are returned only if both a matching row and a target sort id were found;
		// otherwise the list is empty.
		if (startGuid.equals("") && endGuid.equals("")) {
			// 没有分组时直接返回全部数据
			newOrders.addAll(orders);
		} else {
			String addGuid = null;// 被添加的菜谱的GUID
			// There is no break, so the last row in list order with the same menuguid wins.
			for (int i = 0; i < orders.size(); i++) {
				if (orders.get(i).getMenuguid().equals(menux.getMenuguid())) {
					addGuid = orders.get(i).getGuid();
				}
			}
			int newSortId = -1;// 被添加菜谱要移到的排序ID

			if (startGuid.equals("")) {// 没有起始项，按终点项在列表中的位置决定
				int endIndex = -1;
				for (int i = 0; i < orders.size(); i++) {
					if (orders.get(i).getGuid().equals(endGuid)) {
						endIndex = i;
					}
				}
				// Without a start header, the target depends on the end header. At index 0 the
				// target is 0, at a later index it is the first row's sort id, and if it is not
				// found the target stays -1 and nothing moves.
				if (endIndex == 0) {
					newSortId = 0;
				} else if (endIndex > 0) {
					newSortId = orders.get(0).getSortID();
				}
			} else {
				for (int i = 0; i < orders.size(); i++) {
					if (orders.get(i).getGuid().equals(startGuid)) {
						newSortId = orders.get(i).getSortID();
					}
				}
			}

			if (addGuid != null && newSortId != -1) {
				OrderDao.orderItemSortidMove(currOrderId, addGuid, "" + newSortId);
				newOrders = OrderDao.findById(currOrderId);

			}

		}

		return newOrders;

	}

	/**
	 * 点击列表组菜头
	 * 
	 * @param startGuidSortId 起始菜头的SORTID
	 * @param endGuidSortId   终点菜头的SORTID
	 */
	private void determineGroup(List<Order> list, int startGuidSortId, int endGuidSortId) {
		// Cleared first so a sort id with no matching row leaves the guid empty rather than stale.
		this.startGuid = "";
		this.endGuid = "";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortID() == startGuidSortId) {
				this.startGuid = list.get(i).getGuid();

			}
			if (list.get(i).getSortID() == endGuidSortId) {
				this.endGuid = list.get(i).getGuid();
			}

		}
		List<Order> mold = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			Order order = list.get(i);
			// Strict bounds exclude both header rows, the same way electOrder does.
			if (order.getSortID() > startGuidSortId && order.getSortID() < endGuidSortId) {
				mold.add(order);
			}
		}
		mOrders.clear();
		mOrders.addAll(mold);
		UPdateList();
		menuChooseAdapter.notifyDataSetChanged();

	}

	/**
	 * 打印标签
	 */
	private void printLabel() {
		String printerList = DiSettings.getInfo("PadLableLoc");
		if (printerList.equals("")) {
			return;
		}
		List<String> neworders = new ArrayList<>();
		int labelPrintCount = 0;
		for (int i = 0; i < mOrders.size(); i++) {
			// Discount rows, rows for other label locations and "==>" rows get no label of their
			// own. Only rows not yet fired are printed.
			if (mOrders.get(i).getMenuguid().equals("hzc406491253") || "discount".equals(mOrders.get(i).getCode())) { // 不打印 DISCOUNT 菜谱标签
				continue;
			} else if (mOrders.get(i).getDesen().contains("discount")) {
				continue;
			} else if (StringUtils.isNotEmpty(printerList) && !mOrders.get(i).getLocation().contains(printerList)) {
				continue;
			} else if (mOrders.get(i).getDesen().contains("==>")) {
				continue;
			} else if (mOrders.get(i).isNotFired()) {
				// The quantity is truncated to int, so 1.5 counts as 1.
				labelPrintCount += (int) mOrders.get(i).getQty();
				String fathenEn = "", fathenCh = "";// 父菜谱
				// The parent is the first row whose guid equals this row's fatherguid. Its names
				// wrap the label text on both sides, joined with "|F|".
				for (int j = 0; j < mOrders.size(); j++) {
					if (!mOrders.get(j).getMenuguid().equals("hzc406491253")) {
						// 被拿來當父項
						if (mOrders.get(i).getFatherguid().equals(mOrders.get(j).getGuid())) {
							fathenEn = mOrders.get(j).getDesen();
							fathenCh = mOrders.get(j).getDesch();
							break;
						}
					}
				}
				String forDesen = StringUtils.iif(fathenEn.equals(""), "", fathenEn + " ") + mOrders.get(i).getDesen()
						+ mOrders.get(i).getAddSauceEn()
						+ StringUtils.iif(fathenEn.equals(""), "", "|F|" + fathenEn);// 英文
				// The Chinese part is used only when it is non-empty and differs from the English
				// text.
				String forChesc = (!mOrders.get(i).getDesen().equals(mOrders.get(i).getDesch())
						&& !mOrders.get(i).getDesch().equals("")) ? StringUtils.iif(fathenCh.equals(""), "", fathenCh + " ")// 中文
								+ mOrders.get(i).getDesch() + mOrders.get(i).getAddSauceZh()
								+ StringUtils.iif(fathenCh.equals(""), "", "|F|" + fathenCh) : "";
				// 紧跟其后的 "==>" 附加项并入同一标签
				for (int j = i + 1; j < mOrders.size() && mOrders.get(j).getDesen().contains("==>")
						&& mOrders.get(i).isNotFired(); j++) {
					forDesen += " " + mOrders.get(j).getDesen() + mOrders.get(j).getAddSauceEn();
					if (!mOrders.get(j).getDesen().equals(mOrders.get(j).getDesch())) {
						forChesc += " " + mOrders.get(j).getDesch() + mOrders.get(j).getAddSauceZh();
					}
				}
				// One line per label: qty|F|english|F|[chinese|F|]allprice. The whole text is
				// upper-cased below.
				String newOrder = StringUtils.formatv("0.#", mOrders.get(i).getQty()) + "|F|" + forDesen + "|F|"
						+ StringUtils.iif(forChesc.equals(""), "", forChesc + "|F|") + mOrders.get(i).getAllprice()
						+ "\n";
				neworders.add(newOrder);

			}
		}
		String string = "";
		for (String sting : neworders) {
			string += sting.toUpperCase();
		}
		// Nothing is stored when no row produced a label.
		if (string.equals("")) {
			return;
		}

		String printList = DiSettings.getString("printer_list");
		OrderDao.storeLabelPrintRecord(currOrderId, string, labelPrintCount, printList);
	}

	/**
	 * 点击区分类
	 * 
	 * @param selposition
	 */
	public void gotoCatx(int selposition, List<Catx> catxs) {
		try {

			mCatxselectPosition = selposition;
			List<Menux> newMenuxList = new ArrayList<Menux>();
			Catx catx = catxs.get(selposition);
			String menuType = catx.getMenutype();
			String groupx = catx.getGroupx();
			for (int i = 0; i < ttmMenuxs.size(); i++) {
				Menux menux = ttmMenuxs.get(i);
				// groupx is turned into a String so it can be compared with the category's groupx.
				if (menux.getMenutype().equals(menuType) && (menux.getGroupx() + "").equals(groupx)) {
					newMenuxList.add(menux);

				}
			}
			if (DiSettings.null_dish) {
				single(newMenuxList);
			}

			updateMenuRecyclerview(newMenuxList);
			menuThumbnailAdapter.notifyDataSetChanged();
			catxAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 折扣
	 * 
	 * @param discount
	 */
	private void discount(String discount) {
		// Expects "week time percent", for example "1-5 11:00-14:00 10%". Fewer than three parts
		// applies nothing.
		String[] a = discount.split(" ");
		if (a.length >= 3) {
			String week = a[0];
			String time = a[1];
			String discAt = a[2];
			try {
				String date = InformationDao.getNow();
				// getNow must give at least "yyyy-MM-dd HH:mm:ss". The date is characters 0 to 9
				// and HH:mm is characters 11 to 15.
				if (date.length() >= 19) {
					String days = date.substring(0, 10);
					String times = date.substring(11, 16);
					int w = -1;
					try {
						SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
						Date date1 = format1.parse(days);
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date1);
						int k = calendar.get(Calendar.DAY_OF_WEEK);
						// Maps Calendar's Sunday=1 to 7 and Monday=2 to 1, so the week field
						// counts Monday=1 to Sunday=7. Both ends of a range are inclusive.
						w = k == 1 ? 7 : k - 1;
						if (week.contains("-")) {
							int week1 = Integer.valueOf(week.split("-")[0]);
							int week2 = Integer.valueOf(week.split("-")[1]);
							if (!(w >= week1 && w <= week2)) {
								return;
							}
						} else {
							int week1 = Integer.valueOf(week);
							if (week1 != w) {
								return;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// A time with no "-" applies no discount.
					if (time.contains("-")) {
						String time1 = time.split("-")[0];
						String time2 = time.split("-")[1];
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						try {
							taxPrice = StringUtils.txtToNum(
									StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType));
							double ptds = 0;
							totalPriceContainsTax = 0;
							for (Order order : mOrders) {
								if (order.getDesen().toLowerCase().contains("discount")) {
									continue;
								}
								// Every row except discount rows gets allprice rewritten to qty
								// times price, even when the current time falls outside the
								// window.
								order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
								ptds += order.getAllprice()
										- StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
							}
							totalPriceContainsTax = ptds;
							ptds = ptds * Double.parseDouble(discAt.replace("%", "")) * 0.01;
							// Rounds to cents. A 45.67 subtotal at 10% gives 4.567, which becomes
							// 4.57.
							double roundptds = (Math.round(ptds * 100)) / 100.0;
							String discPrice = roundptds + "";
							Date start = sdf.parse(time1);
							Date end = sdf.parse(time2);
							Date current = sdf.parse(times);
							// Both ends are inclusive and compared within the same day, so a
							// window matches only when its start is not later than its end.
							if (current.getTime() >= start.getTime() && current.getTime() <= end.getTime()) {
								// 打折的数据入库
								OrderDao.orderDiscount(currOrderId, discPrice, discAt + " discount");

							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
		}
	}

}
