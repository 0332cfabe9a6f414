/*
 * Edits the stored table number and an optional vertical value for it, in a centred dialog that
 * only its OK or back button can close. onCreateDialog reads the "get" argument, inflates the
 * layout and calls initView, which preloads the checkbox from DiSettings.local_table_vertical and
 * the text from DiSettings.set_guest_tabno. On OK, onClick writes both settings through
 * DiSettings.putString and into the matching static fields, so stored and in-memory values agree.
 * It then may notify the host activity before closing.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

/**
 * 管理店铺桌号设置
 */
public class SettingGuestTabnoDialogFragment extends DialogFragment2 implements
		View.OnClickListener {
	private AlertDialog dialog;
	public EditText set_guest_tabno_edit;
	public Button ok_but;
	public Button goback_btn;
	/**
	 * Copied from the "get" argument; it only decides whether OK notifies the activity and is
	 * passed back in that notification.
	 */
	String get = "";
	private CheckBox vertical;

	public SettingGuestTabnoDialogFragment() {
	}

	public static SettingGuestTabnoDialogFragment newInstance2(Bundle bundle) {
		SettingGuestTabnoDialogFragment fragment = new SettingGuestTabnoDialogFragment();
		Bundle args = new Bundle();
		args.putString("get", bundle.getString("get"));
		fragment.setArguments(args);

		return fragment;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View view = getLifecycleActivity().getLayoutInflater().inflate(
				R.layout.set_guest_tabno, null);
		get = getArguments().getString("get");

		AlertDialog.Builder builder = new AlertDialog.Builder(
				getLifecycleActivity());
		builder.setView(view);

		initView(view);

		dialog = builder.create();
		// The fragment and the dialog are both made non-cancelable and outside touches are
		// ignored, so the back key and taps around the dialog leave it open.
		setCancelable(false);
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
		set_guest_tabno_edit = (EditText) view
				.findViewById(R.id.set_guest_tabno_edit);
		vertical = (CheckBox) view.findViewById(cn.forward.androids.R.id.vertical);
		// Checked exactly when a vertical value is already saved. This runs before the listener
		// below is attached, so restoring the state cannot trigger the empty-text toast.
		if(StringUtils.isNotEmpty(DiSettings.local_table_vertical)){
			vertical.setChecked(true);
		}else{
			vertical.setChecked(false);
		}
		vertical.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the box while the table field is empty shows a toast and unchecks it.
				// The uncheck re-enters this listener with false, which does nothing. The
				// emptiness check uses the untrimmed text.
				if(isChecked){
					//不允许空桌号换台选择
					if(StringUtils.isEmpty(set_guest_tabno_edit.getText().toString())){
						ToastUtils.showFailure(getLifecycleActivity(),
								"Please input table number first");
						vertical.setChecked(false);
					}
				}
			}
		});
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
			// When checked, the trimmed text becomes the vertical value; when unchecked, the
			// vertical value is cleared to empty in storage and in memory. The table number itself
			// is saved untrimmed below.
			if(vertical.isChecked()){
				DiSettings.putString("local_table_vertical", set_guest_tabno_edit.getText().toString().trim());
				DiSettings.local_table_vertical = set_guest_tabno_edit.getText().toString().trim();
			}else{
				DiSettings.putString("local_table_vertical", "");
				DiSettings.local_table_vertical="";
			}
			DiSettings.putString("set_guest_tabno", set_guest_tabno_edit.getText()+"");
			DiSettings.set_guest_tabno = set_guest_tabno_edit.getText()+"";
			// The activity is told with code DIALOG_SETTING_GUEST_TABNO only when the caller passed a non-empty "get".
			// Otherwise OK only saves the values.
			if (StringUtils.isNotEmpty(get)) {
				Bundle bundle = new Bundle();
				bundle.putString("get", get);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
						DialogUtil.DIALOG_SETTING_GUEST_TABNO, bundle);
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
