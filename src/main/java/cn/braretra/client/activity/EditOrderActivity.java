/*
 * Lets the user change one ordered item's unit price, quantity, tax-inclusive unit price,
 * tax-inclusive line total and a unit/rate pair from an on-screen keypad, then hands the new
 * values back to the caller as an activity result. onCreate reads the Order from the intent, sends
 * every keypad button to onClick, and gives each field a TextWatcher and a focus listener.
 * inputMode (0 price, 1 quantity, 2 tax-inclusive price, 3 line total, 4 rate0) picks the field
 * the keypad writes to, and only that field's watcher recomputes the others, so the text it writes
 * back is not recomputed again. mPrice and mQty keep the last recomputed values; editOrder checks
 * them against the original order, possibly through the reason activity or the login dialog,
 * before doEditOrder returns result code 2 and finishes.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import static cn.braretra.client.service.DiApplication.prefOrderName;
import static cn.braretra.util.StringUtils.formatv;
import static cn.braretra.util.StringUtils.ifNull;
import static cn.braretra.util.StringUtils.iif;
import static cn.braretra.util.StringUtils.isNotEmpty;
import static cn.braretra.util.StringUtils.prefIntStr;
import static cn.braretra.util.StringUtils.txtToNum;

public class EditOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final String TAG = "EditOrderActivity";
	/**
	 * The item being edited, taken from the "order" extra; its original price and qty are the
	 * baseline that editOrder compares the new values against.
	 */
	private Order order;// 订单商品
	private TextView mOrderAllPrice;
	private EditText mOrderPrice;
	private EditText mOrderQty;
	private TextView mOrderTax;
	private Button add_btn, sub_btn, add_pri, sub_pri;
	private Button free_btn;
	private EditText mAllprice;
	private EditText mAllprice2;

	// 价格和数量的被初始化的时候，就已经存在的是可以被全选状态的
	private boolean tmpReplace = false;
	/**
	 * Tax rate in percent, e.g. 6 means 6%; formulas below multiply it by 0.01.
	 */
	private double mTaxrate;
	/**
	 * Unit price and quantity as last recomputed from the fields; these, not the field text, are
	 * what editOrder checks and doEditOrder returns.
	 */
	private double mPrice;
	private double mQty;
	private Button btn;
	/**
	 * From the "isFired" extra; when true, lowering the quantity needs right "23" and a reason
	 * from DeleteOrderActivity.
	 */
	private boolean isFired = false;
	/**
	 * Echoed back unchanged as the "new" extra when an isLb order is cancelled.
	 */
	private String newOpen = "";
	/**
	 * Reason text and id returned by DeleteOrderActivity; they stay null unless that screen
	 * returned result 4, and doEditOrder adds them to the result only when set.
	 */
	private String mReason = null;
	private String mReasonId = null;
	/**
	 * Static, so it is shared by every instance; the money fields set it true on focus so that
	 * usaMoney treats the next key as the first digit.
	 */
	private static boolean isfirst = false;
	/**
	 * Which field the keypad writes to; only the watcher whose mode matches recomputes the other
	 * fields.
	 */
	private int inputMode = 0;
	private String numPrice = "";
	private final double one = 1.0;
	private Button unit0Btn;
	private EditText rate0Edit;
	private List<String> unitList = new ArrayList<>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_order);
		final Intent intent = getIntent();
		order = intent.getParcelableExtra("order");
		newOpen = intent.getStringExtra("new");
		// A zero tax on the order forces the rate to 0 even if the order carries a taxrate, so no
		// tax is added to any total on this screen.
		if (order.getTax() == 0) {
			mTaxrate = (double) 0;
		} else {
			mTaxrate = order.getTaxrate();// 商品税率
		}
		// Starts true so the first keypad press replaces the prefilled value instead of appending
		// to it.
		tmpReplace = true;
		mPrice = order.getPrice();
		mQty = order.getQty();
		isFired = intent.getBooleanExtra("isFired", false);

		btn = (Button) findViewById(R.id.money_action_point);
		findViewById(R.id.edit_order_add).setOnClickListener(this);
		findViewById(R.id.edit_order_sub).setOnClickListener(this);
		add_pri = (Button) findViewById(R.id.edit_order_add_p);
		add_pri.setText("+ " + StringUtils.DefaultCurrencyUnit() + "1");
		add_pri.setOnClickListener(this);
		sub_pri = (Button) findViewById(R.id.edit_order_sub_p);
		// The "- 0.5" label matches subone, which subtracts 0.5 from the price, and also from the
		// quantity.
		sub_pri.setText("- " + StringUtils.DefaultCurrencyUnit() + "0.5");
		sub_pri.setOnClickListener(this);
		free_btn = (Button) findViewById(R.id.edit_order_layout_free);
		free_btn.setOnClickListener(this);
		findViewById(R.id.customer_action_ok).setOnClickListener(this);
		findViewById(R.id.customer_action_close).setOnClickListener(this);

		findViewById(R.id.money_action_1).setOnClickListener(this);
		findViewById(R.id.money_action_2).setOnClickListener(this);
		findViewById(R.id.money_action_3).setOnClickListener(this);
		findViewById(R.id.money_action_4).setOnClickListener(this);
		findViewById(R.id.money_action_5).setOnClickListener(this);
		findViewById(R.id.money_action_6).setOnClickListener(this);
		findViewById(R.id.money_action_7).setOnClickListener(this);
		findViewById(R.id.money_action_8).setOnClickListener(this);
		findViewById(R.id.money_action_9).setOnClickListener(this);
		findViewById(R.id.money_action_0).setOnClickListener(this);
		findViewById(R.id.customer_double_zero).setOnClickListener(this);
		findViewById(R.id.money_action_point).setOnClickListener(this);
		findViewById(R.id.money_action_clear).setOnClickListener(this);
		findViewById(R.id.btn_order_unit0).setOnClickListener(this);

		// 在点菜名初始化
		((TextView) findViewById(R.id.label_order)).setText(prefOrderName(order));

		mOrderPrice = (EditText) findViewById(R.id.input_order_price);
		// The hint shows the order's allprice while the price field is empty; addone and subone
		// also fall back to that value when the field is empty.
		mOrderPrice.setHint("" + order.getAllprice());

		mOrderQty = (EditText) findViewById(R.id.input_order_qty);

		mAllprice = (EditText) findViewById(R.id.input_order_allprice);
		mAllprice2 = (EditText) findViewById(R.id.input_order_allprice2);

		mOrderAllPrice = (TextView) findViewById(R.id.text_order_allprice);
		mOrderTax = (TextView) findViewById(R.id.text_order_tax);
		// Seeds priceStr; editCustomer overwrites it with the current field text before each use.
		priceStr = mOrderPrice.getText() + "";
		unit0Btn = (Button) findViewById(R.id.btn_order_unit0);
		rate0Edit = (EditText) findViewById(R.id.input_order_rate0);
		if (!StringUtils.isEmpty(order.getUnit0())) {
			unit0Btn.setText(order.getUnit0());
		}
		if (order.getUnit0() != null) {
			unit0Btn.setText(order.getUnit0());
		}
		if (order.getRate0() != null) {
			rate0Edit.setText(order.getRate0());
		}

		// The quantity is written before the totals below are computed; no watcher is attached
		// yet, so nothing recomputes here.
		mOrderQty.setText(prefIntStr(order.getQty()));

		double price = mPrice;
		double qty = mQty;
		// Tax-inclusive unit price = price + price × rate × 0.01; e.g. price 10 and rate 6 give 10
		// + 0.6 = 10.60.
		Double allprice = NubmerUtils.add(price, NubmerUtils.mul(price, NubmerUtils.mul(mTaxrate, 0.01)));
		mAllprice.setText(formatv("#0.00", allprice));
		// The line total uses the tax-inclusive price after it is turned into text and parsed
		// back, times qty; with 10.60 and qty 3 this shows 31.80.
		mAllprice2.setText(formatv("#0.00", NubmerUtils.mul(Double.valueOf(txtToNum(allprice+"")), Double.valueOf(qty)).doubleValue()));

		mPrice = price;
		mQty = qty;

		// 设置税率信息
		setAllpriceTax(order.getAllprice());

		// 决定初始输入的是价格还是数量
		if (!order.isLb() && mPrice > 0) {
			mOrderQty.requestFocus();
			inputMode = 1;
		} else if (!order.isLb() && mPrice == 0) {
			mOrderPrice.selectAll();
			inputMode = 0;
		} else if (order.isLb() && mPrice == 0) {
			mOrderPrice.selectAll();
			inputMode = 0;
		} else if (order.getLb() == 0 && mPrice != 0) {
			mOrderQty.requestFocus();
			inputMode = 1;
		} else if (order.isLb() && mPrice > 0) {
			mOrderQty.requestFocus();
			inputMode = 1;
		}
		// 价格的文本修改监听
		mOrderPrice.addTextChangedListener(new TextWatcher() {
			private boolean isChanged = false;

			@Override
			public void afterTextChanged(final Editable s) {
				if (inputMode == 0) {
					final double price = txtToNum(mOrderPrice.getText() + "");
					final double qty = txtToNum(mOrderQty.getText() + "");
					final Double allprice = NubmerUtils.mul(price,
							NubmerUtils.add(1.0, NubmerUtils.mul(mTaxrate, 0.01)));
					mAllprice.setText(formatv("#0.00", allprice));
					mAllprice2.setText(formatv("#0.00", NubmerUtils.mul(Double.valueOf(txtToNum(allprice+"")), Double.valueOf(qty)).doubleValue()));
					mPrice = price;
					mQty = qty;// 数量
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}
		});
		// 数量的文本修改监听
		mOrderQty.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {
				if (inputMode == 1) {
					double price = txtToNum(mOrderPrice.getText() + "");
					double qty = txtToNum(mOrderQty.getText() + "");
					Double allprice = NubmerUtils.mul(price, NubmerUtils.add(1, NubmerUtils.mul(mTaxrate, 0.01)));
					mAllprice.setText(formatv("#0.00", allprice));
					mAllprice2.setText(formatv("#0.00", NubmerUtils.mul(Double.valueOf(txtToNum(allprice+"")), Double.valueOf(qty)).doubleValue()));
					mPrice = price;
					mQty = qty;// 数量
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}
		});

		// 价格的文本修改监听
		mAllprice.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (inputMode == 2) {
					double allprice = txtToNum(mAllprice.getText() + "");
					mOrderPrice.setText(formatv("#0.00", (allprice / (NubmerUtils.mul(Double.valueOf(mTaxrate), Double.valueOf(0.01)).doubleValue() + 1))));
					final double qty = txtToNum(mOrderQty.getText() + "");
					final double price = txtToNum(mOrderPrice.getText() + "");
					// The line total uses the typed tax-inclusive value, not the price rounded to
					// two decimals and parsed back.
					mAllprice2.setText(formatv("#0.00", NubmerUtils.mul(Double.valueOf(allprice), Double.valueOf(qty)).doubleValue()));
					mPrice = price;
					mQty = qty;// 数量
				}

			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}
		});

		// 价格的文本修改监听
		mAllprice2.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

				if (inputMode == 3) {
					double allprice2 = txtToNum(mAllprice2.getText() + "");
					// A zero quantity is replaced by 1 as the divisor, so with qty 0 the unit
					// price equals the typed total; otherwise, e.g., 31.80 / 3 gives 10.60 and
					// then 10.00 before tax.
					double qty = txtToNum(iif(txtToNum(mOrderQty.getText() + "") == 0, "1", mOrderQty.getText() + ""));
					double allprice = NubmerUtils.div(allprice2, qty);
					mAllprice.setText(formatv("#0.00", (allprice)));
					mOrderPrice.setText(formatv("#0.00", (allprice / (NubmerUtils.mul(Double.valueOf(mTaxrate), Double.valueOf(0.01)).doubleValue() + 1))));
					double price = txtToNum(mOrderPrice.getText() + "");
					// qty is re-read from the field, so mQty stays 0 even though 1 was used as the
					// divisor.
					qty = txtToNum(mOrderQty.getText() + "");
					mPrice = price;
					mQty = qty;// 数量
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}
		});

		//设置光标到最后
		mOrderPrice.setSelection(mOrderPrice.getText().length());
		mOrderQty.setSelection(0,mOrderQty.getText().length());
		// The watchers are already attached, so if the focus choice above left inputMode at 0,
		// setting the original price recomputes both totals; the text comes from String
		// concatenation of a double, e.g. "10.0".
		mOrderPrice.setText("" + order.getPrice());

		// Focus listeners are attached only after the initial requestFocus, so that call cannot
		// override the inputMode chosen above. Each listener runs on both gaining and losing
		// focus, and it sets its own mode, tmpReplace and select-all either way.
		mOrderPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				inputMode = 0;
				// Unless set_input_price_ch is on, the point key is relabelled "00" for money
				// fields, matching the "00" key that onClick sends in modes 0, 2 and 3.
				if (!DiSettings.set_input_price_ch) {
					btn.setText("00");
				}
				isfirst=true;
				tmpReplace = true;
				if (hasFocus) {
					mOrderPrice.selectAll();
				} else {
					mOrderPrice.selectAll();
				}
				//隐藏输入法，但是光标依旧存在
				mOrderPrice.setInputType(InputType.TYPE_NULL);
			}
		});

		mOrderQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				inputMode = 1;
				// Quantity always gets a decimal point key and no isfirst reset, so its digits are
				// appended as typed without usaMoney shifting.
				btn.setText(".");
				tmpReplace = true;
				if (hasFocus) {
					mOrderQty.selectAll();
				} else {
					mOrderQty.selectAll();
				}
				mOrderQty.setInputType(InputType.TYPE_NULL);
			}
		});

		mAllprice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				inputMode = 2;
				if (!DiSettings.set_input_price_ch) {
					btn.setText("00");
				}
				isfirst=true;
				tmpReplace = true;
				if (hasFocus) {
					mAllprice.selectAll();
				} else {
					mAllprice.selectAll();
				}
				mAllprice.setInputType(InputType.TYPE_NULL);
			}
		});

		mAllprice2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						inputMode = 3;
						if (!DiSettings.set_input_price_ch) {
							btn.setText("00");
						}
						isfirst=true;
						tmpReplace = true;
						if (hasFocus) {
							mAllprice2.selectAll();
						} else {
							mAllprice2.selectAll();
						}
						mAllprice2.setInputType(InputType.TYPE_NULL);
					}
				});
		rate0Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// rate0 follows the quantity rules: "." key, plain appending, and reset to "1" by
				// clear.
				inputMode = 4;
				btn.setText(".");
				tmpReplace = true;
				if (hasFocus) {
					rate0Edit.selectAll();
				} else {
					rate0Edit.selectAll();
				}
				rate0Edit.setInputType(InputType.TYPE_NULL);
			}
		});
		mOrderPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOrderPrice.selectAll();
			}
		});
		// Hides any soft keyboard that opened during setup; the fields rely on the keypad.
		closeInputKeybor();
	}

	/**
	 * Example: allprice 100 with rate 6 shows "100.00" and " 100.00 X 6.000%  =  6.000".
	 */
	private void setAllpriceTax(double allprice) {
		mOrderAllPrice.setText(String.format("%.2f", allprice));
		mOrderTax.setText(getTaxText(allprice));
	}

	private String getTaxText(double allprice) {
		return String.format(" %.2f X %.3f%%  =  %.3f", allprice, mTaxrate,
				allprice * mTaxrate / 100);
	}

	@Override
	public void onClick(final View v) {
		// Every button press plays the click sound before it is dispatched.
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		switch (v.getId()) {
			case R.id.edit_order_add:
				addone(1);
				break;
			case R.id.edit_order_sub:
				subone(1);
				break;
			case R.id.edit_order_add_p:
				addone(0);
				break;
			case R.id.edit_order_sub_p:
				subone(0);
				break;
			case R.id.edit_order_layout_free:
				ifCanFree();
				break;
			// The yes_edit_button and customer_action_ok ids both submit through editOrder and its
			// right checks.
			case R.id.yes_edit_button:
				editOrder();
				break;
			case R.id.customer_action_ok:
				editOrder();
				break;
			case R.id.no_edit_button:
				// For isLb orders, cancelling still returns result code 2, with positionGuid, the
				// "new" value and ifCancel "cancel", before leaving.
				if (order.isLb()) {
					final Intent intent1 = new Intent();
					intent1.putExtra("new", newOpen);
					intent1.putExtra("positionGuid", order.getPositionGuid());
					intent1.putExtra("ifCancel", "cancel");
					setResult(2, intent1);
				}
				super.onBackPressed();
				break;

			case R.id.customer_action_close:
				super.onBackPressed();
				break;
			case R.id.money_action_1:
				editCustomer("1");
				break;
			case R.id.money_action_2:
				editCustomer("2");
				break;
			case R.id.money_action_3:
				editCustomer("3");
				break;
			case R.id.money_action_4:
				editCustomer("4");
				break;
			case R.id.money_action_5:
				editCustomer("5");
				break;
			case R.id.money_action_6:
				editCustomer("6");
				break;
			case R.id.money_action_7:
				editCustomer("7");
				break;
			case R.id.money_action_8:
				editCustomer("8");
				break;
			case R.id.money_action_9:
				editCustomer("9");
				break;
			case R.id.money_action_0:
				editCustomer("0");
				break;
			// ".00" goes through the normal append path; only "00" from the point key gets the
			// multiply-by-100 handling in editCustomer.
			case R.id.customer_double_zero:
				editCustomer(".00");
				break;
			case R.id.money_action_point:
				// With set_input_price_ch on, the point key always types "."; otherwise its
				// meaning depends on the field, as its label does.
				if (DiSettings.set_input_price_ch) {
					editCustomer(".");
				} else {
					if (inputMode == 1 || inputMode == 4) {
						editCustomer(".");
					} else if (inputMode == 0 || inputMode == 2 || inputMode == 3) {
						editCustomer("00");
					}
				}
				break;
			case R.id.money_action_clear:
				clear();
				break;
			case R.id.btn_order_unit0:
				Bundle pr = new Bundle();
				// The chosen unit comes back through doPositiveClick with DIALOG_UNIT0_SHOW.
				showFragmentDialog(DialogUtil.DIALOG_UNIT0_SHOW, pr);
				break;
			default:
				break;
		}
	}
	/**
	 * 设为免单并提交修改
	 */
	private void editForFree() {
		// The discount is set to the full pre-tax price × qty and the type to FREE; doEditOrder
		// then caps the discount at that amount and returns zero tax.
		order.setAllprice(NubmerUtils.mul(mPrice, mQty));
		order.setDiscprice(order.getAllprice());
		order.setDisctype("FREE");
		doEditOrder();
	}
	/**
	 * 免按钮功能
	 */
	private void ifCanFree() {
		// With nobody logged in, the id is "" and the right check runs with it. Without right
		// "19", a login dialog opens, and doPositiveClick calls editForFree after a login with
		// that right succeeds.
		final String loginid = DiApplication.getLogin() != null ? DiApplication
				.getLogin().userid : "";
		if (userHaveRight(loginid, "19")) {
			editForFree();
		} else {
			Bundle pr = new Bundle();
			pr.putString("rightId", "19");
			pr.putString("openType", "free");
			showToast("19");
			showFragmentDialog(DialogUtil.DIALOG_LOGIN, pr);
		}
	}

	private String priceStr = "0";

	/**
	 * In the shifting mode (set_input_price_ch off), digits enter from the right: the first key
	 * after focus is divided by 100, so "5" becomes 0.05. Each later key is appended and the
	 * result multiplied by 10: "0.05"+"3" → 0.053 × 10 = "0.53", then "0.532" × 10 = "5.32". With
	 * the setting on, text is returned unchanged and the keys simply append.
	 */
	public String usaMoney(String text) {
		// 美式排序输入逻辑
		if (!DiSettings.set_input_price_ch) {
			if(isfirst){
				text = NubmerUtils.div(txtToNum(text),100) + "";
				isfirst = false;
			}else{
				text = formatv("#0.00", NubmerUtils.mul(txtToNum(text), 10));
			}
		}
		return text;
	}

	private void editCustomer(String key) {
		// The first key after focus or clear replaces the field; money fields still pass it
		// through usaMoney, while quantity and rate0 take it as is.
		if (tmpReplace) {
			if (inputMode == 0) {
				mOrderPrice.setText(usaMoney(key));
				tmpReplace = false;
			} else if (inputMode == 1) {
				mOrderQty.setText(key);
				tmpReplace = false;
			} else if (inputMode == 2) {
				mAllprice.setText(usaMoney(key));
				tmpReplace = false;
			} else if (inputMode == 3) {
				mAllprice2.setText(usaMoney(key));
				tmpReplace = false;
			} else if (inputMode == 4) {
				rate0Edit.setText(key);
				tmpReplace = false;
			}
		} else {
			if (inputMode == 0) {
				priceStr = mOrderPrice.getText() + "";
				// In shifting mode, "00" multiplies the current value by 100 instead of appending,
				// e.g. 5.32 becomes 532.0.
				if (key.equals("00")) {
					mOrderPrice.setText("" + NubmerUtils.mul(Double.valueOf(txtToNum(iif("".equals(priceStr), "", priceStr + ""))), Double.valueOf(100.0)));
				} else {
					mOrderPrice.setText(usaMoney(iif("".equals(priceStr), "", priceStr + "") + key));
				}
			} else if (inputMode == 1) {
				priceStr = mOrderQty.getText() + "";
				// Quantity keys are appended to the current text with no reformatting.
				mOrderQty.setText(iif("".equals(priceStr), "", priceStr + "") + key);
			} else if (inputMode == 2) {
				priceStr = mAllprice.getText() + "";
				if (key.equals("00")) {
					mAllprice.setText("" + NubmerUtils.mul(Double.valueOf(txtToNum(iif("".equals(priceStr), "", priceStr + ""))), Double.valueOf(100.0)));
				} else {
					mAllprice.setText(usaMoney(iif("".equals(priceStr), "", priceStr + "") + key));
				}
			} else if (inputMode == 3) {
				priceStr = mAllprice2.getText() + "";
				if (key.equals("00")) {
					mAllprice2.setText("" + NubmerUtils.mul(Double.valueOf(txtToNum(iif("".equals(priceStr), "", priceStr + ""))), Double.valueOf(100.0)));
				} else {
					mAllprice2.setText(usaMoney(iif("".equals(priceStr), "", priceStr + "") + key));
				}
			} else if (inputMode == 4) {
				priceStr = rate0Edit.getText() + "";
				rate0Edit.setText(iif("".equals(priceStr), "", priceStr + "") + key);
			}
		}
	}

	/**
	 * Money fields reset to "0.00" with tmpReplace false, so later digits are appended; in
	 * shifting mode "0.00"+"5" gives 0.005 × 10 = "0.05". Quantity and rate0 reset to "1" with
	 * tmpReplace true, so the next key replaces that 1.
	 */
	private void clear() {
		if (inputMode == 0) {
			mOrderPrice.setText("0.00");
			tmpReplace = false;
		} else if (inputMode == 1) {
			mOrderQty.setText("1");
			tmpReplace = true;
		} else if (inputMode == 2) {
			mAllprice.setText("0.00");
			tmpReplace = false;
		} else if (inputMode == 3) {
			mAllprice2.setText("0.00");
			tmpReplace = false;
		} else if (inputMode == 4) {
			rate0Edit.setText("1");
			tmpReplace = true;
		}
	}

	/**
	 * @param kind 1为点菜数量 0位点菜价格
	 */
	private void addone(int kind) { // 增加点菜数量或者点菜价格
		// Quantity goes up by 1 and is written as a Double string, e.g. "3.0".
		if (kind == 1) {
			final double qty = NubmerUtils.add(txtToNum(mOrderQty.getText()
					.toString()), 1d);
			Double dqty = qty;
			mOrderQty.setText(String.valueOf(dqty));
		} else if (kind == 0) {
			// Price goes up by 1; an empty price field starts from the order's allprice.
			final double price = NubmerUtils.add(txtToNum(iif(mOrderPrice.getText().toString().equals(""),order.getAllprice() + "",mOrderPrice.getText().toString())),1d);
			Double dprice = price;
			mOrderPrice.setText(String.valueOf(dprice));
		}
		// Both totals are recomputed here because the field watchers only react when the changed
		// field matches inputMode.
		double price1 = txtToNum(mOrderPrice.getText() + "");
		double qty1 = txtToNum(mOrderQty.getText() + "");
		Double allprice1 = NubmerUtils.mul(price1, NubmerUtils.add(1, NubmerUtils.mul(mTaxrate, 0.01)));
		mAllprice.setText(formatv("#0.00", allprice1));
		// The line total multiplies the tax-inclusive price rounded to two decimals, so it matches
		// the shown unit value: 9.99 at 6% is 10.5894 → "10.59", and × 2 gives 21.18.
		mAllprice2.setText(formatv("#0.00", NubmerUtils.mul(Double.valueOf(txtToNum(formatv("#0.00", allprice1))), Double.valueOf(qty1)).doubleValue()));

		mPrice = txtToNum(mOrderPrice.getText() + "");
		mQty = txtToNum(mOrderQty.getText() + "");// 数量
	}

	private void subone(int kind) {// 减少点菜数量或者点菜价格
		if (kind == 1) {
			// Subtracts 0.5 from the quantity; nothing here stops it from going to zero or below.
			final double qty = NubmerUtils.sub(txtToNum(mOrderQty.getText()
					.toString()), 0.5);
			Double dqty = qty;
			mOrderQty.setText(String.valueOf(dqty));
			mPrice = txtToNum(mOrderPrice.getText() + "");
			mQty = txtToNum(mOrderQty.getText() + "");// 数量
		} else if (kind == 0) {
			// Subtracts 0.5 from the price, starting from the order's allprice when the field is
			// empty.
			final double price = NubmerUtils.sub(txtToNum(iif(mOrderPrice.getText().toString().equals(""),order.getAllprice() + "", mOrderPrice.getText().toString())), 0.5);
			Double dprice = price;
			mOrderPrice.setText(String.valueOf(dprice));
			mPrice = txtToNum(mOrderPrice.getText() + "");
			mQty = txtToNum(mOrderQty.getText() + "");// 数量
		}
		double price1 = txtToNum(mOrderPrice.getText() + "");
		double qty1 = txtToNum(mOrderQty.getText() + "");
		Double allprice1 = NubmerUtils.mul(price1, NubmerUtils.add(1, NubmerUtils.mul(mTaxrate, 0.01)));
		mAllprice.setText(formatv("#0.00", allprice1));
		mAllprice2.setText(formatv("#0.00", NubmerUtils.mul(Double.valueOf(txtToNum(formatv("#0.00", allprice1))), Double.valueOf(qty1)).doubleValue()));

		mPrice = price1;// 价格
		mQty = qty1;// 数量
	}
	/**
	 * 打开退菜原因界面
	 */
	private void askForDeleteReason() {
		// The reply is handled in onActivityResult with request code 5.
		Intent intent = new Intent(this, DeleteOrderActivity.class);
		intent.putExtra("order", order);
		startActivityForResult(intent, 5);
	}

	/**
	 * 检查权限后提交修改
	 */
	private void editOrder() {
		// Checks run in order. First, a lower quantity on a fired item needs right "23" and then a
		// reason; the price check for that path runs later, in onActivityResult. Second, a lower
		// price needs right "10". Otherwise the edit is submitted at once. Missing rights open the
		// login dialog, carrying an openType for doPositiveClick.
		if (isFired && mQty < order.getQty() ) {
			final String loginid = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
			if (userHaveRight(loginid, "23")) {
				askForDeleteReason();
			} else {
				Bundle pr = new Bundle();
				pr.putString("rightId", "23");
				pr.putString("openType", "onefire");
				showToast("23");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, pr);
			}
		}
		else if (mPrice < order.getPrice() ) {
			// 如果降低价格，需要授权权限
			final String loginid = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
			if(userHaveRight(loginid, "10"))
			{
				doEditOrder();
			}
			else {
				Bundle myparam = new Bundle();
				myparam.putString("rightId", "10");
				myparam.putString("openType", "price");
				showToast("10");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN,myparam);
			}
		} else {
			doEditOrder();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 5 with result 4 continues; any other result leaves the user on this screen
		// without submitting.
		if (requestCode == 5) {
			if (resultCode == 4) {
				mReasonId = data.getStringExtra("reasonId");
				mReason = data.getStringExtra("reason");
				final String loginid = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
				// The price right is checked again here because editOrder's quantity branch
				// skipped it; the stored reason stays set for a later doEditOrder reached from the
				// dialog.
				if (mPrice < order.getPrice() && !userHaveRight(loginid, "10")) {
					// 如果降低价格，需要授权权限
					Bundle myparam = new Bundle();
					myparam.putString("rightId", "10");
					myparam.putString("openType", "price");
					showToast("10");
					showFragmentDialog(DialogUtil.DIALOG_LOGIN, myparam);
				} else {
					doEditOrder();
				}
			}
		}
	}

	private void doEditOrder() {
		final Intent intent = new Intent();
		if (mReason != null) {
			intent.putExtra("reason", mReason);
		}
		if (mReasonId != null) {
			intent.putExtra("reasonId", mReasonId);
		}
		/** 优惠金额不超过价格乘数量 **/

		double discprice = order.getDiscprice();
		double allprice = NubmerUtils.mul(mPrice, mQty);
		if(discprice>allprice)
			discprice = allprice;
		intent.putExtra("discprice", discprice);
		intent.putExtra("disctype", order.getDisctype());
		intent.putExtra("price", mPrice);
		intent.putExtra("qty", mQty);
		intent.putExtra("taxrate", mTaxrate);
		if (order.getDisctype().equalsIgnoreCase("FREE")) {
			// 免的点菜由于金额设为0.所以税都也是0，即不收税
			intent.putExtra("tax", 0);
			intent.putExtra("hasTax", 0);
		} else {
			// Tax is based on the pre-tax amount: 10 × 3 × 6 / 100 = 1.8. hasTax is 1 only for a
			// positive rate.
			intent.putExtra("tax", mPrice * mQty * mTaxrate / 100);
			intent.putExtra("hasTax", mTaxrate > 0 ? 1 : 0);
		}
		// The unit is read from the button text, so a unit chosen in the dialog or prefilled from
		// the order is what gets returned; empty becomes "".
		String unit0 = unit0Btn.getText() + "";
		if (isNotEmpty(unit0)) {
			intent.putExtra("unit0", unit0);
		} else {
			intent.putExtra("unit0", "");
		}
		String rate0 = rate0Edit.getText() + "";
		if (isNotEmpty(rate0)) {
			intent.putExtra("rate0", rate0);
		} else {
			intent.putExtra("rate0", "");
		}
		// The same result code 2 as the isLb cancel path; this path sends no ifCancel extra.
		setResult(2, intent);
		finish();
	}

	@Override
	public void doPositiveClick(int fragmentId, Bundle pr) {
		// The password is MD5-hashed (null treated as "") and looked up with the user id; any
		// match counts as a valid login. The right is then checked for the entered user, not the
		// current login, and tmpType chooses which blocked action to resume. An unknown tmpType
		// does nothing.
		if (fragmentId == DialogUtil.DIALOG_LOGIN) {
			String user = pr.getString("userId");
			String rightId = pr.getString("rightId");
			String passWord = pr.getString("passWord");
			String tmpType = pr.getString("tmpType");
			InformationLoginOpenHelper dbHelper  = new InformationLoginOpenHelper(getApplicationContext());
			List<Login> Login =  dbHelper.findLogin(user,StringUtils.getMD5String(ifNull(passWord,"")));
			dbHelper.close();
			if(Login.size()>0){
				if(userHaveRight(user,rightId)) {
					if(tmpType.equals("onefire")){

						askForDeleteReason();
					}
					else if(tmpType.equals("price")){
						doEditOrder();
					}
					else if(tmpType.equals("free")){
						editForFree();
					}

				}
				else {
					showToast(rightId);
				}
			}
			else {
				ToastUtils.showFailure(getApplicationContext(),R.string.msg_wrong_useid_or_password);
			}

		}
		else if (fragmentId == DialogUtil.DIALOG_UNIT0_SHOW) {
			String unit = pr.getString("unit");
			// An empty unit from the dialog leaves the button text as it was.
			if(StringUtils.isNotEmpty(unit)){
				unit0Btn.setText(unit);
			}
		}

	}

	private InputMethodManager imm;

	public void closeInputKeybor() {
		// peekDecorView returns null before the window's decor exists; in that case there is no
		// window token to hide the keyboard from and nothing is done.
		View view = getWindow().peekDecorView();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}
}
