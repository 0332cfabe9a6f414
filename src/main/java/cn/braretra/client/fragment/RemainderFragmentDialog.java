/*
 * A keypad dialog in which the user types an amount that is added to or subtracted from an order
 * total, with both totals shown as the user types. The fields shared by the handlers are the entry
 * text, the amount string read from it, the replace-on-next-digit flag and the add/subtract mode.
 * Each digit press or mode toggle ends in `computer()`, which redraws the totals from the entry.
 * On confirm, if the logged-in user holds right "10", a temporary `REMAINDER` `Order` line is
 * handed to the hosting activity. Otherwise a permission toast and an input dialog appear.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

public class RemainderFragmentDialog extends DialogFragment2 implements View.OnClickListener{
	/**
	 * The entry display, the unchanged total and the recomputed total that the keypad handlers
	 * read and redraw.
	 */
	private TextView input_disc_money,oldTotal,newTotal;
	private double totalPrice = 0;
	/**
	 * When true, the next digit replaces the entry text instead of being appended to it.
	 */
	private boolean tmpReplace = false;
	/**
	 * The last amount string read from the entry. On a new instance it is "0", which becomes the
	 * entry's initial text.
	 */
	String remainderFee = "0";
	String disMoneyType = "%";
	String currOrderId = "";
	String price = "";
	String guid = "";
	DoBusinessOpenHelper bdb;
	boolean computerType = false;//true: add  /  false: subtract
	
	/**
	 * Builds fresh arguments from four keys of the given bundle, so any other keys in the caller's
	 * bundle are not kept.
	 */
	public static RemainderFragmentDialog newInstance2(Bundle bundle) {
		RemainderFragmentDialog dialog = new RemainderFragmentDialog();
		Bundle extras = new Bundle();
		extras.putString("type", bundle.getString("type"));
		extras.putString("currOrderId", bundle.getString("currOrderId"));
		extras.putDouble("totalPrice", bundle.getDouble("totalPrice"));
		extras.putString("guid", bundle.getString("guid"));
		dialog.setArguments(extras);
		return dialog;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		bdb =  new DoBusinessOpenHelper(getLifecycleActivity().getApplicationContext());
		currOrderId = getArguments().getString("currOrderId");
		totalPrice = getArguments().getDouble("totalPrice");
		// Rounds the incoming total by `DiSettings.AmountRoundType` and then cuts it to two
		// decimals. Both displays and every later add or subtract start from this value.
		double roundedPrice = StringUtils.txtToNum(StringUtils.roundingOff(String.valueOf(totalPrice),DiSettings.AmountRoundType));
		totalPrice = StringUtils.txtToNum(StringUtils.formatv("#0.00", roundedPrice));
		guid = getArguments().getString("guid");
		
		View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.remainder_dialog_layout, null);
		input_disc_money = (TextView) view.findViewById(R.id.remainder_dialog_num);
		
		oldTotal = (TextView) view.findViewById(R.id.remainder_dialog_old_total);
		oldTotal.setText(StringUtils.DefaultCurrencyUnit() + " "+ StringUtils.formatv("#0.00", totalPrice));
		newTotal = (TextView) view.findViewById(R.id.remainder_dialog_new_total);
		newTotal.setText(StringUtils.DefaultCurrencyUnit() + " "+StringUtils.formatv("#0.00", totalPrice));
		
		view.findViewById(R.id.remainder_dialog_clear).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_1).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_2).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_3).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_4).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_5).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_6).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_7).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_8).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_9).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_0).setOnClickListener(this);
		view.findViewById(R.id.remainder_dialog_computer).setOnClickListener(this);
		
		// The positive button, labelled cancel, does nothing and only closes the dialog. The
		// negative button, labelled ok, carries the confirm logic.
		AlertDialog dialog = new AlertDialog.Builder(getLifecycleActivity()).setPositiveButton(com.zenvevo.olapaysdk.R.string.cancel,new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).setNegativeButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle;
				String userId = "";
				// With nobody logged in, the right check runs with an empty user id.
				if (DiApplication.getLogin()!=null) {
					userId = DiApplication.getLogin().userid;
				}
				if(((BaseFragmentActivity)getLifecycleActivity()).userHaveRight(userId, "10")){// requires right "10"
					Order userRemarkMenu = new Order();
					// The amount is re-read from the display at confirm time, so it matches what
					// the user last saw.
					remainderFee =input_disc_money.getText()+"";
					
					userRemarkMenu.setCode("REMAINDER");
					userRemarkMenu.setDesch("REMAINDER");
					userRemarkMenu.setDesen("REMAINDER");
					userRemarkMenu.setBoxeng("");
					userRemarkMenu.setBrfdes("");
					userRemarkMenu.setDeptname("REMAINDER");
					userRemarkMenu.setSortID(1);
					userRemarkMenu.setMenuguid("REMAINDER");
					userRemarkMenu.setQty(1.0);
					// Price and total price are both the negated entered amount for a quantity of
					// 1. The sign does not depend on the add/subtract toggle.
					userRemarkMenu.setAllprice(-StringUtils.txtToNum(remainderFee));
					userRemarkMenu.setPrice(-StringUtils.txtToNum(remainderFee));
					
					// Marks the line as temporary before it is handed to the activity under
					// `DIALOG_REMAINDER_SHOW`.
					userRemarkMenu.isTmp = true;
					bundle = new Bundle();
					bundle.putParcelable("disorder", userRemarkMenu);
					((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMAINDER_SHOW, bundle);
				}else{
					
					bundle = new Bundle();
					bundle.putString("openType", "REMAINDER");
					bundle.putString("rightId", "10");
					bundle.putString("openType", "remainder");
					// Shows the permission toast with the right id "10" appended.
					showToast("10");
					showDialog();
				}

			}
		}).setView(view).create();
		// Shows the initial amount and arms replace mode, so the first digit typed replaces the
		// shown "0" instead of giving "05".
		tmpReplace =true;
		input_disc_money.setText(remainderFee+"");
		// Centres the dialog window on screen.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		return dialog;
	}
	/**
	 * Opens a separate titled dialog with a bare text field and buttons that have no handlers.
	 */
	private void showDialog(){
		new AlertDialog.Builder(getLifecycleActivity())
		.setTitle("请输入")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(new EditText(getLifecycleActivity()))
		.setPositiveButton("OK", null)
		.setNegativeButton("取消", null)
		.show();
	}
	
	public void showToast(String msg) {// 给出是权限提示
		// Puts the given code in parentheses after the localized rights message.
		String toastMsg = getString(R.string.text_dialog_right) + "    (" + msg + ")";
		ToastUtils.show(getLifecycleActivity(), toastMsg, Toast.LENGTH_SHORT);
	}
	@Override
	public void onClick(View view) {
		// Digit keys feed `editCustomer`, the clear key empties the entry, and the computer key
		// switches between add and subtract.
		switch (view.getId()) {
		case R.id.remainder_dialog_0:
			editCustomer("0");
			break;
		case R.id.remainder_dialog_1:
			editCustomer("1");
			break;
		case R.id.remainder_dialog_2:
			editCustomer("2");
			break;
		case R.id.remainder_dialog_3:
			editCustomer("3");
			break;
		case R.id.remainder_dialog_4:
			editCustomer("4");
			break;
		case R.id.remainder_dialog_5:
			editCustomer("5");
			break;
		case R.id.remainder_dialog_6:
			editCustomer("6");
			break;
		case R.id.remainder_dialog_7:
			editCustomer("7");
			break;
		case R.id.remainder_dialog_8:
			editCustomer("8");
			break;
		case R.id.remainder_dialog_9:
			editCustomer("9");
			break;
		case R.id.remainder_dialog_clear:
			clear();
			break;
		case R.id.remainder_dialog_computer:
			// The mode starts as subtract, so the first tap switches to add and labels the button
			// " + ". The totals are recomputed at once with the new sign.
			computerType = !computerType;
			if(computerType){
				((Button)view).setText(" + ");
			}else{
				((Button)view).setText(" - ");
			}
			computer();
			break;
		}
	}

	/**
	 * Example: starting from "0" in replace mode, pressing 5 gives "5" and clears the flag.
	 * Pressing 2 then appends to give "52".
	 */
	private void editCustomer(String value) {
		if(tmpReplace){
			input_disc_money.setText(value);
			tmpReplace = false;
		}else{
			remainderFee =input_disc_money.getText()+"";
			String temp = "";
			// An empty entry, such as after clear, just becomes the pressed digit.
			if(!"".equals(remainderFee)){
				temp = remainderFee+"";
			}
			input_disc_money.setText(temp + value);
			
		}
		computer();
	}
	/**
	 * Parses the entry, writes the unchanged total again and sets the new total. The new total is
	 * the stored total plus or minus the amount according to `computerType`, rounded by
	 * `DiSettings.AmountRoundType` and formatted to two decimals.
	 */
	private void computer(){
		remainderFee =input_disc_money.getText()+"";
		double txtersetAmt = StringUtils.txtToNum(remainderFee);
		if(computerType){
			oldTotal.setText(StringUtils.DefaultCurrencyUnit() + " "+ StringUtils.formatv("#0.00", totalPrice));
			String allRamt = (NubmerUtils.add(totalPrice, txtersetAmt))+"";
			allRamt = StringUtils.roundingOff(allRamt,DiSettings.AmountRoundType);
			allRamt = StringUtils.formatv("#0.00", StringUtils.txtToNum(allRamt));
			newTotal.setText(StringUtils.DefaultCurrencyUnit() + " "+allRamt);
		}else{
			oldTotal.setText(StringUtils.DefaultCurrencyUnit() + " "+ StringUtils.formatv("#0.00", totalPrice));
			String allRamt = (NubmerUtils.sub(totalPrice, txtersetAmt))+"";
			allRamt = StringUtils.roundingOff(allRamt,DiSettings.AmountRoundType);
			allRamt = StringUtils.formatv("#0.00", StringUtils.txtToNum(allRamt));
			newTotal.setText(StringUtils.DefaultCurrencyUnit() + " "+allRamt);
		}
		
		
	}
	/**
	 * Copies the old-total text so the preview goes back to the unchanged total. The replace flag
	 * is left as is, and because the entry is empty the next digit starts a new number.
	 */
	private void clear(){
		input_disc_money.setText("");
		newTotal.setText(oldTotal.getText().toString());
	}
}
