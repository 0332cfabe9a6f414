/*
 * Lets the user edit a list of prompt rows, each pairing a question text with a category code, and
 * saves them as one string. Categories are loaded from the local menu database into a checkbox
 * list, and the saved string is split back into editable rows. Tapping a category assigns its code
 * to the row last typed in, and typing in a row re-checks that row's code. Saving writes the
 * joined "tip/code,tip/code" string to DiSettings and sends a SQL script that replaces the
 * ask_drink row in a background task.
 */
package cn.braretra.client.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.view.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

public class AddQuestionActivity extends BaseFragmentActivity {

	/**
	 * Menu type letters whose categories are listed; initCatxDate may replace it with one entry
	 * per character of the configured string.
	 */
	private String[] MENU_TYPES = { "A" };
	List<Catx> allcatxs;
	private Handler hh = new Handler();
	private MenuxCatxOpenHelper mDb;
	private InputMethodManager imm;
	NoScrollListview nslv;
	GxNAdapter gnAdapter;
	QuesEtdapter qeAdapter;
	ListView lv_et;
	/**
	 * Rows shown in lv_et; the same list object is handed to QuesEtdapter, so edits here and
	 * notifyDataSetChanged keep the view in step.
	 */
	List<QuesX> qDatas = new ArrayList<QuesX>();
	TextView tv_datas;
	private Button btn, btn_default, print, clear, cancel, douhao;
	private EditText et1;
	private KeyBoardDialogUtils keyBoardDialogUtils;
	/**
	 * Tip field of the row most recently edited, or the first row ever bound; btn_default writes
	 * the default prompt into it.
	 */
	EditText sDefalt = null;
	/**
	 * Index of the row that category taps write into and that getView highlights and focuses.
	 */
	int currentItem = 0;
	
