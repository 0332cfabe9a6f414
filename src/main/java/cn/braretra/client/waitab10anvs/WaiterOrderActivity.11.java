package cn.braretra.client.waitab10anvs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.StringUtils;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 点餐
 */
public class WaiterOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener, ProgressDialogFragment.OnSetListener, AdapterView.OnItemClickListener,
		SelfAbsoluteLayout.Recognize, SelfAbsoluteLayout.DoOnclick {


	private ListView guest_self_help_top_order_listview;//即时订单列表
	private Button done;
	private PopupWindow favoritePopup;
	private MenuChooseAdapter menuChooseAdapter;//菜单适配器
	private ViewFlipper pictureGalleryViewFlipper;
	private String crid = "";//点餐员工id

	private List<Order> historyOrderList = new ArrayList<Order>();//常用历史订单列表

	private String guestNum = "1";//客人人数
	private int num = 0;//点餐的数量，用于处理组合菜

	private List<Order> mOrders = new ArrayList<Order>();//当前点餐的商品列表
	private List<Order> mOrders2 = new ArrayList<Order>();//用于判断是否已经点餐过了
	private static List<String> list = new ArrayList<String>();//存储字符串，用来表示那个商品被选了


	private String currOrderId = "";//订单id(商品和订单的关系为一对多)
	private String tableNo = "";//台号，快餐又称为柜台号，只是一个标识
	private String floorNum = "";//楼层号
	private boolean yuy = true;//是否英文优先显示

	private List<Menux> ttmMenuxs = new ArrayList<Menux>();

	private int mNoTouchTime = 0;

	private boolean showBitPic = false;

	/**
	 * 添加普通商品
	 * @param menux
	 */

	public void addCommonOrder(Menux menux){
		// Each new top-level line sorts 100 after the current last line, e.g. last 300 gives 400,
		// leaving room for combo children in between.
		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;

		boolean isNewOrder = true;
		Order o = Order.fromMenux(menux,true);

		// No break, so with duplicate menuguids the last match in mOrders2 is the one reused.
		for (int j = 0; j < mOrders2.size(); j++) {
			Order o2 = mOrders2.get(j);
			if (o.getMenuguid().equals(o2.getMenuguid())) {
				o=o2;
				isNewOrder = false;
			}
		}

		if (isNewOrder) {
			o.setGuid(UUID.randomUUID().toString());
			o.setQty(1);
			o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
			// Tax is price × qty × tax × taxrate% to four decimals, e.g. 10 × 2 × 1 × 8.875 × 0.01
			// = 1.7750. Integer.valueOf below throws if guestNum is not numeric.
			o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			o.setSortID(sortId);
			o.setTab_no(tableNo);
			o.setOrdnumid(currOrderId);
			o.setFloorid(floorNum);
			o.setCrid(crid);
			o.setGuestNum(Integer.valueOf(guestNum));
			mOrders.add(o);

		}else {
			// A dish already in mOrders2 gets its quantity raised instead of a new line being
			// added to mOrders.
			o.setQty(o.getQty()+1);
			o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
			o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));

			// Only lines that carry a non-empty autoid also send the new quantity through
			// UpdateMenuTask2.
			if (o.getAutoid()!=null&&!o.getAutoid().equals("")) {
				Order order = o;
				order.setUpdateQty((int)o.getQty());
				new UpdateMenuTask2().execute(order);

			}

		}


	}

	/**
	 * Unlike addCommonOrder, this always adds a separate line and never merges with an existing
	 * one.
	 */
	public void addCommonOrder2(Menux menux){
		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;

		Order o = Order.fromMenux(menux,true);
		o.setGuid(UUID.randomUUID().toString());
		o.setQty(1);
		o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
		o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
		o.setSortID(sortId);
		o.setTab_no(tableNo);
		o.setOrdnumid(currOrderId);
		o.setFloorid(floorNum);
		o.setCrid(crid);
		o.setGuestNum(Integer.valueOf(guestNum));
		mOrders.add(o);

	}

	/**
	 * 减去普通商品
	 * @param menux
	 */
	public void subtractCommonOrder(Menux menux){

		Order o = null;
		for (int j = 0; j < mOrders2.size(); j++) {
			Order menux2 = mOrders2.get(j);
			if (menux.getMenuguid().equals(menux2.getMenuguid())) {
				o=menux2;
			}
		}

		if (o!=null) {
			// The quantity is lowered before the check, so a line leaving the list is left holding
			// qty 0.
			o.setQty(o.getQty()-1);
			if (o.getQty()>0) {
				o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
				o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			}else {
				mOrders.remove(o);
			}


		}


	}


	/**
	 * 添加选项商品
	 * @param menux
	 */
	public void addOptOrder(Menux menux,int position){
		// Option dishes are never merged: each choice becomes its own line, since price and
		// descriptions depend on the chosen option.
		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;
		Order o = Order.fromMenux(menux,true);

		setOptBlockId(menux,position,o);
		setOptPrice(menux,position,o);
		setOptkitdes(menux,position,o);
		setOptDes(menux,position,o);

		o.setGuid(UUID.randomUUID().toString());
		o.setQty(1);
		o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
		o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
		o.setSortID(sortId);
		o.setTab_no(tableNo);
		o.setOrdnumid(currOrderId);
		o.setFloorid(floorNum);
		o.setCrid(crid);
		o.setGuestNum(Integer.valueOf(guestNum));
		mOrders.add(o);

	}

	/**
	 * 减去选项商品
	 * @param menux
	 */
	public void subtractOptOrder(Menux menux){

		Order o = null;
		for (int j = 0; j < mOrders2.size(); j++) {
			Order menux2 = mOrders2.get(j);
			if (menux.getMenuguid().equals(menux2.getMenuguid())) {
				o=menux2;
			}
		}

		if (o!=null) {
			// Unlike subtractCommonOrder, the last unit is removed without its quantity being
			// lowered to 0.
			if (o.getQty()>1) {
				o.setQty(o.getQty()-1);
				o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
				o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			}else {
				mOrders.remove(o);
			}

		}

	}


	/**
	 * 添加套餐商品
	 * @param mComboMenux
	 * @param comboNumber
	 */

	public void addComboOrder(Map<Integer, List<Menux>> mComboMenux, int[] comboNumber){
		// The entry at key size()-1 holds the combo's main dish as its first element; keys 0 to
		// size()-2 are the choice groups, so keys must run without gaps.
		Menux menux = mComboMenux.get(mComboMenux.size()-1).get(0);

		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;

		Order o = Order.fromMenux(menux,true);
		o.setGuid(UUID.randomUUID().toString());
		o.setQty(1);
		o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
		o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
		o.setSortID(sortId);
		o.setTab_no(tableNo);
		o.setOrdnumid(currOrderId);
		o.setFloorid(floorNum);
		o.setCrid(crid);
		o.setGuestNum(Integer.valueOf(guestNum));

		List<Order> orders = new ArrayList<Order>();

		Order os = o;
		for (int i = 0; i < mComboMenux.size()-1; i++) {
			List<Menux> menuxs = mComboMenux.get(i);
			//重置数量
			for (int j = 0; j < menuxs.size(); j++) {
				Menux menux2 = menuxs.get(j);
				int select = menux2.getSelect();
				// A zero selection count still orders one unit.
				menux2.setOrder_qty(select>0?select:1);

				// 带"/"的项目并入前一个商品
				if (menux2.getBoxeng().contains("/")||menux2.getDesen().contains("/")) {
					Order s = Order.fromMenux(menux2,true);
					os.setDesch(os.getDesch()+StringUtils.ifNull(s.getDesch().replace("/", ""), s.getDesen().replace("/", "")));
					os.setDesen(os.getDesen()+StringUtils.ifNull(s.getDesen().replace("/", ""), s.getDesch().replace("/", "")));

					os.setKitdes(os.getKitdes()+s.getKitdes().replace("/", ""));
					os.setPrice(os.getPrice()+s.getPrice());
                    os.setAllprice(os.getQty()*os.getPrice());
					// This tax uses the item's own taxrate and DiSettings.AmountRoundType, not the
					// four-decimal format used elsewhere.
					os.setTaxmv(os.getTaxmv()+StringUtils.txtToNum(StringUtils.roundingOff(s.getTax()*s.getAllprice()*s.getTaxrate()*0.01+"", DiSettings.AmountRoundType)));
					continue;
				}

				// num is a field that keeps adding up selection counts and is checked against the
				// current group's comboNumber.
				num+=menux2.getSelect();
				String localUuid = UUID.randomUUID().toString();
				os = Order.fromMenux(menux2,true);
				os.setFatherguid(o.getGuid());
				os.setGuid(localUuid);
				// Children step by 10 under the parent's sortId, e.g. 400 gives 410, 420 and so
				// on.
				sortId+=10;
				os.setSortID(sortId);
				os.setQty(1);
				os.setAllprice(NubmerUtils.mul(os.getPrice(), os.getQty()));
				// While the running count is at or under the group's allowance the item is free;
				// past it the item keeps its full price.
				if (num<=comboNumber[i]) {
					os.setPrice(0);
					os.setAllprice(0);
				}else {
					if (num-os.getQty()<comboNumber[i]) {
						os.setAllprice(NubmerUtils.mul(os.getPrice(), num-comboNumber[i]));
					}
				}
				os.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", os.getPrice() * os.getQty() * os.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
				os.setTab_no(tableNo);
				os.setOrdnumid(currOrderId);
				os.setFloorid(floorNum);
				os.setCrid(crid);
				os.setGuestNum(Integer.valueOf(guestNum));
				os.setLocation(o.getLocation());
				orders.add(os);

			}

		}


		// The parent is added before its children so they stay next to it in mOrders.
		mOrders.add(o);
		mOrders.addAll(orders);

	}

	/**
	 * 减去套餐商品
	 * @param orders
	 */
	public void subtractComboOrder(List<Order> orders){
		// Every given line, the combo parent and its children, loses one unit, and lines that
		// reach 0 are removed.
		for (int i = 0; i < orders.size(); i++) {
			Order o = orders.get(i);
			o.setQty(o.getQty()-1);
			if (o.getQty()>0) {
				o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
				o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			}else {
				mOrders.remove(o);
			}
		}

	}


	/**
	 * 设置选项blockId
	 * @param menux
	 */
	public void setOptBlockId(Menux menux,int position, Order o){
		// optn 2 gives position+2 and any other optn gives position+4, e.g. position 0 gives 2 or
		// 4.
		int blockId = 0;
		if (menux.getOptn()==2) {
			blockId = position+2;
		}else {
			blockId = position+4;
		}
		menux.setBlockId(blockId);
		if (o!=null) {
			o.setBlockId(blockId);
		}
	}

	/**
	 * 設置選項點的的價格
	 * @param menux
	 * @param position
	 */
	public void setOptPrice(Menux menux,int position, Order o){

		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
		Map<String, Object> map = optList.get(position);
		// The option's "price" replaces the dish's menu price; position must be a valid index into
		// the option list.
		o.setPrice(StringUtils.txtToNum(map.get("price").toString()));

	}

	/**
	 * 設置選項的描述
	 * @param menux
	 * @param position
	 */
	public void setOptDes(Menux menux,int position, Order o){
		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);

		String desen = "";
		// An English option name containing "(" goes after the dish name, e.g. "Soup (Spicy)";
		// otherwise it goes before, e.g. "Large Soup".
		if (optList.get(position).get("ename").toString().contains("(")) {
			desen = menux.getDesen()+" "+StringUtils.ifNull(optList.get(position).get("ename").toString(), optList.get(position).get("cname").toString());
		}else {
			desen = StringUtils.ifNull(optList.get(position).get("ename").toString(), optList.get(position).get("cname").toString())+" "+menux.getDesen();
		}

		String desch = "";
		if (optList.get(position).get("cname").toString().contains("(")) {
			desch = StringUtils.ifNull(menux.getDesch(), menux.getDesen())+" "+StringUtils.ifNull(optList.get(position).get("cname").toString(), optList.get(position).get("ename").toString());
		}else {
			desch = StringUtils.ifNull(optList.get(position).get("cname").toString(), optList.get(position).get("ename").toString())+" "+StringUtils.ifNull(menux.getDesch(), menux.getDesen());
		}
		// Dots are removed from both final descriptions.
		o.setDesen(desen.replace(".", ""));
		o.setDesch(desch.replace(".", ""));

	}

	/**
	 * 設置選項廚房描述
	 * @param menux
	 * @param position
	 */
	public void setOptkitdes(Menux menux,int position, Order o){
		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
		//選項
		if (menux.getKitdes()!=null&&optList!=null&&optList.get(position)!=null&&optList.get(position).get("ename")!=null) {
			if (menux.getKitdes().contains(",")) {
				// A comma list picks its entry by option position, skipping empty pieces and
				// capping at the last one, e.g. "A,,B" with position 3 gives "B".
				String[] kitdesx = menux.getKitdes().split(",");
				List<String> list = new ArrayList<String>();
				if (kitdesx.length>0) {
					for (int i = 0; i < kitdesx.length; i++) {
						if (!kitdesx[i].equals("")) {
							list.add(kitdesx[i]);
						}

					}
					int p = 0;
					if (position>list.size()-1) {
						p=list.size()-1;
					}else {
						p = position;
					}
					o.setKitdes(list.get(p));
				}
			}else {
				// An option name in the same language as the dish's kitchen text is preferred:
				// ename first, then cname, and ename again if neither matches.
				if (StringUtils.isChinese(menux.getKitdes())) {//中文
					if (StringUtils.isChinese(optList.get(position).get("ename").toString())) {
						o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
					}else {//英文
						if (StringUtils.isChinese(optList.get(position).get("cname").toString())) {
							o.setKitdes(optList.get(position).get("cname").toString()+" "+menux.getKitdes());
						}else {
							if (!StringUtils.isChinese(optList.get(position).get("ename").toString())&&!StringUtils.isChinese(optList.get(position).get("cname").toString())) {//英文
								o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
							}
						}
					}
				}else {//英文
					if (!StringUtils.isChinese(optList.get(position).get("ename").toString())) {
						o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
					}else {//中文
						if (!StringUtils.isChinese(optList.get(position).get("cname").toString())) {
							o.setKitdes(optList.get(position).get("cname").toString()+" "+menux.getKitdes());
						}else {//中文
							if (StringUtils.isChinese(optList.get(position).get("ename").toString())&&StringUtils.isChinese(optList.get(position).get("cname").toString())) {
								o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
							}

						}
					}

				}
			}

		}

	}


	/**
	 * 选项菜商品弹窗
	 */
	public void optDialog(final Menux menux){
		mNoTouchTime = 0;

		// If the gallery is on its second child, it flips back before the option popup opens.
		if (pictureGalleryViewFlipper.getDisplayedChild()==1) {
			mNoTouchTime = 0;
			showBitPic = false;
			pictureGalleryViewFlipper.showPrevious();
		}

		View view = getLayoutInflater().inflate(R.layout.opt_menu_dialog, null);
		final PopupWindow optMenuPopup = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		optMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));// 必须要使用ColorDrawable

		// Not focusable and not closed by outside touches, so it only closes through cancel or by
		// picking an option.
		optMenuPopup.setFocusable(false);
		optMenuPopup.setOutsideTouchable(false);
		optMenuPopup.update();

		optMenuPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

		TextView name = (TextView)view.findViewById(R.id.name);//商品名称

		//默认英文
		String desc = "";
		if (yuy) {
			desc = StringUtils.ifNull(menux.getDesen(),menux.getDesch());
		}else {
			desc = StringUtils.ifNull(menux.getDesch(),menux.getDesen());
		}

		name.setText(desc);

		Button cancel = (Button)view.findViewById(R.id.cancel);//退出
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mNoTouchTime = 0;
				optMenuPopup.dismiss();
			}
		});

		ListView listView = (ListView)view.findViewById(R.id.listView);

		// Rows of this list map to positions in the same getData result, which addOptOrder looks
		// up again.
		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
		OptMenuAdapter optMenuAdapter = new OptMenuAdapter(this, optList);
		listView.setAdapter(optMenuAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				addOptOrder(menux, position);
				UPdateList();
				menuChooseAdapter.notifyDataSetChanged();
				mNoTouchTime = 0;
				optMenuPopup.dismiss();
			}
		});
	}


	/**
	 * 发送数据到打印机，实现厨房打印功能
	 */
	public void printKitchen() {
		if(!DiSettings.print_kitchen) {//如果不需要厨房打印，直接跳出不做相应的处理
			return;
		}
		// 获取printer到hashset中，给下面用
		HashSet<Printer> hashSet = new HashSet<Printer>();// 创建一个HashSet集合，用来存放已有的

		// hashset数据
		final InformationLoginOpenHelper dbOpenHelper = new InformationLoginOpenHelper(this);//数据操作

		// Printers are gathered from the locations of every current line; the HashSet keeps one
		// per Printer by its equals/hashCode, and printers without ip, port or number are skipped.
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);

			Printer printer = dbOpenHelper.findPrinterByLocation(order
					.getLocation());
			// 判断条件
			if (printer.getIp() != null && printer.getPort() != null
					&& printer.getNumber() != null) {
				hashSet.add(printer);
			}
		}
		dbOpenHelper.close();

		SetKitchenPrintData setKitchenPrintData = new SetKitchenPrintData(this);//设置打印数据

		Iterator<Printer> iterator = hashSet.iterator();
		while (iterator.hasNext()) {
			Printer next = iterator.next();
			//生成打印数据
			String data = setKitchenPrintData.getGSPrintKitchenData(this, currOrderId,tableNo,mOrders,
					next.getNumber());
			// A bad port or a send failure is only logged, and the loop goes on to the next
			// printer.
			try {
				//发送到网络打印机
				PrinterUtils.sendDataToNetworkPrinter(data, next.getIp(),Integer.valueOf(next.getPort()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * 打开常用商品窗口
	 */
	public void openFavoriteDialog(){
		List<Menux> list = new ArrayList<Menux>();

		// A history entry matching several menu items, or repeated in history, adds every match,
		// so the list can hold duplicates.
		for (int i = 0; i < historyOrderList.size(); i++) {
			Order o = historyOrderList.get(i);
			for (int j = 0; j < ttmMenuxs.size(); j++) {
				Menux menux = ttmMenuxs.get(j);
				if (menux.getMenuguid().equals(o.getMenuguid())) {
					list.add(menux);
				}
			}

		}

		mNoTouchTime = 0;
		try {
			View view = getLayoutInflater().inflate(R.layout.select_menu_layout, null);
			ListView listView = (ListView)view.findViewById(R.id.listView);
			SelectMenuAdapter selectMenuAdapter = new SelectMenuAdapter(this, list);
			listView.setAdapter(selectMenuAdapter);
			Button cancel = (Button) view.findViewById(R.id.close);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					favoritePopup.dismiss();
				}
			});

			Button done = (Button) view.findViewById(R.id.done);
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					favoritePopup.dismiss();
				}
			});

			favoritePopup = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

			favoritePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));// 必须要使用ColorDrawable

			favoritePopup.setFocusable(false);
			favoritePopup.setOutsideTouchable(false);
			favoritePopup.update();
			favoritePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			// The no-touch count is set to -60, not 0, once the favorites popup is showing.
			mNoTouchTime = -60;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void order(Menux menux){
		if (menux.getOptn()!=0) {
			List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
			// Several options open the chooser; otherwise the first option is added directly, and
			// an empty option list makes get(0) throw.
			if (optList.size()>1) {
				optDialog(menux);
			}else {
				addOptOrder(menux,0);
				UPdateList();
				menuChooseAdapter.notifyDataSetChanged();
			}

		}else {
			// Dishes whose boxeng contains "Gp:" go to toGoMenubox222 instead of being added as a
			// plain line.
			if (menux.getBoxeng().indexOf("Gp:")!=-1) {
				toGoMenubox222(menux,true);
			}else {
				addCommonOrder(menux);
			}
			UPdateList();
			try {
				// Posted so the scroll runs after the list has taken the new rows; option dishes
				// do not scroll.
				guest_self_help_top_order_listview.post(new Runnable() {

					@Override
					public void run() {
						//滚动到底部
						guest_self_help_top_order_listview.setSelection(guest_self_help_top_order_listview.getCount()-1);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
