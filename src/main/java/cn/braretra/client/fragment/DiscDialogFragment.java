/*
 * Discount entry dialog: a numeric keypad fills input_disc_money, a radio group switches between a
 * currency amount and a percentage, and each key press recomputes a preview in disc_total_allprice
 * from totalPrice. On OK, the "type" argument picks what the host receives: a discount Order line
 * with a negative price, a new price for one item that a background task also saves by guid, or an
 * amount or factor for all orders. The handlers share state through fields (disNum, disMoneyType,
 * tmpReplace, totalPrice), so onCreateDialog must run before any click arrives. In each branch,
 * the DiSettings flags choose between two formulas.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.UUID;

/**
 * Discount keypad dialog. The host must be a BaseFragmentActivity, and it tells the results apart
 * by code: DIALOG_DISC_SHOW adds a discount line to the order, DIALOG_DISC_SHOW_SINGULAR sets one item's price, and DIALOG_DISC_SHOW_ALLORDER covers all
 * orders (cancel also reports DIALOG_DISC_SHOW_ALLORDER).
 */
public class DiscDialogFragment extends DialogFragment2 implements
		View.OnClickListener {
	
	/**
	 * Holds the digits typed on the keypad; every key press and the OK handler read its text back
	 * into disNum.
	 */
	private TextView input_disc_money; // 折扣金额
	// 单选
	private RadioGroup radiogroup2;
	private RadioButton disc_money, disc_percentage;
	/**
	 * disc_total_price is set once to the incoming total; disc_total_allprice is the live preview
	 * that the keypad and the radio group rewrite.
	 */
	private TextView disc_total_price, disc_total_allprice; // 折扣后金额
	DoBusinessOpenHelper bdb;
	
	/**
	 * Incoming total from the arguments. editCustomer uses it as the base, and as the cap for "$"
	 * entries; the singular and allorder OK branches overwrite it with their result.
	 */
	private double totalPrice = 0;

	/**
	 * While true, the next keypad key replaces the entry instead of appending to it; it is set
	 * once the dialog is built and again by clear(), and the first key press resets it.
	 */
	private boolean tmpReplace = false;

	/**
	 * Starts at "0" so the input shows 0 when the dialog opens, and the first key then replaces
	 * that 0.
	 */
	String disNum = "0";
	String disMoneyType = "%"; //$,% 
	/**
	 * Overwritten from the "type" argument; OK acts only for "all", "singular" or "allorder", and
	 * for any other value it only closes the dialog.
	 */
	String disType = "tasted"; // 单品折扣：singular，全部折扣：all，所有订单：allorder
	
	String currOrderId = "";
	/**
	 * String copy of the original total that never changes afterwards, so clear() and the radio
	 * listener can restore the starting preview even after OK has changed totalPrice.
	 */
	String price = "0";
	
	String guid = "";
	String haveDiscPrice = "";
	
	/**
	 * Copies only these five keys; a missing string key arrives as null and a missing totalPrice
	 * as 0.0.
	 */
	public static DiscDialogFragment newInstance2(Bundle args) {
		DiscDialogFragment f = new DiscDialogFragment();
		Bundle b = new Bundle();
		b.putString("type", args.getString("type"));
		b.putString("currOrderId", args.getString("currOrderId"));
		b.putDouble("totalPrice", args.getDouble("totalPrice"));
		b.putString("guid", args.getString("guid"));
		b.putString("haveDiscPrice", args.getString("haveDiscPrice"));
		f.setArguments(b);
		return f;
	}

	AlertDialog dialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Local database helper used by the background update task; the allorder OK path and the
		// delete button close it.
		bdb = new DoBusinessOpenHelper(getLifecycleActivity().getApplicationContext());
		
		disType = getArguments().getString("type");
		currOrderId = getArguments().getString("currOrderId");
		totalPrice = getArguments().getDouble("totalPrice");
		guid = getArguments().getString("guid");
		haveDiscPrice = getArguments().getString("haveDiscPrice");
		LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
		final View mview = inflater.inflate(R.layout.edit_disc, null);
		
		price = "" + totalPrice;
		input_disc_money = ((TextView) mview.findViewById(R.id.input_disc_money));
		
		radiogroup2 = (RadioGroup) mview.findViewById(R.id.disc_radioGroup2);
		disc_money = (RadioButton) mview.findViewById(R.id.disc_money);
		disc_money.setText(StringUtils.DefaultCurrencyUnit());//$
		disc_percentage = (RadioButton) mview.findViewById(R.id.disc_percentage);
		disc_total_price = (TextView) mview.findViewById(R.id.disc_total_price);
		disc_total_allprice = (TextView) mview.findViewById(R.id.disc_total_allprice);
		
		disc_total_allprice.setText("" + totalPrice);
		
    	//keypad
        mview.findViewById(R.id.btn_disc_clear).setOnClickListener(this);
        
        mview.findViewById(R.id.disc_action_1).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_2).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_3).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_4).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_5).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_6).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_7).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_8).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_9).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_0).setOnClickListener(this);
        mview.findViewById(R.id.disc_action_point).setOnClickListener(this);
        mview.findViewById(R.id.btn_disc_delete).setOnClickListener(this);
        // haveDiscPrice must be non-null, since equals is called on it; the value "1" reveals the
        // delete button.
        if (haveDiscPrice.equals("1")) {
        	mview.findViewById(R.id.btn_disc_delete).setVisibility(View.VISIBLE);
        }
		disc_total_price.setText(""+totalPrice);
        
		radiogroup2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Switching between "$" and "%" always empties the entry, so the preview
						// falls back to the original price: with price "50.0" both branches give
						// 50.0 (50 − 0 and 50 − 50×0).
						disNum = "" + input_disc_money.getText();
						double dismoney = 0.0;
						if (checkedId == disc_money.getId()) {
							disMoneyType = "$";
							if (disMoneyType.equals("$")){
								disNum = "";
								input_disc_money.setText(disNum);
								dismoney = NubmerUtils.sub(StringUtils
										.txtToNum(price), StringUtils
										.txtToNum(disNum));
								dismoney = StringUtils.txtToNum(dismoney + "");
							}
						} else if (checkedId == disc_percentage.getId()) {
							disMoneyType = "%";
							disNum = "";
							input_disc_money.setText(disNum);
							if (disMoneyType.equals("%")){
								dismoney = NubmerUtils.sub(StringUtils
									.txtToNum(price), NubmerUtils.mul(StringUtils
										.txtToNum(price), NubmerUtils.mul(StringUtils.txtToNum(disNum),0.01)));
							}
						}
						disc_total_allprice.setText(dismoney + "");
					}
				});

		// The cancel label sits in the positive button slot and OK in the negative slot; the OK
		// listener does all the discount work.
		dialog = new AlertDialog.Builder(getLifecycleActivity())
				.setPositiveButton(com.zenvevo.olapaysdk.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								BaseFragmentActivity act = ((BaseFragmentActivity) getLifecycleActivity());
								act.doNegativeClick(DialogUtil.DIALOG_DISC_SHOW_ALLORDER);
							}
						})
				.setNegativeButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
								Order dataOrder = new Order();
								// Re-read the entry, because keypad capping may have rewritten the
								// text after disNum was last set.
								disNum = "" + input_disc_money.getText();
								if (disType.equals("all")) { // 全部折扣
									// A line is added only for a positive entry; zero or empty
									// input closes the dialog without notifying the host.
									if (StringUtils.txtToNum(disNum)>0){
											dataOrder.setGuid(UUID.randomUUID().toString());
											dataOrder.setCode("discount");
											dataOrder.setDesch(disNum + disMoneyType +" discount");
											dataOrder.setDesen(disNum + disMoneyType +" discount");
											dataOrder.setDiscprice(0);
											dataOrder.setDisctype(disMoneyType); //* $ % *//
											dataOrder.setDiscountMemo("");
											dataOrder.setCalcprice(1);
											dataOrder.setDeptname("discount");
											dataOrder.setIsmerge(0);
											dataOrder.setSortID(1);
											dataOrder.setMenuguid("discount");
											dataOrder.setBoxeng("");
											dataOrder.setBrfdes("");
											dataOrder.setQty(1);
											dataOrder.setOrdnumid(currOrderId);
											dataOrder.isTmp = true;
											
											// Example with total 80 and "$10": with set_money_disc
											// the line price is −10, otherwise −(80 − 10) = −70.
											if (disMoneyType.equals("$")) {
												if (DiSettings.set_money_disc) {
													dataOrder.setPrice(StringUtils.txtToNum(disNum)*-1);
													dataOrder.setAllprice(StringUtils.txtToNum(disNum)*-1);
												} else {
													dataOrder.setPrice(NubmerUtils.sub(totalPrice, StringUtils.txtToNum(disNum))*-1);
													dataOrder.setAllprice(NubmerUtils.sub(totalPrice, StringUtils.txtToNum(disNum))*-1);
												}
											} else if (disMoneyType.equals("%")) {
												// Example with total 80 and 15%: with
												// set_per_cent_disc the line price is −(0.15 × 80) =
												// −12, otherwise −(0.85 × 80) = −68, each rounded by
												// AmountRoundType before negating.
												if (DiSettings.set_per_cent_disc) {
													dataOrder.setPrice(StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.mul(StringUtils
															.txtToNum(disNum),
															0.01), totalPrice)+"",DiSettings.AmountRoundType))*-1);
													dataOrder.setAllprice(StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.mul(StringUtils
															.txtToNum(disNum),
															0.01), totalPrice)+"",DiSettings.AmountRoundType))
															*-1);
												} else {
													dataOrder.setPrice(StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.sub(1.00,
															NubmerUtils.mul(StringUtils.txtToNum(disNum),0.01))
															, totalPrice)+"",DiSettings.AmountRoundType))*-1);
													dataOrder.setAllprice(StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.sub(1.00,
															NubmerUtils.mul(StringUtils.txtToNum(disNum),0.01))
															, totalPrice)+"",DiSettings.AmountRoundType))*-1);
												}
											}
										BaseFragmentActivity act = ((BaseFragmentActivity) getLifecycleActivity());
										Bundle args = new Bundle();
										args.putParcelable("disorder", dataOrder);
										// The host gets the built Order under the key "disorder".
										act.doPositiveClick(DialogUtil.DIALOG_DISC_SHOW, args);
									}
								} else if (disType.equals("singular")) { // 单品折扣
									Bundle args = new Bundle();
									// Here the entry defines the item's new price. For total 80
									// and "$10" the result is 10 with set_money_disc, otherwise
									// 70; for 15% it is 12 with set_per_cent_disc, otherwise 68.
									if (disMoneyType.equals("$")) {
										if (DiSettings.set_money_disc) {
											totalPrice = StringUtils.txtToNum(disNum);
										} else {
											totalPrice = (NubmerUtils.sub(totalPrice, StringUtils.txtToNum(disNum)));
										}
									} else if (disMoneyType.equals("%")) {
										if (DiSettings.set_per_cent_disc) {
											totalPrice = NubmerUtils.mul(totalPrice, NubmerUtils.mul(StringUtils.txtToNum(disNum),0.01));
										} else {
											totalPrice = 
												(NubmerUtils.sub(totalPrice, NubmerUtils.mul(totalPrice, 
														NubmerUtils.mul(StringUtils.txtToNum(disNum),0.01))));
										}
									}
									// Round through the string form with AmountRoundType, then
									// convert back so the host and the database get the same
									// rounded value.
									totalPrice = StringUtils.txtToNum(StringUtils.roundingOff(totalPrice+"",DiSettings.AmountRoundType));
									args.putDouble("totalPrice", totalPrice);
									
									// The saved price is written only when a guid was supplied;
									// the task runs in the background and the host is notified at
									// once without waiting for it.
									if(!StringUtils.ifNull(guid, "").equals("")
											&&!"".equals(disMoneyType))
									new updateDiscPrice().execute(guid, totalPrice+"");
									BaseFragmentActivity act = ((BaseFragmentActivity) getLifecycleActivity());
									act.doPositiveClick(DialogUtil.DIALOG_DISC_SHOW_SINGULAR, args);
								} else if (disType.equals("allorder")) { // 所有订单
									// For all orders, "$" passes the entered amount as discAll,
									// while "%" passes a factor: 15% gives 0.15 with
									// set_per_cent_disc, otherwise 0.85.
									Bundle args = new Bundle();
									if (disMoneyType.equals("$")) {
										if (DiSettings.set_money_disc) {
											totalPrice = StringUtils.txtToNum(disNum);
										} else {
											totalPrice = StringUtils.txtToNum(disNum);
										}
										args.putDouble("discAll", totalPrice);
									} else if (disMoneyType.equals("%")) {
										if (DiSettings.set_per_cent_disc) {
											totalPrice = NubmerUtils.mul(StringUtils.txtToNum(disNum), 0.01);
										} else {
											totalPrice = 
												(NubmerUtils.sub(1.00, NubmerUtils.mul(StringUtils.txtToNum(disNum),0.01)));
										}
										args.putDouble("discAll", totalPrice);
									}
									args.putString("distype", disMoneyType);
									
									// This path writes nothing to the local database, so the
									// helper is closed before the host is notified.
									if(bdb!=null)
									bdb.close();
									BaseFragmentActivity act = ((BaseFragmentActivity) getLifecycleActivity());
									act.doPositiveClick(DialogUtil.DIALOG_DISC_SHOW_ALLORDER, args);
								}
								
							}
						}).setView(mview).create();

			tmpReplace = true;

		input_disc_money.setText(""+disNum);
		
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		dialog.setCancelable(false);

		Window dialogView = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogView.getAttributes();
		lp.gravity = Gravity.CENTER;

		dialogView.setAttributes(lp);
		return dialog;
	}

	/**
	 * Routes the clear, delete and keypad buttons; digits and the point all go through
	 * editCustomer.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_disc_clear : //clear
			this.clear();
			break;
		case R.id.btn_disc_delete : //delete
			// Removing an item discount sends price 0.00 and an empty distype, and clears the
			// stored value by guid by passing "" to the update task.
			if (disType.equals("singular")) { // 单品删除折扣
				Bundle args = new Bundle();
				args.putDouble("totalPrice", 0.00);
				args.putString("distype", "");
				
				if(!StringUtils.ifNull(guid, "").equals(""))
				new updateDiscPrice().execute(guid, "");
				
				BaseFragmentActivity act = ((BaseFragmentActivity) getLifecycleActivity());
				act.doPositiveClick(DialogUtil.DIALOG_DISC_SHOW_SINGULAR, args);
			} else if (disType.equals("allorder")) { // 所有订单
				Bundle args = new Bundle();
				args.putDouble("discAll", 0.00);
				args.putString("distype", disMoneyType);
				
				BaseFragmentActivity act = ((BaseFragmentActivity) getLifecycleActivity());
				act.doPositiveClick(DialogUtil.DIALOG_DISC_SHOW_ALLORDER, args);
			}
			if(bdb!=null)
			bdb.close();
			// The delete button sits in the custom layout rather than being a dialog button, so it
			// must dismiss the dialog itself.
			dialog.dismiss();
			break;
		case R.id.disc_action_0:
			editCustomer("0");
			break;
		case R.id.disc_action_1:
			editCustomer("1");
			break;
		case R.id.disc_action_2:
			editCustomer("2");
			break;
		case R.id.disc_action_3:
			editCustomer("3");
			break;
		case R.id.disc_action_4:
			editCustomer("4");
			break;
		case R.id.disc_action_5:
			editCustomer("5");
			break;
		case R.id.disc_action_6:
			editCustomer("6");
			break;
		case R.id.disc_action_7:
			editCustomer("7");
			break;
		case R.id.disc_action_8:
			editCustomer("8");
			break;
		case R.id.disc_action_9:
			editCustomer("9");
			break;
		case R.id.disc_action_point:
			editCustomer(".");
			break;
		}
		
	}
	
	/**
	 * 操作键盘
	 * @param str
	 */
	private void editCustomer(String str) {
		
		// Replace mode uses the key alone and then switches to append mode. For total 80 with "%"
		// and set_per_cent_disc, pressing 1 previews 79.2 and then 5 gives "15", which previews 80
		// − 12 = 68.0.
		double totalp = totalPrice;
        input_disc_money.setText(str);
        double dismoney = totalp;
        if (tmpReplace) {
            disNum = "" + input_disc_money.getText();
         // 先判断是$还是%
			if (disMoneyType.equals("$")){
				if (DiSettings.set_money_disc) {
					dismoney = NubmerUtils.sub(totalp, StringUtils
							.txtToNum(str));
					dismoney = StringUtils.txtToNum(dismoney + "");
				} else {
					dismoney = StringUtils.txtToNum(str);
				}
			} else if (disMoneyType.equals("%")){
				if (DiSettings.set_per_cent_disc) {
					dismoney = NubmerUtils.sub(totalp, NubmerUtils.mul(totalp,
							NubmerUtils.mul(StringUtils
									.txtToNum(str),0.01)));
				} else {
					dismoney = NubmerUtils.mul(totalp, 
							NubmerUtils.mul(StringUtils.txtToNum(str),0.01));
				}
			}
			// A negative preview (a "$" key larger than the total, with set_money_disc) resets
			// both the entry and the preview text to "0.0".
			if (dismoney < 0.00) {
				input_disc_money.setText("0.0");
				disc_total_allprice.setText("0.0");
			}else
				disc_total_allprice.setText(dismoney + "");
			
            tmpReplace = false;
        } else {
        	// Appends the key to disNum, or starts fresh when disNum is empty: "1" plus "5" gives
        	// "15".
        	input_disc_money.setText(StringUtils.iif("".equals(disNum),"","" + disNum) + str);
        	disNum = "" + input_disc_money.getText();
        	
        	// 先判断是$还是%
			if (disMoneyType.equals("$")){
				// A "$" entry is capped at the total: with total 80, typing 95 becomes "80.0".
				if (StringUtils.txtToNum(disNum) > this.totalPrice) {
					disNum = this.totalPrice + "";
					input_disc_money.setText("" + disNum);
				}
				if (DiSettings.set_money_disc){
					dismoney = NubmerUtils.sub(totalp, StringUtils
							.txtToNum(disNum));
					dismoney = StringUtils.txtToNum(dismoney + "");
				}else{
					dismoney = StringUtils.txtToNum(disNum);
				}
			} else if (disMoneyType.equals("%")){
				// A percentage is capped at 100.
				if (StringUtils.txtToNum(disNum) > 100) {
					disNum = "100";
					input_disc_money.setText("" + disNum);
				}
				if (DiSettings.set_per_cent_disc){
					dismoney = NubmerUtils.sub(totalp, NubmerUtils.mul(totalp,
						NubmerUtils.mul(StringUtils
								.txtToNum(disNum),0.01)));
				}else{
					dismoney = NubmerUtils.mul(totalp, 
						NubmerUtils.mul(StringUtils.txtToNum(disNum),0.01));
				}
			} 

			disc_total_allprice.setText(dismoney + "");

        }
        
	}
	/**
	 * Empties the entry, re-arms replace mode and restores the preview to the original price
	 * string.
	 */
	private void clear() {
		input_disc_money.setText("");
		tmpReplace = true;
		disc_total_allprice.setText(""+price);
	}
	
	/**
	 * 　@Param: Ｐａｒａｍｓ是传递给后台的类型，Progress是运行在后台的时候，要显示进度条，传递到适合的进度条的类型
				Result是运行结果.
	 *
	 */
	private class updateDiscPrice extends AsyncTask<String, Void, Boolean>{

					/**
					 * params[0] is the item guid and params[1] the new price text, or "" when
					 * deleting. With Auto_Connect_Server set, the server copy is updated through
					 * OrderDao before the local helper. The task always returns true, and
					 * onPostExecute does nothing, so no result reaches the host.
					 */
					@Override
					protected Boolean doInBackground(String... params) {
						if(DiSettings.Auto_Connect_Server){
							OrderDao.updateDiscPriceOrderByGuid(params[0], params[1]);
						}
					bdb.updateDiscPriceOrderByGuid(params[0], params[1]);
					return true;
					}

					@Override
					protected void onPostExecute(Boolean result) {
					}
		
	}
	
}
