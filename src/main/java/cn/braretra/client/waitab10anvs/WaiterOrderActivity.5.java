package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize,AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {
	private static List<String> list = new ArrayList<String>();
	private MenuxCatxOpenHelper mDb;
	private TextView tv_tax, shopcar_count, tv_qty, tv_item, tv_other_item, totalPay, show_Pay,tv_top_other;
	private List<Order> mOrders = new ArrayList<Order>();
	private List<Order> mOrders2 = new ArrayList<Order>();
	private AlertDialog mdialog;
	private String[] MENU_TYPES = {"A"};
	private Button done;
	private Button fire;
	private String model;
	
	double taxPrice = 0;
	private ImageView iv_tax;
	private boolean yuy = true;
	private double totalPriceContainsTax = 0;
	private double totalPriceNoTax = 0;
	double taxRate = 0;
	String ttl = "";
	private String cr_tel = "";
	private String cr_name = "";
	private String cr_address = "";
	private String cr_memo = "";
	private class MyOnTouchListenerForSal0 implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Multi-touch events are consumed so that they reach no other listener.
			if (event.getPointerCount() > 1) {
				return true;
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// buttonId is recorded on the down event. sal0 is unlocked only while no price
					// is being set.
					buttonId = v.getId();
					if (!settingPrice) {
						sal0.setLayoutCanNotWrite(false);
					}
				}
				return false;//返回false时其他监听器也可以响应。
			}
		}
	}//按钮监听
	
	/**
	 * The code is saved both to the stored settings and to the static field. Totals are then
	 * recomputed, because item and other counts depend on it.
	 */
	protected void setOtherLocDialog() {
		final EditText editText = new EditText(this);
		editText.setText(DiSettings.w_non_food_code);
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.w_location_msg).setView(editText);
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				String new_location = editText.getText().toString();
				dialog.dismiss();
				DiSettings.putString("key_w_non_food_code", new_location);
				DiSettings.w_non_food_code = new_location;
				updateTotalPrice();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}
	
	protected void showCrDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialog_view = getLayoutInflater().inflate(R.layout.customer_msg_dialog, null);
		Button btn_ok = (Button) dialog_view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
		final EditText et_memo = (EditText) dialog_view.findViewById(R.id.et_memo);
		final EditText et_address = (EditText) dialog_view.findViewById(R.id.et_address);
		final EditText et_name = (EditText) dialog_view.findViewById(R.id.et_name);
		final EditText et_tel = (EditText) dialog_view.findViewById(R.id.et_tel);
		builder.setView(dialog_view);
		et_memo.setText(cr_memo);
		et_address.setText(cr_address);
		et_name.setText(cr_name);
		et_tel.setText(cr_tel);
		mdialog = builder.create();
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
		// The customer fields change only on OK; Cancel keeps the earlier values, which prefill
		// the next dialog.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				mdialog.dismiss();
				cr_tel = et_tel.getText().toString();
				cr_name = et_name.getText().toString();
				cr_address = et_address.getText().toString();
				cr_memo = et_memo.getText().toString();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				mdialog.dismiss();
			}
		});
	}
	
	/**
	 * Hides the soft keyboard for whichever window holds the given view.
	 */
	public void hidekeyboard(View edit) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	/**
	 * Each "E" category fills the button picked by its groupx, 0 to 14; other values are ignored.
	 * A later row with the same groupx overwrites an earlier one.
	 */
	private void setFunButtons() {
		List<Catx> menuxs = mDb.findCatxByMenutype("E");
		for (Catx menux : menuxs) {
			String btnname = menux.getTitleng();
			String command = menux.getcommandstr();
			String btnnamech = menux.getTitlech();
			// These commands and titles get a blank label but still keep their command as the
			// button tag.
			if (command.trim().equals("UP") || command.trim().equals("DOWN")
					|| command.trim().equals("OPENITEM") || command.trim().equals("BAR")
					|| btnnamech.contains("沽清") || btnnamech.contains("抹零")) {
				btnname = "";
				btnnamech = "";
			}
			switch (StringUtils.txtToInt(menux.getGroupx())) {
			case 0:
				// yuy chooses between getTitleng and getTitlech for the label.
				if (yuy) {
					btn_fun_0.setText(btnname);
				} else {
					btn_fun_0.setText(btnnamech);
				}
				btn_fun_0.setTag(command);
				btnname.equals("Add");
				break;
			case 1:
				if (yuy) {
					btn_fun_1.setText(btnname);
				} else {
					btn_fun_1.setText(btnnamech);
				}
				btn_fun_1.setTag(command);
				break;
			case 2:
				if (yuy) {
					btn_fun_2.setText(btnname);
				} else {
					btn_fun_2.setText(btnnamech);
				}
				btn_fun_2.setTag(command);
				break;
			case 3:
				if (yuy) {
					btn_fun_3.setText(btnname);
				} else {
					btn_fun_3.setText(btnnamech);
				}
				btn_fun_3.setTag(command);
				break;
			case 4:
				if (yuy) {
					btn_fun_4.setText(btnname);
				} else {
					btn_fun_4.setText(btnnamech);
				}
				btn_fun_4.setTag(command);
				break;
			case 5:
				if (yuy) {
					btn_fun_5.setText(btnname);
				} else {
					btn_fun_5.setText(btnnamech);
				}
				btn_fun_5.setTag(command);
				break;
			case 6:
				if (yuy) {
					btn_fun_6.setText(btnname);
				} else {
					btn_fun_6.setText(btnnamech);
				}
				btn_fun_6.setTag(command);
				break;
			case 7:
				if (yuy) {
					btn_fun_7.setText(btnname);
				} else {
					btn_fun_7.setText(btnnamech);
				}
				btn_fun_7.setTag(command);
				break;
			case 8:
				if (yuy) {
					btn_fun_8.setText(btnname);
				} else {
					btn_fun_8.setText(btnnamech);
				}
				btn_fun_8.setTag(command);
				break;
			case 9:
				if (yuy) {
					btn_fun_9.setText(btnname);
				} else {
					btn_fun_9.setText(btnnamech);
				}
				btn_fun_9.setTag(command);
				break;
			case 10:
				if (yuy) {
					btn_fun_10.setText(btnname);
				} else {
					btn_fun_10.setText(btnnamech);
				}
				btn_fun_10.setTag(command);
				break;
			case 11:
				if (yuy) {
					btn_fun_11.setText(btnname);
				} else {
					btn_fun_11.setText(btnnamech);
				}
				btn_fun_11.setTag(command);
				break;
			case 12:
				if (yuy) {
					btn_fun_12.setText(btnname);
				} else {
					btn_fun_12.setText(btnnamech);
				}
				btn_fun_12.setTag(command);
				break;
			case 13:
				if (yuy) {
					btn_fun_13.setText(btnname);
				} else {
					btn_fun_13.setText(btnnamech);
				}
				btn_fun_13.setTag(command);
				break;
			case 14:
				if (yuy) {
					btn_fun_14.setText(btnname);
				} else {
					btn_fun_14.setText(btnnamech);
				}
				btn_fun_14.setTag(command);
				break;
			}
		}
	}

	/**
	 * If value_zhekou does not parse, zhekou stays 0 and the pre-order discount line is removed.
	 * Only one line is removed per call, the last match in list order.
	 */
	public void refreshPreOrderDiscount() {
		String discount = DiSettings.value_zhekou;
		double zhekou = 0;
		try {
			zhekou = Double.parseDouble(discount.replace("%", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (zhekou <= 0) {
			Order default_order = null;
			for (int i = 0; i < mOrders.size(); i++) {
				Order order = mOrders.get(i);
				if (!order.getMenuguid().equals("hzc406491253")) {
					if (order.getBoxeng().equals("Pre-order Discount")) {
						default_order = order;
					}
				}
			}
			if (default_order != null) {
				mOrders.remove(default_order);
			}
		}
	}

	/**
	 * Totals are rebuilt from scratch on every call. refreshPreOrderDiscount runs first so that a
	 * removed pre-order discount line is not counted.
	 */
	private void updateTotalPrice() {
		refreshPreOrderDiscount();
		totalPriceContainsTax = 0;
		totalPriceNoTax = 0;
		double tobeTax = 0;
		double discTdt = 0; //折后总金额
		for (Order order : mOrders) {
			order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
			double itemPrice = 0; //该单品折后金额
			// A line's discounted amount is allprice minus discprice, only while allprice is
			// larger; e.g. qty 2, price 5.00, discprice 3 gives allprice 10 and itemPrice 7. A
			// "discount" line keeps its allprice, and any other line whose discprice covers it
			// counts as 0.
			if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "","0"))) {
				itemPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "","0"));
			} else if (order.getMenuguid().equals("discount")) {
				itemPrice = order.getAllprice();
			}
			discTdt = discTdt + itemPrice;

			order.getQty();
			// && binds tighter than ||, so "discount" lines always enter the tax branch, whatever
			// their tax flag or price.
			if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
				if (!DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) { //未打开Set Tax Mv Zero When Price Less Than Disc_Price
					// With discaftertax "0", tax is charged on the undiscounted allprice, and
					// "discount" lines and fully covered lines are left out. Otherwise the
					// discounted itemPrice is taxed.
					if (DiSettings.getInfo("discaftertax").equals("0")) {
						if (!order.getMenuguid().equals("discount")
								&& order.getAllprice() > StringUtils
										.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "","0")))
							tobeTax = tobeTax + order.getAllprice(); //单品或备注（非打折）累计到需要税前（未打折）金额里
					} else {
						tobeTax = tobeTax + itemPrice; //按折后金额累计
					}
				} else {
					tobeTax = tobeTax + order.getAllprice(); //累计未打折金額
				}
			}
		}
		// taxRate is a percentage; e.g. rate 8 on a taxable 20.00 gives 1.60.
		taxPrice = taxRate * tobeTax * 0.01; //算出税率百分比金額
		totalPriceContainsTax = taxPrice + discTdt;
		totalPriceNoTax = discTdt;
		
		// The total is summed from the already rounded subtotal and tax strings, so it always
		// equals the two figures shown; e.g. 10.004 and 0.804 give 10.00 + 0.80 = 10.80.
		String strTotalPriceNotax = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceNoTax + "", DiSettings.AmountRoundType)));
		String strTaxPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType)));
		ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(
				Double.parseDouble(strTotalPriceNotax) + Double.parseDouble(strTaxPrice) + "", DiSettings.AmountRoundType)));
		// taxPrice is recomputed as the rounded tax-inclusive total minus the unrounded subtotal.
		// This value only decides whether the tax row is hidden; the label text uses strTaxPrice.
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)), discTdt);
		totalPay.setText(StringUtils.DefaultCurrencyUnit() + ttl );
		show_Pay.setText(getString(R.string.label_allprice) + " " + ttl);
		if (taxPrice == 0) {
			tv_tax.setText("");
			iv_tax.setVisibility(View.GONE);
			tv_tax.setVisibility(View.GONE);
		} else {
			tv_tax.setText(getResources().getString(R.string.label_tax) + strTaxPrice);
			// When both views are hidden, only the icon is made visible and the text stays hidden;
			// views that are already visible are left as they are.
			if (iv_tax.getVisibility() == View.GONE && tv_tax.getVisibility() == View.GONE) {
				iv_tax.setVisibility(View.VISIBLE);
				tv_tax.setVisibility(View.GONE);
			}
		}
		int all_item = 0;
		int all_other = 0;
		if (mOrders.size() == 0) {
			all_item = 0;
			all_other = 0;
		} else {
			// With no non-food code set, every line counts as an item, except that a last line
			// with this menu guid is dropped. With a code set, each line is sorted by
			// checkLocation, and lines with that guid are skipped anywhere in the list.
			if (DiSettings.w_non_food_code.equals("")) {
				if (mOrders.get(mOrders.size() - 1).getMenuguid().equals("hzc406491253")) {
					all_item = mOrders.size() - 1;
				}
				else
					all_item = mOrders.size();
			} else {
				boolean isOther = false;
				for (Order order : mOrders) {
					if(order.getMenuguid().equals("hzc406491253"))
						continue;
					isOther = checkLocation(order.getLocation().toUpperCase());
					if (isOther) {
						all_other++;
					} else {
						all_item++;
					}
				}
			}
		}

		if (all_item == 0) {
			tv_qty.setVisibility(View.GONE);
		} else {
			tv_qty.setVisibility(View.VISIBLE);
		}
		tv_item.setText("" + (all_item == 0 ? "" : all_item));
		if (all_other == 0) {
			tv_top_other.setVisibility(View.GONE);
		} else {
			tv_top_other.setVisibility(View.VISIBLE);
		}
		tv_other_item.setText("" + (all_other == 0 ? "" : all_other));
		int all_shopcar_item = 0;
		// The cart badge counts mOrders2, not mOrders. Only priced lines with no parent, or whose
		// parent is themselves, are counted, so child lines do not add to it.
		for (Order order : mOrders2) {
			if (order.getPrice() > 0) { //价格大于0的
				if (order.getFatherguid().equals("") || order.getFatherguid().equals(order.getGuid())) { //没有父类的或父类就是自己
					all_shopcar_item++;
				}
			}
		}
		if (all_shopcar_item == 0) {
			shopcar_count.setText("");
		} else {
			shopcar_count.setText("" + all_shopcar_item);
		}
		if (done.getVisibility() == View.VISIBLE) {
			if (all_shopcar_item == 0)
				done.setText("");
			else
				done.setText("" + all_shopcar_item);
		} else if (fire.getVisibility() == View.VISIBLE) {
			if (all_shopcar_item == 0)
				fire.setText("");
			else
				fire.setText("" + all_shopcar_item);
		}
	}

	/**
	 * Returns true only when every character of loc occurs in the non-food code, compared in upper
	 * case; e.g. code "AB" accepts "BA" but not "AC". An empty loc returns true.
	 */
	private boolean checkLocation(String loc) {
		String w_no_food = DiSettings.w_non_food_code.toUpperCase();
		boolean isother = true;
		for (char ch : loc.toCharArray()) {
			if (!w_no_food.contains("" + ch)) {
				isother = false;
				break;
			}
		}
		return isother;
	}

	private Button btn_fun_1, btn_fun_14, btn_fun_10, btn_fun_12, btn_fun_7, btn_fun_0, btn_fun_13, btn_fun_11, btn_fun_5, btn_fun_4,
			btn_fun_9, btn_fun_2, btn_fun_3, btn_fun_8, btn_fun_6;
	private GridView catxListView;
	
	private void initTouchEvent() {
		findViewById(R.id.change_language).setOnClickListener(this);
		findViewById(R.id.guest_self_help_all_dish_thumbnail).setOnClickListener(this);
		findViewById(R.id.guest_self_help_new_order).setOnClickListener(this);
		findViewById(R.id.rl_language).setOnClickListener(this);
		findViewById(R.id.rl_func).setOnClickListener(this);
		findViewById(R.id.rl_func).setOnTouchListener(new MyOnTouchListenerForSal0());
		findViewById(R.id.guest_self_help_call_waiter2).setOnClickListener(this);
		findViewById(R.id.ll_back_to_host).setOnClickListener(this);
		findViewById(R.id.share_table).setOnClickListener(this);
		
		// 是否显示 new order 按钮
		if (DiSettings.guest_self_help_new_order) {
			findViewById(R.id.guest_self_help_new_order).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.guest_self_help_new_order).setVisibility(View.GONE);
		}
	}
	
	private CatxAdapter catxAdapter;
	private List<Catx> allcatxs;
	/**
	 * Each character of guest_show_big_catx becomes one menu type. If it is empty, MENU_TYPES
	 * keeps its previous value.
	 */
	private List<Catx> initCatxView_v2() {
		if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
			MENU_TYPES = new String[DiSettings.guest_show_big_catx.toCharArray().length];
			for (int i = 0; i < DiSettings.guest_show_big_catx.toCharArray().length; i++) {
				MENU_TYPES[i] = String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
			}
		}
		List<Catx> catxs;
		allcatxs = new ArrayList<Catx>();
		for(int i = 0; i < MENU_TYPES.length; i++){
			catxs = mDb.findCatxByMenutype(MENU_TYPES[i]);
			if (model.equals("DINE_IN")) {
				for (int j = 0; j < catxs.size(); j++) {
					if (catxs.get(j).getTitleng().equals("Bag")) {
						catxs.remove(catxs.get(j));
					}
				}
			}
			if(catxs != null && catxs.size() >= 1){
				allcatxs.addAll(catxs);
			}
		}

		// If nothing was found, or only the "全部" category was found, the list falls back to menu
		// type "A".
		if(allcatxs.size() <= 0 || ((allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部")))){
			MENU_TYPES = new String[1];
			MENU_TYPES[0] = "A";
			catxs = mDb.findCatxByMenutype("A");
			allcatxs.addAll(catxs);
		}

		// If the "A" fallback is still empty, a tip is shown and the activity finishes on OK. The
		// list is still returned to the caller.
		if(allcatxs.size() <= 0 || (allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部"))){
			final TipDialog tdi = new TipDialog(this, getResources().getString(R.string.tip),getResources().getString(R.string.ok));
            tdi.setTextView(getResources().getString(R.string.no_menu_show));
            tdi.show();
			tdi.setOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	tdi.dismiss();
					finish();
                }
            });
		}else{
			catxAdapter =  new CatxAdapter(getApplicationContext(), setSequenceCatxs2(allcatxs));
	        catxListView.setAdapter(catxAdapter);
		}

		return allcatxs;
	}
}
