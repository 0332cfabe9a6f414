package cn.braretra.client.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ProgressDialogFragment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener {

	public static Boolean showImg = true;

	private CatxAdapter catxAdapter;

	private ListView catxListView;

	private Button done;
	private Button fire;

	private EditText forSearch;

	private LinearLayout guest_self_help_menux_choose_linearlayout;

	private LinearLayoutManager linearLayoutManager;

	private MenuxCatxOpenHelper mDb;

	private Order mOrderToModify;

	private MenuChooseAdapter menuChooseAdapter;
	private RecyclerView menuRecyclerView;

	private RecyclerView menu_recyclerView ;

	private String model;

	private MyGalleryAdapter myGalleryAdapter;
	private ViewFlipper pictureGalleryViewFlipper;

	private List<Order> comboOrderList = null; //如果是点的套餐 需要记录所有已点过的内容.重新打开时需要使用
	
	private long startTime = 0;
	
	private long endTime = 0;
	
	private List<Order> mOrders = new ArrayList<Order>();  //所有的点餐内容
	
	private List<Order> mOrders2 = new ArrayList<Order>(); // 未下单商品数据

	private int mCatxselectPosition = 0;

	private List<Catx> mqjCatx = new ArrayList<Catx>();

	private int posCatx[] = null; // 每个类别在菜单列表中的开始位置

	private String currOrderId = "";

	private String tableNo = "";

	private boolean yuy = true; // 界面语言切换标志
	
	private List<Menux> ttmMenuxs = new ArrayList<Menux>();
	
	private int mNoTouchTime = 0;

	private boolean menu_thumbnail = true;

	private List<Catx> setSequenceCatxs2(List<Catx> catxs) {
		mqjCatx.clear();
		mqjCatx.addAll(catxs);
		ttmMenuxs.clear();
		List<Menux> prevMenuxs = new ArrayList<Menux>(); // 前一个类别的商品
		posCatx = null;
		posCatx = new int[mqjCatx.size()];
		int postion = 0;
		for (Catx catx : mqjCatx) {
			if(DiSettings.slide_range_mode.equals("on_display")){
				if(catx.prefEn().equals("All") && catx.prefCh().equals("全部")) continue;
			}

			String menutype = catx.getMenutype();
			String groupx = catx.getGroupx();

			List<Menux> menuxs = null;


			if (catx.getcommandstr().contains("#")) {
				String you = catx.getcommandstr();

				if(you.contains(";")){
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timestring = sdf.format(new Date());

					List<String> c_list = new ArrayList<>();
					int today = StringUtils.getDay();
					int oi = you.indexOf(";");
					String one = you.substring(0, oi);
					c_list.add(one);
					String two = you.substring(you.indexOf(";") + 1, you.length());
					if(two.contains(";")){
						oi = two.indexOf(";");
						c_list.add(two.substring(0, oi));
					}else{
						c_list.add(two);
					}
					menuxs = new ArrayList<Menux>();
					for(int i = 0; i < c_list.size() ; i++){
						String date = c_list.get(i);
						int time_pos0 = date.indexOf("#");
						if(time_pos0 == 0){
							String[] cel = date.split("#");
							String[] in_date = cel[1].split("-");
							if(StringUtils.txtToInt(in_date[1]) >= today && StringUtils.txtToInt(in_date[0]) <= today){
								String[] times = cel[2].trim().split("-");
								if (StringUtils.timeComparison( timestring, times[0], "HH:mm")
										&& !StringUtils.timeComparison( timestring, times[1], "HH:mm")) {
									menuxs = mDb.findByMenutypeGroupx2(menutype, groupx,
											"" + (StringUtils.txtToNum(cel[3]) - 1.0));
								}
							}
						}
					}
				}


				else{

					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timestring = sdf.format(new Date());

					String date = catx.getcommandstr();
					int today = StringUtils.getDay();
					int time_pos0 = date.indexOf("#");
					if(time_pos0 == 0){
						String[] c = date.split("#");
						String[] in_date = c[1].split("-");
						if(StringUtils.txtToInt(in_date[1]) < today || StringUtils.txtToInt(in_date[0]) > today){
							menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
						}else{
							String[] times = c[2].trim().split("-");
							if (StringUtils.timeComparison( timestring, times[0], "HH:mm")
									&& !StringUtils.timeComparison( timestring, times[1], "HH:mm")) {
								menuxs = mDb.findByMenutypeGroupx2(menutype, groupx,
										"" + (StringUtils.txtToNum(c[3]) - 1.0));
							}else{
								menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
							}
						}
					}else{
						menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
					}
				}
			} else {
				menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
			}
			if (menuxs != null && menuxs.size() == 0)
				continue;

			if (DiSettings.hand_write) {
				Menux menux = menuxs.get(0).clone();
				menux.setPicname("");
				menux.setMenuguid("0123456789");
				menux.setMenutype("HandWrite");
				menux.setBoxchn("手寫查找");
				menux.setBoxeng("Handwrite Input");
				menux.setDesch("手寫查找");
				menux.setDesen("Handwrite Input");
				menux.setPrice(0);
				menuxs.add(0, menux);
			}

			// 每个类别的开始位置为前一个类别的开始位置+前一个类别的商品数
			if (postion == 0) {
				posCatx[postion] = 0;
			} else {
				posCatx[postion] = posCatx[postion-1]+prevMenuxs.size();
			}
			catx.setPosition(postion++);
			ttmMenuxs.addAll(menuxs);
			prevMenuxs = menuxs;
		}
		return mqjCatx;
	}

	private void UPdateList() {
		chooseNoFire();
		updateTotalPrice();
		updateCatxCount();
	}

	public void updateCatxCount() {

		for (int i = 0; i < catxAdapter.mCatx.size(); i++) {
			catxAdapter.mCatx.get(i).setMenuCount(0);
		}
		for (int i = 0; i < mOrders2.size(); i++) {
			for (int j = 0; j < catxAdapter.mCatx.size(); j++) {
				Catx catx = catxAdapter.mCatx.get(j);
				if (mOrders2.get(i).getGroupx().equals(catx.getGroupx())
						&& mOrders2.get(i).getMenutype()
								.equals(catx.getMenutype())) {
					if (mOrders2.get(i).getPrice()>0) { // 免费商品不计数
						if(mOrders2.get(i).getFatherguid().equals("") || mOrders2.get(i).getFatherguid().equals(mOrders2.get(i).getGuid())) { // 不记载集合子商品
							catx.setMenuCount(catx.getMenuCount() + 1);
						}
					}
				}
			}
		}
		catxAdapter.notifyDataSetChanged();
	}

	private List<Menux> searchMenuxForKeyword(String keyword) {
		
		List<Menux> matchedMenux = new ArrayList<Menux>();
		
		keyword = keyword.toUpperCase();
		
		for (int i = 0; i < ttmMenuxs.size(); i++) {
			Menux menux = ttmMenuxs.get(i);
			
			String boxeng = menux.getBoxeng().toUpperCase();
			String boxchn = menux.getBoxchn().toUpperCase();
			String deseng = menux.getDesen().toUpperCase();
			String descnh = menux.getDesch().toUpperCase();
			if (boxeng.contains(keyword) || boxchn.contains(keyword)
					|| deseng.contains(keyword) || descnh.contains(keyword)) {
				matchedMenux.add(menux);
			}
			
		}			
		
		return matchedMenux;
	}
	

	public Map<Integer, List<Order>> getDelCombo(Menux menux){
		List<Order> linkMenuList = new ArrayList<Order>();
		for (int i = 0; i < mOrders2.size(); i++) {
			if (mOrders2.get(i).getMenuguid().equals(menux.getMenuguid())) {
				linkMenuList.add(mOrders2.get(i));
			}
		}
		Map<Integer, List<Order>> menuMap = new HashMap<Integer, List<Order>>();
		for (int x = 0; x < linkMenuList.size(); x++) {
			Order order = linkMenuList.get(x);
			List<Order> listsimple = new ArrayList<Order>();
			listsimple.add(order);
			for(int i = 0 ; i < mOrders2.size(); i++){
				Order order1 = mOrders2.get(i);
				if(order1.getFatherguid().equals(order.getGuid()) && order1.getFatherguid().equals(order1.getGuid()) == false){
					listsimple.add(order1);
				}
			}
			menuMap.put(x, listsimple);
		}
		return menuMap;
	}

	private void updateMenuRecyclerview(List<Menux> objects) {
		menuChooseAdapter.mData = objects;
		menuChooseAdapter.notifyDataSetChanged();
		menuRecyclerView.scrollToPosition(0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.guest_self_help_new_order:

				currOrderId = getOrdnumid();
				if (DiSettings.table_access.equals("use_check_number") || DiSettings.table_access.equals("use_check_number_not_print") ) {
					//桌位用检查号码时，桌位取单号的后四位
					tableNo = currOrderId.substring(currOrderId.length() - 4);
				}
				break;
			case R.id.guest_self_help_button_lang:

				startTime = System.currentTimeMillis();
				if (startTime - endTime >= 200) {
					//防止连续点击
					yuy = !yuy;
					catxAdapter.notifyDataSetChanged();
					catxListView.setSelection(mCatxselectPosition);
					refresh();
					endTime = System.currentTimeMillis();
				}
		 	  break;
			case R.id.change_language:

				startTime = System.currentTimeMillis();
				if (startTime - endTime >= 200) {
					//防止连续点击
					yuy = !yuy;
					catxAdapter.notifyDataSetChanged();
					catxListView.setSelection(mCatxselectPosition);
					refresh();
					endTime = System.currentTimeMillis();
				}
				break;

				case R.id.guest_self_help_all_dish_thumbnail:
				if(menu_thumbnail){
					forSearch.setText("");
					guest_self_help_menux_choose_linearlayout.setVisibility(View.GONE);
					mNoTouchTime=0;
					showImg = false;
					menu_recyclerView.setVisibility(View.VISIBLE);
					menu_thumbnail = false;
				}else{
					mNoTouchTime=0;
					showImg = true;
					guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
					menu_recyclerView.setVisibility(View.GONE);
					menu_thumbnail = true;
				}
				break;
			case R.id.guest_self_help_call_waiter2:
			case R.id.ll_back_to_host:
				ToastUtils.showLong(getApplicationContext(),R.string.guest_view_call_waiter_txt);
				break;
			case R.id.delete:
				if (mOrders2.size() > 0) {
					deleteDialog();
				} else {
					break;
				}
				break;
			case R.id.takeout_bt:// 堂食改外带
				if (model.equals("DINE_IN"))  {
					dineInToTakeOut();
				}
				break;
			case R.id.dine_bt:    // 外带改堂食
				if (model.equals("TAKE_OUT"))  {
					takeOutToDineIn();
				}
				break;
			case R.id.fire:{
					fireButton();
				}
				break;
			case R.id.done:{
					doneButton();
				}
				break;
			case R.id.done_fire_layout:
				if (fire.getVisibility() == View.VISIBLE) {
					fireButton();
				} else if (done.getVisibility() == View.VISIBLE) {
					doneButton();
				}
				break;
			default:
				break;
		}
	}
	
	private void refreshPosition(int position) {
		int top = 0;
		View view = linearLayoutManager.findViewByPosition(position);
		if (null != view) {
			top = view.getTop();
		}
		final GridLayoutManager layoutManager = (GridLayoutManager)menuRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, top);
        menuChooseAdapter.notifyDataSetChanged();

		if(DiSettings.slide_range_mode.equals("off")){
			int tmp  =searchpos(position);
			if (mCatxselectPosition != tmp) {
				mCatxselectPosition = tmp;
				catxAdapter.notifyDataSetChanged();
				catxListView.setSelection(mCatxselectPosition);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (requestCode == 100 && resultCode == RESULT_OK) {
			int mode = data.getIntExtra("mode", 1);
			if (mode == 1) {
				String res = data.getStringExtra("result");
				if (!res.trim().equals("")) {
					List<Menux> list = searchMenuxForKeyword(res);


					if (list.size() > 0) {
						if (DiSettings.hand_write) {
							Menux menux = list.get(0).clone();
							menux.setPicname("");
							menux.setMenuguid("0123456789");
							menux.setMenutype("Clearing the search results");
							menux.setBoxchn("清除搜索結果");
							menux.setBoxeng("Clearing the search results");
							menux.setDesch("清除搜索結果");
							menux.setDesen("Clearing the search results");
							menux.setPrice(0);
							list.add(0, menux);
						}
						updateMenuRecyclerview(list);
					} else {
						ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.no_search_dish));
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 7
				&& resultCode == 8) {

			String res = data.getStringExtra("result");
			res = ChineseHelper.convertToTraditionalChinese(res);
			Sauce sauce = new Sauce();
			sauce.setSaucech(res);
			sauce.setSauceen(res);
			sauce.setSauceprice(0);
			List<Sauce> sauces = new ArrayList<Sauce>();
			sauces.add(sauce);
			mOrderToModify.setAddSauceEn(res);
			mOrderToModify.setAddSauceZh(res);
			mOrderToModify.setSauces(sauces);

			menuChooseAdapter.notifyDataSetChanged();

			if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
				if (myGalleryAdapter != null) {
					myGalleryAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					Cursor cursor = cr.query(uri, null, null, null, null);
					cursor.moveToFirst();
					String imgString = cursor.getString(cursor.getColumnIndex("_data"));
					pressImg(imgString);
					cursor.close();
				}
			}
		}
	}

	@Override
	public void doPositiveClick(int requestCode, Bundle bundle) {
		String flag;
		switch (requestCode) {
		case 58:
			mNoTouchTime = 0;
			Table table = bundle.getParcelable("table");
			String tableNo = table.getTabid();
			if (tableNo.trim().equals(""))
				return;
			this.tableNo = tableNo;
			if (mOrders.size() > 0) { //接桌后，原本的订单都需要把桌位号改了
				currOrderId = getOrdnumid();
				for (int i = 0; i < mOrders.size(); i++) {
					Order or = mOrders.get(i);
					or.setTab_no(this.tableNo);
					or.setOrdnumid(currOrderId);
				}
			}
			model = "DINE_IN";
			if ("DINE_IN".equals(model)) {
				changeButtonDisplay();
			}
			ToastUtils.showSuccess(this, R.string.set_successful);
			break;
			//登錄帳號
			case 9:
				doLogin(bundle.getString("userId"),bundle.getString("passWord"));
				break;
			case 73:
				mNoTouchTime = 0;
				if(bundle.getInt("act") == 1){
					new ChargeDataTask222().execute(new PaymentResponse());
				}
				
				break;
			case 62:
				mNoTouchTime = 0;
				flag = bundle.getString("flag");
				if (flag.equals("0")) {
					boolean cash = bundle.getBoolean("cash");
					if(cash){
						new CashTask().execute("");// 現金結帳
					}else{
						showTipCreditCard();
					}
				} else if (flag.equals("2")) {
					if (DiSettings.kitchen.equals("login")) {
						Bundle arguments = new Bundle();
						arguments.putString("openType", "newTable");
						arguments.putString("rightId", "25");
						showFragmentDialog(9, arguments);
					} else {
						//Fire All
						new FireAllOrderTask().execute();
					}
				} else if (flag.equals("5")) {
					showImg = false;
					Bundle arguments = new Bundle();
					showFragmentDialog(64, arguments);
				}
				UPdateList();
				menuChooseAdapter.notifyDataSetChanged();
				break;
			case 64:
				new FireAllOrderTask().execute();
				break;
			case 67:
				if(!bundle.getBoolean("do")){
					finish();
				}
				mNoTouchTime = 0;
				break;
			case 70:    //判断是否退出
				mNoTouchTime = 0;
				boolean flag2 = bundle.getBoolean("flag");
				if (flag2) {
					finish();
				}
				break;
			case 61:
				finish();
				break;
		}
	}
	private void doLogin(String userid, String password) {
		InformationLoginOpenHelper ledb = new InformationLoginOpenHelper(getApplicationContext());
		password = StringUtils.getMD5String(password);
		Login le = ledb.findByUsridPassword(userid, password);
		ledb.close();
		if (le== null) {
			ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
		} else {
			new FireAllOrderTask().execute();
		}
	}


	public void remindAfterPay(int disc) {
		Bundle arguments = new Bundle();
		arguments.putInt("flag", disc);
		showFragmentDialog(61, arguments);
	}

	// 解析套餐名称中 "Gp:" 后的组号及数量，查出各组的菜品后弹出套餐选择框
	private void toGoMenubox222(Menux menux, boolean superposition) {
		String[] groups = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim().split(",");
		int length = groups.length;
		String[] groupIds = new String[length];
		String[] groupCounts = new String[groups.length];
		for (int i = 0; i < groups.length; i++) {
			String group = groups[i];
			if (group.contains("-")) {
				String[] parts = group.split("-");
				groupIds[i] = parts[0];
				groupCounts[i] = parts[1];
			} else {
				groupIds[i] = group;
				groupCounts[i] = "1";
			}
		}
		Map<Integer, List<Menux>> comboMap = new HashMap<Integer, List<Menux>>();
		int i = 0;
		while (i < length) {
			String groupId = groupIds[i];
			List<Menux> list;
			if (superposition) {
				list = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), "" + menux.getGroupx(),
						String.valueOf(Integer.valueOf(groupId).intValue() - 1));
			} else {
				list = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), "" + menux.getGroupx(), groupId);
			}
			// 已点过的套餐内容标记为选中
			if (comboOrderList != null) {
				for (int j = 0; j < comboOrderList.size(); j++) {
					for (int k = 0; k < list.size(); k++) {
						if (comboOrderList.get(j).getMenuguid().equals(list.get(k).getMenuguid())) {
							list.get(k).setSelect(1);
						}
					}
				}
			}
			i++;
			comboMap.put(i, list);
		}
		mNoTouchTime = -60;
		comboDialog(menux, comboMap, groupCounts);
		mDb.close();
	}

	public void chooseNoFire() {
		mOrders2.clear();
		for (Order order : mOrders) {
			// 判断料理是否已落单
			if (!order.isFired()) {
				mOrders2.add(order);
			}
		}
	}

	public void takeOutToDineIn() {
		if (DiSettings.table_access.equals("use_check_number") || DiSettings.table_access.equals("use_check_number_not_print")) {
			if (mOrders.size() > 0) {
				currOrderId = getOrdnumid();
				tableNo = currOrderId.substring(currOrderId.length() - 4);
				for (int i = 0; i < mOrders.size(); i++) {
					Order order = mOrders.get(i);
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
				}
			} else {
				tableNo = currOrderId.substring(currOrderId.length() - 4);
			}
			model = "DINE_IN";
			if ("DINE_IN".equals(model)) {
				changeButtonDisplay();
			}
			ToastUtils.showSuccess(this, R.string.set_successful);
		} else {
			typeChangeDialog2();
		}
	}

	public void dineInToTakeOut() {
		if (mOrders.size() > 0) {
			typeChangeDialog();
		} else {
			tableNo = "XX";
			model = "TAKE_OUT";
			changeButtonDisplay();
			ToastUtils.showSuccess(this, R.string.set_successful);
		}
	}
}
