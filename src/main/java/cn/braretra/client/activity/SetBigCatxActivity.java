/*
 * Lets the user pick which big catx entries (BigCatst rows from the local menu database) are shown
 * for dine-in and for take out, and give each entry a time range. initBigcatst loads the rows and
 * marks them selected from the saved DiSettings strings. The list adapter toggles the flag for the
 * current tab and keeps the matching comma-separated field string in step, and setTv redraws both
 * tab labels from those strings. Time ranges live in two semicolon-separated strings that
 * SetTimeTask edits in memory; nothing is saved until Done writes everything to DiSettings, starts
 * DinfoBigCatxTask and finishes with RESULT_OK.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.dao.CatxDao;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DialogUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ThreadUtil;
import cn.braretra.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

public class SetBigCatxActivity extends BaseFragmentActivity {
	private TextView tip;
	private ListView listView;
	private Button cancel;
	private Button done;
	private TextView tv_dint_in;
	private TextView tv_take_out;
	private View line1;
	private View line2;
	private View line3;
	private View line4;
	private View line5;
	private View line6;
	/**
	 * Shared with the adapter, which stores this same list reference, so flags toggled through the
	 * adapter are what Done reads.
	 */
	private List<BigCatst> bList = new ArrayList<>();
	private int currentType=0;// /0 is dinein 1is take out
	/**
	 * Concatenated entries of the form "MENUTYPE@start-end;", for example "A@10-12;B@17-21;". They
	 * are loaded from DiSettings at the end of onCreate, edited by SetTimeTask and saved only by
	 * Done.
	 */
	private String BigCatxTimeRange="";
	private String BigCatxTimeRangeTogo="";
	/**
	 * Working selection strings kept as "A, B, " with a trailing separator; the row click handler
	 * appends and removes entries, setTv displays them and Done persists them.
	 */
	private String guest_show_big_catx = "";
	private String guest_show_big_catx2 = "";
	/**
	 * Menu types already selected for dine-in when the screen loaded; isNew compares against it so
	 * that Done can find newly added types.
	 */
	List<String> lastCx = new ArrayList<String>();

	@Override
	public void setScreenConfig() {
		// A vertical self-help setup takes the configured orientation; otherwise the screen is
		// sensor landscape when reverse_landscape is set, and fixed landscape if not.
		if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_bigcatx_activity);
		// Together with the empty onBackPressed, this leaves Cancel and Done as the only ways to
		// close the screen.
		this.setFinishOnTouchOutside(false);
		tip = (TextView) findViewById(R.id.tip);
		tv_dint_in = (TextView) findViewById(R.id.tv_dine_in);
		tv_take_out = (TextView) findViewById(R.id.tv_take_out);
		line1 = findViewById(R.id.v1);
		line2 = findViewById(R.id.v2);
		line3 = findViewById(R.id.v3);
		line4 = findViewById(R.id.v4);
		line5 = findViewById(R.id.v5);
		line6 = findViewById(R.id.v6);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// adapter.list is bList, so toggling here changes the data Done reads. The working
				// strings are not updated here, only by the row content click handler.
				BigCatxAdapter adapter = (BigCatxAdapter) listView.getAdapter();
				BigCatst bigCatst = adapter.list.get(position);
				if (currentType==0) {
					bigCatst.setSelect( !bigCatst.getSelect());
				}else {
					bigCatst.setSelect2( !bigCatst.isSelect2());
				}
				adapter.notifyDataSetChanged();
				setTv();
			}
		});
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		done = (Button) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> dineinList = new ArrayList<>();
				List<String> takeOutList = new ArrayList<>();
				List<String> divisionMenuType = new ArrayList<>();
				// Dine-in types selected now but absent from lastCx go to divisionMenuType; the
				// take-out flags are gathered separately.
				for (int index = 0; index < bList.size(); index++) {
					BigCatst bigCatst = bList.get(index);
					if (bigCatst.getSelect()) {
						dineinList.add(bigCatst.getMenutype());
						if (isNew(bigCatst.getMenutype())) {
							divisionMenuType.add(bigCatst.getMenutype());
						}
					}
					//take out
					if (bigCatst.isSelect2()) {
						takeOutList.add(bigCatst.getMenutype());
					}
				}
				// When no dine-in flag is set, the saved dine-in selection falls back to "A".
				if (dineinList.size() <= 0) {
					dineinList.add("A");
					guest_show_big_catx = "A";
				}
				String tmp = dineinList.toString().replace("[", "").replace("]", "");
				String tmp2 = "";
				if (takeOutList.size() > 0) {
					tmp2 = takeOutList.toString().replace("[", "").replace("]", "");
				}

				String tmp1 = divisionMenuType.toString().replace("[", "").replace("]", "");
				// List.toString gives "[C, D]", so stripping the brackets stores "C, D"; an empty
				// list stores "".
				DiSettings.putString("autoDownloadBigCatx", tmp1);// /自动下载
				DiSettings.autoDownloadBigCatx = tmp1;// /自动下载
				// The persisted selections are the working field strings built by the click
				// handler, each written both to storage and to the static DiSettings field.
				DiSettings.putString("guest_show_big_catx", guest_show_big_catx);
				DiSettings.guest_show_big_catx = guest_show_big_catx;

				DiSettings.putString("guest_show_big_catx2", guest_show_big_catx2);
				DiSettings.guest_show_big_catx2 = guest_show_big_catx2;

				DiSettings.putString("first_set_catx", "1");
				DiSettings.first_set_catx = "1";
				// Time ranges edited through SetTimeTask reach storage only here.
				DiSettings.guest_show_big_catx_timerange = BigCatxTimeRange;
				DiSettings.guest_show_big_catx_timerange_togo = BigCatxTimeRangeTogo;
				DiSettings.putString("guest_show_big_catx_timerange", BigCatxTimeRange);
				DiSettings.putString("guest_show_big_catx_timerange_togo", BigCatxTimeRangeTogo);
				// Spaces are removed, so "A, B, " is sent as "A,B,". The task reads only its first
				// argument.
				new DinfoBigCatxTask().execute(DiSettings.guest_show_big_catx.replace(" ", ""),
						DiSettings.guest_show_big_catx2.replace(" ", ""));
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		// Must run before setTv, which formats the field strings that initBigcatst fills from the
		// settings.
		initBigcatst();
		tv_dint_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentType=0;
				// currentType decides which flag the adapter draws and toggles and which
				// time-range string the dialog edits.
				setLine();
			}
		});
		// 外卖选单
		tv_take_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentType=1;
				setLine();
			}
		});
		setTv();
		// Read after initBigcatst. These are the in-memory copies that SetTimeTask edits and Done
		// saves.
		BigCatxTimeRange = DiSettings.guest_show_big_catx_timerange;
		BigCatxTimeRangeTogo = DiSettings.guest_show_big_catx_timerange_togo;
	}
	//view of show select catx
	private void setTv() {
		String guest_show_big_catx = "";
		String guest_show_big_catx2 = "";
		if (bList != null && bList.size() > 0) {
			for (BigCatst bigcatst : bList) {
				if (bigcatst.getSelect()) {
					guest_show_big_catx = guest_show_big_catx + bigcatst.getMenutype() + ", ";
				}
				if (bigcatst.isSelect2()) {
					guest_show_big_catx2 = guest_show_big_catx2 + bigcatst.getMenutype() + ", ";
				}
			}
		}
		// The label uses the field string with one trailing "," or ", " trimmed, so "A, B, " is
		// shown as "( A, B )" after the dine-in text. An empty or blank string shows the plain
		// label.
		if (StringUtils.isEmpty(this.guest_show_big_catx.trim())) {
			tv_dint_in.setText(getResources().getString(R.string.dine_in));
		} else {
			tv_dint_in.setText(getResources().getString(R.string.dine_in) + " ( "
					+ (this.guest_show_big_catx.endsWith(",") ?
					this.guest_show_big_catx.substring(0, this.guest_show_big_catx.length() - 1) :
					(this.guest_show_big_catx.endsWith(", ") ?
							this.guest_show_big_catx.substring(0, this.guest_show_big_catx.length() - 2) : this.guest_show_big_catx))
					+ " )");
		}
		if (StringUtils.isEmpty(this.guest_show_big_catx2.trim())) {
			tv_take_out.setText(getResources().getString(R.string.take_out2));
		} else {
			tv_take_out.setText(getResources().getString(R.string.take_out2) + " ( "
					+ (this.guest_show_big_catx2.endsWith(",") ?
					this.guest_show_big_catx2.substring(0, this.guest_show_big_catx2.length() - 1) :
					(this.guest_show_big_catx2.endsWith(", ") ?
							this.guest_show_big_catx2.substring(0, this.guest_show_big_catx2.length() - 2) : this.guest_show_big_catx2))
					+ " )");
		}
	}

	/**
	 * The six divider views mark the active tab. Notifying the adapter redraws each row's icon
	 * from the flag that belongs to the new tab.
	 */
	protected void setLine() {
		if (currentType==0) {
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.VISIBLE);
		}else{
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
			line6.setVisibility(View.INVISIBLE);
		}
		// When initBigcatst found no rows, no adapter is set, so getAdapter returns null; the
		// resulting exception is caught and printed.
		try {
			BigCatxAdapter adapter = (BigCatxAdapter) listView.getAdapter();
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true for a type that was not selected for dine-in at load time, using an exact
	 * string match against lastCx.
	 */
	protected boolean isNew(String menutype) {
		for (String str : lastCx) {
			if (str.equals(menutype)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the list from the local database and sets both flags on each row. If the query
	 * returns null, it shows a message and hides the list.
	 */
	public void initBigcatst() {
		MenuxCatxOpenHelper helper = new MenuxCatxOpenHelper(getApplicationContext());
		List<BigCatst> bigCatsts = helper.findTypeengNotNullBigCatstByTypeeng();
		// The helper is closed once the rows are in memory; after this the list works only on
		// those objects.
		helper.close();
		if (bigCatsts != null) {
			// A missing dine-in setting defaults to "A" and a missing take-out setting to "". Both
			// are upper-cased before matching.
			String guest_show_big_catx = StringUtils.ifNull(DiSettings.guest_show_big_catx,"A").toUpperCase();
			String guest_show_big_catx2 = StringUtils.ifNull(DiSettings.guest_show_big_catx2,"").toUpperCase();
			// A single non-empty entry without a comma gets ", " appended, so "A" becomes "A, "
			// and matches the shape the click handler appends.
			this.guest_show_big_catx = !guest_show_big_catx.trim().isEmpty() && !guest_show_big_catx.trim().contains(",")
					? guest_show_big_catx + ", " : guest_show_big_catx;
			this.guest_show_big_catx2 = !guest_show_big_catx2.trim().isEmpty() && !guest_show_big_catx2.contains(",")
					? guest_show_big_catx2 + ", " : guest_show_big_catx2;
			for (int i = 0; i < bigCatsts.size(); i++) {
				BigCatst bigCatst = bigCatsts.get(i);
				// Selection is a substring test on the stored string, so a type counts as selected
				// when its trimmed text appears anywhere in it. Empty or null types stay
				// unselected, and only dine-in matches are recorded in lastCx.
				if (bigCatst.getMenutype()!=null&&!bigCatst.getMenutype().equals("") && guest_show_big_catx.contains(bigCatst.getMenutype().trim())) {
					lastCx.add(bigCatst.getMenutype());
					bigCatst.setSelect(true);
				} else {
					bigCatst.setSelect(false);
				}
				if (bigCatst.getMenutype()!=null&&!bigCatst.getMenutype().equals("") && guest_show_big_catx2.contains(bigCatst.getMenutype().trim())) {
					bigCatst.setSelect2(true);
				} else {
					bigCatst.setSelect2(false);
				}
			}
			bList.clear();
			bList.addAll(bigCatsts);
			// The adapter takes bList itself, so later toggles and Done all see the same objects.
			listView.setAdapter(new BigCatxAdapter(this,bList));
			tip.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

		} else {
			// A null result from the helper shows this message in place of the list.
			tip.setText("There is no data to show");
			tip.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the rows through CatxDao on a background thread while a LoadDialog is shown. It
	 * marks only the dine-in flag from the saved string, then installs the same adapter as
	 * initBigcatst.
	 */
	private class GetBigCatxTask extends AsyncTask<Void, String, List<BigCatst>> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(SetBigCatxActivity.this);
			loadDialog.show();
		}

		@Override
		protected List<BigCatst> doInBackground(Void... params) {
			List<BigCatst> bcatx=null;
			try {
				// Any exception leaves the result null, which onPostExecute reports as a
				// connection failure.
				bcatx = CatxDao.findBigCatst();
			}catch (Exception e){
				e.printStackTrace();
			}
			return bcatx;
		}

		@Override
		protected void onPostExecute(List<BigCatst> result) {
			loadDialog.dismiss();
			if (result != null) {
				String guest_show_big_catx = StringUtils.ifNull(DiSettings.guest_show_big_catx,"A").toUpperCase();
				for (int i=0;i<result.size();i++) {
					BigCatst bigCatst = result.get(i);
					// Same substring matching as initBigcatst, with "A" as the default selection.
					if (guest_show_big_catx.contains(bigCatst.getMenutype().trim())) {
						bigCatst.setSelect(true);
					} else {
						bigCatst.setSelect(false);
					}
				}
				bList.clear();
				bList.addAll(result);
				listView.setAdapter(new BigCatxAdapter(SetBigCatxActivity.this,bList));
				tip.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

			} else {
				tip.setText(getResources().getString(R.string.connect_fail));
				tip.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Hides the soft keyboard for the window that holds the given view.
	 */
	public void hidekeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * 打开小键盘
	 */
	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
	/**
	 * Left empty, so the back key does not close this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Returns the first "TYPE@...;" entry that starts where menutype first occurs, including its
	 * ';', or up to the end of the string if no ';' follows. For "A@10-12;B@17-21;" and "B" it
	 * returns "B@17-21;". It returns "" when the ranges are empty or the type is absent.
	 */
	private String getBigCatxTime(String menutype) {
		String res = "";
		if(!StringUtils.isEmpty(BigCatxTimeRange)){
			if(BigCatxTimeRange.contains(menutype)) {
				String str = BigCatxTimeRange.substring(BigCatxTimeRange.indexOf(menutype));
				res = str.substring(0, !str.contains(";") ? str.length() : (str.indexOf(";") + 1));
			}
		}
		return res;
	}
	/**
	 * Same lookup as getBigCatxTime, applied to the take-out ranges.
	 */
	private String getBigCatxTime2(String menutype) {
		String res = "";
		if(!StringUtils.isEmpty(BigCatxTimeRangeTogo)){
			if(BigCatxTimeRangeTogo.contains(menutype)) {
				String str = BigCatxTimeRangeTogo.substring(BigCatxTimeRangeTogo.indexOf(menutype));
				res = str.substring(0, !str.contains(";") ? str.length() : (str.indexOf(";") + 1));
			}
		}
		return res;
	}

	/**
	 * Takes the arguments (menutype, start, end) and edits the in-memory range string for the
	 * current tab. It runs on a pool thread, while getBigCatxTime and Done read the same fields on
	 * the UI thread.
	 */
	private class SetTimeTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				String menutype=params[0].toUpperCase();
				if (currentType==0){
					// When both start and end are empty, the type's entry is removed; if the type
					// has no entry, nothing changes.
					if(StringUtils.isEmpty(params[1])&&StringUtils.isEmpty(params[2])){
						if(BigCatxTimeRange.contains(menutype)) {
							BigCatxTimeRange=BigCatxTimeRange.replace(getBigCatxTime(menutype),"");
						}else{
							return true;
						}
					}else {
						if (BigCatxTimeRange.contains(menutype)) {
							// An existing entry is replaced whole. With "A@10-12;" and inputs 11
							// and 13, the string becomes "A@11-13;".
							BigCatxTimeRange = BigCatxTimeRange.replace(getBigCatxTime(menutype), menutype+"@"+params[1]+"-"+params[2] +";");
						} else {
							// A type with no entry gets a new one appended, including its ';'.
							BigCatxTimeRange = BigCatxTimeRange + menutype + "@" + params[1] + "-" + params[2] + ";";
						}
					}

				}else {
					if(StringUtils.isEmpty(params[1])&&StringUtils.isEmpty(params[2])){
						if(BigCatxTimeRangeTogo.contains(menutype)) {
							BigCatxTimeRangeTogo=BigCatxTimeRangeTogo.replace(getBigCatxTime2(menutype),"");
						}else{
							return true;
						}
					}else {
						if (BigCatxTimeRangeTogo.contains(menutype)) {
							BigCatxTimeRangeTogo = BigCatxTimeRangeTogo.replace(getBigCatxTime2(menutype), menutype+"@"+params[1]+"-"+params[2] +";");
						} else {
							BigCatxTimeRangeTogo = BigCatxTimeRangeTogo + menutype + "@" + params[1] + "-" + params[2] + ";";
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every path that reaches this line returns null; true is returned only when an empty
			// range is set for a type that has none. The result is not read anywhere.
			return null;
		}

	}

	/**
	 * Passes the space-free dine-in selection to InformationDao.dinfoBigCatx. Failures are only
	 * printed, and the task always returns true.
	 */
	private class DinfoBigCatxTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				InformationDao.dinfoBigCatx(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
		}
	}
	/**
	 * Draws one row per BigCatst. The icon reflects the flag of the current tab, tapping the row
	 * content toggles that flag, and the time button opens the range dialog.
	 */
	public class BigCatxAdapter extends BaseAdapter{

		private List<BigCatst> list;
		private Context context;
		public BigCatxAdapter(Context context, List<BigCatst> list) {
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Caches the row's child views in the view tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		public class Holder{
			private TextView name;
			private ImageView img;
			private Button time;
			private LinearLayout content;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BigCatst bigCatst = list.get(position);
			Holder holder;
			// A recycled convertView already carries its Holder, so the layout is inflated only
			// for new rows.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.bigcatx_item, null);
				holder = new Holder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.time = (Button) convertView.findViewById(R.id.tv_time);
				holder.content = (LinearLayout) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// Shows the menu type, then getTypeeng, with getTypechn used through ifNull as the
			// fallback.
			holder.name.setText(bigCatst.getMenutype() + ": "+StringUtils.ifNull(bigCatst.getTypeeng(), bigCatst.getTypechn()));
			if (currentType==0) {
				if (bigCatst.getSelect()) {
					holder.img.setBackgroundResource(R.drawable.selected);
				} else {
					holder.img.setBackgroundResource(R.drawable.notselected);
				}
			}else {
				if (bigCatst.isSelect2()) {
					holder.img.setBackgroundResource(R.drawable.selected);
				} else {
					holder.img.setBackgroundResource(R.drawable.notselected);
				}
			}
			// The listeners are set again on each getView call, so a recycled row always acts on
			// the item it currently shows.
			holder.content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (currentType==0) {
						bigCatst.setSelect(!bigCatst.getSelect());
						if (bigCatst.getSelect()) {
							guest_show_big_catx += bigCatst.getMenutype() + ", ";
						} else {
							// Deselecting removes "M, ", then "M,", then every remaining "M", so
							// "A, B, " becomes "A, " when B is cleared.
							guest_show_big_catx = guest_show_big_catx.replace(bigCatst.getMenutype() + ", ","").
											replace(bigCatst.getMenutype() + ",","").replace(bigCatst.getMenutype(),"");
						}
					}else {
						bigCatst.setSelect2(!bigCatst.isSelect2());
						if (bigCatst.isSelect2()) {
							guest_show_big_catx2 += bigCatst.getMenutype() + ", ";
						} else {
							guest_show_big_catx2 = guest_show_big_catx2.replace(bigCatst.getMenutype() + ", ","").
									replace(bigCatst.getMenutype() + ",", "").replace(bigCatst.getMenutype(), "");
						}
					}
					notifyDataSetChanged();
					setTv();
				}
			});
			// Opens a dialog that cannot be cancelled, prefilled from the current tab's range
			// string. OK hands the trimmed inputs to SetTimeTask.
			holder.time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SetBigCatxActivity.this, R.style.Theme_Transparent);
					View view1 = getLayoutInflater().inflate(R.layout.timedialog_layout, null);
					builder.setView(view1);
					final AlertDialog dialog = builder.create();
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					DialogUtils.show(dialog);
					Window window = dialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.gravity = Gravity.CENTER;
					window.setAttributes(lp);
					final EditText editText= (EditText) view1.findViewById(R.id.editText);
					final EditText editText2= (EditText) view1.findViewById(R.id.editText2);
					String str="";
					if(currentType==0){
						str=getBigCatxTime(bigCatst.getMenutype());
					}else{
						str=getBigCatxTime2(bigCatst.getMenutype());
					}
					if(StringUtils.isNotEmpty(str)){
						if(str.contains("-")){
							// Skips the first two characters, a one-character type and '@', so
							// "B@17-21;" fills "17" and "21", dropping the final ';'.
							editText.setText(str.substring(2,str.indexOf("-")));
							editText2.setText(str.substring(str.indexOf("-")+1,str.length()-1));
						}else{
							// An entry without '-' fills only the start field, taking the text
							// between "X@" and the last character.
							editText.setText(str.substring(2,str.length()-1));
						}

					}
					Button ok=(Button)view1.findViewById(R.id.ok);
					Button cancel=(Button)view1.findViewById(R.id.cancel);
					// Waits 400 ms after the dialog is shown before focusing the start field,
					// placing the cursor at its end and asking for the soft keyboard.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							editText.requestFocus();
							editText.setSelection(editText.getText().length());
							showKeyBoard(editText);
						}
					}, 400);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Runs on the ThreadUtil pool, and the dialog closes at once without
							// waiting for the update to finish.
							new SetTimeTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(),bigCatst.getMenutype(),editText.getText().toString().trim(),editText2.getText().toString().trim());
							dialog.dismiss();
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});
			return convertView;
		}
	}
}
