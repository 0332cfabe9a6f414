/*
 * Builds the order-list settings screen and keeps each widget in sync with both the `DiSettings`
 * fields and the default SharedPreferences. Each widget gets a `ViewModel` holding its view id,
 * its starting value and the preference key it saves under. That model is stored as the widget's
 * tag, so the shared listeners can find the right key. Checkbox, seek bar and text changes update
 * the matching `DiSettings` field and then commit the value. A separate dialog edits the
 * comma-separated `set_modify_3_position` string.
 */
package cn.braretra.client.Settingfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SetOrderListViewFragemnt extends Fragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "SetOrderListViewFragemnt";
	private LayoutInflater mInflater;
	private CheckBox mOrderActionPannel;
	private SeekBar mFontSize;
	private TextView mFontSize_test;
	private TextView tv2;

	/**
	 * Descriptors for each widget kind; the `get…` methods append to them and the `init…` methods
	 * walk them to bind views.
	 */
	private List<ViewModel> listChecks = new ArrayList<ViewModel>();
	private List<ViewModel> listEditText = new ArrayList<ViewModel>();
	private List<ViewModel> listSeekBars = new ArrayList<ViewModel>();

	/**
	 * Plain factory; the fragment takes no arguments and reads all its state from `DiSettings`
	 * when its view is created.
	 */
	public static SetOrderListViewFragemnt getIntanse() {
		SetOrderListViewFragemnt fragemnt = new SetOrderListViewFragemnt();
		return fragemnt;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mInflater = inflater;
		View root = inflater.inflate(R.layout.settings_orderlistview_fragment_layout, container,
				false);
		// The preferences and editor must exist before `initData`, because every listener that
		// `initData` attaches saves through `editor`.
		MyPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity()
						.getApplicationContext());
		editor = MyPreferences.edit();

		initView(root);

		initData(root);
		return root;
	}

	/**
	 * 获取全部的CheckBoxViewModel
	 */
	private void getCheckBoxs() {
		// 是否显示数字键盘
		ViewModel view01 = new ViewModel(R.id.set_number_btn_position_title,

		DiSettings.set_show_numbers_btn, "set_show_numbers_btn");
		listChecks.add(view01);

		ViewModel view02 = new ViewModel(R.id.set_item_automatic_stack,
				DiSettings.set_item_automatic_stack,
				"set_item_automatic_stack");
		listChecks.add(view02);

		// 点菜时是否需要修改
		ViewModel view03 = new ViewModel(R.id.set_click_item_to_modify,
				DiSettings.set_click_item_to_modify,
				"set_click_item_to_modify");
		listChecks.add(view03);

		ViewModel view04 = new ViewModel(R.id.set_replace_order_action,
				DiSettings.set_replace_order_action,
				"set_replace_order_action");
		listChecks.add(view04);

		ViewModel view05 = new ViewModel(R.id.set_udp_guest_display,
				DiSettings.set_udp_guest_display,
				"set_udp_guest_display");
		listChecks.add(view05);

		ViewModel view06 = new ViewModel(R.id.set_search_menu,
				DiSettings.set_search_menu, "set_search_menu");
		listChecks.add(view06);
		
		// These two flags are read through `DiSettings.getBoolean` by key instead of from a
		// dedicated static field.
		ViewModel view07 = new ViewModel(R.id.guess_self_help_mode, DiSettings.getBoolean("guess_self_help_mode"),
				"guess_self_help_mode");
		listChecks.add(view07);
		ViewModel view08 = new ViewModel(R.id.pref_use_sound_effect, DiSettings.getBoolean("pref_use_sound_effect"),
				"pref_use_sound_effect");
		listChecks.add(view08);
		
	}

	/**
	 * 初始化checkViewBox
	 */
	private void initCheckBoxView(View root) {
		getCheckBoxs();
		for (ViewModel view : listChecks) {
			CheckBox checkBox = (CheckBox) root.findViewById(view.getId());
			// The listener is attached before `setChecked` and the tag only after it. If
			// `setChecked` changes the state, `onCheckedChanged` still runs its switch, but it
			// finds no tag and returns before committing anything.
			checkBox.setOnCheckedChangeListener(this);
			checkBox.setChecked(view.isChecked);

			checkBox.setTag(view);
		}
	}

	/**
	 * 获取全部的SeekBar
	 */
	private void getSeekBars() {
		// For the font-size bar the final `true` makes the preview text scale with the value. The
		// two timing bars only show the number.
		ViewModel seek1 = new ViewModel(R.id.set_orderlistview_font_size,
				R.id.set_orderlistview_font_size_test, StringUtils
						.txtToInt(DiSettings.set_order_list_font_size),
				"set_order_list_font_size", true);
		listSeekBars.add(seek1);
		// 返台动作过渡时间
		ViewModel seek2 = new ViewModel(R.id.set_back_stationaction_time_title,
				R.id.set_back_stationaction_time_title_test, StringUtils
						.txtToInt(DiSettings.set_back_stationaction_time),
				"set_back_stationaction_time", false);
		listSeekBars.add(seek2);
		// 连续操作过渡时间
		ViewModel seek3 = new ViewModel(R.id.set_pace_time_of_order_action,
				R.id.set_pace_time_of_order_action_test, StringUtils
						.txtToInt(DiSettings.set_pace_time_of_order_action),
				"set_pace_time_of_order_action", false);
		listSeekBars.add(seek3);
	}

	/**
	 * 初始化SeekBar
	 */
	private void initSeekBar(View root) {
		getSeekBars();
		for (ViewModel viewModel : listSeekBars) {
			SeekBar seekBar = (SeekBar) root.findViewById(viewModel.getId());

			// The listener is attached before `setProgress`, but the resulting callback has
			// `fromUser` false, so nothing is saved during binding.
			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setTag(viewModel);
			seekBar.setProgress(viewModel.getProgress());
			TextView test = (TextView) root.findViewById(viewModel
					.getTxtViewId());
			// The label shows the stored value; for example, a stored font size of `18` shows "18"
			// and, for the font bar, is drawn at size 18.
			test.setText(viewModel.getProgress() + "");
			if (viewModel.isChecked) {
				test.setTextSize(viewModel.getProgress());
			}
			// The label is kept on the model so `onProgressChanged` can update it without another
			// lookup.
			viewModel.setTxtView(test);
		}
	}

	/**
	 * 获取EditText
	 */
	private void getEditText() {
		ViewModel viewModel = new ViewModel(R.id.set_udp_guest_display_ip,
				DiSettings.set_udp_guest_display_ip,
				"set_udp_guest_display_ip");
		listEditText.add(viewModel);
	}

	/**
	 * 初始化EditText
	 */
	private void initEditText(View root) {
		getEditText();
		for (ViewModel viewModel : listEditText) {
			// The field is shown as read-only text; tapping it opens `showEditViewDialog`, which
			// does the real editing.
			TextView textView = (TextView) root.findViewById(viewModel.getId());
			textView.setText(viewModel.getSavetxt());
			textView.setOnClickListener(this);
			textView.setTag(viewModel);
		}
	}

	/**
	 * Only the three-part modify entry is wired here; the other widgets are bound from their
	 * descriptor lists in `initData`.
	 */
	private void initView(View root) {

		root.findViewById(R.id.set_moify_3_position).setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData(View root) {
		// 初始化CheckBox
		initCheckBoxView(root);
		// 初始化SeekBar
		initSeekBar(root);
		initEditText(root);
	}

	/**
	 * 保存String值
	 */
	private void saveData(ViewModel model, String value) {
		// Mirrors the string into the matching `DiSettings` field by widget id. An unknown id only
		// skips this step; the value is still committed under the model's save key.
		switch (model.getId()) {
		case R.id.set_back_stationaction_time_title:
			DiSettings.set_back_stationaction_time = value;
			break;
		case R.id.set_orderlistview_font_size:
			DiSettings.set_order_list_font_size = value;
			break;
		case R.id.set_pace_time_of_order_action:
			DiSettings.set_pace_time_of_order_action = value;
			break;
		case R.id.set_udp_guest_display_ip:
			DiSettings.set_udp_guest_display_ip = value;
			break;
		default:
			break;
		}
		saveData(model.getSaveFlag(), value);
	}

	/**
	 * 保存boolean类型的值
	 */
	private void saveData(String flag, boolean value) {
		// `commit` writes synchronously, so the value is on disk before the listener returns.
		editor.putBoolean(flag, value);
		editor.commit();
	}

	/**
	 * 保存String类型的值
	 */
	private void saveData(String flag, String value) {
		editor.putString(flag, value);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.set_moify_3_position:
			showSetModifyDialog();
			break;

		case R.id.set_udp_guest_display_ip:
			showEditViewDialog(v);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Updates the in-memory setting first; the sound flag also changes the application's
		// click-sound behaviour immediately.
		switch (buttonView.getId()) {
		case R.id.set_number_btn_position_title:
			DiSettings.set_show_numbers_btn = isChecked;
			break;
		case R.id.set_item_automatic_stack:
			DiSettings.set_item_automatic_stack = isChecked;
			break;
		case R.id.set_click_item_to_modify:
			DiSettings.set_click_item_to_modify = isChecked;
			break;
		case R.id.set_replace_order_action:
			DiSettings.set_replace_order_action = isChecked;
			break;
		case R.id.set_udp_guest_display:
			DiSettings.set_udp_guest_display = isChecked;
			break;
		case R.id.set_search_menu:
			DiSettings.set_search_menu = isChecked;
			break;
		case R.id.guess_self_help_mode:
			DiSettings.putBoolean("guess_self_help_mode", isChecked);
			break;
		case R.id.pref_use_sound_effect:
			DiApplication.getInstance(getActivity().getApplicationContext()).setUseClickSound(isChecked);
			DiSettings.putBoolean("pref_use_sound_effect", isChecked);
			Log.d(TAG, "操作声音提示");
			break;
		}
		// The tag is null only during initial binding (see `initCheckBoxView`), so user toggles
		// always reach `saveData`.
		ViewModel view = (ViewModel) buttonView.getTag();
		if (view == null) {
			return;
		}
		view.setChecked(isChecked);
		saveData(view.getSaveFlag(), isChecked);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags are handled. Each progress step updates the label and commits, so a drag
		// writes once per reported step.
		if (fromUser) {
			ViewModel viewModel = (ViewModel) seekBar.getTag();

			if (viewModel == null) {
				return;
			}
			viewModel.getTxtView().setText(progress + "");

			if (viewModel.isChecked) {
				viewModel.getTxtView().setTextSize(progress);
			}
			// The progress is saved as text, matching how `getSeekBars` reads it back through
			// `StringUtils.txtToInt`.
			saveData(viewModel, progress + "");
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * A single descriptor type for every widget kind, and each constructor fills only the fields
	 * its kind uses. For seek bars, `isChecked` instead means "scale the label text by the
	 * progress".
	 */
	public class ViewModel {
		private int txtViewId;
		private String txt = "";
		private int Id;
		private boolean isChecked;
		private int progress = 00;
		private String saveFlag;
		private String savetxt = "";
		private TextView txtView;

		/**
		 * 完整的设置，一般不用
		 * 
		 * @param id
		 *            Id
		 * @param txtViewId
		 * @param progress
		 * @param saveFlag
		 * @param isChecked
		 */
		public ViewModel(int id, int txtViewId, int progress, String saveFlag,
				boolean isChecked) {
			Id = id;
			this.txtViewId = txtViewId;
			this.isChecked = isChecked;
			this.progress = progress;
			this.saveFlag = saveFlag;
		}

		public ViewModel(int id, String savetxt, String saveFlag) {
			Id = id;
			this.savetxt = savetxt;
			this.saveFlag = saveFlag;
		}

		public ViewModel(int id, boolean isChecked, String saveFlag) {
			Id = id;
			this.isChecked = isChecked;
			this.saveFlag = saveFlag;
		}

		public int getTxtViewId() {
			return txtViewId;
		}

		public void setTxtViewId(int txtViewId) {
			this.txtViewId = txtViewId;
		}

		public int getProgress() {
			return progress;
		}

		public String getSavetxt() {
			return savetxt;
		}

		public void setSavetxt(String savetxt) {
			this.savetxt = savetxt;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}

		public TextView getTxtView() {
			return txtView;
		}

		public void setTxtView(TextView txtView) {
			this.txtView = txtView;
		}

		public String getTxt() {
			return txt;
		}

		public void setTxt(String txt) {
			this.txt = txt;
		}

		public int getId() {
			return Id;
		}

		public void setId(int id) {
			Id = id;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public String getSaveFlag() {
			return saveFlag;
		}

		public void setSaveFlag(String saveFlag) {
			this.saveFlag = saveFlag;
		}

	}

	private SharedPreferences MyPreferences;
	private SharedPreferences.Editor editor;

	private void showEditViewDialog(View view) {
		// The clicked view is kept in a field so the dialog's button callback can write back to it
		// and read its tag.
		tv2 = (TextView) view;
		final EditText et = new EditText(getActivity());
		et.setText(tv2.getText().toString());
		// The only button commits the edit; closing the dialog any other way leaves the text and
		// setting unchanged.
		new AlertDialog.Builder(getActivity()).setView(et)
				.setNegativeButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tv2.setText(et.getText().toString());
								ViewModel view = (ViewModel) tv2.getTag();
								// The tag's id is `set_udp_guest_display_ip`, so this updates that
								// `DiSettings` field and commits under the same key.
								saveData(view, et.getText().toString());
							}
						}).create().show();

	}

	private void showSetModifyDialog() {
		// Index 0 pairs with tag "0" and index 1 with tag "1"; the image toggle and the saved
		// fourth part both rely on this mapping.
		final int images[] = { R.drawable.ic_little, R.drawable.ic_on_side };
		View view = mInflater.inflate(R.layout.set_modify, null);

		final EditText edit1 = (EditText) view
				.findViewById(R.id.set_modify_position_first);
		final EditText edit2 = (EditText) view
				.findViewById(R.id.set_modify_position_second);
		final Button btn = (Button) view.findViewById(R.id.set_modify_position);
		final ImageView mImageView = (ImageView) view
				.findViewById(R.id.set_modify_iamge);
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ImageView mIma = (ImageView) arg0;
				if (mIma.getTag().equals("1")) {
					mImageView.setTag("0");
					mImageView.setImageResource(images[0]);
				} else {
					mImageView.setTag("1");
					mImageView.setImageResource(images[1]);
				}
			}
		});

		// The stored format is `sign,first,second[,image]`, and this code expects at least three
		// parts. With limit 4, "+,2,3,1" gives four parts, while "+,2,3" gives three, so the image
		// falls back to "1".
		String info[] = DiSettings.set_modify_3_position.split(",", 4);
		btn.setText(info[0]);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button mBtn = (Button) v;
				// The button toggles between "-" and "+"; any other starting text becomes "-" on
				// the first tap.
				if (mBtn.getText().toString().equals("-")) {
					mBtn.setText("+");
				} else
					mBtn.setText("-");
			}
		});
		edit1.setText(info[1]);
		edit2.setText(info[2]);
		if (info.length >= 4) {
			mImageView.setTag(info[3]);
			// The fourth part is used directly as an index into `images`, so only "0" and "1"
			// select a picture.
			mImageView.setImageResource(images[StringUtils.txtToInt(info[3])]);
		} else {
			mImageView.setTag("1");
			mImageView.setImageResource(images[1]);
		}

		new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String num_bool = edit2.getText().toString();
								String no_boolean = (String) mImageView
										.getTag();

								// Rebuilds the four-part string from the current widgets. For
								// example, with "-", "1,2", "3" and image tag "0", the first field
								// is filtered to "12", giving "-,12,3,0".
								DiSettings.set_modify_3_position = btn.getText()
										.toString()
										+ ","
										+ mFilter(edit1.getText().toString())
										+ ","
										+ mFilter(edit2.getText().toString())
										+ "," + no_boolean;
								// Committed under the same key the string is read from, so
								// reopening the dialog shows the saved parts.
								saveData("set_modify_3_position",
										DiSettings.set_modify_3_position);
								dialog.dismiss();

							}
						})
				.setNegativeButton(
						getString(com.zenvevo.olapaysdk.R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).show();

	}

	/**
	 * Strips the separator and sign characters so a typed value cannot add extra parts to the
	 * comma-separated string.
	 */
	private String mFilter(String info) {
		info = info.replace("-", "");
		info = info.replace("+", "");
		info = info.replace(",", "");
		info = info.replace("*", "");
		// Removes spaces in pairs only, so "1   2" with three spaces becomes "1 2".
		info = info.replace("  ", "");
		return info;
	}

}
