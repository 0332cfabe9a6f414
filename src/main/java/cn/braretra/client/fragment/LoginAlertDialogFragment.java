/*
 * Builds a login prompt from the logins stored through InformationLoginOpenHelper and returns the
 * typed credentials to the hosting activity. onCreateDialog reads the stored logins once into
 * loginList, and getData turns them into the maps in list that MyAdapter draws. Tapping a row
 * copies its user id into the id field, and touching either field opens the KeyBoardDialogUtils
 * keyboard. rightId and tmpType are static, so every instance shares them, and each onCreateDialog
 * overwrites them from its own arguments. onCreateDialog must run before onClick, clickOk or
 * initList, because the views, the dialog and the list are set up there.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.BaseFragmentActivity2;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login prompt. OK packs the typed user id and password into a bundle whose extra keys depend on
 * openType. It then reports code DIALOG_LOGIN to the host, whose class depends on backType.
 */
public class LoginAlertDialogFragment extends DialogFragment2 implements View.OnClickListener {
	private InputMethodManager imm;
	private MyAdapter adapter;
	private List<Map<String, Object>> list;
	protected ListView listView;
	protected int mLastClickPosition = -1;
	String userId = "";
	/**
	 * Stays 1 unless the arguments carry "backType"; 1 sends the result to BaseFragmentActivity,
	 * and any other value sends it to BaseFragmentActivity2.
	 */
	int backType = 1;
	static String rightId = "";
	static String tmpType = "";
	private Dialog dialog;
	private TextView useridView, passwordView, useridTextList;
	private KeyBoardDialogUtils keyBoardDialogUtils;

