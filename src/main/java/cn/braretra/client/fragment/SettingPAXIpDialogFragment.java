/*
 * Edits the value stored as DiSettings.set_pax_ip (the PAX network address) in a centred,
 * non-cancelable dialog that uses the KeyBoardDialogUtils keyboard. onCreateDialog creates the
 * keyboard helper before initView, because the field's touch listener and onResume both use it.
 * initView fills the field from the saved value. OK saves the text and may notify the host
 * activity, while back only closes the dialog.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;

/**
 * 管理pax的网络地址
 */
public class SettingPAXIpDialogFragment extends DialogFragment2 implements
		View.OnClickListener {
	private AlertDialog dialog;
	public EditText set_pax_ip_edit;
	public Button ok_but;
	public Button goback_btn;
	String get = "";
	private KeyBoardDialogUtils keyBoardDialogUtils;

	public SettingPAXIpDialogFragment() {
	}

	public static SettingPAXIpDialogFragment newInstance2(Bundle bundle) {
		SettingPAXIpDialogFragment fragment = new SettingPAXIpDialogFragment();
		Bundle args = new Bundle();
		args.putString("get", bundle.getString("get"));
		fragment.setArguments(args);

		return fragment;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View view = getLifecycleActivity().getLayoutInflater().inflate(
				R.layout.set_pax_ip, null);
		get = getArguments().getString("get");

		AlertDialog.Builder builder = new AlertDialog.Builder(
				getLifecycleActivity());
		keyBoardDialogUtils = new KeyBoardDialogUtils(getLifecycleActivity());
		builder.setView(view);

		initView(view);

		dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// 用于控制对话框显示的位置
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		return dialog;
	}

	public void initView(View view) {
		set_pax_ip_edit = (EditText) view.findViewById(R.id.set_pax_ip_edit);
		// The set_pax_ip layout reuses the table-number dialog's button ids, which is why onClick
		// matches set_guest_tabno_ok and set_guest_tabno_goback.
		ok_but = (Button) view.findViewById(R.id.set_guest_tabno_ok);
		ok_but.setOnClickListener(this);
		goback_btn = (Button) view.findViewById(R.id.set_guest_tabno_goback);
		goback_btn.setOnClickListener(this);
		if (StringUtils.isNotEmpty(DiSettings.set_pax_ip))
			set_pax_ip_edit.setText(DiSettings.set_pax_ip);

		// Each press opens the helper keyboard for this field. Returning false lets the EditText
		// still handle the touch itself, for example taking focus and placing the cursor.
		set_pax_ip_edit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(set_pax_ip_edit);
				}
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// In super_market_mode the keyboard opens as soon as the fragment resumes, without waiting
		// for a tap.
		if (DiSettings.super_market_mode) {
			keyBoardDialogUtils.show(set_pax_ip_edit);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.set_guest_tabno_ok:
			// Stored exactly as typed, not trimmed. The activity is told with code DIALOG_SETTING_PAX_IP only when
			// "get" is non-empty.
			DiSettings.putString("set_pax_ip",set_pax_ip_edit.getText()+"");
			DiSettings.set_pax_ip = set_pax_ip_edit.getText()+"";
			if (StringUtils.isNotEmpty(get)) {
				Bundle bundle = new Bundle();
				bundle.putString("get", get);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
						DialogUtil.DIALOG_SETTING_PAX_IP, bundle);
			}
			dialog.dismiss();
			break;

		case R.id.set_guest_tabno_goback:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

}
