/*
 * Table-number dialog built from a custom view rather than an AlertDialog. onCreateDialog keeps
 * the base dialog, and onCreateView strips its title, gives it a transparent background, centres
 * it and supplies the set_guest_tabno2 layout. The field opens with a phone-style keyboard and the
 * saved DiSettings.set_guest_tabno value. OK saves the text both persistently and in memory and
 * may notify the host activity. Both buttons hide the soft keyboard before dismissing the
 * fragment.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

/**
 * 管理店铺桌号设置
 */
public class SettingGuestTabnoDialogFragment2 extends DialogFragment2 implements
		View.OnClickListener {
	private AlertDialog dialog;
	public EditText set_guest_tabno_edit;
	public Button ok_but;
	public Button goback_btn;
	String get = "";
	/**
	 * Fetched on first use in closeInputKeybor and reused on later calls.
	 */
	private InputMethodManager imm;

	public SettingGuestTabnoDialogFragment2() {
	}

	public static SettingGuestTabnoDialogFragment2 newInstance2(Bundle bundle) {
		SettingGuestTabnoDialogFragment2 fragment = new SettingGuestTabnoDialogFragment2();
		Bundle args = new Bundle();
		args.putString("get", bundle.getString("get"));
		fragment.setArguments(args);

		return fragment;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no title bar and a transparent window background, only the inflated layout is
		// visible.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.set_guest_tabno2, null);
		initView(view);

		// Read after initView; nothing in initView uses it, so this order has no effect.
		get = getArguments().getString("get");
		// With the fragment non-cancelable, the back key cannot close the dialog, which leaves the
		// two buttons as the only way out.
		setCancelable(false);
		// 用于控制对话框显示的位置
		Window dialogWindow = getDialog().getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		return view;
	}

	public void initView(View view) {
		set_guest_tabno_edit = (EditText) view
				.findViewById(R.id.set_guest_tabno_edit);
		// TYPE_CLASS_PHONE asks for a dial-pad style keyboard for entering the number.
		set_guest_tabno_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		ok_but = (Button) view.findViewById(R.id.set_guest_tabno_ok);
		ok_but.setOnClickListener(this);
		goback_btn = (Button) view.findViewById(R.id.set_guest_tabno_goback);
		goback_btn.setOnClickListener(this);
		if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno))
			set_guest_tabno_edit.setText(DiSettings.set_guest_tabno);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.set_guest_tabno_ok:
			DiSettings.putString("set_guest_tabno", set_guest_tabno_edit.getText()+"");
			DiSettings.set_guest_tabno = set_guest_tabno_edit.getText()+"";
			// The activity is told with code DIALOG_SETTING_GUEST_TABNO2 only when "get" is non-empty.
			if (StringUtils.isNotEmpty(get)) {
				Bundle bundle = new Bundle();
				bundle.putString("get", get);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
						DialogUtil.DIALOG_SETTING_GUEST_TABNO2, bundle);
			}
			// The keyboard is hidden while the field still has its window token, that is, before
			// dismiss() removes the view.
			closeInputKeybor(set_guest_tabno_edit);
			dismiss();
			break;

		case R.id.set_guest_tabno_goback:
			closeInputKeybor(set_guest_tabno_edit);
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard attached to the given view's window. A null view is ignored, and so
	 * is a failure to obtain the input method service.
	 */
	public void closeInputKeybor(View editText) {

		if (imm == null) {
			imm = (InputMethodManager) getLifecycleActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
		}
		if ((editText != null) && (imm != null)) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

}
