/*
 * Builds a table-picker dialog with a strip of floors above a four-column grid of tables read from
 * FloorTableOpenHelper, and a title that shows the current pick. Tapping a floor reloads mTables
 * for that floor through onClickFloor. Tapping a table stores its index in selectPosition, which
 * the grid adapter, the floor handler and the OK button all read. All three buttons hand a Table
 * to the hosting BaseFragmentActivity through doPositiveClick with code DIALOG_SELECT_TABLES2,
 * then dismiss. The helper opened in onCreateDialog is closed in onDestroy.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTablesDialogFragment2 extends DialogFragment2 {
	private AlertDialog mDialog;

	private FloorTableOpenHelper fTabledb;

	private Gallery mGallery;
	private Button ok, cancel, neutral;
	private List<Table> mTables = new ArrayList<Table>();
	/**
	 * Index into mTables of the chosen table, with -1 meaning nothing is chosen. A floor tap
	 * resets it to 0, so the first table of the new floor counts as picked.
	 */
	private int selectPosition = -1;
	private TextView mTitle;
	private GridView mGridView;

	/**
	 * The neutral button is shown unless the "no_goto" argument equals exactly "no_goto".
	 */
	private String no_goto = "";
	private int mCurrentFoor = 1;
	/**
	 * Only "title" and an optional "no_goto" are copied into a fresh Bundle, so any other keys in
	 * args are dropped. args itself must not be null.
	 */
	public static SelectTablesDialogFragment2 newInstance2(Bundle args) {
		SelectTablesDialogFragment2 frag = new SelectTablesDialogFragment2();
		Bundle toSet = new Bundle();
		if(args.containsKey("no_goto"))
			toSet.putString("no_goto", args.getString("no_goto"));
		toSet.putString("title", args.getString("title"));
		frag.setArguments(toSet);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		LayoutInflater mLayoutInflater = getLifecycleActivity()
				.getLayoutInflater();

		View mFrameView = mLayoutInflater.inflate(
				R.layout.open_item_location_dialog, null);
		mTitle = (TextView) mFrameView.findViewById(R.id.open_item_location_title);
		mTitle.setText(this.getArguments().getString("title"));

		if(this.getArguments().containsKey("no_goto"))
		    no_goto = this.getArguments().getString("no_goto");
	
		mGallery = (Gallery) mFrameView
				.findViewById(R.id.open_item_location_gallery);
		// The floor strip is made visible only when more than one floor exists. Otherwise it keeps
		// whatever visibility the layout gives it.
		if (DiApplication.getFloors().size() > 1){
			 mGallery.setVisibility(View.VISIBLE);
		}
		mGallery.setAdapter(new FoorAdapter(getLifecycleActivity(), DiApplication.getFloors()));
		fTabledb = new FloorTableOpenHelper(getLifecycleActivity());
		List<Table> mTables2 = new ArrayList<Table>();
		// The first grid always shows floor "1", whichever floor comes first in the floor list.
		mTables2 = sortTable("1");
		mTables.addAll(mTables2);

		mGridView = (GridView) mFrameView
				.findViewById(R.id.open_item_location_gridview);
		mGridView.setNumColumns(4);
		mGridView.setAdapter(new SelectTableAdapter(getLifecycleActivity(),
				mDialog));
		ok = (Button) mFrameView.findViewById(R.id.ok);
		cancel = (Button) mFrameView.findViewById(R.id.cancel);
		neutral = (Button) mFrameView.findViewById(R.id.neutral);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				// After a floor switch selectPosition is 0 even when the new floor has no tables.
				// For example, with size 0 the check 0 >= 0 returns here, so nothing is sent and
				// the dialog stays open.
				if (selectPosition >= mTables.size()){
					return;
				}
				// With no table picked (-1) OK does nothing. The cast assumes Table is Parcelable.
				if (selectPosition > -1 && mTables.get(selectPosition) != null) {
					args.putParcelable("table", (Parcelable) mTables.get(selectPosition));
					((BaseFragmentActivity) getLifecycleActivity())
					.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES2, args);
					mDialog.dismiss();
				}
			}
		});
		// Cancel does not just close: it reports a table whose tabid is the dialog title, through
		// the same callback code DIALOG_SELECT_TABLES2 as OK.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				Table table = new Table();
				table.setTabid(SelectTablesDialogFragment2.this.getArguments().getString("title"));
				table.setFloorid("1");
				// The current list is replaced by a single synthetic table so that the payload is
				// taken from mTables.get(0), the same way OK reads from the list.
				mTables.clear();
				mTables.add(table);
				args.putParcelable("table", (Parcelable) mTables.get(0));
				((BaseFragmentActivity) getLifecycleActivity())
						.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES2, args);
				mDialog.dismiss();
			}
		});
		neutral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				Table table = new Table();
				// The neutral button reports the fixed tabid "XX" on floor "1" instead of a real
				// table.
				table.setTabid("XX");
				table.setFloorid("1");
				mTables.clear();
				mTables.add(table);
				args.putParcelable("table", (Parcelable) mTables.get(0));
				((BaseFragmentActivity) getLifecycleActivity())
						.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES2, args);
				mDialog.dismiss();
			}
		});
		
		if(!no_goto.equals("no_goto")){
			neutral.setVisibility(View.VISIBLE);
		}
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(
				getLifecycleActivity());
		mBuilder.setView(mFrameView);
		mDialog = mBuilder.create();
		// Touches outside the dialog do not close it, so the buttons are the intended way out.
		mDialog.setCanceledOnTouchOutside(false);
		return mDialog;
	}

	@Override
	public void onDestroy() {
		// The null check covers destruction before onCreateDialog has created the helper.
		if (fTabledb != null)
			fTabledb.close();
		super.onDestroy();

	}

	/**
	 * Adapter for the floor strip. lastPosition is the index of the highlighted floor and starts
	 * at the first floor.
	 */
	private class FoorAdapter extends BaseAdapter {
		private List<Floor> mFloors;

		private int lastPosition = 0;
		private final LayoutInflater mInflater;
		private Context context;

		public FoorAdapter(Context context, List<Floor> mFloors) {
			this.context = context;
			this.mFloors = mFloors;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mFloors.size();
		}

		public Object getItem(int position) {
			return mFloors.get(position);
		}

		/**
		 * Returns the highlighted index for every row rather than the row's own position.
		 */
		public long getItemId(int position) {
			return lastPosition;
		}

		public void setLastPosition(int lastPosition) {
			this.lastPosition = lastPosition;
		}

		public String getFloorId(int position) {
			return mFloors.get(position).id;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			if (convertView == null) {
				Holder holder = new Holder();
				holder.ly = new LinearLayout(context);
				holder.txt = new TextView(context);
				holder.ly.setBackgroundResource(R.drawable.blue_btn);
				holder.txt.setSingleLine(true);
				holder.txt.setClickable(true);
				holder.txt.setTextSize(20.0f);
				holder.txt.setTypeface(null, Typeface.BOLD);
				holder.txt.setGravity(Gravity.CENTER);
				holder.txt.setPadding(10, 2, 10, 2);
				holder.txt.setHeight(40);
				holder.txt.setWidth(50);
				holder.txt.setTextColor(Color.BLACK);

				holder.txt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row position is read back from the tag, which getView rewrites on
						// each bind. This keeps recycled views reporting the right floor.
						int position = StringUtils
								.txtToInt((String) v.getTag());
						lastPosition = position;
						// The floor highlight is moved and redrawn before the tables are reloaded.
						// The title then takes the first table's tabid, or is left unchanged when
						// the floor has no tables.
						selectPosition = 0;
						((FoorAdapter) mGallery.getAdapter())
								.notifyDataSetChanged();
						onClickFloor(((FoorAdapter) mGallery.getAdapter())
								.getFloorId(position));
						if (!(selectPosition < mTables.size() && mTables.get(selectPosition) != null)) {
							return;
						}
						mTitle.setText(mTables.get(selectPosition).getTabid());
					}
				});
				holder.ly.addView(holder.txt, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				v = holder.ly;
				v.setTag(holder);
			} else {
				v = convertView;
			}

			Holder holder = (Holder) v.getTag();
			// The tag is reset on every bind because a recycled convertView may have shown another
			// position.
			holder.txt.setTag("" + position);
			holder.txt.setText((mFloors.get(position).id));
			// Only the row whose index equals lastPosition gets the highlighted background, and
			// every other row is reset. This matters because recycled views keep their old
			// background.
			if (lastPosition == position) {
				holder.ly.setBackgroundResource(R.drawable.banyuanda_lan);
			} else {
				holder.ly.setBackgroundResource(R.drawable.banyuan_hui);
			}

			v.setPadding(10, 2, 10, 2);
			return v;
		}

		private class Holder {
			private TextView txt;
			private LinearLayout ly;
		}
	}

	/**
	 * Reads the outer mTables field on every call. When onClickFloor reassigns that field and
	 * calls notifyDataSetChanged, the grid shows the new floor's tables.
	 */
	private class SelectTableAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private Context context;
		private int lastPosition = -1;
		private AlertDialog dialog;

		public SelectTableAdapter(Context context, AlertDialog dialog) {
			this.context = context;
			this.dialog = dialog;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		public void setLastPosition(int lastPosition) {
			this.lastPosition = lastPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			if (convertView == null) {
				Holder holder = new Holder();
				holder.ly = new LinearLayout(context);
				holder.txt = new TextView(context);
				holder.ly.setBackgroundResource(R.drawable.blue_btn);
				holder.txt.setSingleLine(true);
				holder.txt.setClickable(true);
				holder.txt.setTextSize(18.0f);
				holder.txt.setTypeface(null, Typeface.BOLD);
				holder.txt.setGravity(Gravity.CENTER);
				holder.txt.setPadding(2, 2, 2, 2);
				holder.txt.setHeight(50);
				holder.txt.setTextColor(Color.BLACK);
				holder.txt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int selId = StringUtils.txtToInt((String) v.getTag());
						// selectPosition is stored and the grid redrawn before the bounds check,
						// so an index past the list still changes the highlight state. In that
						// case the title is not touched.
						selectPosition = selId;
                        ((SelectTableAdapter) mGridView.getAdapter()).notifyDataSetChanged();
                        if (selId >= mTables.size()) {
                        	return;
                        }
                        mTitle.setText(mTables.get(selId).getTabid());
					}
				});
				holder.ly.addView(holder.txt, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				v = holder.ly;
				v.setTag(holder);
			} else {
				v = convertView;
			}

			Holder holder = (Holder) v.getTag();
			holder.txt.setTag("" + position);
			holder.txt.setText(mTables.get(position).getTabid());
			// The highlight follows the shared selectPosition, not this adapter's own lastPosition
			// field.
			if (selectPosition == position) {
				holder.ly.setBackgroundResource(R.drawable.banyuan_reg);

			} else {
				holder.ly.setBackgroundResource(R.drawable.blue_btn);
			}
			v.setPadding(2, 2, 2, 2);
			return v;
		}


		private class Holder {
			private TextView txt;
			private LinearLayout ly;
		}
	}

	/**
	 * 获得指定楼层下面的桌台
	 */

	private List<Table> getTables(final String floorId) {
		List<Table> Tables = new ArrayList<Table>();
		Tables = sortTable(floorId);
		return Tables;
	}

	/**
	 * Returns whatever FloorTableOpenHelper.findAllTableByFloorid gives for the floor id. The list
	 * comes back from the helper with no sorting done here.
	 */
	private List<Table> sortTable(String floorId) {
		return fTabledb.findAllTableByFloorid(floorId);
	}

	public void onClickFloor(String floorId) {

		// mTables now points to a new list object. Later clears by Cancel or neutral act on this
		// list, not on the one built in onCreateDialog.
		mTables = getTables(floorId);
		((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
	}

}
