/*
 * Shows a restaurant floor's tables as a grid inside a modal dialog, lets the user switch floors
 * from a horizontal gallery, and hands the chosen table back to the hosting activity. Floors are
 * read once from the local database in onCreateDialog. For the current floor, tables are sorted
 * and padded into a rows×cols list (allTables), which is copied into mTables for the grid adapter
 * to render; tapping a floor repeats that fill. When DiSettings.no_table_go_wait is set, onResume
 * fetches table statuses in the background, merges them onto mTables by floor and table id, and
 * draws them as cell backgrounds. Every exit path puts a Table under "table" and calls
 * doPositiveClick with DIALOG_SELECT_TABLES2 before dismissing.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.view.LoadDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectTablesDialogFragment3 extends DialogFragment2 
{
	private List<Floor> floorList = new ArrayList<Floor>(); //餐厅楼层列表
	private List<Table> mTables = new ArrayList<>();			//大厅桌号
	private FloorTableOpenHelper fTabledb;
	private Gallery mGallery;
	private TextView mTitle;
	private GridView mGridView;
	private Button ok, cancel, neutral;
	private Button top_dn_btn, lift_right_btn;
	private AlertDialog mDialog;
	private boolean open_cart;
	/**
	 * Statuses from the last background fetch; kept after the fetch so onClickFloor can reapply
	 * them to another floor's tables without going to the network.
	 */
	private List<Table> newTableList = new ArrayList<>();

	/**
	 * Index into mTables of the highlighted cell, with -1 meaning none. It is shared by the grid
	 * adapter and the OK button, and a floor tap resets it to 0.
	 */
	private int selectPosition = -1;
	/**
	 * Unless this equals "no_goto", the neutral button is made visible.
	 */
	private String no_goto = "";
	/**
	 * 1-based floor number used as floorList.get(mCurrentFoor-1); starting at 1 shows the first
	 * floor.
	 */
	private int mCurrentFoor=1;
	/**
	 * Cells of the current floor in row-major order, rows*cols long, padded with empty Tables.
	 */
	private List<Table> allTables=new ArrayList<Table>();
	
	public SelectTablesDialogFragment3() {

	}
	
	/**
	 * Copies only title, plus no_goto and open_cart when present, into a fresh Bundle, so other
	 * keys in args are dropped; args must be non-null.
	 */
	public static SelectTablesDialogFragment3 newInstance2(Bundle args) {

		SelectTablesDialogFragment3 frag = new SelectTablesDialogFragment3();
		Bundle b = new Bundle();
		if (args.containsKey("no_goto"))
			b.putString("no_goto", args.getString("no_goto"));
		if (args.containsKey("open_cart"))
			b.putBoolean("open_cart", args.getBoolean("open_cart"));
		b.putString("title", args.getString("title"));

		frag.setArguments(b);
		return frag;
	}

	/**
	 * 初始化dialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Short-lived helper closed in finally. If findFloor throws, the error is printed and
		// floorList keeps its previous contents.
		FloorTableOpenHelper db = new FloorTableOpenHelper(getLifecycleActivity());
		try {
			floorList = db.findFloor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		View dialogView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.open_item_location_dialog, null);

		mTitle=(TextView)dialogView.findViewById(R.id.open_item_location_title);
		mTitle.setText(getArguments().getString("title"));
		
		if (getArguments().containsKey("no_goto"))
			no_goto = getArguments().getString("no_goto");
		if (getArguments().containsKey("open_cart"))
			open_cart = getArguments().getBoolean("open_cart");
		//初始化楼层 gallery
		mGallery = (Gallery)dialogView.findViewById(R.id.open_item_location_gallery);
		// The gallery is made visible only when there is more than one floor; with one floor it
		// keeps the layout's visibility.
		if(floorList.size() > 1)	{
			mGallery.setVisibility(View.VISIBLE);
		}
		mGallery.setAdapter(new FoorAdapter(getLifecycleActivity(), floorList));
		//初始化桌位
		fTabledb=new FloorTableOpenHelper(getLifecycleActivity());
		List<Table> tables=new ArrayList<Table>();
		// The first grid loads floor id "1", while its dimensions come from floorList entry 0
		// because mCurrentFoor starts at 1.
		tables=sortTable("1");
		initAllTables(tables);
		mTables.clear();		
		mTables.addAll(allTables);
		mGridView = (GridView)dialogView.findViewById(R.id.open_item_location_gridview);		
		final SelectTableAdapter mAdapter=new SelectTableAdapter(getLifecycleActivity(), mDialog);
		// The column count matches the floor's max column, so the row-major order of allTables
		// lines up with the grid's rows.
		mGridView.setNumColumns(floorList.get(mCurrentFoor-1).getMaxCol());
		mGridView.setAdapter(mAdapter);

		ok = (Button)dialogView.findViewById(R.id.ok);
		cancel = (Button)dialogView.findViewById(R.id.cancel);
		neutral = (Button)dialogView.findViewById(R.id.neutral);
		top_dn_btn = (Button)dialogView.findViewById(R.id.top_dn_btn);
		lift_right_btn = (Button)dialogView.findViewById(R.id.lift_right_btn);

		top_dn_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		lift_right_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}

		});
		ok.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				if(selectPosition >= mTables.size())
					return;
				// Padding cells have a null tabid, so pressing OK with one of them selected does
				// nothing and the dialog stays open.
				if (selectPosition > -1 && mTables.get(selectPosition) != null && mTables.get(selectPosition).getTabid() != null) {
					b.putParcelable("table", mTables.get(selectPosition));
					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES2, b);					
					mDialog.dismiss();
				}
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns a made-up Table whose id is the dialog title and whose floor is "1".
				// mTables is replaced so that it holds only that table.
				Bundle b = new Bundle();
				Table table = new Table();
				table.setTabid(getArguments().getString("title"));
				table.setFloorid("1");
				mTables.clear();
				mTables.add(table);
				b.putParcelable("table", mTables.get(0));
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES2, b);					
				mDialog.dismiss();
			}
		});
		neutral.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as cancel, but the returned Table's id is "XX".
				Bundle b = new Bundle();
				Table table = new Table();
				table.setTabid("XX");
				table.setFloorid("1");
				mTables.clear();
				mTables.add(table);
				b.putParcelable("table", mTables.get(0));
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES2, b);					
				mDialog.dismiss();
			}
		});

		if (!no_goto.equals("no_goto"))	{
			neutral.setVisibility(View.VISIBLE);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
		builder.setView(dialogView);
		mDialog = builder.create();
		// Touches outside the dialog don't close it; it closes through the buttons or a grid tap.
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		return mDialog;
	}

	/**
	 * Shows a LoadDialog, fetches statuses off the UI thread, merges them into mTables, then
	 * redraws the grid on success.
	 */
	class GetUsingTableTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			// Cleared first, so after a failed fetch the list is empty and a later floor switch
			// blanks every status.
			newTableList.clear();
			
			try {
				// If the fetch fails, the task returns false and the shown statuses are kept.
				newTableList.addAll(TableDao.getStatusTableList());					
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			// Statuses are merged here on the worker thread; the grid is redrawn only in
			// onPostExecute on the UI thread.
			updateTableStatus(newTableList);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The loading dialog is dismissed whether or not the fetch worked.
			loadDialog.dismiss();
			if (result) {
				((SelectTableAdapter)mGridView.getAdapter()).notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A fresh status fetch starts on each resume, but only while the status setting is on.
		if (DiSettings.no_table_go_wait)	{
			new GetUsingTableTask().execute("");			
		}	
	}
	
	//按行列把本楼的桌位填入网格, 没有桌的位置补空桌
	private void initAllTables(List<Table> tables){
		// Walks the grid cells with r and c starting at 1 and p indexing the sorted tables. A cell
		// takes tables[p] only when the row and column match, otherwise it gets an empty Table.
		// Example for a 2×2 floor with tables at (1,2) and (2,1): (1,1) is empty, (1,2) takes p0,
		// (2,1) takes p1, and at (2,2) p=2 is out of range, so the exception is caught and the
		// cell is padded. Placement depends on tables arriving in the same row-major order as this
		// walk, because p advances only on a match.
		allTables.clear();
	    int rows = floorList.get(mCurrentFoor-1).getMaxRow();  
	    int cols = floorList.get(mCurrentFoor-1).getMaxCol();
	    int num = rows * cols;  
	    int r=1,c=1,p=0;
	    for(int i =0; i < num; i++){
	        try{
	        	if(tables.get(p).getRow()==r&&tables.get(p).getCol()==c){
	        		allTables.add(tables.get(p++));
	        	}else{
	        		Table item = new Table();
	        		allTables.add(item);
	        	}
	        }catch(Exception e){
	        	Table item = new Table();
	        	allTables.add(item);
	        }
	        // Moves to the next column and wraps to column 1 of the next row after the last
	        // column.
	        if(++c>cols){
	        	c=1;
	        	++r;
	        }
	    }      
	}
	
	/**
	 * Closes the table helper opened in onCreateDialog.
	 */
	public  void onDestroy() {
		if (fTabledb != null)
			fTabledb.close();
		super.onDestroy();
	}
	
	/**
	 * The caller must set mCurrentFoor first, because the grid dimensions come from
	 * floorList[mCurrentFoor-1] while the tables come from floorid.
	 */
	public void onClickFloor(String floorid)	{
		List<Table> tables=new ArrayList<Table>();;
		tables=getTables(floorid);
		initAllTables(tables);
		mTables.clear();	
		mTables.addAll(allTables);
		mGridView.setNumColumns(floorList.get(mCurrentFoor-1).getMaxCol());
		((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
		// Reapplies the last fetched statuses to the new floor's Table objects.
		if (DiSettings.no_table_go_wait)	{
			updateTableStatus(newTableList);
			((SelectTableAdapter)mGridView.getAdapter()).notifyDataSetChanged();
		}
	}
		
	//从数据库中欲取设置弹出框选中的桌号
	private List<Table> getTables(String floorid){
		List<Table> tables=new ArrayList<Table>();
		tables=sortTable(floorid); 
		return tables;
	}
	
	//排序,适配,行序Row,列序Col
	private List<Table> sortTable(String floorid){
		//查找本楼的所有桌
		List<Table> tables=fTabledb.findAllTableByFloorid(floorid); 
	    // Uses Table's natural ordering, which initAllTables relies on to place tables in
	    // row-major order.
	    Collections.sort(tables);
		return tables;
	}
	
	/**
	 * For each shown table, the status is reset and then copied from the first fetched entry with
	 * the same floor id and table id. Tables with no match keep "", which the grid draws as free.
	 */
	public void updateTableStatus(List<Table> newTableList) {
		if (mTables != null && mTables.size() > 0) {
			for (int i = 0; i < mTables.size(); i++) {
				Table oldTable = mTables.get(i);
				// The reset stops a table that is missing from the new list from keeping an old
				// status.
				oldTable.setTablestatus("");
				for(int j = 0;j < newTableList.size();j++){
                    Table newTable = newTableList.get(j);
                    if(newTable.getFloorid().equals(oldTable.getFloorid()) && newTable.getTabid().equals(oldTable.getTabid())){
                            oldTable.setTablestatus(newTable.getTablestatus());
                            break;
                    }
                }
			}
		}
	}
	
	/**
	 * Renders floor buttons for the gallery. The list it gets is the same floorList object, and
	 * lastPosition marks the highlighted floor.
	 */
	private class FoorAdapter extends BaseAdapter {
		private List<Floor> mFloors;
		private final LayoutInflater mInflater;
		private Context context;
		private int lastPosition=0;

		public FoorAdapter(Context context, List<Floor> floors) {
			this.context = context;
			this.mFloors = floors;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mFloors.size();
		}

		public Object getItem(int position) {
			return mFloors.get(position);
		}

		public long getItemId(int position) {
			return lastPosition;
		}
		
		public void setLastPosition(int position) {
			lastPosition = position;
		}
		
		public String getFloorId(int position){
			return mFloors.get(position).id;
		}

		/**
		 * Uses the view-holder pattern. The click listener is attached once per new view and reads
		 * the position from the tag, so recycled views report their current position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();				
				holder.ly = new LinearLayout(context);
				holder.txt = new TextView(context);
				holder.txt.setSingleLine(true);
				holder.txt.setClickable(true);
				holder.txt.setTextSize(20);
				holder.txt.setTypeface(null, Typeface.BOLD);
				holder.txt.setGravity(Gravity.CENTER);
				holder.txt.setPadding(10, 2, 10, 2);
				holder.txt.setHeight(40);
				holder.txt.setWidth(50);
				holder.txt.setTextColor(Color.BLACK);
				holder.txt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int pos = StringUtils.txtToInt((String)v.getTag());
						lastPosition = pos;						
						// Selects the first cell of the new floor before the grid is rebuilt.
						selectPosition = 0;	
						((FoorAdapter)mGallery.getAdapter()).notifyDataSetChanged();
						// mCurrentFoor is used as a 1-based index into floorList, so it is set to
						// the tapped floor's list position plus one.
						mCurrentFoor=pos+1;
						String floorid=((FoorAdapter)mGallery.getAdapter()).getFloorId(pos);
						onClickFloor(floorid);
						if(selectPosition >= mTables.size())
							return;
						// The title shows the id of the first cell on the new floor.
						if(mTables.get(selectPosition) != null)
							mTitle.setText(mTables.get(selectPosition).getTabid());
					}
				});
				holder.ly.addView(holder.txt, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				holder.ly.setTag(holder);
				convertView = holder.ly;
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The tag is refreshed on every bind because the listener reads the position from it.
			holder.txt.setTag(position+"");
			holder.txt.setText(mFloors.get(position).id);
			// The tapped floor gets the highlighted background and all other floors get the plain
			// one.
			if (lastPosition == position) {
				holder.ly.setBackgroundResource(R.drawable.banyuanda_lan);
			} else {
				holder.ly.setBackgroundResource(R.drawable.banyuan_hui);
			}
			convertView.setPadding(10, 2, 10, 2);
			return convertView;
		}

		private class Holder {
			private LinearLayout ly;
			private TextView txt;
		}

	}
	
	/**
	 * Renders mTables directly, so its count and items change whenever mTables is refilled.
	 */
	private class SelectTableAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private Context context;
		private int lastPosition = -1;
		private AlertDialog dialog;

		public SelectTableAdapter(Context context, AlertDialog dialog) {
			this.context = context;
			this.dialog = dialog;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mTables.size();
		}

		public Object getItem(int position) {
			return mTables.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public void setLastPosition(int position) {
			lastPosition = position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			final Table table = mTables.get(position);
			Holder holder;
			if (convertView == null) {
				holder = new Holder();				
				holder.ly = new LinearLayout(context);
				holder.txt = new TextView(context);
				holder.txt.setSingleLine(true);
				holder.txt.setClickable(true);
				holder.txt.setTextSize(18);
				holder.txt.setTypeface(null, Typeface.BOLD);
				holder.txt.setGravity(Gravity.CENTER);
				holder.txt.setPadding(2, 2, 2, 2);
				holder.txt.setHeight(60);
				holder.txt.setTextColor(Color.BLACK);
				holder.txt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap both highlights the cell and returns it at once, without waiting
						// for OK.
						int pos = StringUtils.txtToInt((String)v.getTag());
						selectPosition = pos;	
						((SelectTableAdapter)mGridView.getAdapter()).notifyDataSetChanged();
						if(pos >= mTables.size())
							return;
						mTitle.setText(mTables.get(pos).getTabid());
						Bundle b = new Bundle();
						if(selectPosition >= mTables.size())
							return;
						if (selectPosition > -1 && mTables.get(selectPosition) != null) {
							b.putParcelable("table", mTables.get(selectPosition));
							// open_cart is passed on only from this tap, not from the OK, cancel
							// or neutral buttons.
							b.putBoolean("open_cart", open_cart);
							((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES2, b);					
							mDialog.dismiss();
						}
					}
				});
				holder.ly.addView(holder.txt, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				holder.ly.setTag(holder);
				convertView = holder.ly;
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.txt.setTag(position + "");
			// Padding cells are INVISIBLE rather than GONE, so they keep their space in the grid,
			// and invisible views don't receive taps.
			if (mTables.get(position).getTabid() != null) {
				holder.txt.setText(mTables.get(position).getTabid());
				holder.txt.setVisibility(View.VISIBLE);
			}
			else	{
				holder.txt.setVisibility(View.INVISIBLE);
			}
			if (selectPosition == position)	{
				holder.ly.setBackgroundResource(R.drawable.banyuan_reg);
			} else {
				holder.ly.setBackgroundResource(R.drawable.blue_btn);
			}
			//显示桌台状态
			if (table.getTabid() != null && !table.getTabid().equals(""))	{
				if(table.getTablestatus() != null && DiSettings.no_table_go_wait)	{
					if(table.getTablestatus().equals("")) {
						holder.ly.setBackgroundResource(R.drawable.lanbaidi);
					} else if (table.getTablestatus().equals("ORDER") || table.getTablestatus().equals("BEGIN") || table.getTablestatus().equals("MORE"))	{
						holder.ly.setBackgroundResource(R.drawable.status_order);							
					}	else if (table.getTablestatus().equals("SENT_PART"))	{
						holder.ly.setBackgroundResource(R.drawable.status_sendpart);
					} else if (table.getTablestatus().equals("SENT_ALL"))	{
						holder.ly.setBackgroundResource(R.drawable.status_sendall);
					} else if (table.getTablestatus().equals("GETCHECK"))	{
						holder.ly.setBackgroundResource(R.drawable.status_getcheck);
					} else if (table.getTablestatus().equals("PAID"))	{
						holder.ly.setBackgroundResource(R.drawable.status_paid);
					}	else	{
						holder.ly.setBackgroundResource(R.drawable.status_order);
					}
				}	else	{
					holder.ly.setBackgroundResource(R.drawable.blue_btn);
				}
			}	else	{
				// Empty padding cells use a white colour resource from the agentweb library.
				holder.ly.setBackgroundResource(com.just.agentweb.R.color.white);
			}
			convertView.setPadding(2, 2, 2, 2);
			return convertView;
		}

		private class Holder {
			private LinearLayout ly;
			private TextView txt;
		}

	}
}
