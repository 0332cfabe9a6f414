package cn.braretra.client.waitab10anvs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.SplashActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.SwitchButton;
import cn.braretra.view.TipDialog;
import cn.braretra.view.TipDialog4;

import java.io.File;

public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener
{
	private SwitchButton cash_print_note, help_print_note, sb_m_bottom, sbtn_take_out_psw, sbtn_zhekou;
	private RelativeLayout clear;
	private KeyBoardDialogUtils keyBoardDialogUtils;
	private TextView tv_card_fee_bfb, tv_credit_card_fee, tv_guest_big_catx_def, tv_guest_big_catx_def2, tv_zhekou;
	boolean showSaveSettingDia = true;

	private void askAllowSkip()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this, R.style.Theme_Transparent);
		LayoutInflater inflater = getLayoutInflater();
		View view2 = inflater.inflate(R.layout.allow_skip_dialog, null);
		builder.setView(view2);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_yes = (Button) view2.findViewById(R.id.btn_yes);
		Button btn_no = (Button) view2.findViewById(R.id.btn_no);
		final RadioButton radio1 = (RadioButton) view2.findViewById(R.id.radio1);
		RadioButton radio2 = (RadioButton) view2.findViewById(R.id.radio2);
		final RadioButton radio3 = (RadioButton) view2.findViewById(R.id.radio3);
		RadioButton radio4 = (RadioButton) view2.findViewById(R.id.radio4);
		final CheckBox cb_start = (CheckBox) view2.findViewById(R.id.cb_start);
		CheckBox cbFinish = (CheckBox) view2.findViewById(R.id.cb_finish);
		cb_start.setChecked(DiSettings.start_order_ask_tel);
		cbFinish.setChecked(DiSettings.finish_order_ask_tel);
		// At least one of start/finish must stay on. Whenever both end up off, start is
		// re-checked, which re-enters this listener and stores true.
		cb_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				DiSettings.start_order_ask_tel = isChecked;
				DiSettings.putBoolean("start_order_ask_tel", isChecked);
				if (!DiSettings.start_order_ask_tel && !DiSettings.finish_order_ask_tel)
				{
					cb_start.setChecked(true);
				}
			}
		});
		// Unchecking finish while start is already off forces start back on rather than refusing
		// the uncheck.
		cbFinish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				DiSettings.finish_order_ask_tel = isChecked;
				DiSettings.putBoolean("finish_order_ask_tel", isChecked);
				if (!DiSettings.start_order_ask_tel && !DiSettings.finish_order_ask_tel)
				{
					cb_start.setChecked(true);
				}
			}
		});
		if (DiSettings.name_dia_allow_skip)
		{
			radio2.setChecked(true);
		} else
		{
			radio1.setChecked(true);
		}
		if (DiSettings.tel_dia_allow_skip)
		{
			radio4.setChecked(true);
		} else
		{
			radio3.setChecked(true);
		}
		btn_yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// radio1 and radio3 mean skipping is not allowed. Any other selection allows it.
				if (radio1.isChecked())
				{
					DiSettings.name_dia_allow_skip = false;
					DiSettings.putBoolean("name_dia_allow_skip", DiSettings.name_dia_allow_skip);
				} else
				{
					DiSettings.name_dia_allow_skip = true;
					DiSettings.putBoolean("name_dia_allow_skip", DiSettings.name_dia_allow_skip);
				}
				if (radio3.isChecked())
				{
					DiSettings.tel_dia_allow_skip = false;
					DiSettings.putBoolean("tel_dia_allow_skip", DiSettings.tel_dia_allow_skip);
				} else
				{
					DiSettings.tel_dia_allow_skip = true;
					DiSettings.putBoolean("tel_dia_allow_skip", DiSettings.tel_dia_allow_skip);
				}
				dialog.dismiss();
			}
		});
		btn_no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Declining turns only the phone skip off and leaves name_dia_allow_skip as
				// stored.
				DiSettings.tel_dia_allow_skip = false;
				DiSettings.putBoolean("tel_dia_allow_skip", DiSettings.tel_dia_allow_skip);
				dialog.dismiss();
			}
		});
	}

	public void setTakeOutPswDialog()
	{
		final TipDialog tipDialog = new TipDialog(NewSettingActivity.this, "设置密码：", getResources().getString(R.string.save),
				getResources().getString(R.string.cancel));

		tipDialog.setEditText(DiSettings.take_out_password);
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString().length());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 150);
		params.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(params);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String newPsw = tipDialog.editText.getText().toString().trim();
				// Blank input keeps the dialog open, so an empty password is never saved from
				// here.
				if (!newPsw.equals(""))
				{
					DiSettings.putString("take_out_password", newPsw);
					DiSettings.take_out_password = newPsw;
					tipDialog.dismiss();
				}
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancelling turns the switch off and erases any stored password.
				closeInputKeybor(tipDialog.editText);
				sbtn_take_out_psw.setChecked(false);
				DiSettings.putString("take_out_password", "");
				DiSettings.take_out_password = "";
				tipDialog.dismiss();
			}
		});
	}

	private void showEditMsgDialog()
	{
		final TipDialog tipDialog = new TipDialog(NewSettingActivity.this, "主页底部信息",
				getResources().getString(R.string.cancel), getResources().getString(R.string.save), getResources().getString(R.string.clear));
		tipDialog.setEditText(DiSettings.bottom_msg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 150);
		params.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(params);
		// When no message is stored, the box is prefilled with a default text.
		if (DiSettings.bottom_msg.equals(""))
		{
			tipDialog.setEditText("Distributed by Example Retail Systems 555-0100");
		}
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString().length());
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setBt(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipDialog.setEditText("");
			}
		});
		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This handler stores no text. It only re-asserts the off state when the message
				// was already off.
				if (!DiSettings.use_bottom_msg)
				{
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
					sb_m_bottom.setChecked(false);
				}
				tipDialog.dismiss();
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This handler is the one that persists the text. Saving empty text also turns the
				// bottom message switch off.
				String editTextStr = tipDialog.editText.getText().toString();
				DiSettings.bottom_msg = editTextStr;
				DiSettings.putString("bottom_msg", editTextStr);
				if (editTextStr.equals(""))
				{
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
					sb_m_bottom.setChecked(false);
				} else
				{
					DiSettings.use_bottom_msg = true;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
				}
				tipDialog.dismiss();
			}
		});
		tipDialog.editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// The custom keyboard opens on touch-down. Returning false still lets the EditText
				// handle the touch for focus and caret.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
	}

	// 添加一个按菜折扣输入框
	private void showInputDialog()
	{
		final EditText editText = new EditText(NewSettingActivity.this);
		// value_zhekou is kept with a trailing "%" (e.g. "15%"). Zero shows as a bare "%", and the
		// caret is placed just before the "%".
		if (DiSettings.value_zhekou.equals("0%"))
		{
			editText.setText("%");
		} else
		{
			editText.setText(DiSettings.value_zhekou);
			editText.setSelection(editText.getText().length() - 1);
		}
		// The key listener accepts only digits and '.', so the "%" exists only because the watcher
		// below appends it.
		editText.setKeyListener(new NumberKeyListener()
		{

			@Override
			public int getInputType()
			{
				return InputType.TYPE_CLASS_NUMBER;
			}

			@Override
			protected char[] getAcceptedChars()
			{
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };
			}
		});
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// If the "%" is deleted it is appended again. s still holds the old text, so
				// typing "15" gives "15%" with the caret at 2, before the sign. The nested
				// callback sees "%" and stops.
				if (!s.toString().contains("%"))
				{
					editText.setText(s.toString() + "%");
					editText.setSelection(s.toString().length());
				}
			}
		});
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewSettingActivity.this);
		builder.setCancelable(false);

		builder.setTitle("预点菜折扣").setView(editText);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt)
			{
				paramDialogInterface.dismiss();
				String oldValue = DiSettings.value_zhekou;
				// Cancelling with a stored zero discount turns the switch off, so the switch stays
				// on only with a nonzero discount.
				if (Double.parseDouble(oldValue.substring(0, oldValue.length() - 1)) == 0)
				{
					sbtn_zhekou.setChecked(false);
				}
			}
		});

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt)
			{
				String dishDiscount = editText.getText().toString().toUpperCase();
				try
				{
					// Accepted only with a trailing "%". A bare "%" or a zero amount turns the
					// switch off, and a leading '.' such as ".5%" is rejected. "12.5%" is stored
					// as is.
					if (dishDiscount.substring(dishDiscount.length() - 1, dishDiscount.length()).equals("%"))
					{
						if (dishDiscount.equals("%") || Double.parseDouble(dishDiscount.substring(0, dishDiscount.length() - 1)) == 0)
						{
							sbtn_zhekou.setChecked(false);

						} else
						{
							if (dishDiscount.subSequence(0, 1).equals("."))
							{
								sbtn_zhekou.setChecked(false);
								ToastUtils.showLong(NewSettingActivity.this, "Error!");
							} else
							{
								DiSettings.putString("value_zhekou", dishDiscount);
								DiSettings.value_zhekou = dishDiscount;
								tv_zhekou.setText("预点菜折扣" + " (" + DiSettings.value_zhekou + " ) ");
							}
						}
					} else
					{
						String oldValue = DiSettings.value_zhekou;
						if (Double.parseDouble(oldValue.substring(0, oldValue.length() - 1)) == 0)
						{
							sbtn_zhekou.setChecked(false);
						}
						ToastUtils.showLong(NewSettingActivity.this, "Error!");
					}
				} catch (Exception e)
				{
					// Unparsable input such as "1.2.3%" ends here. The stored value is kept, and
					// the switch goes off only if that value is zero.
					String oldValue = DiSettings.value_zhekou;
					if (Double.parseDouble(oldValue.substring(0, oldValue.length() - 1)) == 0)
					{
						sbtn_zhekou.setChecked(false);
					}
					ToastUtils.showLong(NewSettingActivity.this, "Error!");
				}
			}
		});
		builder.show();
		editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(editText);
				}
				return false;
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// The first back press only asks about uploading. Answering no clears the flag and calls
		// back again, which takes the exit path below.
		if (showSaveSettingDia)
		{
			saveSettingDia();
			return;
		}
		super.onBackPressed();
		// The splash screen is started in a fresh task with isCreate false, then the process is
		// killed. The next launch therefore reloads the static DiSettings fields from storage.
		Intent intent = new Intent(NewSettingActivity.this, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("isCreate", false);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private void saveSettingDia()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this, R.style.Theme_Transparent);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.ask_reset_margin_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) view.findViewById(R.id.remind0)).setText("Upload Settings?");
		Button btn_no = (Button) view.findViewById(R.id.btn_no);
		Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				showSaveSettingDia = false;
				onBackPressed();
			}
		});
		btn_yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				String[] keys = DiSettings.getKeys();
				Object[] values = getValuesByKey(keys);
				saveSetting(keys, values);
			}
		});
	}

	/**
	 * For each key the typed getters are tried in order String, boolean, int with default 0, int,
	 * long. The first one that does not throw supplies the value. If getLong also throws, the
	 * exception leaves this method.
	 */
	private Object[] getValuesByKey(String[] keys)
	{
		Object[] values = new Object[keys.length];
		for (int i = 0; i < values.length; i++)
		{
			try
			{
				values[i] = DiSettings.getString(keys[i]);

			} catch (Exception e)
			{
				try
				{
					values[i] = DiSettings.getBoolean(keys[i]);
				} catch (Exception e1)
				{
					try
					{
						values[i] = DiSettings.getIntDefault0(keys[i]);
					} catch (Exception e2)
					{
						try
						{
							values[i] = DiSettings.getInt(keys[i]);
						} catch (Exception e3)
						{
							values[i] = DiSettings.getLong(keys[i]);
						}
					}
				}
			}
		}
		return values;
	}

	private void saveSetting(String[] keys, Object[] values)
	{
		// Builds a single script: a CREATE TABLE IF NOT EXISTS followed by one multi-row REPLACE,
		// with every key prefixed "A_" so that two keys {x, y} give
		// ...VALUES('A_x','..'),('A_y','..').
		StringBuffer sb = new StringBuffer("CREATE TABLE IF NOT EXISTS `table_padinformation` (`code` VARCHAR(100) NOT NULL,`name` VARCHAR(500) DEFAULT NULL,PRIMARY KEY  (`code`));");
		sb.append("REPLACE INTO table_padinformation (CODE,NAME) VALUES");
		for (int i = 0; i < keys.length; i++)
		{
			// backslashes and quotes in setting keys and values are escaped so they stay inside the SQL literal
			sb.append("('" + "A_" + escapeSqlLiteral(keys[i]) + "','" + escapeSqlLiteral(String.valueOf(values[i])) + "')" + ",");
		}
		// Drops the comma left after the last row group.
		final String[] sql = new String[] { sb.toString().substring(0, sb.toString().length() - 1) };
		new setSettingTask().execute(sql);
	}

	/**
	 * Backslashes are doubled and single quotes doubled, so a\'b becomes a\\''b inside the
	 * literal.
	 */
	private static String escapeSqlLiteral(String value)
	{
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 222:
			if (resultCode == Activity.RESULT_OK)
			{
				// The cash switch mirrors whether a cash note exists. The help switch is only ever
				// turned off here, never on.
				if (DiSettings.cash_print_note.length() == 0){
					cash_print_note.setChecked(false);
				}else{
					cash_print_note.setChecked(true);
				}
				
				if (DiSettings.help_print_note.length() ==0){
					help_print_note.setChecked(false);
				}
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK)
			{
				// Without a take-out menu type, only the dine-in type is shown. Otherwise both are
				// shown.
				if (DiSettings.guest_show_big_catx2.equals(""))
				{
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2) + " ( " + DiSettings.getString("guest_show_big_catx") + " )");
					tv_guest_big_catx_def2.setText("Default display menu type" + " ( " + DiSettings.getString("guest_show_big_catx") + " )");
				} else
				{
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2) + " ( " + getResources().getString(R.string.dine_in) + ": "
							+ DiSettings.getString("guest_show_big_catx") + "    " + getResources().getString(R.string.take_out2) + ": " + DiSettings.guest_show_big_catx2
							+ " )");
					tv_guest_big_catx_def2.setText("Default display menu type" + " ( " + "Dine In: " + DiSettings.getString("guest_show_big_catx") + "    "
							+ "Take Out: " + DiSettings.guest_show_big_catx2 + " )");
				}
			}
			break;


		default:
			break;
		}

	}

	public void clearDate(){
		// Only the direct entries of shared_prefs and databases are deleted.
		File file = new File("/data/data/" + getApplicationContext().getPackageName() + "/shared_prefs");
		deleteFilesByDirectory(file);
		File file2 = new File("/data/data/" + getApplicationContext().getPackageName() + "/databases");
		deleteFilesByDirectory(file2);
	}
	
	private static void deleteFilesByDirectory(File directory)
	{
		if (directory != null && directory.exists() && directory.isDirectory())
		{
			for (File item : directory.listFiles())
			{
				item.delete();
			}
		}
	}

	public void setbfbFeeDialog()
	{
		final TipDialog tipDialog = new TipDialog(NewSettingActivity.this, "设置刷卡手续费百分比",
				getResources().getString(R.string.done), getResources().getString(R.string.cancel));

		tipDialog.setEditText(DiSettings.card_fee_bfb);
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tipDialog.editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String inputNUm = tipDialog.editText.getText().toString().trim();
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				try
				{
					// Anything that does not parse as a number is stored as empty, which also
					// removes the percentage from the label. "3.5" shows as "( 3.5% )".
					Double.parseDouble(inputNUm);
				} catch (Exception e)
				{
					inputNUm = "";
				}
				DiSettings.putString("card_fee_bfb", inputNUm);
				DiSettings.card_fee_bfb = inputNUm;
				if (!DiSettings.card_fee_bfb.equals(""))
				{
					tv_card_fee_bfb.setText("设置刷卡手续费百分比" + " ( " + DiSettings.card_fee_bfb + "% )");
				} else
				{
					tv_card_fee_bfb.setText("设置刷卡手续费百分比");
				}
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipDialog.dismiss();
			}
		});
	}

	public void setFeeDialog()
	{
		final TipDialog4 tipDialog = new TipDialog4(NewSettingActivity.this, getResources().getString(R.string.credit_fee),
				getResources().getString(R.string.done), getResources().getString(R.string.cancel));

		tipDialog.setEditText(DiSettings.credit_card_fee);
		tipDialog.setEditText2(DiSettings.minimum_charge + "");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tipDialog.hideContentTv();
		tipDialog.show();
		// In super market mode the caret goes to the end and the keyboard opens without a touch.
		if (DiSettings.super_market_mode)
		{
			tipDialog.editText.setSelection(DiSettings.credit_card_fee.length());
			keyBoardDialogUtils.show(tipDialog.editText);
		}
		tipDialog.editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
		tipDialog.editText2.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText2);
				}
				return false;
			}
		});

		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A blank fee is saved as "0". The fee is stored before the minimum is parsed, so
				// it is kept even if the minimum fails.
				String inputNUm = tipDialog.editText.getText().toString().trim();
				if (inputNUm.isEmpty())
				{
					inputNUm = "0";
				}
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				tv_credit_card_fee.setText(getString(R.string.credit_fee) + ": $" + inputNUm);
				DiSettings.putString("key_credit_card_fee", inputNUm);
				DiSettings.credit_card_fee = inputNUm;
				try
				{
					String minam = tipDialog.editText2.getText().toString().trim();
					if (minam.isEmpty())
					{
						minam = "0";
					}
					// The minimum must be a whole number. "10.5" throws, leaves minimum_charge
					// unchanged and leaves the label showing only the fee.
					int minmainumMountt = Integer.parseInt(minam);
					DiSettings.putInt("minimum_charge", minmainumMountt);
					DiSettings.minimum_charge = minmainumMountt;
					tv_credit_card_fee.setText(getString(R.string.credit_fee) + ": $" + inputNUm + " , " + getString(R.string.min_amt) + ": $" + minmainumMountt);
				} catch (Exception e)
				{
				}
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
	}


}