	@Override
	public void setScreenConfig() {
		setRequestedOrientation(DiSettings.request_orientation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_question_layout);
		keyBoardDialogUtils = new KeyBoardDialogUtils(this);
		
		mDb = new MenuxCatxOpenHelper(AddQuestionActivity.this.getApplicationContext());

		// Must run before printCatxList, which iterates allcatxs.
		initCatxDate();
		tv_datas = (TextView) findViewById(R.id.tv_datas);
		douhao = (Button) this.findViewById(R.id.douhao);
		douhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuesX qx = new QuesX();
				// Appends an empty row for a new question.
				qDatas.add(qx);
				qeAdapter.notifyDataSetChanged();
			}
		});

		nslv = (NoScrollListview) findViewById(R.id.nslv);
		gnAdapter = new GxNAdapter(gData);
		nslv.setAdapter(gnAdapter);

		lv_et = (ListView) findViewById(R.id.lv_et);
		// Fills qDatas before the adapter is created around the same list.
		getQDatas();
		qeAdapter = new QuesEtdapter(qDatas);
		lv_et.setAdapter(qeAdapter);

		et1 = (EditText) findViewById(R.id.et1);
		if (!DiSettings.add_question.equals("")) {
			et1.setText(DiSettings.add_question);
		} else {
			et1.setText("Would you like anything to drink");
		}
		try {
			et1.setSelection(et1.getText().toString().length());
		} catch (Exception e) {
		}
		// Called only after gnAdapter exists, because it ends by notifying that adapter.
		printCatxList();
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tv = "";
				// Joins only rows whose tip and code are both non-empty, e.g. rows
				// ("Drink?","A1"), ("","A2"), ("Dessert?","A3") give "Drink?/A1,Dessert?/A3".
				for (QuesX qx : qDatas) {
					String t = qx.getTip();
					String j = qx.getMtGx();
					if(t!=null&&!t.equals("")&&j!=null&&!j.equals("")){
						if (!tv.equals("")) {
							tv = tv + "," + qx.getTip() + "/" + qx.getMtGx();
						} else {
							tv = tv + qx.getTip() + "/" + qx.getMtGx();
						}
					}
				}
				DiSettings.putString("add_question", tv);
				DiSettings.add_question = tv;
				saveData(tv);
				hidekeyboard(v);
				AddQuestionActivity.this.finish();
			}
		});
		print = (Button) findViewById(R.id.print);
		print.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				printCatxList();
			}
		});
		clear = (Button) findViewById(R.id.clear);
		cancel = (Button)findViewById (R.id.cancel);
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because the list is emptied first, the join below always yields an empty string,
				// which is then saved.
				qDatas.clear();
				qeAdapter.notifyDataSetChanged();
				String tv = "";
				for (QuesX qx : qDatas) {
					String t = qx.getTip();
					String j = qx.getMtGx();
					if(t!=null&&!t.equals("")&&j!=null&&!j.equals("")){
						if (!tv.equals("")) {
							tv = tv + "," + qx.getTip() + "/" + qx.getMtGx();
						} else {
							tv = tv + qx.getTip() + "/" + qx.getMtGx();
						}
					}
				}
				DiSettings.putString("add_question", tv);
				DiSettings.add_question = tv;
				saveData(tv);
				hidekeyboard(v);
				AddQuestionActivity.this.finish();
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				AddQuestionActivity.this.finish();
			}
		});

		btn_default = (Button) findViewById(R.id.btn_default);
		btn_default.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the text fires that row's watcher, which copies the new text into its
				// QuesX.
				sDefalt.setText("Would you like anything to drink");
				qeAdapter.notifyDataSetChanged();
			}
		});

		nslv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("test", "position:" + position + " id:" + id);
				GxAndName gn = gData.get(position);
				String s1 = gn.getGx();
				// Single selection: tapping a checked entry unchecks it and clears the row's code,
				// otherwise all others are unchecked and this one's code, e.g. "A3", goes into the
				// current row.
				if (gn.isChecked()) {
					gn.setChecked(false);
					s1 = "";
				} else {
					allFalse();
					gn.setChecked(true);
				}
				gnAdapter.notifyDataSetChanged();
				if (qDatas.size() == 0) {
					return;
				}
				try {
					// currentItem can point past the end after rows were cleared; the exception is
					// swallowed.
					qDatas.get(currentItem).setMtGx(s1);
					qeAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}

			}
		});

	}

	List<GxAndName> gData = new ArrayList<GxAndName>();

	private void allFalse() {
		for (GxAndName gx : gData) {
			gx.setChecked(false);
		}
	}

	/**
	 * Parses the saved string back into rows and always appends one trailing empty row for new
	 * input. Entries containing "Soy Sauce" or "Extra Sauce" are dropped first.
	 */
	private void getQDatas() {
		String[] parts1 = DiSettings.add_question.split(",");
		String parts12 = "";
		for(int i = 0;i<parts1.length;i++){
			String pp = parts1[i];
			if(pp.contains("Soy Sauce")||pp.contains("Extra Sauce")){
				continue;
			}else{
				parts12 = parts12 + (parts12.equals("") ? "" : ",") + pp;
			}
		}
		qDatas.clear();
		// Splitting on "/" leaves segments like "A1,Dessert?" that hold one row's code and the
		// next row's tip.
		String[] parts = parts12.split("/");
		String re = "";
		int i = 0;
		while (i < parts.length) {
			if (parts[i].contains(",")) {
				int idx = parts[i].indexOf(",");
				String s = "";
				// A first comma past index 4 is treated as part of a tip, so every comma becomes "
				// - ": "Hello, world/A1" gives "Hello -  world/A1". With an early comma and three
				// or more pieces, only the comma after the second piece is replaced.
				if (idx > 4) {
					s = parts[i].replaceAll(",", " - ");
				} else {
					String[] ps = parts[i].split(",");
					if (ps.length > 2) {
						s = ps[0] + "," + ps[1] + " - " + ps[2];
					} else {
						s = parts[i];
					}
				}
				re = re + s + "/";
			} else {
				String k = parts[i];
				if (StringUtils.isNotEmpty(k)) {
					re = re + k + "/";
				}
			}
			i++;
		}

		// An empty result, including an empty saved string, yields a single row holding the
		// default prompt with no code.
		if (!re.equals("")) {
			if (re.contains(",")) {
				String[] rs = re.split(",");
				for (String r : rs) {
					if (!r.toString().equals("")) {
						String[] mts = r.split("/");
						QuesX qx = new QuesX();
						qx.setTip(mts[0]);
						// Assumes each comma-separated chunk still holds a "/" so the code is at
						// index 1.
						qx.setMtGx(mts[1]);
						qDatas.add(qx);
					}
				}
			} else {
				String[] mts = re.split("/");
				QuesX qx = new QuesX();
				qx.setTip(mts[0]);
				qx.setMtGx(mts[1]);
				qDatas.add(qx);
			}
		}else {
			QuesX qx = new QuesX();
			qx.setTip("Would you like anything to drink");
			qDatas.add(qx);
		}
		QuesX qx = new QuesX();
		qDatas.add(qx);

	}

	class QuesX {
		String tip;

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		public String getMtGx() {
			return MtGx;
		}

		public void setMtGx(String mtGx) {
			MtGx = mtGx;
		}

		String MtGx;
	}

	/**
	 * Syncs the category checkboxes to the code of the given row; an empty code leaves the current
	 * checks as they are. Bad indexes are swallowed.
	 */
	private void setDataChecked(int position) {
		try {
			String s = qDatas.get(position).getMtGx();
			s = StringUtils.ifNull(s, "");
			if (!s.equals("")) {
				allFalse();
				for (GxAndName gx : gData) {
					if (gx.getGx().equals(s)) {
						gx.setChecked(true);
						break;
					}
				}
			}
			gnAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	class QuesEtdapter extends BaseAdapter {
		private List<QuesX> datas;

		public QuesEtdapter(List<QuesX> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one editable row. The previous watcher is removed before setText so rebinding a
		 * recycled view does not write the old row's text into the new QuesX.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final Holder holder;
			if (view == null) {
				view = LayoutInflater.from(AddQuestionActivity.this).inflate(R.layout.add_ques_item2, null);
				holder = new Holder();
				holder.layout = (LinearLayout) view.findViewById(com.google.android.material.R.id.layout);
				holder.et_mtgx = (EditText) view.findViewById(R.id.et_mtgx);
				holder.tip = (EditText) view.findViewById(R.id.tip);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			if (sDefalt == null) {
				sDefalt = holder.tip;
			}
			QuesX qX = datas.get(position);
			if (holder.watcher != null) {
				holder.tip.removeTextChangedListener(holder.watcher);
			}
			// The watcher reads the QuesX from this tag, so it always updates the item currently
			// bound to the view.
			holder.tip.setTag(qX);
			holder.tip.setText(StringUtils.ifNull(qX.getTip(), ""));
			holder.et_mtgx.setTag(position);
			holder.et_mtgx.setText(StringUtils.ifNull(qX.getMtGx(), ""));
			holder.watcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					try {
						((QuesX) holder.tip.getTag()).setTip(StringUtils.ifNull(s.toString(), ""));
					} catch (Exception e) {
					}
					setDataChecked(position);
					currentItem = position;
					sDefalt = holder.tip;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			};
			holder.tip.addTextChangedListener(holder.watcher);
			// The current row gets focus, cursor at the end and highlight colours; all others get
			// the plain colours.
			if (currentItem == position) {
				try {
					holder.tip.requestFocus();
					holder.tip.setSelection(holder.tip.getText().toString().length());
				} catch (Exception e) {
				}
				holder.layout.setBackgroundColor(Color.parseColor("#808080"));
				holder.et_mtgx.setTextColor(Color.parseColor("#32CD32"));
			} else {
				holder.layout.setBackgroundColor(Color.parseColor("#4A4A4A"));
				holder.et_mtgx.setTextColor(Color.parseColor("#FFFFFF"));
			}
			return view;
		}

		class Holder {
			private EditText tip;
			private EditText et_mtgx;
			private LinearLayout layout;
			private TextWatcher watcher;
		}
	}

	// Escapes a value for use inside a single-quoted SQL string literal
	private static String escapeSql(String value) {
		// Backslashes are doubled first so the quote doubling is not affected, e.g. it's becomes
		// it''s.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Builds one multi-statement script: create the table if absent, delete every ask_drink row
	 * for any posid, then insert the new value. The value is stored under set_pos, or the device
	 * id when set_pos is empty.
	 */
	protected void saveData(String tv) {
		String posid = DiSettings.set_pos;
		if (posid.equals("")) {
			posid = DiSettings.ANDROID_ID;
		}
		StringBuffer sb = new StringBuffer();
		// 创建表的SQL语句
		sb.append("CREATE TABLE IF NOT EXISTS `table_waitabinfo` (");
		sb.append("`autoid` int(8) NOT NULL AUTO_INCREMENT,");
		sb.append("`posid` VARCHAR(100) DEFAULT NULL,");
		sb.append("`key` VARCHAR(100) NOT NULL,");
		sb.append("`value` VARCHAR(500) DEFAULT NULL,");
		sb.append("PRIMARY KEY  (`autoid`)");
		sb.append(");");
		// 将现有数据删除
		sb.append("DELETE FROM table_waitabinfo WHERE `key`='ask_drink';");
		// 重新插入数据
		sb.append("Insert INTO table_waitabinfo (`posid`, `key`, `value`) VALUES");
		sb.append("('" + escapeSql(posid) + "','ask_drink','" + escapeSql(tv) + "')");
		setSettingTask task = new setSettingTask();
		// The script is passed as one string to InformationDao.setSetting off the UI thread; the
		// result is not read back.
		task.execute(sb.toString());
	}

	private class setSettingTask extends AsyncTask<String, ProgressValue, String> {
		protected String doInBackground(String... params) {
			Log.i("test", "setSettingTask:" + params[0]);
			InformationDao.setSetting(params[0]);
			return null;
		}
	}

	/**
	 * One selectable category: gr is the 1-based group number, gx the menu type plus that number,
	 * e.g. "A3", and name the English and Chinese titles.
	 */
	class GxAndName {
		int gr;
		String gx;
		String name;
		boolean isChecked = false;

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public int getGr() {
			return gr;
		}

		public void setGr(int gr) {
			this.gr = gr;
		}

		public String getGx() {
			return gx;
		}

		public void setGx(String gx) {
			this.gx = gx;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	class GxNAdapter extends BaseAdapter {
		private List<GxAndName> datas;

		public GxNAdapter(List<GxAndName> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder;
			if (view == null) {
				view = LayoutInflater.from(AddQuestionActivity.this).inflate(R.layout.add_ques_item, null);
				holder = new Holder();
				holder.layout = (LinearLayout) view.findViewById(com.google.android.material.R.id.layout);
				holder.tv_name = (TextView) view.findViewById(R.id.name);
				holder.cb = (CheckBox) view.findViewById(R.id.cb);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			GxAndName gn = datas.get(position);
			// Two extra spaces after single-digit numbers so names line up with two-digit codes
			// like "A12".
			holder.tv_name.setText(gn.getGx() + ((gn.getGr() < 10) ? "  " : "") + "         " + gn.getName());
			if (gn.isChecked) {
				holder.cb.setChecked(true); 
			} else {
				holder.cb.setChecked(false);
			}
			return view;
		}

		class Holder {
			private TextView tv_name;
			private CheckBox cb;
			private LinearLayout layout;
		}
	}

	/**
	 * Rebuilds gData from allcatxs, skipping entries without a group. Group values are 0-based, so
	 * group "2" of menu type "A" becomes gr 3 and code "A3"; a non-numeric group makes
	 * Integer.parseInt throw.
	 */
	protected void printCatxList() {
		String strx = "";
		gData.clear();
		for (Catx atmx : allcatxs) {
			if (!StringUtils.isNotEmpty(atmx.getGroupx())) {
				continue;
			}
			int ri = Integer.parseInt(atmx.getGroupx());
			int i = ri;
			i++;
			strx += (atmx.getMenutype()) + i + ((i < 10) ? "  " : "") + "         " + atmx.getTitleng() + "  " + atmx.getTitlech() + "\n";
			GxAndName gn = new GxAndName();
			gn.setGr(i);
			gn.setGx(atmx.getMenutype() + i);
			gn.setName(atmx.getTitleng() + "  " + atmx.getTitlech());
			gData.add(gn);
		}
		gnAdapter.notifyDataSetChanged();
	}

	private void initCatxDate() {
		// Each character becomes its own menu type, e.g. "AB" gives {"A", "B"}.
		if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
			MENU_TYPES = new String[DiSettings.guest_show_big_catx.toCharArray().length];
			for (int i = 0; i < DiSettings.guest_show_big_catx.toCharArray().length; i++) {
				MENU_TYPES[i] = String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
			}
		}
		allcatxs = new ArrayList<Catx>();
		// In on_display mode a synthetic All entry is placed first.
		if (DiSettings.slide_range_mode.equals("on_display")) {
			Catx catx = new Catx();
			catx.setTitleng("All");
			catx.setTitlech("全部");
			allcatxs.add(catx);
		}
		for (String mt : MENU_TYPES) {
			List<Catx> catxlist = mDb.findCatxByMenutype(mt);
			if (catxlist != null && catxlist.size() >= 1) {
				allcatxs.addAll(catxlist);
			}
		}

		// When no categories were found, or only the synthetic All entry, falls back to menu type
		// "A" alone.
		if (allcatxs.size() <= 0 || allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部")) {
			MENU_TYPES = new String[] { "A" };
			List<Catx> catxlist = mDb.findCatxByMenutype("A");
			allcatxs.addAll(catxlist);
		}
		Log.i("test", "" + allcatxs.size());
		// The database is only read here, so it is closed right after loading.
		mDb.close();

	}

	/**
	 * Hides the soft keyboard attached to the window of the given view.
	 */
	public void hidekeyboard(View v) {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showKeyBoard(View view) {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Closing again after initCatxDate already closed it; any exception is ignored.
		if (mDb != null) {
			try {
				mDb.close();
			} catch (Exception e) {
			}
		}
	}
}
