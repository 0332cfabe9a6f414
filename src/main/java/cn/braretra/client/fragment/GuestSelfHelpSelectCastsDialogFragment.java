/*
 * Lets a guest pick a main menu category before ordering. onCreateDialog builds an AlertDialog
 * around the inflated view, and initView starts an AsyncTask that loads "PC" categories from the
 * database in the background. Only categories whose typeeng contains LUNCH or DINNER, in any
 * letter case, are kept. onPostExecute turns them into buttons in a single table row. Tapping a
 * button sends its menutype to the host and closes the dialog, while the back button only closes
 * it.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog 点菜前选择主菜单
 */
public class GuestSelfHelpSelectCastsDialogFragment extends DialogFragment2 implements View.OnClickListener{

	private AlertDialog dialog;
	private TableLayout tablely;
	/**
	 * trmp_bigCatsts holds the raw query result, and bigCatsts collects the filtered entries.
	 * bigCatsts is filled on the background thread and read in onPostExecute.
	 */
	private List<BigCatst> trmp_bigCatsts = new ArrayList<BigCatst>();
	private List<BigCatst> bigCatsts = new ArrayList<BigCatst>();
	public Button goback_btn;


	public static GuestSelfHelpSelectCastsDialogFragment newInstance2(Bundle arguments) {
		GuestSelfHelpSelectCastsDialogFragment fragment = new GuestSelfHelpSelectCastsDialogFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.guest_self_help_select_casts,null);
		AlertDialog.Builder alert_dialog = new AlertDialog.Builder(getLifecycleActivity());
		alert_dialog.setView(view);
		// Loading starts here, before the dialog is created, so the query runs while the dialog is
		// still being shown.
		initView(view);
		dialog = alert_dialog.create();
		// Both the fragment and the dialog are made non-cancelable, and outside touches are
		// ignored, so the back button or a category tap is the way out.
		setCancelable(false);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		return dialog;
	}
	
	public void initView(View view){
		tablely = (TableLayout) view.findViewById(R.id.guest_self_help_casts_tably);
		goback_btn= view.findViewById(R.id.set_guest_tabno_goback);
		goback_btn.setOnClickListener(this);
		// The "" parameter is not read by doInBackground.
		new initDateStatu().execute("");//加载菜式对象
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.set_guest_tabno_goback:
				dialog.dismiss();
				break;
		}
	}

	private class initDateStatu extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// The helper is closed in finally, so the database is released even when the query
			// throws.
			MenuxCatxOpenHelper menuxcatxOpenHelper = new MenuxCatxOpenHelper(getLifecycleActivity());
			try {
					trmp_bigCatsts = menuxcatxOpenHelper.findBigCatstByTypeeng("PC");
				for (BigCatst bc : trmp_bigCatsts) {
					// The filter is case-insensitive: "Lunch Menu" becomes "LUNCH MENU" and is
					// kept, while "Breakfast" is dropped.
					if(bc.getTypeeng().toUpperCase().contains("LUNCH")||bc.getTypeeng().toUpperCase().contains("DINNER")){
						bigCatsts.add(bc);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				menuxcatxOpenHelper.close();
			}

			// The task always reports true, even after an exception, and onPostExecute does not
			// read the result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Button Btnm = new Button(getLifecycleActivity());
			TableRow tabrow = new TableRow(getLifecycleActivity());

			// Every category goes into the same TableRow, so the buttons sit side by side in one
			// line.
			for (BigCatst bc : bigCatsts) {
				Btnm = (Button) buttonOf(bc);
				tabrow.addView(Btnm);
			}
			// With no matching category no row is added, and the dialog shows only its back
			// button.
			if(bigCatsts.size()>0) {
				tablely.addView(tabrow);
			}

		}
	}

	
	private View buttonOf(BigCatst bc) {
		Button button = new Button(getLifecycleActivity());
		button.setBackgroundResource(R.drawable.bg_menu);
		button.setText(bc.getTypechn());
		// The BigCatst is stored in the tag so onBigCastClick can get it back from the clicked
		// view.
		button.setTag(bc);
		button.setTextColor(Color.BLACK);
		button.setPadding(10, 0, 0, 0);
		button.setTextSize(18);
		button.setSingleLine(true);
		button.setMinEms(5);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBigCastClick(v);
			}
		});
		return button;
	}
	
	private void onBigCastClick(View v) {
		BigCatst current_bigcatst=new BigCatst();
		current_bigcatst = (BigCatst) v.getTag();
		Bundle bundle = new Bundle();
		// The host receives the category's menutype under code DIALOG_GUEST_SELECT_BIGCATST, and then the dialog closes.
		bundle.putString("menutype", StringUtils.iif(current_bigcatst.getMenutype().length()>0,current_bigcatst.getMenutype(),""));
		((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_GUEST_SELECT_BIGCATST, bundle);
		dialog.dismiss();
	}
	
}