	/**
	 * Stores only "title", so onCreateDialog reads null for rightId and openType, and clickOk
	 * takes its last branch.
	 */
	public static LoginAlertDialogFragment newInstance(int title) {
		LoginAlertDialogFragment f = new LoginAlertDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("title", title);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * rightId and openType are copied even when absent, which gives null. backType is copied only
	 * when present, so the default of 1 survives otherwise.
	 */
	public static LoginAlertDialogFragment newInstance2(Bundle params) {
		LoginAlertDialogFragment f = new LoginAlertDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("openType", params.getString("openType"));
		bundle.putString("rightId", params.getString("rightId"));
		if (params.containsKey("backType")) {
			bundle.putInt("backType", params.getInt("backType"));
		}
		f.setArguments(bundle);
		return f;
	}

	List<Login> loginList = null;
	private InformationLoginOpenHelper iloh = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The helper is opened only to load the stored logins and is closed right after, so the
		// list reflects the database as it was when the dialog was created.
		iloh = new InformationLoginOpenHelper(getLifecycleActivity().getApplicationContext());
		loginList = new ArrayList<Login>();
		loginList = iloh.findListLogin();
		keyBoardDialogUtils = new KeyBoardDialogUtils(getLifecycleActivity());
		iloh.close();
		getArguments().getInt("title");
		rightId = getArguments().getString("rightId");
		tmpType = getArguments().getString("openType");
		if (getArguments().containsKey("backType")) {
			backType = getArguments().getInt("backType");
		}
		View contents = getLifecycleActivity().getLayoutInflater().inflate(R.layout.login_dialog, null);
		useridView = (TextView) contents.findViewById(R.id.input_userid);
		passwordView = (TextView) contents.findViewById(R.id.input_password);
		// Returning false leaves the event unconsumed, so the field still gets its normal touch
		// handling after the keyboard dialog opens.
		useridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show((EditText) useridView);
				}
				return false;
			}
		});
		passwordView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show((EditText) passwordView);
				}
				return false;
			}
		});


		// For any openType other than "fire", including null, both fields start empty. The steps
		// below may still fill them.
		if (!"fire".equals(tmpType)) {
			useridView.setText("");
			passwordView.setText("");
		}
		// With exactly one stored login, its user id is prefilled. With none or several, the user
		// picks from the list.
		if (loginList.size() == 1) {
			useridView.setText(loginList.get(0).userid);
		}
		listView = (ListView) contents.findViewById(R.id.list_login_userid);
		contents.findViewById(R.id.login_dialog_ok).setOnClickListener(this);
		contents.findViewById(R.id.login_dialog_cancel).setOnClickListener(this);
		// The id comes from the tapped row's text view, not from the adapter, whose getItem
		// returns null.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mLastClickPosition = position;
				adapter.notifyDataSetChanged();
				useridTextList = (TextView) view.findViewById(R.id.text__item_login_userid);
				useridView.setText(useridTextList.getText().toString());
				userId = useridTextList.getText().toString();
				passwordView.requestFocus();
			}
		});
		initList();
		// Applies only when DiApplication has no current login. The DiSettings credentials then
		// overwrite both fields, including any single-login prefill above.
		if (DiApplication.getLogin() == null) {
			Login login = DiSettings.getLogin(getLifecycleActivity());

			if (login != null) {
				useridView.setText(login.userid);
				passwordView.setText(login.password);
			}
		}

		dialog = new Dialog(getLifecycleActivity(), R.style.Translucent);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog = new Dialog(getLifecycleActivity(), R.style.Translucent);
		dialog.addContentView(contents, lp);
		// Taps outside the window do not close it; OK and Cancel go through onClick.
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		wl.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(wl);
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		// useridView is null until onCreateDialog has run, hence the check before showing the
		// keyboard.
		if (DiSettings.super_market_mode) {
			if (useridView != null) {
				keyBoardDialogUtils.show((EditText) useridView);
			}
		}
	}

	/**
	 * Every branch reads both fields, but the keys differ. "fire", "bill", "delbill", "editOrder"
	 * and the fallback send userId, passWord, rightId and tmpType. "guest" sends only userId and
	 * passWord. "back", "del", "charge_en" and "charge_ch" send userId, passWord and tmpType. For
	 * example, openType "guest" gives a bundle of just two keys.
	 */
	private void clickOk() {
		String password;
		Bundle data = new Bundle();
		// A null or empty tmpType fails every isEmpty guard and ends in the last branch.
		if (!StringUtils.isEmpty(tmpType) && (tmpType.equals("fire") || tmpType.equals("bill") || tmpType.equals("delbill"))) {
			password = "" + passwordView.getText();
			userId = "" + useridView.getText();
			data.putCharSequence("userId", userId);
			data.putCharSequence("passWord", password);
			data.putCharSequence("rightId", rightId);
			data.putCharSequence("tmpType", tmpType);
		} else if (!StringUtils.isEmpty(tmpType) && tmpType.equals("guest")) {
			password = "" + passwordView.getText();
			userId = "" + useridView.getText();
			data.putCharSequence("userId", userId);
			data.putCharSequence("passWord", password);
		} else if (!StringUtils.isEmpty(tmpType) && tmpType.equals("editOrder")) {
			password = "" + passwordView.getText();
			userId = "" + useridView.getText();
			data.putCharSequence("userId", userId);
			data.putCharSequence("passWord", password);
			data.putCharSequence("rightId", rightId);
			data.putCharSequence("tmpType", tmpType);
		} else if (!StringUtils.isEmpty(tmpType) && tmpType.equals("back")) {
			password = "" + passwordView.getText();
			userId = "" + useridView.getText();
			data.putString("userId", userId);
			data.putCharSequence("passWord", password);
			data.putCharSequence("tmpType", tmpType);
		} else if (!StringUtils.isEmpty(tmpType) && tmpType.equals("del")) {
			password = "" + passwordView.getText();
			userId = "" + useridView.getText();
			data.putString("userId", userId);
			data.putCharSequence("passWord", password);
			data.putCharSequence("tmpType", tmpType);
		} else if (!StringUtils.isEmpty(tmpType) && (tmpType.equals("charge_en") || tmpType.equals("charge_ch"))) {
			password = "" + passwordView.getText();
			userId = "" + useridView.getText();
			data.putString("userId", userId);
			data.putCharSequence("passWord", password);
			data.putCharSequence("tmpType", tmpType);
		} else {
			password = "" + passwordView.getText();
			userId = "" + useridView.getText();
			data.putString("userId", userId);
			data.putCharSequence("passWord", password);
			data.putCharSequence("rightId", rightId);
			// The last branch reports tmpType through StringUtils.ifNull with "newTable" as the
			// fallback.
			data.putCharSequence("tmpType", StringUtils.ifNull(tmpType, "newTable"));
		}
		// The soft keyboard is hidden while useridView still has its window token, before the
		// dialog is dismissed.
		closeInputKeybor(useridView);
		dialog.dismiss();
		// The host must be an instance of the chosen class, or the cast throws ClassCastException.
		if (backType == 1)
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_LOGIN, data);
		else
			((BaseFragmentActivity2) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_LOGIN, data);
	}

	/**
	 * Needs listView and loginList to be set first; the adapter reads the field list, not a copy.
	 */
	public void initList() {
		list = getData();
		adapter = new MyAdapter(getLifecycleActivity().getApplicationContext());
		listView.setAdapter(adapter);
	}

	/**
	 * Produces one map per stored login, in the helper's order, with the keys "userid", "username"
	 * and "password" that getView reads.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int a = 0; a < loginList.size(); a++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userid", loginList.get(a).getUserid());
			map.put("username", loginList.get(a).getUsername());
			map.put("password", loginList.get(a).getPassword());
			list.add(map);
		}
		return list;
	}

	/**
	 * Draws each entry of list. getItem and getItemId return fixed values, so callers read row
	 * data from the row's views.
	 */
	public class MyAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new row is inflated only when no recycled view is offered. The holder in the view's
		 * tag saves repeating the findViewById calls.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.login_dialog_item, null);
				holder.userid = (TextView) convertView.findViewById(R.id.text__item_login_userid);
				holder.username = (TextView) convertView.findViewById(R.id.text__item_login_username);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.userid.setText((String) list.get(position).get("userid"));
			// The second line shows username, or userid when username is empty. It is prefixed by
			// "* " when the stored password is non-empty and differs from
			// StringUtils.getMD5String(""), otherwise by three spaces. Because "" + null yields
			// "null", a null value counts as non-empty here.
			if (StringUtils.isNotEmpty("" + list.get(position).get("password"))) {
				if (("" + list.get(position).get("password")).equals(StringUtils.getMD5String(""))) {
					holder.username.setText(StringUtils.iif(StringUtils.isNotEmpty("" + list.get(position).get("username")), "   " + list.get(position).get("username"), "   " + list.get(position).get("userid")));
				} else {
					holder.username.setText(StringUtils.iif(StringUtils.isNotEmpty("" + list.get(position).get("username")), "* " + list.get(position).get("username"), "* " + list.get(position).get("userid")));
				}
			} else {
				holder.username.setText(StringUtils.iif(StringUtils.isNotEmpty("" + list.get(position).get("username")), "   " + list.get(position).get("username"), "   " + list.get(position).get("userid")));
			}

			return convertView;

		}
	}

	public final class ViewHolder {
		public TextView userid;
		public TextView username;
	}

	/**
	 * Uses its own helper and closes it on both return paths. Either branch makes the same
	 * findUserHaveRight call, so the result is true exactly when that count is above zero.
	 */
	public boolean userHaveRight(String userid, String rightId) {
		InformationLoginOpenHelper iloh = new InformationLoginOpenHelper(getLifecycleActivity().getApplicationContext());
		int count1 = iloh.findRight(rightId);
		int count2 = 0;
		if (count1 > 0) {
			count2 = iloh.findUserHaveRight(userid, rightId);
		} else {
			count2 = iloh.findUserHaveRight(userid, rightId);
		}
		if (count2 > 0) {
			iloh.close();
			return true;
		} else {
			iloh.close();
			return false;
		}
	}

	public void showToast() {
		ToastUtils.show(getLifecycleActivity().getApplicationContext(), R.string.text_dialog_right, Toast.LENGTH_SHORT);
	}

	/**
	 * Cancel hides the keyboard and dismisses without calling doPositiveClick, so the host gets no
	 * DIALOG_LOGIN result on cancel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_dialog_ok:
			clickOk();
			break;
		case R.id.login_dialog_cancel:
			closeInputKeybor(useridView);
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The InputMethodManager is fetched once and cached in imm. A null view does nothing.
	 */
	public void closeInputKeybor(View Edittext) {
		if (imm == null) {
			imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (Edittext != null && imm != null) {
			imm.hideSoftInputFromWindow(Edittext.getWindowToken(), 0); // 强制隐藏键盘
		}
	}
}
