/*
 * Shows the open bills of one table and hands the waiter's choice back to the calling screen.
 * Bills come from one of two sources, chosen by DiSettings.Auto_Connect_Server. With it set,
 * OpenTabFindBillList fetches them from the server using the "billList" extra. Otherwise the local
 * database is queried by table number. Either way initList turns them into display maps through
 * getData and binds MyAdapter. Tapping a row stores its position and order id, which the adapter
 * uses to highlight it. The new and open buttons then return result code 30 with the table extras
 * and a billId and finish.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabOrderListActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button new_tab;
	private Button open_tab;
	private Button table_goblack;
	private String tabNo, floorid, tablestatus;

	private String billList;

	/**
	 * Order id of the tapped row, set by the item click listener. openTab sends it as "billId";
	 * newTab sends an empty string instead.
	 */
	private String billId=null;
	private String tabControl = "";
	private DoBusinessOpenHelper dbHelper;

	private List<Map<String,Object>> list;

	private List<Bill> bill;
	private MyAdapter adapter;

	protected View mLastClickBillView;

	private TextView tv;

	 int row = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_order_list);
		dbHelper = new DoBusinessOpenHelper(getApplicationContext());
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.table_goblack:
			super.onBackPressed();
			break;

		case R.id.table_new_list:
			newTab();// 开新的tab
			break;
		case R.id.table_open_list:
			openTab();
			break;

		default:
			break;
		}

	}

	private void init() {
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		tabNo = intent.getStringExtra("tabNo");
		floorid = intent.getStringExtra("floorid");
		tablestatus = intent.getStringExtra("tablestatus");
		tabControl = intent.getStringExtra("tabcontrol");

		billList = intent.getStringExtra("billList");

		// In server mode the list is bound later, in OpenTabFindBillList.onPostExecute. In local
		// mode bill is loaded here, and initList runs at the end of this method once listView has
		// been found.
		if(DiSettings.Auto_Connect_Server) {
			new OpenTabFindBillList().execute(billList);
		}else {
			bill = dbHelper.findTableOrderList(tabNo);// 根据tab号找流水账单
			dbHelper.close();
		}

		findViewById(R.id.table_goblack).setOnClickListener(this);// 返回上一页

		findViewById(R.id.table_open_list).setOnClickListener(this);

		findViewById(R.id.table_new_list).setOnClickListener(this);
		// Hidden until a row is tapped, so open is offered only after billId has been set.
		findViewById(R.id.table_open_list).setVisibility(View.INVISIBLE);

		listView = (ListView) findViewById(R.id.listview_tab_bill);
		((TextView) findViewById(R.id.text_tab_no)).setText(getString(R.string.text_tab_no) + " " + tabNo);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				findViewById(R.id.table_open_list).setVisibility(View.VISIBLE);
				// Reads the full order id from the row's ordid TextView, which getView fills from
				// the map's "ordid" entry, not from the shortened "id" label.
				TextView id1 = (TextView) view.findViewById(R.id.tab_list_ordid);

				mLastClickPosition = position;

				billId = id1.getText().toString();
				// Forces a redraw so getView paints the newly selected row in the highlight colour
				// and resets the one selected before.
				adapter.notifyDataSetChanged();

			}

		});

		if(!DiSettings.Auto_Connect_Server){
			initList();
		}
	}
	protected ListView listView;
	/**
	 * -1 means nothing is selected, so no row is highlighted before the first tap.
	 */
	protected int mLastClickPosition = -1;

	/**
	 * getData reads bill, so bill must be assigned before this runs. A fresh adapter is created on
	 * every call.
	 */
	public void initList() {
		list=getData();
		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);

	}
	private void newTab() {
		Intent intent = new Intent();
        intent.putExtra("tabNo", tabNo);
        intent.putExtra("floorid", floorid);
        intent.putExtra("tablestatus", tablestatus);
        intent.putExtra("tabcontrol", tabControl);

        billId = "";

        intent.putExtra("billId", billId);
        // The caller gets code 30 for both new and open. An empty billId marks a new tab.
        setResult(30, intent);

		finish();
		super.onBackPressed();
	}

	private void openTab() {
		Intent intent = new Intent();
		intent.putExtra("tabNo", tabNo);
		intent.putExtra("floorid", floorid);
		intent.putExtra("tablestatus", tablestatus);
		intent.putExtra("billId", billId);
		setResult(30, intent);
		billId = "";
		finish();
		super.onBackPressed();
	}

	/**
	 * Builds one map per bill in list order, with preformatted strings under keys that match the
	 * ViewHolder fields.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;

		for (int i = 0; i < bill.size(); i++) {
			map = new HashMap<String, Object>();
			StringBuilder buf = new StringBuilder();

			// Ids containing "X" in either case get only a row number. Other ids longer than 8
			// characters show just their last four. For example, "ABC123456789" as the first bill
			// becomes "1. #6789", because i + 1 is summed as an int before the string is joined.
			// Shorter ids are shown whole.
			if ((bill.get(i).getOrdnumid()).toUpperCase().indexOf("X") == -1) {
				map.put("id", i + 1 + ". #" + (bill.get(i).getOrdnumid().length()>8 ? bill.get(i).getOrdnumid().substring(bill.get(i).getOrdnumid().length()-4,bill.get(i).getOrdnumid().length()) : ""+bill.get(i).getOrdnumid()) );
			} else {
				map.put("id", i + 1 + ".     ");
			}
			map.put("ordid", bill.get(i).getOrdnumid());
			// Parses the creation time as "yyyy-MM-dd HH:mm" and keeps only "HH:mm". If parsing
			// fails, the raw string is shown unchanged.
			DateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String stringDate = bill.get(i).getCreatetime();
			try {
				Date date = day.parse(stringDate);
				stringDate = new SimpleDateFormat("HH:mm").format(date).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("createtime", stringDate);
			map.put("guestnum", "\t\t" + bill.get(i).getGuestnum()+getString(R.string.text_tab_p));
			// The amount due is converted with txtToNum and formatted with the "#0.00" pattern
			// before StringUtils.printFormatStr pads it.
			map.put("needpay",  "\t\t" + getString(R.string.billt_needpay)+ ": "
					+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.get(i).getNeedpay())), "R", 10, 1, true));



			// Each order line adds quantity, description(s) and price, separated by tabs and
			// ending in a newline, so "order" becomes a multi-line block.
			if (bill.get(i).getOrderList() != null) {
				int orderNum = bill.get(i).getOrderList().size();
				for (int j = 0; j < orderNum; j++) {
					buf.append(StringUtils.printFormatStr(
							StringUtils.formatv("#0.#", bill.get(i).getOrderList().get(j)
									.getQty()), "L", 6, 1, true));
					// With app language "en", the Chinese description comes first (width 40), then
					// the English one (20). Otherwise English (20) comes before Chinese (45). When
					// the two are equal, a single description gets width 65.
					if ("en".equals(DiSettings.prefAppLang)) {
						if (!(bill.get(i).getOrderList().get(j).getDesen())
								.equals(bill.get(i).getOrderList().get(j).getDesch()) ) {
							buf.append("\t"
									+ StringUtils.printFormatStr(bill.get(i).getOrderList()
											.get(j).getDesch(), "L", 40,
											1, true)
									+ "  "
									+ StringUtils.printFormatStr(bill.get(i).getOrderList()
											.get(j).getDesen(), "L", 20,
											1, true));
						} else {
							buf.append("\t"
									+ StringUtils.printFormatStr(bill.get(i).getOrderList()
											.get(j).getDesch(), "L", 65,
											1, true));
						}
					} else {
						if (!(bill.get(i).getOrderList().get(j).getDesen())
								.equals(bill.get(i).getOrderList().get(j).getDesch())) {
							buf.append("\t"
									+ StringUtils.printFormatStr(bill.get(i).getOrderList()
											.get(j).getDesen(), "L", 20,
											1, true)
									+ "  "
									+ StringUtils.printFormatStr(bill.get(i).getOrderList()
											.get(j).getDesch(), "L", 45,
											1, true));
						} else {
							buf.append("\t"
									+ StringUtils.printFormatStr(bill.get(i).getOrderList()
											.get(j).getDesen(), "L", 65,
											1, true));
						}
					}


					buf.append("\t"
							+ StringUtils.printFormatStr(
									StringUtils.formatv("#0.00", bill.get(i).getOrderList()
											.get(j).getPrice()), "R", 10,
									1, true) + "\n");
					String billusrid = bill.get(i).getOrderList().get(0).getBillusrid();
				}
			}
			// The job number comes from the first order line's srvrid. With no order lines or a
			// null srvrid, the label is followed by "____" instead.
			if (bill.size() != 0 && bill.get(i)!=null &&
					bill.get(i).getOrderList()!=null &&
					bill.get(i).getOrderList().size()!=0 && bill.get(i).getOrderList().get(0)!=null &&
						bill.get(i).getOrderList().get(0).getSrvrid()  != null) {
				map.put("billusrid", getString(R.string.label_job_number) + " " + StringUtils.ifNull(bill.get(i).getOrderList().get(0).getSrvrid()," "));
			} else {
				map.put("billusrid", getString(R.string.label_job_number) + "____");
			}
			map.put("order", buf.toString());
			list.add(map);
		}
		return list;
	}

	/**
	 * Reads the outer list field, so initList must assign list before the adapter is set. getCount
	 * follows whatever list holds at that moment.
	 */
	public class MyAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new view is inflated and its TextViews looked up once; recycled views get their
			// holder back from the tag.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.list_bill_order, null);
				holder.id = (TextView) convertView.findViewById(R.id.tab_list_id);
				holder.createtime = (TextView) convertView.findViewById(R.id.tab_list_createtime);
				holder.guestnum = (TextView) convertView.findViewById(R.id.tab_list_guestnum);
				holder.billusrid = (TextView) convertView.findViewById(R.id.tab_list_billusrid);
				holder.needpay = (TextView) convertView.findViewById(R.id.tab_list_allprice);
				holder.order = (TextView) convertView.findViewById(R.id.tab_list_order);
				holder.ordid = (TextView) convertView.findViewById(R.id.tab_list_ordid);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.id.setText((String) list.get(position).get("id"));
			holder.createtime.setText((String) list.get(position).get("createtime"));
			holder.guestnum.setText((String) list.get(position).get("guestnum"));
			holder.billusrid.setText((String) list.get(position).get("billusrid"));
			holder.needpay.setText((String) list.get(position).get("needpay"));
			holder.order.setText((String) list.get(position).get("order"));
			holder.ordid.setText((String) list.get(position).get("ordid"));

			// Rows are recycled, so both branches set the background and the text colour.
			// Otherwise a reused view could keep another position's highlight.
			if (position == mLastClickPosition) {//改变背景颜色
				convertView.setBackgroundColor(Color.parseColor("#36648B"));
				holder.order.setTextColor(Color.WHITE);
			} else {
				convertView.setBackgroundResource(0);
				holder.order.setTextColor(Color.BLACK);
			}

			return convertView;
		}

	}

	public final class ViewHolder {
		public TextView id;
		public TextView createtime;
		public TextView guestnum;
		public TextView billusrid;
		public TextView needpay;
		public TextView order;

		public TextView ordid;

		public ImageView img;
	}

	/**
	 * Loads the bills off the UI thread. On an exception it returns the empty list it started
	 * with, so onPostExecute still binds a list.
	 */
	private class OpenTabFindBillList extends AsyncTask<String, Void, List<Bill>> {

		@Override
		protected List<Bill> doInBackground(String... params) {
			List<Bill> result = new ArrayList<Bill>();
			try {
				result = OrderDao.findOrderListByCheckOrdId(params[0]);
			}catch (Exception ex){
				ex.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Bill> result) {
			// onPostExecute runs on the UI thread, so bill can be replaced and the list rebound
			// here.
			bill=result;
			initList();
		}
	}
}
