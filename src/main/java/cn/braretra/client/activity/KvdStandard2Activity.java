package cn.braretra.client.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.AllCapTransformationMethod;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Kitchen display screen with here, togo and delivery order lists plus an unfired list. Tapping a
 * row toggles its red done mark and writes the status to the database.
 */
public class KvdStandard2Activity extends BaseFragmentActivity implements
		android.view.View.OnClickListener {

	private EditText barCodeEditText;
	private DoBusinessOpenHelper dboh;

	private List<Map<String, Object>> hereData;
	private List<Map<String, Object>> togoData;
	private List<Map<String, Object>> deliveryData;
	private List<Map<String, Object>> unFireData;

	private slowAdapter adapter;
	private fastAdapter adapter2;
	private fastSlowAdapter adapter3;
	private UnfireAdapter unfireAdapter;

	private ListView hereView;
	private ListView togoView;
	private ListView deliveryView;
	private ListView listview_unfire_kvd;

	private Button slowFastBtn;
	private Button fastBtn;
	private Button slowBtn;
	private Button history_btn;
	private Button btn_kvd_text_size;
	private Button btn_kvd_out_time_report;
	private Button kvd_slow_all_btn;
	private Button kvd_slowfast_all_btn;		
	private Button kvd_fast_all_btn;
	private Button kvd_lang_btn;
	
	private Button kvd_print_open_report;
	
	private TextView kvd_name;
	private TextView kvd_time;

	private TextView kvd_fast_r;
	private TextView kvd_slowfast_m;
	private TextView kvd_slow_l;

	private TextView kvd_tab_text2;
	private TextView kvd_tab_text3;

	private TextView tv_version;

	private TextView digitalClock1;
	private TextView digitalClock2;
	private Button btn_kvd_open_table;
	private Handler handler = new Handler();

	private Activity activity;
	private Button kvd_close_btn;
	private Kvd currentSelectKvdItem;
	private EditText tabnoInputEditText;
	private String autoid = "";
	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	private boolean useTimerRefreshTableStatus;
	int size = 22;

	public boolean history = false;

	private ImageView kvd_hide_top;
	private RelativeLayout rl_top_layout;
	private RelativeLayout rl_top1;
	private RelativeLayout rl_top2;
	private RelativeLayout rl_top3;
	private RelativeLayout rl_top4;

	private int runTime = 0;

	private boolean historyStatus = true;
	/**
	 * Holds "HERE", "TOGO" or "DELIVERY", set by the last clicked list. It is passed to
	 * ClearSingleKvdTaskex with the autoid.
	 */
	private String currentList = "HERE";

	private int nowTime = 0;
	private final Handler menuTimeoutHandler = new Handler();

	private void initview() {

		((TextView) findViewById(R.id.tv_kvd_mode))
				.setText(kvd_mode_string());

		barCodeEditText = this.findViewById(R.id.et_kvd_barcode);
		kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
		kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
		kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
		kvd_tab_text2 = (TextView) findViewById(R.id.kvd_tab_text2);
		kvd_tab_text3 = (TextView) findViewById(R.id.kvd_tab_text3);

		tv_version = (TextView) findViewById(R.id.tv_version);
		String tv_versionStr = BuildDate.Value();
		try {
			// This drops the first five characters of the build date. If the string is shorter,
			// the exception is swallowed and the full value is shown.
			tv_versionStr = tv_versionStr.substring(5, tv_versionStr.length());
		} catch (Exception e) {

		}
		tv_version.setText("V: " + tv_versionStr);

		rl_top_layout = (RelativeLayout) findViewById(R.id.rl_top_layout);
		rl_top1 = (RelativeLayout) findViewById(R.id.rl_top1);
		rl_top2 = (RelativeLayout) findViewById(R.id.rl_top2);
		rl_top3 = (RelativeLayout) findViewById(R.id.rl_top3);
		rl_top4 = (RelativeLayout) findViewById(R.id.rl_top4);

		kvd_hide_top = (ImageView) findViewById(R.id.kvd_hide_top);
		kvd_hide_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rl_top_layout.getVisibility() == View.VISIBLE) {
					rl_top_layout.setVisibility(View.GONE);
					rl_top1.setVisibility(View.GONE);
					rl_top2.setVisibility(View.GONE);
					rl_top3.setVisibility(View.GONE);
					rl_top4.setVisibility(View.GONE);
					kvd_hide_top.setImageResource(R.drawable.down_icon_big);
				} else {
					rl_top_layout.setVisibility(View.VISIBLE);
					rl_top1.setVisibility(View.VISIBLE);
					rl_top2.setVisibility(View.VISIBLE);
					rl_top3.setVisibility(View.VISIBLE);
					rl_top4.setVisibility(View.VISIBLE);
					kvd_hide_top.setImageResource(R.drawable.up_icon_big);
				}

			}
		});

		hereView = (ListView) findViewById(R.id.listview_slow_kvd);
		togoView = (ListView) findViewById(R.id.listview_fast_kvd);
		deliveryView = (ListView) findViewById(R.id.listview_fast_slow_kvd);
		listview_unfire_kvd = (ListView) findViewById(R.id.listview_unfire_kvd);
		this.changeListViewColor();

		slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
		kvd_print_open_report = (Button) findViewById(R.id.kvd_print_open_report);
		kvd_lang_btn = (Button) findViewById(R.id.kvd_lang_btn);
		slowFastBtn = (Button) findViewById(R.id.kvd_slowfast_btn);
		fastBtn = (Button) findViewById(R.id.kvd_fast_btn);
		
		history_btn = (Button) findViewById(R.id.btn_kvd_history);
		btn_kvd_text_size = (Button) findViewById(R.id.btn_kvd_text_size);
		btn_kvd_out_time_report = (Button) findViewById(R.id.btn_kvd_out_time_report);

		kvd_slow_all_btn = (Button) findViewById(R.id.kvd_slow_all_btn);
		kvd_slowfast_all_btn = (Button) findViewById(R.id.kvd_slowfast_all_btn);
		kvd_fast_all_btn = (Button) findViewById(R.id.kvd_fast_all_btn);
		kvd_close_btn = (Button) findViewById(R.id.kvd_close_btn);
		digitalClock1 = (TextView) findViewById(R.id.digitalClock1);
		digitalClock2 = (TextView) findViewById(R.id.digitalClock2);
		btn_kvd_open_table = (Button) findViewById(R.id.btn_kvd_open_table);

		hereData = new ArrayList<Map<String, Object>>();
		togoData = new ArrayList<Map<String, Object>>();
		deliveryData = new ArrayList<Map<String, Object>>();
		unFireData = new ArrayList<Map<String, Object>>();

		// Each adapter is built over the list held in its field, and click handlers index those
		// same lists by row position.
		adapter = new slowAdapter(getApplicationContext(), hereData);
		adapter2 = new fastAdapter(getApplicationContext(), togoData);
		adapter3 = new fastSlowAdapter(getApplicationContext(), deliveryData);
		unfireAdapter = new UnfireAdapter(getApplicationContext(), unFireData);
		
		hereView.setAdapter(adapter);
		togoView.setAdapter(adapter2);
		deliveryView.setAdapter(adapter3);
		listview_unfire_kvd.setAdapter(unfireAdapter);
		slowBtn.setOnClickListener(this);
		
		kvd_print_open_report.setOnClickListener(this);
		
		kvd_lang_btn.setOnClickListener(this);
		slowFastBtn.setOnClickListener(this);
		fastBtn.setOnClickListener(this);
		
		history_btn.setOnClickListener(this);
		btn_kvd_text_size.setOnClickListener(this);
		btn_kvd_out_time_report.setOnClickListener(this);

		kvd_slow_all_btn.setOnClickListener(this);
		kvd_slowfast_all_btn.setOnClickListener(this);
		kvd_fast_all_btn.setOnClickListener(this);
		kvd_close_btn.setOnClickListener(this);
		btn_kvd_open_table.setOnClickListener(this);

		useTimerRefreshTableStatus = true;
		// With checkbox coordination off, both headers show the check text. With it on, they show
		// the table text.
		if (!DiSettings.set_kvd_checkbox_coordination) {
			kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
			kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
		} else {
			kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
			kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
		}

		// With double-here on, the slow/fast button is hidden.
		if (DiSettings.set_kvd_double_here) {
			slowFastBtn.setVisibility(View.GONE);
		}

		// The first table refresh is posted after 10 seconds and the menu timeout check after 1
		// second.
		handler.postDelayed(runnable, 10000);
		menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);

		hereView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				currentList = "HERE";
				// nowTime is reset before the expediter and history checks, so any click on a row
				// resets it, even one that changes nothing.
				nowTime = 0;

				Log.w("debug", "slowView ItemClick0");
				// In expediter mode or while history is shown, a click only records the list and
				// resets nowTime. No mark or database change happens.
				if (DiSettings.set_kvd_expediter_mode || history) {
					return;
				}

				Log.w("debug", "slowView ItemClick1");
				currentSelectKvdItem = new Kvd();
				// The click position indexes hereData directly, so the list must match the rows
				// shown.
				setKvdValue(currentSelectKvdItem, hereData.get(arg2));
				autoid = "" + hereData.get(arg2).get("autoid");
				autoidList.size();

				TextView kvdName = (TextView) v.findViewById(R.id.kvd_name);
				TextView kvdTime = (TextView) v.findViewById(R.id.kvd_time);

				String tagObj = "" + kvdName.getTag();
				if (DiSettings.kvd_menu_red) {
					redMenu(tagObj, kvdName, kvdTime, currentSelectKvdItem);
				} else {
					// allQty is the uncleaned remainder, allqty minus allCleanQty, with a null
					// allqty read as "0". For example, allqty "5" with 2 cleaned gives 3. A
					// non-null allqty must parse as a number.
					double qty = StringUtils.txtToNum(""
							+ currentSelectKvdItem.getAllCleanQty());
					double allQty = Double.parseDouble(StringUtils.iif(
							(currentSelectKvdItem.getAllqty() == null), "0",
							currentSelectKvdItem.getAllqty())) - qty;
					double cleanQty;
					// With items_not_merged2 the row's own qty and cleanqty are compared, not the
					// merged totals. A cleanqty of 0 is treated as 1, so a row with qty 1 and
					// nothing cleaned can be marked.
					if (DiSettings.items_not_merged2) {
						allQty = StringUtils.txtToNum(""
								+ hereData.get(arg2).get("qty"));
						cleanQty = StringUtils.txtToNum(""
								+ hereData.get(arg2).get("cleanqty"));
						if (cleanQty == 0) {
							cleanQty = 1;
						}
					} else {
						// In merged mode a zero clean count is taken as 1. The row only toggles
						// when the remainder equals that count. For example, 3 left and 0 cleaned
						// gives qty 1, so 3 != 1 opens the detail popup and returns without
						// marking.
						if (qty == 0) {
							qty = 1;
						}
						if (allQty != qty) {
							showDetailPopuWindow(v, currentSelectKvdItem, arg2,
									allQty, autoid);
							return;
						}

						cleanQty = qty;
					}

					// 如果前面打过勾，或者现在没有清干净，就取消打勾
					if ((!StringUtils.isEmpty(tagObj) && tagObj.equals("1"))
							|| allQty != cleanQty) {

						// 超出时间就黑色，否则白色
						if (StringUtils.txtToInt("" + kvdTime.getText()) > StringUtils
								.txtToInt(DiSettings.set_kvd_timeout)) {
							kvdName.setTextColor(Color.parseColor("#000000"));
						} else {
							kvdName.setTextColor(Color.WHITE);
						}
						// The name view's tag holds the mark. Only "1" is read as marked, so
						// setting "" clears it.
						kvdName.setTag("");

						// Database writes run on a new thread, not on the UI thread that handles
						// the click.
						new Thread() {
							@Override
							public void run() {
								dboh.updateKvdOrderStatusCancel(autoid);
							}
						}.start();

						// Unmarking a row whose remainder differs from the clean count also opens
						// the detail popup, so a partial clean can be entered.
						if (allQty != cleanQty) {
							showDetailPopuWindow(v, currentSelectKvdItem, arg2,
									allQty, autoid);
						}

					} else {
						kvdName.setTextColor(Color.RED);
						kvdName.setTag("1");

						// With kvd_standard_click the clear goes through ClearSingleKvdTaskex,
						// with the autoid and the list name. Otherwise the status is written
						// directly on a plain thread.
						if (DiSettings.kvd_standard_click) {
							new ClearSingleKvdTaskex().execute(new String[]{
									autoid, currentList});

						} else {
							new Thread() {
								@Override
								public void run() {

									dboh.updateKvdOrderStatus(autoid);

									// 显示该单的订单列表
									if (DiSettings.show_orderlist_when_scan_barcode) {
										// Order list dialog 56 opens only when the autoid lookup
										// returns a row. Its bundle carries that row's checkno.
										removeFragmentDialog();
										Kvd kvd = dboh
												.getKvdByAutoid2(autoid);
										if (kvd != null) {
											Bundle bundle = new Bundle();
											bundle.putString("checkno",
													kvd.getCheckno());
											showFragmentDialog(56, bundle);
										}
									}
								}
							}.start();
						}
					}
				}
				// runTime is reset only when the click reaches the end. The early returns for
				// expediter, history and the merged-mode popup skip it.
				runTime = 0;
			}
		});

		togoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				currentList = "TOGO";
				nowTime = 0;

				Log.w("debug", "fastView ItemClick0");
				if (DiSettings.set_kvd_expediter_mode || history) {
					return;
				}
				// The togo and delivery lists also require historyStatus. The here list does not
				// check it.
				if (!historyStatus)
					return;
				Log.w("debug", "fastView ItemClick2");
				autoid = "" + togoData.get(arg2).get("autoid");
				currentSelectKvdItem = new Kvd();
				setKvdValue(currentSelectKvdItem, togoData.get(arg2));

				autoidList2.size();
				// In the togo list, marking only happens when checkbox coordination is off. With
				// it on, a click only selects the item and runTime is not reset.
				if (!history && !DiSettings.set_kvd_checkbox_coordination) {

					TextView kvdName = (TextView) v.findViewById(R.id.kvd_name);
					TextView kvdTime = (TextView) v.findViewById(R.id.kvd_time);

					String tagObj = "" + kvdName.getTag();
					if (DiSettings.kvd_menu_red) {
						redMenu(tagObj, kvdName, kvdTime, currentSelectKvdItem);
					} else {
						double qty = StringUtils.txtToNum(""
								+ currentSelectKvdItem.getAllCleanQty());
						double allQty = Double.parseDouble(StringUtils.iif(
								(currentSelectKvdItem.getAllqty() == null),
								"0", currentSelectKvdItem.getAllqty()))
								- qty;

						double cleanQty;
						if (DiSettings.items_not_merged2) {
							allQty = StringUtils.txtToNum(""
									+ togoData.get(arg2).get("qty"));
							cleanQty = StringUtils.txtToNum(""
									+ togoData.get(arg2).get("cleanqty"));
							if (cleanQty == 0) {
								cleanQty = 1;
							}
						} else {
							if (qty == 0) {
								qty = 1;
							}
							if (allQty != qty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
								return;
							}

							cleanQty = qty;
						}

						// 如果前面打过勾，或者现在没有清干净，就取消打勾
						if ((!StringUtils.isEmpty(tagObj) && tagObj.equals("1"))
								|| allQty != cleanQty) {

							// 超出时间就黑色，否则白色
							if (StringUtils.txtToInt("" + kvdTime.getText()) > StringUtils
									.txtToInt(DiSettings.set_kvd_timeout)) {
								kvdName.setTextColor(Color.parseColor("#000000"));
							} else {
								kvdName.setTextColor(Color.WHITE);
							}
							kvdName.setTag("");

							new Thread() {
								@Override
								public void run() {
									dboh.updateKvdOrderStatusCancel(autoid);
								}
							}.start();

							if (allQty != cleanQty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
							}

						} else {
							kvdName.setTextColor(Color.RED);
							kvdName.setTag("1");

							if (DiSettings.kvd_standard_click) {
								new ClearSingleKvdTaskex().execute(new String[]{autoid, currentList});
							} else {
								new Thread() {
									@Override
									public void run() {
										dboh.updateKvdOrderStatus(autoid);

										// 显示该单的订单列表
										if (DiSettings.show_orderlist_when_scan_barcode) {
											removeFragmentDialog();
											Kvd kvd = dboh
													.getKvdByAutoid2(autoid);
											if (kvd != null) {
												Bundle bundle = new Bundle();
												bundle.putString("checkno",
														kvd.getCheckno());
												showFragmentDialog(56, bundle);
											}
										}
									}
								}.start();
							}
						}
					}

					runTime = 0;
				}
			}
		});

		deliveryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				currentList = "DELIVERY";
				nowTime = 0;

				Log.w("debug", "slowFastView ItemClick");
				if (DiSettings.set_kvd_expediter_mode || history) {
					return;
				}
				if (!historyStatus)
					return;

				Log.w("debug", "slowFastView ItemClick2");
				autoid = "" + deliveryData.get(arg2).get("autoid");
				currentSelectKvdItem = new Kvd();
				setKvdValue(currentSelectKvdItem, deliveryData.get(arg2));

				autoidList3.size();
				if (!history) {
					TextView kvdName = (TextView) v.findViewById(R.id.kvd_name);
					TextView kvdTime = (TextView) v.findViewById(R.id.kvd_time);

					String tagObj = "" + kvdName.getTag();
					if (DiSettings.kvd_menu_red) {
						redMenu(tagObj, kvdName, kvdTime, currentSelectKvdItem);
					} else {
						double qty = StringUtils.txtToNum(""
								+ currentSelectKvdItem.getAllCleanQty());
						double allQty = Double.parseDouble(StringUtils.iif(
								(currentSelectKvdItem.getAllqty() == null),
								"0", currentSelectKvdItem.getAllqty()))
								- qty;
						double cleanQty;
						if (DiSettings.items_not_merged2) {
							allQty = StringUtils.txtToNum(""
									+ deliveryData.get(arg2).get("qty"));
							cleanQty = StringUtils.txtToNum(""
									+ deliveryData.get(arg2).get("cleanqty"));
							if (cleanQty == 0) {
								cleanQty = 1;
							}
						} else {
							if (qty == 0) {
								qty = 1;
							}
							if (allQty != qty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
								return;
							}

							cleanQty = qty;
						}

						// 如果前面打过勾，或者现在没有清干净，就取消打勾
						if ((!StringUtils.isEmpty(tagObj) && tagObj.equals("1"))
								|| allQty != cleanQty) {

							// 超出时间就黑色，否则白色
							if (StringUtils.txtToInt("" + kvdTime.getText()) > StringUtils
									.txtToInt(DiSettings.set_kvd_timeout)) {
								kvdName.setTextColor(Color.parseColor("#000000"));
							} else {
								kvdName.setTextColor(Color.WHITE);
							}
							kvdName.setTag("");

							new Thread() {
								@Override
								public void run() {
									dboh.updateKvdOrderStatusCancel(autoid);
								}
							}.start();

							if (allQty != cleanQty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
							}

						} else {
							kvdName.setTextColor(Color.RED);
							kvdName.setTag("1");

							if (DiSettings.kvd_standard_click) {
								new ClearSingleKvdTaskex().execute(new String[]{autoid, currentList});
							} else {
								new Thread() {
									@Override
									public void run() {
										dboh.updateKvdOrderStatus(autoid);
										if (DiSettings.show_orderlist_when_scan_barcode) {
											removeFragmentDialog();
											Kvd kvd = dboh
													.getKvdByAutoid2(autoid);
											if (kvd != null) {
												Bundle bundle = new Bundle();
												bundle.putString("checkno",
														kvd.getCheckno());
												showFragmentDialog(56, bundle);
											}
										}
									}
								}.start();
							}

						}
					}
					runTime = 0;
				}
			}

		});

		// When this setting is true the three clear-all buttons are shown. When false they are
		// hidden.
		if (DiSettings.set_kvd_hide_allcleanbutton) {
			kvd_slow_all_btn.setVisibility(View.VISIBLE);
			kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
			kvd_fast_all_btn.setVisibility(View.VISIBLE);
		} else {
			kvd_slow_all_btn.setVisibility(View.GONE);
			kvd_slowfast_all_btn.setVisibility(View.GONE);
			kvd_fast_all_btn.setVisibility(View.GONE);
		}

		barCodeEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter or numpad Enter submits, so one press scans once.
				// Blank input after trimming is consumed but not checked.
				if ((KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_NUMPAD_ENTER == keyCode)
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					String barcodeValue = barCodeEditText.getText().toString()
							.trim();
					if (!TextUtils.isEmpty(barcodeValue)) {
						checkBarCode(barcodeValue);
					}
					return true;
				} else {
					return false;
				}

			}
		});

		tabnoInputEditText = this.findViewById(R.id.et_kvd_tabno);
		// Text typed in the table number box is displayed in capitals.
		tabnoInputEditText.setTransformationMethod(new AllCapTransformationMethod());

		this.findViewById(R.id.btn_find_billlist).setOnClickListener(this);
	}

}
