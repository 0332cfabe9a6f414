/*
 * Lets the user choose a POS and one of its print ports, writes the choice to DiSettings.PrinterID
 * and PrinterLocation, and closes with result 18. Each character of the printer list string
 * becomes one group, and its children are the Location rows read through LitePal for that POS id.
 * Tapping a child selects it. Expanding a group that has exactly one location selects that
 * location at once, except for the automatic expansion of the first group when the list opens.
 * Only the group just expanded is kept open, and touches outside the dialog do not close it.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.braretra.client.model.Location;
import cn.braretra.client.model.PosBean;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SelectPrinterActivity extends BaseFragmentActivity {

	private ArrayList<PosBean> posBeans;

	private ExpandableListView mExpandableListView;

	private MyExpandableListViewAdapter myExpandableListViewAdapter;

	/**
	 * Guards against the automatic expandGroup(0) done while the list is built. Without it, a
	 * first POS with a single location would be selected and the dialog would close as soon as it
	 * opened.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.select_printer_num);
		init();

	}

	@Override
	public void setScreenConfig() {
		if (DiSettings.guest_self_help_vertical) {
			// 依据此开关设定屏幕方向
			setRequestedOrientation(DiSettings.request_orientation);
		} else {
			if (DiSettings.reverse_landscape) {
				// 随传感器横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				// 默认横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	private String printerList;

	private Button select_printer_close;

	/**
	 * 初始化
	 */
	private void init() {
		// Falls back to the TurnToPrintPosIDList info when the printer_list setting is empty. Each
		// character of the resulting string is one POS id.
		printerList = DiSettings.getString("printer_list");
		if (StringUtils.isEmpty(printerList)) {
			printerList = DiSettings.getInfo("TurnToPrintPosIDList");
		}
		listLength = printerList.length();

		select_printer_close = (Button) findViewById(R.id.select_printer_close);
		// While openDrawer is set, the close button is hidden, so the user has to pick a port to
		// leave. Tapping close sets openDrawer to true and then finishes.
		if (openDrawer) {
			select_printer_close.setVisibility(View.GONE);
		} else {
			select_printer_close.setVisibility(View.VISIBLE);
		}
		select_printer_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openDrawer = true;
				finish();
			}
		});

		mExpandableListView = (ExpandableListView) findViewById(R.id.select_printer_expanlist);
		//去掉左箭头展开
		mExpandableListView.setGroupIndicator(null);

		/**
		 * 监听展开事件,如果selectedid唯一,直接返回该打印点
		 */
		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				PosBean posBean = posBeans.get(groupPosition);
				int size = posBean.getLocations().size();
				if (size == 1) {
					// isFirst is cleared after the first expansion whatever the group size, so
					// only that one expansion is kept from selecting.
					if (!isFirst) {
						onPrinterPortSelect(posBean.getPosId(), posBean.getLocations().get(0).getLocation());
					}
				}
				isFirst = false;
				// Collapses the other groups, so only the group just expanded stays open.
				int groupCount = mExpandableListView.getAdapter().getCount();
				for (int i = 0; i < groupCount; i++) {
					if (groupPosition != i) {
						mExpandableListView.collapseGroup(i);
					}
				}
			}
		});

		/**
		 * 当点击到child监听
		 */
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				PosBean posBean = posBeans.get(groupPosition);
				Location location = posBean.getLocations().get(childPosition);
				onPrinterPortSelect(posBean.getPosId(), location.getLocation());
				// Returning true marks the child click as handled.
				return true;
			}
		});

		initDefaultPrinterList();
	}

	/**
	 * 初始化当前选中的printerlist
	 */
	private void initDefaultPrinterList() {
		View btnPrinterList = findViewById(R.id.select_printer_list);
		showSelectPrinter(btnPrinterList);
	}

	/**
	 * 默认第一个按钮选中,此函数只做一次,主要执行更新listview和按钮的颜色
	 *
	 * @param btnPrinterList
	 */
	private void showSelectPrinter(View btnPrinterList) {
		updateListAdapter();

		updateSelectedTab(btnPrinterList);
	}

	private int listLength;

	/**
	 * 更新当前按钮背景色
	 *
	 * @param clickedView
	 */
	private void updateSelectedTab(View clickedView) {
		// Clears the old highlight before highlighting the new view, so only one tab looks
		// selected.
		if (previousSelectedView != null) {
			previousSelectedView.setBackgroundResource(0);
		}

		previousSelectedView = clickedView;
		clickedView.setBackgroundResource(R.drawable.btn_default_pressed_holo_dark);
	}

	/**
	 * 初始化展开列表
	 */
	private void updateListAdapter() {
		posBeans = new ArrayList<PosBean>();
		// Builds one group per character. For printerList "ab" the ids are "A" and "B". Each
		// group's children are the Location rows whose PosID_From equals that id, one per distinct
		// print port because of the group by clause.
		for (int i = 0; i < listLength; i++) {
			PosBean posBean = new PosBean();
			String posId = String.valueOf(printerList.charAt(i)).toUpperCase().trim();
			posBean.setPosId(posId);
			List<Location> locations = DataSupport.where("PosID_From=? group by printport", posId).find(Location.class);
			posBean.setLocations(locations);
			posBeans.add(posBean);
		}

		myExpandableListViewAdapter = new MyExpandableListViewAdapter(posBeans);
		mExpandableListView.setAdapter(myExpandableListViewAdapter);
		//默认展开第一项
		if (listLength > 0) {
			// Expanding group 0 fires onGroupExpand, and there isFirst stops it from selecting a
			// port automatically.
			mExpandableListView.expandGroup(0);
		}
	}


	/**
	 * 单击其中一个后将其选中后发回主界面
	 *
	 * @param printerId
	 */
	protected void onPortSelect(int printerId) {
		// Takes the POS id by index into printerList and sets only PrinterID, leaving
		// PrinterLocation unchanged.
		DiSettings.PrinterID = ("" + printerList.charAt(printerId)).trim();
		Intent intent = new Intent();
		setResult(18, intent);
		super.onBackPressed();
	}

	protected void onPrinterPortSelect(String printerId, String portId) {
		DiSettings.PrinterID = printerId;
		DiSettings.PrinterLocation = portId;
		Intent intent = new Intent();
		// 18 tells the caller a choice was made. The intent carries no data, because the choice is
		// stored in DiSettings.
		setResult(18, intent);
		super.onBackPressed();
	}

	private View previousSelectedView;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming ACTION_OUTSIDE, together with setFinishOnTouchOutside(false) in onCreate,
		// stops touches outside the dialog from closing it.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

		private List<PosBean> posBeans;

		public MyExpandableListViewAdapter(List<PosBean> posBeans) {
			this.posBeans = posBeans;
		}

		@Override
		public int getGroupCount() {
			return posBeans.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int size = posBeans.get(groupPosition).getLocations().size();
			return size;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return posBeans.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return posBeans.get(groupPosition).getLocations().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, which matches hasStableIds returning false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// Inflates only when no recycled row is offered, and keeps the TextView in a
				// ViewHolder tag so later binds skip the findViewById lookup.
				convertView = View.inflate(SelectPrinterActivity.this, R.layout.item_selectprinter_group, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView.findViewById(R.id.selectprinter_group_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			PosBean posBean = posBeans.get(groupPosition);
			// A group with id "A" reads "POS   #A".
			viewHolder.textView.setText("POS" + "   #" + posBean.getPosId());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(SelectPrinterActivity.this, R.layout.item_selectprinter_child, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView.findViewById(R.id.selectprinter_child_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Location location = posBeans.get(groupPosition).getLocations().get(childPosition);
			// Shows the location's English name when it has one, otherwise its print port.
			if (!TextUtils.isEmpty(location.getLocEnName())) {
				viewHolder.textView.setText("-->" + getString(R.string.printer_to_show) + location.getLocEnName());
			} else {
				viewHolder.textView.setText("-->" + getString(R.string.printer_to_show) + location.getPrintPort());
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		// convertView 优化加载数据
		class ViewHolder {
			TextView textView;
		}

	}

}
