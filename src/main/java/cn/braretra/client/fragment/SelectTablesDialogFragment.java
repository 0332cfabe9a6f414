/*
 * Shows a modal dialog where the user picks a table from a floor plan: a gallery of floor tabs
 * above a grid whose slots follow each table's row and column. onCreateDialog lays out the first
 * floor. Clicking a floor tab calls onClickFloor, which rebuilds mTables through initAllTables2
 * and changes the grid's column count. Both adapters and the OK handler read the shared fields
 * mTables and selectPosition, so the grid always draws whichever list is currently assigned. OK
 * passes the selected table to the hosting BaseFragmentActivity via doPositiveClick and closes the
 * dialog; Cancel only closes it.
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
import android.view.Window;
import android.view.WindowManager;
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
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTablesDialogFragment extends DialogFragment2 {

    private AlertDialog mDialog;

    /**
     * Only the "title" entry of args is copied into the new fragment's arguments; any other keys
     * are dropped.
     */
    public static SelectTablesDialogFragment newInstance2(Bundle args) {
		SelectTablesDialogFragment f2 = new SelectTablesDialogFragment();

		Bundle bundle2 = new Bundle();
		bundle2.putString("title", args.getString("title"));
		f2.setArguments(bundle2);
		return f2;
    }

    private TextView mTitle;
    private Gallery mGallery;
    private GridView mGridView;

    Button ok, cancel;

    private FloorTableOpenHelper fTabledb;
    private List<Table> mTables = new ArrayList<Table>();

    /**
     * Index into mTables of the highlighted slot; -1 means nothing is chosen yet, and OK then does
     * nothing.
     */
    private int selectPosition = -1;
    private int mCurrentFoor = 1;

    /**
     * These defaults are replaced by DiSettings values in onCreateDialog before any grid is built.
     */
    private boolean horizontalDirection = true;
    private boolean verticalDirection = true;
    private int rotate = 0;
    private boolean useRotate = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
	View layout = inflater.inflate(R.layout.open_item_location_dialog, null);
	mTitle = (TextView) layout.findViewById(R.id.open_item_location_title);
	Bundle arguments = getArguments();
	mTitle.setText(arguments.getString("title"));
	mGallery = (Gallery) layout.findViewById(R.id.open_item_location_gallery);
	// The floor tabs are only made visible when there are at least two floors.
	if (DiApplication.getFloors().size() > 1){
	    mGallery.setVisibility(View.VISIBLE);
	}
	horizontalDirection = DiSettings.horizontal_direction;
	verticalDirection = DiSettings.vertical_direction;
	useRotate = DiSettings.useRotate;
	rotate = DiSettings.currentRoate;
	mGallery.setAdapter(new FoorAdapter(getLifecycleActivity(), DiApplication.getFloors()));
	fTabledb = new FloorTableOpenHelper(getLifecycleActivity());
	// With no floors, row and col stay 0, so the grid starts with zero columns and an empty list.
	int row = 0;
	int col = 0;
	if (DiApplication.getFloors() != null && DiApplication.getFloors().size() > 0) {
	    row = DiApplication.getFloors().get(0).maxRow;
	    col = DiApplication.getFloors().get(0).maxCol;
	}
	// Tables are fetched for floor id "1", but the grid is sized from the first floor in the list
	// (floorS 1).
	List<Table> tablesByFloorId = DiApplication.getTablesByFloorId(1+"");
	List<Table> list = new ArrayList<Table>();
	List<Table> initAllTables = DiApplication.getFloors().isEmpty() ? new ArrayList<Table>()
		: initAllTables2(tablesByFloorId,1,DiApplication.getFloors());
	ok = (Button) layout.findViewById(R.id.ok);
	cancel = (Button) layout.findViewById(R.id.cancel);

	ok.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		Bundle bundle = new Bundle();
		// Guards against an index left over from a longer list, for example after switching to a
		// smaller floor.
		if(selectPosition>=mTables.size()) return;
		// Blank placeholder slots have an empty tabid, so they can't be confirmed.
		if (selectPosition > -1 && mTables.get(selectPosition) != null && !StringUtils.isEmpty(mTables.get(selectPosition).getTabid())) {
		    bundle.putParcelable("table", (Parcelable) mTables.get(selectPosition));
		    BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getLifecycleActivity();
		    baseFragmentActivity.doPositiveClick(DialogUtil.DIALOG_SELECT_TABLES, bundle);
		    mDialog.dismiss();
		}
	    }
	});

	cancel.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		mDialog.dismiss();
	    }
	});
	mTables.addAll(initAllTables);
	mGridView = (GridView) layout.findViewById(R.id.open_item_location_gridview);
	// Rotations 1 and 3 turn the plan a quarter, so the floor's row count becomes the column
	// count. For example, a floor with 3 rows and 4 columns shows 3 columns when rotate is 3, and
	// 4 otherwise.
	mGridView.setNumColumns((useRotate && (rotate == 1 || rotate == 3)) ? row : col);
	mGridView.setAdapter(new SelectTableAdapter(getLifecycleActivity(), mDialog));
	// The click listeners read mDialog only when clicked, so creating it after they are attached
	// still works.
	mDialog = new AlertDialog.Builder(getLifecycleActivity()).setView(layout).create();
	mDialog.setCanceledOnTouchOutside(false);

	Window window = mDialog.getWindow();
	WindowManager.LayoutParams lp = window.getAttributes();
	lp.gravity = Gravity.CENTER;
	window.setAttributes(lp);
	return mDialog;
    }

    @Override
    public void onDestroy() {
	// Releases the database helper opened in onCreateDialog.
	if (fTabledb != null)
	    fTabledb.close();

	super.onDestroy();
    }

    /**
     * Feeds the gallery one tab per floor, labelled with the floor id; lastPosition marks the tab
     * drawn with the selected background.
     */
    private class FoorAdapter extends BaseAdapter {

	private int lastPosition = 0;

	public void setLastPosition(int lastPosition) {
	    this.lastPosition = lastPosition;
	}

	private class Holder {
	    private LinearLayout ly;
	    private TextView txt;
	}

	private final LayoutInflater mInflater;
	private List<Floor> mFloors;
	private Context context;

	public FoorAdapter(Context context, List<Floor> mFloors) {
	    this.context = context;
	    this.mFloors = mFloors;
	    this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	
	public String getFloorId(int position){
	    return mFloors.get(position).id;
	}

	public View getView(int position, View view, ViewGroup parent) {
	    Holder holder = null;
	    // 如果没有缓存的view，则创建
	    if (view == null) {

		holder = new Holder();

		holder.ly = new LinearLayout(this.context);
		holder.txt = new TextView(this.context);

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
		    public void onClick(View v) {
			// The position comes from the tag set in getView rather than being captured, because a
			// recycled view keeps its first listener while showing a different floor.
			int position = StringUtils.txtToInt((String) v.getTag());
			lastPosition = position;
			// Switching floors preselects the first slot of the new grid, and the title then shows
			// that slot's tabid even when the slot is a blank placeholder.
			selectPosition = 0;
			((FoorAdapter) mGallery.getAdapter()).notifyDataSetChanged();
			// The new floor's tables are laid out in the same positioned grid, blank slots
			// included.
			onClickFloor(((FoorAdapter)mGallery.getAdapter()).getFloorId(position));
			if(selectPosition>=mTables.size()) return;
			if(mTables.get(selectPosition)!=null)
			    mTitle.setText(mTables.get(selectPosition).getTabid());
		    }
		});
		holder.ly.addView(holder.txt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
		view = holder.ly;
		view.setTag(holder);
	    } else {
		holder = (Holder) view.getTag();
	    }
	    // Every bind rewrites the tag and text, so a recycled view never keeps the previous
	    // position's floor.
	    holder.txt.setTag("" + position);
	    holder.txt.setText(mFloors.get(position).id);
	    if (lastPosition == position) {
		holder.ly.setBackgroundResource(R.drawable.banyuanda_lan);
	    } else {
		holder.ly.setBackgroundResource(R.drawable.banyuan_hui);
	    }
	    view.setPadding(10, 2, 10, 2);
	    return view;
	}

    }

    /**
     * Draws one cell per entry of mTables; cells for blank slots are kept but hidden, so the
     * remaining tables keep their grid positions.
     */
    private class SelectTableAdapter extends BaseAdapter {

	private int lastPosition = -1;
	private AlertDialog dialog;

	private class Holder {
	    private LinearLayout ly;
	    private TextView txt;
	}

	private final LayoutInflater mInflater;
	private Context context;

	public SelectTableAdapter(Context context, AlertDialog dialog) {
	    this.context = context;
	    this.dialog = dialog;
	    this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	public View getView(int position, View view, ViewGroup parent) {
	    Holder holder = null;
	    // 如果没有缓存的view，则创建
	    if (view == null) {
		holder = new Holder();

		holder.ly = new LinearLayout(this.context);
		holder.txt = new TextView(this.context);

		holder.ly.setBackgroundResource(R.drawable.blue_btn);
		holder.txt.setSingleLine(true);
		holder.txt.setClickable(true);
		holder.txt.setTextSize(18.0f);
		holder.txt.setTypeface(null, Typeface.BOLD);
		holder.txt.setGravity(Gravity.CENTER);
		holder.txt.setPadding(2, 2, 2, 2);
		holder.txt.setHeight(100);
		holder.txt.setTextColor(Color.BLACK);

		holder.txt.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
			// The selection is stored first, then the grid is redrawn so the old highlight clears
			// and the new cell gets the selected background.
			int position = StringUtils.txtToInt((String) v.getTag());
			selectPosition = position;
			((SelectTableAdapter) mGridView.getAdapter()).notifyDataSetChanged();
			if(position>=mTables.size()) return;
			mTitle.setText(mTables.get(position).getTabid());
		    }
		});
		holder.ly.addView(holder.txt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
		view = holder.ly;
		view.setTag(holder);
	    } else {
		holder = (Holder) view.getTag();
	    }
	    holder.txt.setTag("" + position);
	    holder.txt.setText(mTables.get(position).getTabid());
	    // INVISIBLE rather than GONE, so the empty cell still takes up its place in the grid.
	    if(StringUtils.isEmpty(mTables.get(position).getTabid()))
		holder.ly.setVisibility(View.INVISIBLE);
	    else
		holder.ly.setVisibility(View.VISIBLE);
	    if (selectPosition == position) {
		holder.ly.setBackgroundResource(R.drawable.banyuan_reg);
	    } else {
		holder.ly.setBackgroundResource(R.drawable.blue_btn);
	    }
	    view.setPadding(2, 2, 2, 2);
	    return view;
	}
    }

    /**
     * Finds the floor by id and rebuilds the grid for its 1-based list position. If no floor
     * matches, mTables and the column count stay unchanged and the grid is only redrawn.
     */
    public void onClickFloor(String floorId) {
	List<Floor> floors = DiApplication.getFloors();
	for (int i = 0; i < floors.size(); i++) {
	    if (floors.get(i).id.equals(floorId)) {
		// mTables is replaced, not refilled; the adapter reads the field on each call, so it sees
		// the new list.
		mTables = initAllTables2(DiApplication.getTablesByFloorId(floorId), i + 1, floors);
		Floor f = floors.get(i);
		mGridView.setNumColumns((useRotate && (rotate == 1 || rotate == 3)) ? f.maxRow : f.maxCol);
		break;
	    }
	}
	((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Returns the floor's tables whose isEmpty() is true, in the order getTablesByFloorId gives
     * them.
     */
    private List<Table> getTables(String floorId) {
	List<Table> tables = DiApplication.getTablesByFloorId(floorId);
	List<Table> filterTables = new ArrayList<Table>();
	for (Table table : tables) {
	    if (table.isEmpty()) {
		filterTables.add(table);
	    }
	}
	return filterTables;
    }



    /**
     * Builds a flat, row-major list of maxRow*maxCol slots for the floor at 1-based position
     * floorS. Every slot starts as a new blank Table, then each table overwrites the slot its
     * 1-based row and col map to under the current rotation or mirroring. A later table mapped to
     * the same slot replaces an earlier one.
     */
    private List<Table> initAllTables2(List<Table> tableList,int floorS,List<Floor> currentFloors){


	List<Table> list = new	ArrayList<Table>();


	int maxRowS = currentFloors.get(floorS-1).getMaxRow();
	int maxColS = currentFloors.get(floorS-1).getMaxCol();
	
	int tableNum = maxRowS * maxColS;
	
	for(int aint=0;aint<tableNum;aint++){
	    Table atable = new Table();
	    list.add(atable);
	}


	int newRow=0;
	int newCol=0;
	int newRow2=0;
	int index = 0;
	for(Table eachTable :tableList){
	    int row = eachTable.getRow();
	    int col = eachTable.getCol();
	    if(useRotate==true){
		// The switch has no default, so a rotate value outside 0 to 3 leaves every table unplaced.
		switch(rotate){
		// Unrotated layout: slot = (row-1)*maxCol + col - 1. For example, maxCol 4, row 2, col 3
		// gives index 7, which is slot 6. Only this case catches a slot outside the list; in the
		// other cases the exception leaves the method.
		case 0 :
		    newRow = row-1;
		    index = newRow*maxColS+col;
		    try{
			list.set(index-1, eachTable);
		    }catch(Exception e){
			// positions outside the grid are skipped
		    }
		    break;
		// Quarter turn, with the grid now maxRow wide: index = maxRow*(col-1) + maxRow-row+1,
		// counted from the end. For example, maxRow 3 and maxCol 4 (12 slots) with row 1, col 1
		// give index 3, which is slot 9.
		case 3 :
		    newRow = col;
		    newCol = maxRowS-row+1;
		    index = maxRowS*(newRow-1)+newCol;
		    list.set(tableNum-index, eachTable);
		    break;
		// Half turn: the unrotated slot counted from the end, so row 1, col 1 on a 12-slot grid
		// lands in slot 11.
		case 2 :
		    newRow = row;
		    newRow2 = newRow-1;
		    index = newRow2*maxColS+col-1;
		    list.set(tableNum-index-1, eachTable);
		    break;
		// Same index as case 3 but counted from the front. With 3 rows, row 1, col 1 gives index
		// 3, which is slot 2, the end of the first 3-wide row.
		case 1 :
		    newRow = col;
		    newCol = maxRowS-row+1;
		    index = maxRowS*(newRow-1)+newCol;
		    list.set(index-1, eachTable);
		    break;
		}
	    }else{
		// Without rotation the two flags choose mirroring. Both true keeps the plain layout;
		// horizontal alone flips the rows top to bottom with newRow = maxRow-row+1.
		if(horizontalDirection){
		    if(verticalDirection){
			newRow = row;
			index = maxColS*(newRow-1)+col;
			list.set(index-1, eachTable);
		    }else{
			newRow = maxRowS-row+1;
			index = maxColS*(newRow-1)+col;
			list.set(index-1, eachTable);
		    }
		}else{
		    if(verticalDirection){
			// Mirrors columns within each row. For example, maxCol 4, row 1, col 1 lands in slot
			// 3, and row 2, col 1 lands in slot 7.
			index = maxColS*row-col;
			list.set(index, eachTable);
		    }else{
			// With both flags false this is the same half turn as rotate case 2.
			newRow2 = row-1;
			index = newRow2*maxColS+col-1;
			list.set(tableNum-index-1, eachTable);
		    }
		}
	    }
	}
	// Clears tablestatus on every slot, placed tables included.
	for(Table _eachTable :list){
	    _eachTable.setTablestatus("");
	}
	return list;


    }

}
