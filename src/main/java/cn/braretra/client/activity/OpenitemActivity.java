/*
 * Runs a screen where staff enter an ad-hoc order item by hand: a name, unit price, quantity,
 * unit, department, tax flag and one or more kitchen locations, and hands it back to the calling
 * activity. On start it opens a location picker. The picker keeps its choices in the boolean array
 * checks, parallel to LocationList, and folds them into the short code string locat, which the
 * confirm button requires. Edits to the four watched text fields go through afterTextChanged,
 * which screens out bad characters and recomputes the total with or without tax. Confirming packs
 * the fields into a Menux, puts it in a result bundle with result code 25 and closes the screen.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OpenitemActivity extends BaseFragmentActivity implements OnClickListener, OnCheckedChangeListener, TextWatcher {
	/**
	 * Tax percentage. It stays 1.00 until the tax box is first toggled, when it is reloaded from
	 * Information, and jisuan1 and jisuan2 divide it by 100.
	 */
	private double taxrate = 1.00;
	private CheckBox taxs, kitchen1, kitchen2, kitchen3, kitchen4, kitchen5;
	private TextView zongj_txt;
	private Button isbtn, nobtn;
	private EditText name_txt, danj_txt, shul_txt, danw_txt, bumen_txt;
	private double tax;
	private Button cp, dp, cs, ds, cp5, locationspin, bumen_btn;
	private Spinner myspinner;
	private String dan;
	int yi = 1;
	/**
	 * Step added to the price by cp and to the quantity by cs.
	 */
	double dyi = 1;
	private MenuxCatxOpenHelper mCb;
	/**
	 * Concatenated location codes of the checked locations, e.g. "12" for locations 1 and 2.
	 * checked() rejects confirmation while it is empty, and it is returned under the key "locat".
	 */
	private String locat = "";
	private String shu = "";
	/**
	 * One flag per entry of LocationList, same index. The first LocationAdapter creates it, and
	 * both the picker grid and the checkboxes built in addViewForLocation flip it, so the two
	 * views stay in step.
	 */
	boolean[] checks;
	/**
	 * Location names, filled only on the first showDialogSelectLocation call, so later calls reuse
	 * the same list and checks keeps matching indices.
	 */
	List<String> LocationList = new ArrayList<String>();
	private LinearLayout mLocationNumberLayout;

	private CheckBox use_hand_write;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If checkScreenNeedOrient returns true the method stops before the layout is set, so no
		// views are looked up and no picker is shown.
		if (checkScreenNeedOrient()) {
			return;
		}
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.open_item);
		initViews();
		// The location picker opens straight away, since a location code is needed before the item
		// can be confirmed.
		showDialogSelectLocation();
	}

	private void initViews() {
		isbtn = (Button) findViewById(R.id.open_item_btn1);
		nobtn = (Button) findViewById(R.id.open_item_btn2);
		name_txt = (EditText) findViewById(R.id.open_item_name_edit);
		danj_txt = (EditText) findViewById(R.id.open_item_danjia_edit);
		shul_txt = (EditText) findViewById(R.id.open_item_shuliang_edit);

		danw_txt = (EditText) findViewById(R.id.open_item_danwei_edit);
		bumen_txt = (EditText) findViewById(R.id.open_item_bumen_edit);
		locationspin = (Button) findViewById(R.id.open_item_location2);
		// Pre-fills the department with a default label and selects all of it so the first
		// keystroke replaces it; the quantity starts at 1 the same way.
		bumen_txt.setText(getString(R.string.open_item));
		bumen_txt.setSelection(0, bumen_txt.getText().toString().length());
		shul_txt.setText("1");
		shul_txt.setSelection(0, shul_txt.getText().toString().length());
		// Watchers are attached after the initial setText calls, so those calls don't trigger a
		// total calculation. From here on any change to price, unit, quantity or name reruns
		// afterTextChanged.
		danj_txt.addTextChangedListener(this);
		danw_txt.addTextChangedListener(this);
		shul_txt.addTextChangedListener(this);
		name_txt.addTextChangedListener(this);
		use_hand_write = (CheckBox) findViewById(R.id.use_hand_write);
		// TYPE_NULL keeps the soft keyboard from opening for the name field while the hand-write
		// box is checked.
		if (DiSettings.hand_write) {
			name_txt.setInputType(InputType.TYPE_NULL);
			use_hand_write.setChecked(true);
		}
		use_hand_write.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					name_txt.setInputType(InputType.TYPE_NULL);
					// Changing the input type alone doesn't close a keyboard already on screen, so
					// it is hidden explicitly.
					Object inputManager = getSystemService(Context.INPUT_METHOD_SERVICE);
					((InputMethodManager) inputManager).hideSoftInputFromWindow( name_txt.getWindowToken(), 0);
				} else {
					name_txt.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}
		});
		zongj_txt = (TextView) findViewById(R.id.opem_item_zongjia);
		isbtn.setOnClickListener(this);
		nobtn.setOnClickListener(this);
		taxs = (CheckBox) findViewById(R.id.open_item_paytaxs);
		taxs.setOnCheckedChangeListener(this);
		cp = (Button) findViewById(R.id.open_item_cp);
		dp = (Button) findViewById(R.id.open_item_dp);
		cs = (Button) findViewById(R.id.open_item_cs);
		ds = (Button) findViewById(R.id.open_item_ds);
		cp5 = (Button) findViewById(R.id.open_item_cp5);
		bumen_btn = (Button) findViewById(R.id.open_item_bumen_btn);
		cp5.setText("+ " + StringUtils.DefaultCurrencyUnit() + "5");
		cp.setText("+ " + StringUtils.DefaultCurrencyUnit() + "1");
		dp.setText("- " + StringUtils.DefaultCurrencyUnit() + "0.5");
		cp.setOnClickListener(this);
		dp.setOnClickListener(this);
		cs.setOnClickListener(this);
		ds.setOnClickListener(this);
		cp5.setOnClickListener(this);
		locationspin.setOnClickListener(this);
		bumen_btn.setOnClickListener(this);
		findViewById(R.id.open_item_bowl).setOnClickListener(this);
		findViewById(R.id.open_item_cup).setOnClickListener(this);
		findViewById(R.id.open_item_fen).setOnClickListener(this);
		findViewById(R.id.open_item_jin).setOnClickListener(this);
		findViewById(R.id.open_item_piece).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch is a separate if that compares the view by identity, so only the branch for
		// the clicked button runs. The id switch below then handles the unit, department and
		// location buttons.
		if (v == isbtn) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			// hitdata runs before setopeniteminfo so that an empty price or quantity, or a bare
			// "-" or ".", becomes 0 or 1 rather than being parsed as is.
			if (checked()) {
				hitdata();
				setopeniteminfo();
			} else {
				showToast("您的信息还没填完整");
			}
		}
		if (v == nobtn) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			finish();
		}
		if (v == cp) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			// Normalize first so the arithmetic starts from a number. For example, price "12"
			// becomes 13.0 and is written back as "13.0", which fires afterTextChanged and
			// refreshes the total.
			hitdata();
			double dj = StringUtils.txtToNum(danj_txt.getText().toString());
			double s = dyi;
			dj = NubmerUtils.add(dj, s);
			danj_txt.setText("" + dj);
		}
		if (v == dp) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			hitdata();
			double dj = StringUtils.txtToNum(danj_txt.getText().toString());
			double s = 0.5;
			dj = NubmerUtils.sub(dj, s);
			danj_txt.setText("" + dj);
		}
		if (v == cs) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			hitdata();
			double dj = StringUtils.txtToNum(shul_txt.getText().toString());
			double s = dyi;
			dj = NubmerUtils.add(dj, s);
			shul_txt.setText("" + dj);
		}
		if (v == ds) {
			double danj = StringUtils.txtToNum(shul_txt.getText().toString());
			// The quantity-down button does nothing, not even the click sound, once the quantity
			// is 0 or below: 1 goes to 0.5, then 0.0, and further presses are ignored.
			if (danj <= 0) {
				return;
			}
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			hitdata();
			double dj = StringUtils.txtToNum(shul_txt.getText().toString());
			double s = 0.5;
			dj = NubmerUtils.sub(dj, s);
			shul_txt.setText("" + dj);
		}
		if (v == cp5) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			hitdata();
			double dj = StringUtils.txtToNum(danj_txt.getText().toString());
			double s = 5;
			dj = NubmerUtils.add(dj, s);
			danj_txt.setText("" + dj);
		}
		// The unit buttons only replace the unit text, which refreshes the total through the
		// watcher; the department and location buttons open their pickers.
		switch (v.getId()) {
			case R.id.open_item_bowl:
				danw_txt.setText(""+getString(R.string.open_item_bowl));
				break;
			case R.id.open_item_cup:
				danw_txt.setText(""+getString(R.string.open_item_cup));
				break;
			case R.id.open_item_fen:
				danw_txt.setText(""+getString(R.string.open_item_fen));
				break;
			case R.id.open_item_jin:
				danw_txt.setText(""+getString(R.string.open_item_jin));
				break;
			case R.id.open_item_piece:
				danw_txt.setText(""+getString(R.string.open_item_pcs));
				break;
			case R.id.open_item_bumen_btn:
				showBumenDialog();
				break;
			case R.id.open_item_location2:
				showDialogSelectLocation();
			default:
				break;
		}
	}

	private AlertDialog dialog;

	/**
	 * Shows a grid of department names from getData; picking one writes it to both the department
	 * field and the department button and closes the dialog.
	 */
	private void showBumenDialog() {
		AlertDialog.Builder builder = new Builder(this);
		LinearLayout contenView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.open_item_bumen_layout, null);
		GridView gridview = (GridView) contenView.findViewById(R.id.open_item_bumen_gridview);
		
		
		TextView title = (TextView) contenView.findViewById(R.id.open_item_bumen_title);
		title.setText(getString(R.string.open_item_department));
		gridview.setAdapter(new BumenAdapter(this, getData()));
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				bumen_txt.setText(adapterView.getItemAtPosition(position).toString());
				bumen_btn.setText(adapterView.getItemAtPosition(position).toString());
				// dialog is assigned below, after the listener is built but before the dialog is
				// shown, so it is set by the time a cell can be clicked.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		builder.setView(contenView);
		builder.setNegativeButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null);
		dialog = builder.create();
		// Only a department pick or the cancel button closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Shows a multi-choice grid of locations. Taps toggle checks, and OK rebuilds locat and the
	 * row of location checkboxes on the screen.
	 */
	private void showDialogSelectLocation() {

		Builder builder = new AlertDialog.Builder(this);
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.open_item_location_dialog,
				null);

		GridView contentGread = (GridView) contentView.findViewById(R.id.open_item_location_gridview);
		TextView title = (TextView) contentView.findViewById(R.id.open_item_location_title);
		title.setText(getString(R.string.open_item_types));
		// The layout's own buttons are hidden and the dialog's positive button is used instead.
		// There is no negative button, so closing the dialog any other way leaves locat as it was.
		contentView.findViewById(R.id.ok).setVisibility(View.GONE);
		contentView.findViewById(R.id.cancel).setVisibility(View.GONE);
		// Loads only when the list is empty. Database locations come first; if the KitLocNameList
		// setting is non-empty, its comma-separated names replace them entirely.
		if(LocationList.size()<1){
			mCb = new MenuxCatxOpenHelper(getApplicationContext());
			LocationList = mCb.selectLocation();
			String kitchenList = DiSettings.getInfo("KitLocNameList");
			if (!StringUtils.isEmpty(kitchenList)) {
				String[] kit = kitchenList.split(",");
				LocationList.clear();
				Collections.addAll(LocationList, kit);
			}
		}
		
		contentGread.setAdapter(new LocationAdapter(getApplicationContext(), LocationList));
		contentGread.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				LocationAdapter adapter = (LocationAdapter) adapterView.getAdapter();
				adapter.setCheck(position);
				adapter.notifyDataSetChanged();
			}
		});
		builder.setView(contentView);
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Rebuild the location code from the checked locations
				locat = "";
				// A name whose trimmed form has a space after its first character contributes its
				// first word, appended; any other name contributes its first digit, prepended. For
				// example, checked "1 Hot" and "2 Cold" give "12", while "Bar1" and "Bar2" give
				// "21".
				for (int i = 0; i < checks.length; i++) {
					String location = LocationList.get(i);
					if (checks[i]) {
						if (location.length() > 1 && location.trim().indexOf(" ") > 0) {
							locat += location.trim().substring(0, location.trim().indexOf(" "));
						} else {
							locat = getFirstShuzi(location) + locat;
						}
					}
				}
				// The on-screen checkboxes are rebuilt from checks so they show the same picks.
				addViewForLocation();

				dialog.dismiss();
			}
		});
		
		builder.create().show();
		mCb.close();

	}

	/**
	 * Replaces the row of location checkboxes on the main screen, one per non-empty name, each
	 * pre-checked from checks.
	 */
	private void addViewForLocation() {
		List<CheckBox> checkList = new ArrayList<CheckBox>();
		mLocationNumberLayout = (LinearLayout) findViewById(R.id.open_item_location_number_layout);
		mLocationNumberLayout.removeAllViews();
		for (int i = 0; i < LocationList.size(); i++) {
			if(StringUtils.isEmpty(LocationList.get(i)))
				continue;
			String str = LocationList.get(i);
			CheckBox cb = new CheckBox(this);
			cb.setTextSize(25);
			// The tag keeps the index into LocationList and checks, since blank names are skipped
			// and a box's place in the layout no longer matches its index.
			cb.setTag(i + "");
			cb.setText(str);
			
			// The box is checked before its listener is attached, so restoring the state doesn't
			// touch locat or flip checks.
			if(checks[i])
				cb.setChecked(true);
			cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					// Checking prepends this location's code, derived as in the picker. Unchecking
					// removes it with String.replace, which drops every occurrence of that code
					// from locat.
					if (checked) {
						String value = button.getText().toString().trim();
						int index = value.indexOf(" ");
						if (index > 0) {
							value = value.substring(0, value.indexOf(" "));
							locat = value + locat;
						} else {
							locat = getFirstShuzi(button.getText().toString()) + locat;
						}
						
					} else {
						int index = button.getText().toString().trim().indexOf(" ");
						if (index > 0) {
							locat = locat.replace(button.getText().toString().trim().substring(0, button.getText().toString().trim().indexOf(" ")), "");
						} else {
							locat = locat.replace(getFirstShuzi(button.getText().toString()), "");
						}
					}
					String tag = (String) button.getTag();
					// Flips the matching flag so the picker shows the same state when reopened.
					checks[StringUtils.txtToInt(tag)] = !checks[StringUtils.txtToInt(tag)];
				}
			});
			
			checkList.add(cb);
		}
		
		for (CheckBox checkBox : checkList) {
			// An empty TextView at least one em wide goes before each checkbox as a spacer.
			TextView tv = new TextView(this);
			tv.setMinEms(1);
			mLocationNumberLayout.addView(tv);
			mLocationNumberLayout.addView(checkBox);
		}
		mCb.close();
	}

	// Returns the first digit in the location name, or the whole name if it has none
	private String getFirstShuzi(String location) {
		char[] locs = location.toCharArray();
		for (int i = 0; i < location.length(); i++) {
			// Only the first digit is taken: "Room12" gives "1".
			if (StringUtils.isNumberic("" + locs[i])) {
				return "" + locs[i];
			}
		}
		return location;
	}

	/**
	 * Queries departments with "A", then "B", "D" and "F" in turn, keeping the first non-empty
	 * result. If all four are empty, the last, empty list is returned.
	 */
	private List<String> getData() {
		mCb = new MenuxCatxOpenHelper(getApplicationContext());
		List<String> bumenList = new ArrayList<String>();
		bumenList = mCb.selectBumen("A");
		if (bumenList.size() < 1) {
			bumenList = mCb.selectBumen("B");
		}
		if (bumenList.size() < 1) {
			bumenList = mCb.selectBumen("D");
		}
		if (bumenList.size() < 1) {
			bumenList = mCb.selectBumen("F");
		}
		mCb.close();
		return bumenList;
	}
	
	/**
	 * Binds location names to single-choice rows whose checkmarks come from the shared checks
	 * array rather than from the list view's own choice state.
	 */
	public class LocationAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int mlastPoistion = -1;
		private List<String> mLocations;

		public LocationAdapter(Context context, List<String> mlocation) {
			this.mInflater = LayoutInflater.from(context);
			this.mLocations = mlocation;
			// checks is created only once, sized to the list on first use. It survives reopening
			// the picker because LocationList is not reloaded.
			if (checks == null) {
				checks = new boolean[mlocation.size()];
			}
			for (boolean b : checks) {

			}
		}

		@Override
		public int getCount() {
			return mLocations.size();
		}

		@Override
		public Object getItem(int position) {
			return mLocations.get(position);
		}

		/**
		 * Toggles rather than sets, so a second tap unchecks; the caller must call
		 * notifyDataSetChanged to redraw.
		 */
		public void setCheck(int position) {
			checks[position] = !checks[position];
		}

		public void setLastCheckToFlase(int position) {
			this.mlastPoistion = position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
			ViewHolder holder;
			// Inflates once per new row and keeps the holder in the view's tag; only cb is filled
			// in.
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.simple_list_item_single_choice, null);
				view.setTag(holder);
				holder.cb = (CheckedTextView) view.findViewById(R.id.simple_list_item);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.cb.setText(mLocations.get(pos));
			// State is applied again on every bind so recycled rows don't keep another position's
			// checkmark.
			holder.cb.setChecked(checks[pos]);
			return view;
		}

		class ViewHolder {
			TextView title;
			ImageView img;
			CheckedTextView cb;
			TextView info;
			Button viewBtn;
		}

	}
	/**
	 * Grid adapter for department names that builds each cell in code as a bold, centered,
	 * single-line TextView.
	 */
	private class BumenAdapter extends BaseAdapter {

		private Context context;
		private List<String> mDatas;
		private final LayoutInflater mInflater;

		public BumenAdapter(Context context, List<String> menuDesens) {
			this.context = context;
			this.mDatas = menuDesens;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(context);
				tv.setBackgroundResource(R.drawable.catx_btn_0_normol);
				tv.setSingleLine(true);
				tv.setTextSize(18);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(2, 2, 2, 2);
				// setHeight and setPadding take pixels, while setTextSize takes sp.
				tv.setHeight(50);
				tv.setTextColor(Color.BLACK);
				v = tv;
				// The cell is its own tag, so a recycled convertView is reused by reading the tag
				// back.
				v.setTag(tv);
			} else {
				tv = (TextView) convertView.getTag();
				v = convertView;
			}
			tv.setText(mDatas.get(position));
			v.setPadding(2, 2, 2, 2);
			return v;
		}

	}

	/**
	 * Total without tax: filters the quantity and price text, multiplies them and shows three
	 * decimals plus a trailing space. For example, quantity 2 and price 3.5 show "7.000 ".
	 */
	public void jisuan1() {
		hitdata();
		double sl, dj, total;
		sl = StringUtils.txtToNum(guolv(shul_txt.getText().toString()).toString());
		dj = StringUtils.txtToNum(guolv(danj_txt.getText().toString()).toString());
		tax = sl * dj * taxrate / 100;
		total = NubmerUtils.mul(Double.valueOf(sl), Double.valueOf(dj)).doubleValue();
		zongj_txt.setText(StringUtils.formatv("#0.000", total) + " ");

	}

	/**
	 * Total with tax: product = quantity × price, tax = product × taxrate / 100, total = product +
	 * tax. For example, 2 × 10 at a rate of 8 gives 20 + 1.6, shown as "21.600".
	 */
	public void jisuan2() {
		hitdata();
		double sl, dj, total, producta;
		sl = StringUtils.txtToNum(guolv(shul_txt.getText().toString()));
		dj = StringUtils.txtToNum(guolv(danj_txt.getText().toString()));

		producta = NubmerUtils.mul(sl, dj);
		String unit = danw_txt.getText().toString();
		tax = NubmerUtils.mul(producta, taxrate) / 100;
		total = NubmerUtils.add(Double.valueOf(producta), Double.valueOf(tax)).doubleValue();
		zongj_txt.setText(StringUtils.formatv("#0.000", total) + "");

	}

	/**
	 * Packs the fields into a Menux marked with menu GUID "OPENITEM" and block 1, then returns it
	 * with result code 25. The caller reads "locat", "qty", "open_order" and "tax" from the
	 * extras.
	 */
	public void setopeniteminfo() {

		Menux oi = new Menux();
		double pr = StringUtils.txtToNum(danj_txt.getText().toString());
		double qt = StringUtils.txtToNum(shul_txt.getText().toString());
		double bd = StringUtils.txtToNum(shul_txt.getText().toString());
		oi.setPrice(pr);
		oi.setLocation(locat);
		String danwei = StringUtils.ifNull(danw_txt.getText().toString(), "");
		oi.setMeasure(danwei);
		// The one name fills all three description fields.
		oi.setDesch(name_txt.getText().toString());
		oi.setDesen(name_txt.getText().toString());
		oi.setKitdes(name_txt.getText().toString());
		oi.setQty(qt);
		oi.setDeptname(bumen_txt.getText().toString());
		oi.setMenuguid("OPENITEM");
		oi.setBlockId(1);
		if (taxs.isChecked()) {
			oi.setTax(1);
		} else {
			oi.setTax(0);
		}
		Intent intent = new Intent();
		Bundle bu = new Bundle();
		bu.putString("locat", locat);
		bu.putDouble("qty", qt);
		bu.putParcelable("open_order", oi);
		if (taxs.isChecked()) {
			bu.putBoolean("tax", true);
		} else {
			bu.putBoolean("tax", false);
		}
		intent.putExtras(bu);
		setResult(25, intent);
		// Closes through the superclass's back handling; setResult has to come first so the result
		// goes back with it.
		super.onBackPressed();
	}

	/**
	 * Only the name and the location code are required; price, quantity and department can be left
	 * as they are.
	 */
	public boolean checked() {
		if (TextUtils.isEmpty(name_txt.getText().toString().trim())) {
			return false;
		} else if (locat.length() < 1) {
			return false;
		} else {
			return true;
		}
	}

	private void showToast(CharSequence charSequence) {
		Toast.makeText(this, charSequence, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Returns false when b occurs as a single character two or more times in s. For example,
	 * "1.2.3" with "." gives false, while "1.5" gives true.
	 */
	private static boolean checkd(String s, String b) {
		String str = s;
		String[] ss = str.split("");
		int kk = 0;
		boolean boo = true;

		for (int p = 0; p < ss.length; p++) {
			if (ss[p].equals(b)) {
				kk = kk + 1;
				if (kk >= 2) {
					boo = false;
				}
			}
		}
		return boo;
	}

	/**
	 * Strips the eight characters ( ) * / # N + , wherever they occur; for example, "1,200"
	 * becomes "1200". Null gives an empty string.
	 */
	private String guolv(String s) {
		if (s != null) {
			String str = s;

			String[] bb = new String[] { "(", ")", "*", "/", "#", "N", "+", "," };
			for (int z = 0; z < 8; z++) {
				str = str.replace(bb[z], "");
			}
			return str;
		} else {
			return "";
		}
	}

	/**
	 * After filtering, an empty price or a lone "-" or "." becomes "0", and the same quantity
	 * cases become "1". Each setText fires afterTextChanged.
	 */
	private void hitdata() {
		if (TextUtils.isEmpty(guolv(danj_txt.getText().toString())) || (guolv(danj_txt.getText().toString()).toString()).equals("-")
				|| (guolv(danj_txt.getText().toString()).toString()).equals(".")) {
			danj_txt.setText("0");
		}
		if (TextUtils.isEmpty(guolv(shul_txt.getText().toString())) || (guolv(shul_txt.getText().toString()).toString()).equals("-")
				|| (guolv(shul_txt.getText().toString()).toString()).equals(".")) {
			shul_txt.setText("1");
		}

	}

	private void getdtxt() {
		dan = danj_txt.getText().toString().trim();
		shu = shul_txt.getText().toString().trim();
	}

	/**
	 * True only when none of the characters guolv removes appear in s; for example, "12+3" gives
	 * false.
	 */
	private boolean pangd(String s) {
		String str = s;
		String[] bb = new String[] { "(", ")", "*", "/", "#", "N", "+", "," };
		String fg = "";
		String[] ss = str.split(fg);
		boolean boo = true;
		for (int p = 0; p < ss.length; p++) {

			for (int j = 0; j < 8; j++) {
				if (ss[p].equals(bb[j])) {
					boo = false;
				}
			}
		}
		return boo;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The rate is read again on every toggle, so a changed rate in Information takes effect
		// here. Checked computes with tax, unchecked without.
		if (button == taxs) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			taxrate = StringUtils.txtToNum(Information.getInstance().getTaxrate());
			if (isChecked) {
				jisuan2();
			} else {
				jisuan1();
			}
		}
		if (button == kitchen1) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			if (isChecked) {
				locat = "1" + locat;
			} else {
				locat = locat.replace("1", "");
			}
		}
		if (button == kitchen2) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();

			if (isChecked) {
				locat = "2" + locat;
			} else {
				locat = locat.replace("2", "");
			}
		}
		if (button == kitchen3) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();

			if (isChecked) {
				locat = "3" + locat;
			} else {
				locat = locat.replace("3", "");
			}
		}
		if (button == kitchen4) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();

			if (isChecked) {
				locat = "4" + locat;
			} else {
				locat = locat.replace("4", "");
			}
		}
		if (button == kitchen5) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();

			if (isChecked) {
				locat = "5" + locat;
			} else {
				locat = locat.replace("5", "");
			}
		}
	}

	/**
	 * Runs after an edit to any of the four watched fields, including name and unit, and
	 * recomputes the total from price and quantity.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		// If either field holds a forbidden character, the total is replaced by a warning text
		// instead of a number.
		if (pangd(danj_txt.getText().toString()) && pangd(shul_txt.getText().toString())) {
			// Empty input or a bare "-" or ".", as seen mid-typing, leaves the total as it was.
			// These are the same cases hitdata rewrites, so the hitdata call inside jisuan1 or
			// jisuan2 changes nothing here and doesn't re-enter this method.
			if (TextUtils.isEmpty(guolv(danj_txt.getText().toString())) || TextUtils.isEmpty(guolv(shul_txt.getText().toString()))
					|| (guolv(danj_txt.getText().toString()).toString()).equals("-")
					|| (guolv(shul_txt.getText().toString()).toString()).equals("-")
					|| (guolv(danj_txt.getText().toString()).toString()).equals(".")
					|| (guolv(shul_txt.getText().toString()).toString()).equals(".")) {

			} else {
				Log.v("000", "111");
				if (pangd(danj_txt.getText().toString()) && pangd(shul_txt.getText().toString())) {

					if (taxs.isChecked()) {
						jisuan2();
					} else {
						jisuan1();
					}
				} else {
					shul_txt.setText(guolv(shul_txt.getText().toString()));
					danj_txt.setText(guolv(danj_txt.getText().toString()));
					if (taxs.isChecked()) {
						jisuan2();
					} else {
						jisuan1();
					}
				}
			}
		} else {
			zongj_txt.setText("x含有非法字符x");
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 with RESULT_OK puts the "result" extra into the name field.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			String name = data.getStringExtra("result");
			name_txt.setText(name);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
