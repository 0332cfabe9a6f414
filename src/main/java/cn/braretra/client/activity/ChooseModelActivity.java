/*
 * Lets a guest choose take-out or pick a dine-in table from per-floor grids, and checks that guest
 * against any order already open on that table. onCreate reads the floors from the local database
 * and the intent extras, then initMainView builds one GridView per floor with blank statuses, and
 * RefreshTableStatusTask2 fills in live statuses from TableDao. Eat-here on an occupied table runs
 * getUnPaidOrdNumTask, then getOrderListTask, then VerifyOrderActivity with one random dish, and
 * onActivityResult turns the answer into the order list screen or an error tip. currentTab,
 * currentPosition, resultList, loadDialog and adts are shared by the click handlers, the adapters
 * and these tasks.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderData;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipDialog3;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChooseModelActivity extends BaseFragmentActivity implements
		OnClickListener {
	private List<Floor> floorList = new ArrayList<Floor>();

	/**
	 * Read only when useRotate is false: b_lf false mirrors the columns and b_ud false mirrors the
	 * rows in initAllTables2.
	 */
	private boolean b_lf = true;
	private boolean b_ud = true;
	/**
	 * Values 1 and 3 swap rows and columns in both initMainView and initAllTables2; nothing in
	 * this class assigns it, so layouts use 0.
	 */
	private int rotate = 0;// 0-3,转向顺序
	/**
	 * When true, rotate alone decides where a table lands and b_lf and b_ud are ignored.
	 */
	private boolean useRotate = true;

	/**
	 * Passed on only for take-out; the dine-in path passes its own flag to startIte.
	 */
	private boolean showInstructions = true;

	// guestmodel, vertical
	WindowManager wm;
	DisplayMetrics dm;
	/** 显示点击就餐方式的布局 **/
	private LinearLayout ll_togo;
	private Button btn_eat_here;
	String codeNumber = "";
	String seatTable = "";
	/**
	 * No code in this class reassigns it, so the English text and a true "yuy" extra are what
	 * ShowVerifyDialog, ShowOrdList and FailureTip use.
	 */
	String language = "english";

	private String crid = "";
	private String historyOrderId = "";// 传入进来的订单号
	private String menutype = "A";

	private LinearLayout ll_floor;
	/**
	 * One adapter per floor, at index floor number minus 1; the status refresh and every cell
	 * click reach all floors through it.
	 */
	private SelectTableAdapter[] adts;
	/**
	 * Open only while initMainView runs, and getTables depends on that.
	 */
	private FloorTableOpenHelper fTabledb;
	/**
	 * The selected Table object, shared by every floor; null until a cell is tapped.
	 */
	private Table currentTab = null;
	/**
	 * Shared by both order tasks: null means no dialog is showing, each task creates one only when
	 * it is null, and whoever dismisses it sets it back to null.
	 */
	private LoadDialog loadDialog = null;
	/**
	 * Holds the orders of the selected table's open order; getOrderListTask refills it and the
	 * verification steps read it.
	 */
	private List<Order> resultList = new ArrayList<Order>();
	/**
	 * Index within one floor's list, or -1 before any tap; on its own it cannot tell floors apart,
	 * so getView also compares against currentTab.
	 */
	private int currentPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_model);
		// If reading fails, floorList stays the empty list and initMainView builds no grids; the
		// helper is closed either way.
		FloorTableOpenHelper db = new FloorTableOpenHelper(this);
		try {
			floorList = db.findFloor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		ll_floor = (LinearLayout) this.findViewById(R.id.ll_floor);
		ll_togo = (LinearLayout) this.findViewById(R.id.ll_togo);
		btn_eat_here = (Button) this.findViewById(R.id.btn_eat_here);
		ll_togo.setOnClickListener(this);
		btn_eat_here.setOnClickListener(this);

		// Each extra overrides its default only when present.
		if (getIntent().hasExtra("codeNumber")) {
			codeNumber = getIntent().getStringExtra("codeNumber");
		}
		if (getIntent().hasExtra("showInstructions")) {
			showInstructions = getIntent().getBooleanExtra("showInstructions",
					true);
		}
		if (getIntent().hasExtra("seatTable")) {
			seatTable = getIntent().getStringExtra("seatTable");
		}
		if (getIntent().hasExtra("crid")) {
			crid = getIntent().getStringExtra("crid");
		}
		if (getIntent().hasExtra("historyOrderId")) {
			historyOrderId = getIntent().getStringExtra("historyOrderId");
		}
		if (getIntent().hasExtra("menutype")) {
			menutype = getIntent().getStringExtra("menutype");
		}
		// The grids are built first because the refresh task writes into the adapters' Table
		// objects and would fail on a null adts.
		initMainView();
		new RefreshTableStatusTask2().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_togo:
			togo_start();
			break;
		case R.id.btn_eat_here:
			// Nothing happens until a cell with a table id has been selected.
			if (currentTab != null && currentTab.getTabid() != null) {
				// A table with no status, or with a status but an empty order number, goes
				// straight to the menu; only a table that carries an order number triggers the
				// server lookup.
				if (currentTab.getTablestatus() == null
						|| currentTab.getTablestatus().equals("")) {
					// 如果是空的,说明没有点过菜,直接进入电子菜单
					GotoGuestSelfHelpActivity(currentTab, true);
				} else {
					if (currentTab.getOrdernumid().equals("")) {
						GotoGuestSelfHelpActivity(currentTab, true);
					} else {
						// The tab id and the Table itself are passed so the task can still open
						// the menu for this table when the server reports no current order.
						new getUnPaidOrdNumTask().execute(currentTab.getTabid(),
								currentTab);
					}
				}
			}
			break;
		}
	}

	/**
	 * Loads the orders under this order number; the List overload below opens the screen for
	 * orders already loaded.
	 */
	protected void ShowOrdList(String orderNumId) {
		new getOrderListTask().execute(orderNumId);
	}

	/**
	 * 显示核对订单界面
	 */
	public void ShowVerifyDialog() {

		// 获得随机菜
		OrderData po = getOneFromResultList();
		po.getMenuguid();

		// The request code 12040 is matched in onActivityResult; the dish sent as "od", the first
		// order's number and the whole list in the "bbb" bundle go to the verification screen.
		Intent intent = new Intent(this, VerifyOrderActivity.class);
		if (language.equals("english")) {
			intent.putExtra("yuy", true);
		} else {
			intent.putExtra("yuy", false);
		}

		intent.putExtra("od", po);
		intent.putExtra("ordnum", resultList.get(0).getOrdnumid());

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("orderList",
				(ArrayList<? extends Parcelable>) resultList);
		intent.putExtra("bbb", bundle);
		this.startActivityForResult(intent, 12040);

	}

	/**
	 * Copies one order's dish into a new OrderData. With three orders, nextInt(3) yields 0, 1 or
	 * 2; an empty list makes nextInt(0) throw, which is caught and gives null, but
	 * ShowVerifyDialog is only reached with a non-empty list.
	 */
	private OrderData getOneFromResultList() {
		OrderData po = new OrderData();
		try {
			if (resultList.size() == 1) {
				po.setMenuguid(resultList.get(0).getMenuguid());
				po.setDesch(resultList.get(0).getDesch());
				po.setDesen(resultList.get(0).getDesen());
				po.setTabno(resultList.get(0).getTab_no());
				return po;
			}
			Random random = new Random();
			int i = random.nextInt(resultList.size());
			po.setMenuguid(resultList.get(i).getMenuguid());
			po.setDesch(resultList.get(i).getDesch());
			po.setDesen(resultList.get(i).getDesen());
			po.setTabno(resultList.get(i).getTab_no());
			return po;
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		// 12040 answers come from VerifyOrderActivity and 4064 answers from ShowOrderListActivity.
		if (requestCode == 12040) {
			// With 12041 the guest returned several dish ids, and any one of them matching a dish
			// of this order counts as failure.
			if (resultCode == 12041) {
				ArrayList<String> midList = returnedIntent
						.getStringArrayListExtra("mids");
				boolean hasIt = checkOrderList(midList);
				if (hasIt) {
					FailureTip();
				} else {
					ShowOrdList(resultList);
				}
			} else if (resultCode == 12042) {
				String mid = returnedIntent.getStringExtra("menuguid");
				if (mIdIsRight(mid)) {
					ShowOrdList(resultList);
				} else {
					FailureTip();
				}
			}
		} else if (requestCode == 4064 && resultCode == 40649) {
			GotoGuestSelfHelpActivity(currentTab, false);
		}
	}

	/**
	 * Request code 4064 links this screen to the branch in onActivityResult that opens the menu.
	 */
	protected void ShowOrdList(List<Order> resultList) {
		Intent intent = new Intent(this, ShowOrderListActivity.class);
		intent.putExtra("orderList", (Serializable) resultList);
		if (language.equals("english")) {
			intent.putExtra("yuy", true);
		} else {
			intent.putExtra("yuy", false);
		}
		this.startActivityForResult(intent, 4064);
	}

	private void FailureTip() {

		String content;
		String title;
		if (language.equals("english")) {
			content = "Verification Failure!";
			title = "Error";
		} else {
			content = "确认失败!";
			title = "错误";
		}

		// The title is padded with two characters at each end so each pair can be drawn as an
		// icon: "11Error11" has length 9, so the spans cover 0 to 2 and 7 to 9.
		String iconstr = "11" + title + "11";
		SpannableString spannableString = new SpannableString(iconstr);

		Drawable d = this.getResources().getDrawable(R.drawable.error_icon_for_tip);
		d.setBounds(0, 0, 32, 32);
		DynamicDrawableSpan span1 = new ImageSpan(d);
		DynamicDrawableSpan span2 = new ImageSpan(d);

		spannableString.setSpan(span1, 0, 0 + 2,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(span2, iconstr.length() - 2, iconstr.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		final TipDialog3 tipDialog = new TipDialog3(this, title,"OK");
		tipDialog.titleTv.setHighlightColor(0);
		tipDialog.titleTv.setText(spannableString);

		tipDialog.setTextView(content);
		tipDialog.show();
		// The OK button only dismisses the dialog; the guest stays on the table grid.
		tipDialog.setOk(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * Returns true on the first order whose dish id appears in midList; an empty midList gives
	 * false.
	 */
	private boolean checkOrderList(ArrayList<String> midList) {
		for (Order order : resultList) {
			for (String m : midList) {
				if (order.getMenuguid().equals(m)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when mid is the dish id of any order in resultList, so a string not in the order fails.
	 */
	private boolean mIdIsRight(String mid) {
		for (Order order : resultList) {
			if (order.getMenuguid().equals(mid)) {
				return true;
			}
		}
		return false;
	}

	private void GotoGuestSelfHelpActivity(Table tab, boolean showInstructions) {
		String tab_no = tab.getTabid();
			// Ids holding both "[" and "]" mark joined tables, and for them nothing is started.
			if (tab_no.contains("[") && tab_no.contains("]")) {// 联立桌
			} else {// 不是联立桌
				startIte(tab_no, showInstructions);
			}
	}

	private void startIte(String tab_no, boolean showInstructions) {
		// 重要，需要将参数保存在本地
		DiSettings.putString("set_guest_tabno", tab_no);
		DiSettings.set_guest_tabno = tab_no;
		// The table number is stored both persistently and in the static field before the intent
		// reads it back for "tableNo".
		Intent intent = new Intent(
				ChooseModelActivity.this,
				GuestSelfHelpChangeActivityForVertical.class);
		intent.putExtra("model", "DINE_IN");
		// 选择就餐模式
		intent.putExtra("showModel", true);
		intent.putExtra("codeNumber", codeNumber);
		intent.putExtra("seatTable", seatTable);
		intent.putExtra("crid", crid);
		intent.putExtra("historyOrderId", historyOrderId);
		intent.putExtra("ydc", false);
		intent.putExtra("guestNum", "1");
		intent.putExtra("tableNo", "" + DiSettings.set_guest_tabno);
		intent.putExtra("menutype", menutype);
		intent.putExtra("b", "true");
		intent.putExtra("showInstructions", showInstructions);
		startActivity(intent);
		// Passing 0 and 0 removes the transition animation, and this screen is finished so back
		// does not return to table selection.
		overridePendingTransition(0, 0);
		ChooseModelActivity.this.finish();
	}

	/**
	 * 外卖
	 */
	private void togo_start() {
		// 进入主就餐页面
		Intent intent;
		// Offline mode opens a different ordering screen, with the same extras.
		if (DiSettings.offline) {
			intent = new Intent(ChooseModelActivity.this,
					GuestSelfOfflineActivity.class);
		} else {
			intent = new Intent(ChooseModelActivity.this,
					GuestSelfHelpChangeActivityForVertical.class);
		}
		intent.putExtra("model", "TAKE_OUT");
		intent.putExtra("showModel", true);
		intent.putExtra("codeNumber", codeNumber);
		intent.putExtra("seatTable", seatTable);
		intent.putExtra("crid", crid);
		intent.putExtra("historyOrderId", historyOrderId);
		intent.putExtra("ydc", false);
		intent.putExtra("showInstructions", showInstructions);
		intent.putExtra("guestNum", "1");

		// Take-out clears any saved table number and sends "XX" as the table.
		DiSettings.putString("set_guest_tabno", "");
		DiSettings.set_guest_tabno = "";

		intent.putExtra("tableNo", "XX");
		intent.putExtra("menutype", menutype);
		intent.putExtra("b", "true");
		

		startActivity(intent);
	}

	// =================================取台=============================//
	private void initMainView() {
		// Floors are numbered from 1, and floor i uses floorList entry i minus 1 and database
		// floor id "i", so the list is expected to hold floors 1 to n in order.
		ll_floor.removeAllViews();
		fTabledb = new FloorTableOpenHelper(this);
		List<Table> allTab = new ArrayList<Table>();
		int floorsize = floorList.size();
		adts = new SelectTableAdapter[floorsize];
		// Counting down adds the highest floor's grid first, so it appears at the top of ll_floor.
		for (int i = floorsize; i > 0; i--) {
				allTab = initAllTables2(getTables("" + i), i);
			GridView gv = new GridView(this);
			int maxCol = floorList.get(i - 1).getMaxCol();
			int maxRow = floorList.get(i - 1).getMaxRow();
			// In rotations 1 and 3 the grid is drawn turned a quarter turn, so a 3-row by 5-column
			// floor shows 3 columns and 5 rows.
			if (useRotate) {
				if (rotate == 0 || rotate == 2) {
					maxCol = floorList.get(i - 1).getMaxCol();
					maxRow = floorList.get(i - 1).getMaxRow();
				} else {
					maxRow = floorList.get(i - 1).getMaxCol();
					maxCol = floorList.get(i - 1).getMaxRow();
				}
			}
			// Each column takes 70dp, less 5dp overall: 4 columns give 275dp. With the height rule
			// below, 3 rows give 322dp.
			int w = DensityUtil
					.dip2px(this, (maxCol * 70)- 5);
			// a row is as tall as table_item2's tile: 96dp and its 4dp padding above and below
			int h = DensityUtil.dip2px(this, maxRow * 104 + 10);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,h);
			gv.setLayoutParams(lp);
			gv.setNumColumns(maxCol); 
			adts[i - 1] = new SelectTableAdapter(this, allTab);
			gv.setAdapter(adts[i - 1]);

			// The background is the image at tab_layout_bg_path when that file exists, otherwise
			// solid blue; it is reset on each pass but comes out the same for every floor.
			if (!DiSettings.tab_layout_bg_path.equals("")) {
				File f = new File(DiSettings.tab_layout_bg_path);
				if (f.exists()) {
					Drawable d = Drawable.createFromPath(f.getPath());
					ll_floor.setBackgroundDrawable(d);

				} else {
					ColorDrawable color_gray = new ColorDrawable(
							Color.parseColor("#3B6EA5"));
					ll_floor.setBackgroundDrawable(color_gray);
				}
			} else {
				ColorDrawable color_gray = new ColorDrawable(
						Color.parseColor("#3B6EA5"));
				ll_floor.setBackgroundDrawable(color_gray);
			}

			ll_floor.addView(gv);
		}
		// Every floor's tables are read by now, so the helper can be closed.
		fTabledb.close();
	}

	private List<Table> getTables(String floor_id) {
		return this.fTabledb.findAllTableByFloorid(floor_id);
	}

	/**
	 * Builds a flat list of maxRow times maxCol cells of empty Table objects, then puts each real
	 * table at the index for its 1-based row and column under the current orientation. A row or
	 * column beyond the floor's size makes set throw.
	 */
	private List<Table> initAllTables2(List<Table> tables, int floor_id) {
		List<Table> mAdts2 = new ArrayList<Table>();
		int maxRow = floorList.get(floor_id - 1).getMaxRow();
		int maxCol = floorList.get(floor_id - 1).getMaxCol();
		int maxCell = maxRow * maxCol;
		for (int h = 0; h < maxCell; h++) {
			Table table = new Table();
			mAdts2.add(table);
		}

		for (Table table : tables) {
			int i = table.getRow();
			int j = table.getCol();
			if (useRotate) {
				switch (rotate) {
				case 0:
					// For a 2 by 3 floor, a table at row 2 column 1 lands at 3 here, at 1*2-2=0 in
					// case 1, at 6-3-1=2 in case 2 and at 6-2+2-1=5 in case 3; cases 1 and 3 index
					// a grid with maxRow columns.
					mAdts2.set((i - 1) * maxCol + j - 1, table);
					break;
				case 1:
					mAdts2.set(j * maxRow - i, table);
					break;
				case 2:
					mAdts2.set(maxCell - ((i - 1) * maxCol + j - 1) - 1, table);
					break;
				case 3:
					mAdts2.set(maxCell - j * maxRow + i - 1, table);
					break;

				default:
					break;
				}
			} else {
				if (b_lf) {
					if (b_ud) {
						mAdts2.set((i - 1) * maxCol + j - 1, table);
					} else {
						mAdts2.set((maxRow - i) * maxCol + j - 1, table);
					}
				} else {
					if (b_ud) {
						mAdts2.set(i * maxCol - j, table);
					} else {
						mAdts2.set(maxCell - ((i - 1) * maxCol + j - 1) - 1,
								table);
					}
				}
			}
		}
		// Every cell, placeholders included, starts with an empty status, so getView can call
		// equals on it and the refresh task fills in the real status later.
		for (Table t : mAdts2) {
			t.setTablestatus("");
		}
		return mAdts2;
	}

	/**
	 * Shows one floor's cells; the Table objects in mTables are the ones the refresh task updates
	 * and the ones the selection compares against.
	 */
	private class SelectTableAdapter extends BaseAdapter {
		private Context context;
		private List<Table> mTables;

		public SelectTableAdapter(Context context, List<Table> tables) {
			this.mTables = tables;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mTables.size();
		}

		@Override
		public Object getItem(int position) {
			return mTables.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		Holder holder = null;

		private class Holder {
			private TextView txt;
			private LinearLayout ly;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.table_item2, null);
				holder = new Holder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.txt = (TextView) convertView.findViewById(R.id.txt);
				holder.txt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The position comes from the tag set on each bind, so a recycled view
						// reports the cell it currently shows.
						int idx = StringUtils
								.txtToInt((String) v.getTag());
						if (idx >= mTables.size()) {
							return;
						}
						try {
							holder.ly.setBackgroundResource(R.drawable.banyuan_reg);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The selection is shared by all floors, so every floor's adapter is
						// refreshed and compares its cells against currentTab.
						currentPosition = idx;
						currentTab = mTables.get(idx);
						for (SelectTableAdapter a : adts) {
							a.notifyDataSetChanged();
						}
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Set on every bind, not only on inflation, because recycled views move between
			// positions.
			holder.txt.setTag("" + position);
			// Cells without a table id are made INVISIBLE rather than GONE, so they still take up
			// their grid slot.
			if (mTables.get(position).getTabid() != null) {
				holder.txt.setText(mTables.get(position).getTabid());
				holder.txt.setVisibility(View.VISIBLE);
				if (mTables.get(position).getTabid().contains("[")
						&& mTables.get(position).getTabid().contains("]")) {// 联立桌
					// 无背景
					holder.txt.setBackgroundDrawable(new ColorDrawable(
							Color.argb(0, 0, 0, 0)));
				} else {// 不是联立桌
					// A custom icon on external storage is tried as .jpg first and then .png.
					File imgFile = new File(Environment
							.getExternalStorageDirectory().getPath() + "/waitab_bg/table_icon.jpg");
					if (!imgFile.exists()) {
						imgFile = new File(Environment
								.getExternalStorageDirectory().getPath() + "/waitab_bg/table_icon.png");
					}
					// The custom icon is used only for tables with an empty status; any other
					// status, or no icon file, gets the drawable that Table.drawableOf picks from
					// name, printed flag, status and select_table_style.
					if (imgFile.exists()&&mTables.get(position).getTablestatus()
							.equals("")) {
						Drawable d = Drawable.createFromPath(imgFile
								.getPath());
						holder.txt.setBackgroundDrawable(d);
					} else {
						holder.txt.setBackgroundResource(Table.drawableOf(
								mTables.get(position).getName(),
								mTables.get(position).getIsprinted(),
								mTables.get(position).getTablestatus(),
								(int)DiSettings.select_table_style));
					}
				}
			} else {
				holder.txt.setVisibility(View.INVISIBLE);
			}
			// The highlight uses object identity, so a cell at the same index on another floor
			// stays plain blue.
			if (currentPosition == -1 || currentTab != mTables.get(position)) {
				holder.ly.setBackgroundColor(Color.parseColor("#3B6EA5"));
			} else if (currentTab == mTables.get(position)
					&& mTables.get(position).getTabid() != null) {
				holder.ly.setBackgroundResource(R.drawable.banyuan_reg);
			} else {
				holder.ly.setBackgroundColor(Color.parseColor("#3B6EA5"));
			}
			return convertView;
		}
	}
	/**
	 * Walks the floors from highest to lowest, fetching each floor's tables off the UI thread and
	 * copying status, order number and printed flag into the matching cells by table id.
	 */
	class RefreshTableStatusTask2 extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// A TcpException on one floor ends the loop, so the floors not yet reached keep
				// their blank statuses.
				for (int i = floorList.size(); i > 0; i--) {
					final List<Table> tabs = TableDao.findByFloorId(""+ i);
					// Copied into a final local so the Runnable sees this iteration's floor
					// number.
					final int Location = i;
					// Tables are updated and adapters notified on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							for (Table tab : tabs) {
								// Placeholder cells have no table id and are skipped before any
								// comparison.
								for (Table temptTab : adts[Location - 1].mTables) {
									if (temptTab.getTabid() == null) {
										continue;
									}
									if (tab.getTabid().equals(temptTab.getTabid())) {
										temptTab.setTablestatus(tab.getTablestatus());
										temptTab.setOrdernumid(tab.getOrdernumid());
										temptTab.setIsprinted(tab.getIsprinted());
									}
								}
							}
							adts[Location - 1].notifyDataSetChanged();
						};
					});
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean index) {
			super.onPostExecute(index);
		}
	}

	/**
	 * Params are the table id and the Table; the result is the table's open order number, an empty
	 * string when there is none, or "-1" when the lookup fails.
	 */
	private class getUnPaidOrdNumTask extends AsyncTask<Object, Void, String> {

		private Table tTable;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog == null) {
				loadDialog = new LoadDialog(ChooseModelActivity.this);
				loadDialog.show();
			}
		}

		@Override
		protected String doInBackground(Object... params) {
			String tab_no = (String) params[0];
			tTable = (Table) params[1];
			// "-1" stays the result when the call throws, which onPostExecute reports as a network
			// error.
			String ret = "-1";
			try {
				ret = DbService.getTableCurrOrderID(tab_no);
			} catch (Exception e) {
			}
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("-1")) {
				loadDialog.dismiss();
				loadDialog = null;
				ToastUtil.showFail(ChooseModelActivity.this,
						getString(R.string.msg_network_not_active)).show();
			} else if (result.equals("")) {
				loadDialog.dismiss();
				loadDialog = null;
				GotoGuestSelfHelpActivity(tTable, true);
			} else {
				// The load dialog is left showing here; getOrderListTask finds it non-null,
				// creates no second one, and dismisses it when it finishes.
				ShowOrdList(result);
			}
		}

	}

	class getOrderListTask extends AsyncTask<String, Integer, List<Order>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog == null) {
				loadDialog = new LoadDialog(ChooseModelActivity.this);
				loadDialog.show();
			}
		}

		@Override
		protected List<Order> doInBackground(String... params) {
			// Returning null instead of an empty list lets onPostExecute tell a failed lookup from
			// an order with no dishes.
			List<Order> list = new ArrayList<Order>();
			try {
				list.addAll(OrderDao.findById(params[0]));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Order> list) {
			super.onPostExecute(list);
			loadDialog.dismiss();
			loadDialog = null;
			// Null means the lookup threw, and the guest gets a network error toast.
			if (list == null) {
				ToastUtil.showFail(ChooseModelActivity.this,
						getString(R.string.msg_network_not_active)).show();
			} else if (list.size() != 0) {
				resultList.clear();
				resultList.addAll(list);
				ShowVerifyDialog();
			} else {
				// An empty list sends the guest straight to the menu
				// for the selected table.
				GotoGuestSelfHelpActivity(currentTab, true);
			}

		}
	}

	/**
	 * In pay_way_moby mode, portrait uses the configured request_orientation and anything else is
	 * fixed landscape; otherwise vertical guest mode uses the configured value, and horizontal
	 * mode is sensor landscape when reverse_landscape is set, else fixed landscape.
	 */
	@Override
	public void setScreenConfig() {

		if (DiSettings.pay_way_moby) {
			if (DiSettings.moby_orientation_portrait) {
				setRequestedOrientation(DiSettings.request_orientation);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (DiSettings.guest_self_help_vertical) {
				setRequestedOrientation(DiSettings.request_orientation);
			} else {
				// Sensor landscape allows either landscape direction instead of a single fixed
				// one.
				if (DiSettings.reverse_landscape) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		}
	}
}
