package cn.braretra.client.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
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
 * Screen with four order lists: here, togo, delivery and unfire. Clicking a row marks or unmarks
 * it and writes the status through dboh. The buttons share this activity's onClick.
 */
public class KvdStandard3Activity extends BaseFragmentActivity implements
		View.OnClickListener {
	private DoBusinessOpenHelper dboh;
	private ListView hereView;
	private ListView togoView;
	private ListView deliveryView;
	private slowAdapter adapter;
	private slowAdapter unfireAdapter;
	private fastAdapter adapter2;
	private fastSlowAdapter adapter3;
	private Activity activity;
	private Button slowBtn, slowFastBtn, fastBtn, history_btn;
	private Button kvd_print_open_report;
	private Button kvd_lang_btn;
	private Button btn_kvd_text_size;
	private Button btn_kvd_out_time_report, kvd_slow_all_btn,
			kvd_slowfast_all_btn, kvd_fast_all_btn, kvd_close_btn;
	private List<Map<String, Object>> hereData;
	private List<Map<String, Object>> togoData;
	private List<Map<String, Object>> deliveryData;
	private List<Map<String, Object>> unFireData;
	private TextView digitalClock1, digitalClock2;
	private TextView tv_version;
	private Handler handler = new Handler();
	/**
	 * Autoid of the last clicked row, as text. The status-update threads read it.
	 */
	private String autoid = "";
	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();
	int size = 22;
	public boolean history = false;
	private int runTime = 0;
	private boolean historyStatus = true;
	/**
	 * The list clicked last: "HERE", "TOGO" or "DELIVERY". Unfire clicks also set "HERE".
	 */
	private String currentList = "HERE";
	private EditText barCodeEditText;
	/**
	 * Last idle scroll position of hereView: first visible row and its top offset.
	 */
	private int scrolledX = 0;
	private int scrolledY = 0;
	private int nowTime = 0;
	private EditText tabnoInputEditText;
	private TextView kvd_fast_r;
	private TextView kvd_slowfast_m;
	private TextView kvd_slow_l;
	private TextView kvd_tab_text2;
	private TextView kvd_tab_text3;
	private Kvd currentSelectKvdItem;
	private RelativeLayout rl_top_layout;
	private RelativeLayout rl_top1;
	private RelativeLayout rl_top2;
	private RelativeLayout rl_top3;
	private RelativeLayout rl_top4;
	private ImageView kvd_hide_top;
	private ListView listview_unfire_kvd;
	private Button btn_kvd_open_table;
	private boolean useTimerRefreshTableStatus;
	private TextView kvd_time;
	private TextView kvd_name;
	/**
	 * 菜品记时红显
	 */
	private final Handler menuTimeoutHandler = new Handler();

	/**
	 * Binds every view, wires the click, scroll and key listeners, creates the four data lists and
	 * their adapters, and starts the two timers. Each view is looked up by id, so the layout must
	 * already be set when this runs.
	 */
	private void initview() {
		TextView tv_kvd_mode = (TextView) findViewById(R.id.tv_kvd_mode);
		tv_kvd_mode.setText(kvd_mode_string());
        this.barCodeEditText = (EditText) findViewById(R.id.et_kvd_barcode);
        this.kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
        this.kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
        this.kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
        this.kvd_tab_text2 = (TextView) findViewById(R.id.kvd_tab_text2);
        this.kvd_tab_text3 = (TextView) findViewById(R.id.kvd_tab_text3);
        this.rl_top_layout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        this.rl_top1 = (RelativeLayout) findViewById(R.id.rl_top1);
        this.rl_top2 = (RelativeLayout) findViewById(R.id.rl_top2);
        this.rl_top3 = (RelativeLayout) findViewById(R.id.rl_top3);
        this.rl_top4 = (RelativeLayout) findViewById(R.id.rl_top4);
        this.kvd_hide_top = (ImageView) findViewById(R.id.kvd_hide_top);
        this.kvd_hide_top.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Visibility 0 is VISIBLE and 8 is GONE. The top layout and its four rows are
                // shown or hidden together, and the arrow icon flips to match.
                if (KvdStandard3Activity.this.rl_top_layout.getVisibility() == 0) {
                    KvdStandard3Activity.this.rl_top_layout.setVisibility(8);
                    KvdStandard3Activity.this.rl_top1.setVisibility(8);
                    KvdStandard3Activity.this.rl_top2.setVisibility(8);
                    KvdStandard3Activity.this.rl_top3.setVisibility(8);
                    KvdStandard3Activity.this.rl_top4.setVisibility(8);
                    KvdStandard3Activity.this.kvd_hide_top.setImageResource(R.drawable.down_icon_big);
                    return;
                }
                KvdStandard3Activity.this.rl_top_layout.setVisibility(0);
                KvdStandard3Activity.this.rl_top1.setVisibility(0);
                KvdStandard3Activity.this.rl_top2.setVisibility(0);
                KvdStandard3Activity.this.rl_top3.setVisibility(0);
                KvdStandard3Activity.this.rl_top4.setVisibility(0);
                KvdStandard3Activity.this.kvd_hide_top.setImageResource(R.drawable.up_icon_big);
            }
        });
        this.hereView = (ListView) findViewById(R.id.listview_slow_kvd);
        this.hereView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Positions are saved only when scrolling stops (state 0 is SCROLL_STATE_IDLE),
                // and only hereView records them.
                if (scrollState == 0) {
                    try {
                        KvdStandard3Activity.this.scrolledX = view.getFirstVisiblePosition();
                        Log.i("scroll X", String.valueOf(KvdStandard3Activity.this.scrolledX));
                        // scrolledX holds the first visible row index and scrolledY that row's top
                        // offset in pixels. With no children, getChildAt(0) returns null and the
                        // exception is swallowed. scrolledY then keeps its previous value, while
                        // scrolledX is already updated.
                        KvdStandard3Activity.this.scrolledY = view.getChildAt(0).getTop();
                        Log.i("scroll Y", String.valueOf(KvdStandard3Activity.this.scrolledY));
                    } catch (Exception e) {
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        this.togoView = (ListView) findViewById(R.id.listview_fast_kvd);
        this.deliveryView = (ListView) findViewById(R.id.listview_fast_slow_kvd);
        this.listview_unfire_kvd = (ListView) findViewById(R.id.listview_unfire_kvd);
        // Called only after all four list views are assigned.
        changeListViewColor();
        this.slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
        this.kvd_print_open_report = (Button) findViewById(R.id.kvd_print_open_report);
        this.kvd_lang_btn = (Button) findViewById(R.id.kvd_lang_btn);
        this.slowFastBtn = (Button) findViewById(R.id.kvd_slowfast_btn);
        this.fastBtn = (Button) findViewById(R.id.kvd_fast_btn);
        this.history_btn = (Button) findViewById(R.id.btn_kvd_history);
        this.btn_kvd_text_size = (Button) findViewById(R.id.btn_kvd_text_size);
        this.btn_kvd_out_time_report = (Button) findViewById(R.id.btn_kvd_out_time_report);
        this.kvd_slow_all_btn = (Button) findViewById(R.id.kvd_slow_all_btn);
        this.kvd_slowfast_all_btn = (Button) findViewById(R.id.kvd_slowfast_all_btn);
        this.kvd_fast_all_btn = (Button) findViewById(R.id.kvd_fast_all_btn);
        this.kvd_close_btn = (Button) findViewById(R.id.kvd_close_btn);
        this.digitalClock1 = (TextView) findViewById(R.id.digitalClock1);
        this.digitalClock2 = (TextView) findViewById(R.id.digitalClock2);
        this.tv_version = (TextView) findViewById(R.id.tv_version);
        String dateVal = BuildDate.Value();
        try {
            // Drops the first five characters of the build date for the label. A value shorter
            // than five characters throws, and the catch leaves the full value in place.
            dateVal = dateVal.substring(5, dateVal.length());
        } catch (Exception e) {
        }
        this.tv_version.setText("V: " + dateVal);
        this.btn_kvd_open_table = (Button) findViewById(R.id.btn_kvd_open_table);
        // These four lists go to the adapters below by reference. Later updates must change them
        // in place, since the click handlers index the same lists by adapter position.
        this.hereData = new ArrayList();
        this.togoData = new ArrayList();
        this.deliveryData = new ArrayList();
        this.unFireData = new ArrayList();
        this.adapter = new slowAdapter(getApplicationContext(), this.hereData);
        this.adapter2 = new fastAdapter(getApplicationContext(), this.togoData);
        this.adapter3 = new fastSlowAdapter(getApplicationContext(), this.deliveryData);
        this.unfireAdapter = new slowAdapter(getApplicationContext(), this.unFireData);
        this.hereView.setAdapter(this.adapter);
        this.togoView.setAdapter(this.adapter2);
        this.deliveryView.setAdapter(this.adapter3);
        this.listview_unfire_kvd.setAdapter(this.unfireAdapter);
        this.slowBtn.setOnClickListener(this);
        this.kvd_print_open_report.setOnClickListener(this);
        this.kvd_lang_btn.setOnClickListener(this);
        this.slowFastBtn.setOnClickListener(this);
        this.fastBtn.setOnClickListener(this);
        this.history_btn.setOnClickListener(this);
        this.btn_kvd_text_size.setOnClickListener(this);
        this.btn_kvd_out_time_report.setOnClickListener(this);
        this.kvd_slow_all_btn.setOnClickListener(this);
        this.kvd_slowfast_all_btn.setOnClickListener(this);
        this.kvd_fast_all_btn.setOnClickListener(this);
        this.kvd_close_btn.setOnClickListener(this);
        this.btn_kvd_open_table.setOnClickListener(this);
        this.useTimerRefreshTableStatus = true;
        // With coordination off, both tab labels show kvd_chk_text. With it on, they show
        // kvd_tab_text.
        if (!DiSettings.set_kvd_checkbox_coordination) {
            this.kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
            this.kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
        } else {
            this.kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
            this.kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
        }
        // The periodic refresh first runs 10 s after setup and the menu timer after 1 s. Both are
        // posted only after the lists and adapters exist.
        this.handler.postDelayed(this.runnable, 10000);
        this.menuTimeoutHandler.postDelayed(this.menuTimeoutRunnable, 1000);
        this.hereView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                KvdStandard3Activity.this.currentList = "HERE";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "slowView ItemClick0");
                // In expediter mode or while history is shown, a click only records currentList
                // and resets nowTime. Nothing is marked or written.
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    Log.w("debug", "slowView ItemClick1");
                    KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                    // The clicked position indexes hereData directly. hereData must therefore stay
                    // the same list, in the same order, that the adapter renders.
                    KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.hereData.get(viewno));
                    KvdStandard3Activity.this.autoid = "" + KvdStandard3Activity.this.hereData.get(viewno).get("autoid");
                    KvdStandard3Activity.this.autoidList.size();
                    TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                    TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                    TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                    // The kvd_name view's tag holds the mark state: "1" means marked, shown in red
                    // with the dtime field visible. Concatenating with "" turns a null tag into
                    // "null", which counts as unmarked.
                    String current_autoid = "" + kvd_name_only.getTag();
                    // With kvd_menu_red set, redMenu handles the click instead, and none of the
                    // quantity checks below apply.
                    if (DiSettings.kvd_menu_red) {
                        KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                    } else {
                        double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                        // The pending quantity is the total quantity minus the cleaned quantity.
                        // Example: allqty "3" and allCleanQty 1 give 2. A null allqty counts as
                        // "0". Any other non-numeric text makes parseDouble throw, because only
                        // null is guarded.
                        double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                        double current_current_curren_qty_value = 1.0d;
                        if (DiSettings.items_not_merged2) {
                            // In not-merged mode, the row's own qty and cleanqty replace the
                            // merged totals. A cleanqty of 0 leaves the compare value at 1, so qty
                            // 1 with cleanqty 0 counts as matching.
                            current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.hereData.get(viewno)).get("qty"));
                            double newcurrent_curre_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.hereData.get(viewno)).get("cleanqty"));
                            if (newcurrent_curre_qty_value != 0.0d) {
                                current_current_curren_qty_value = newcurrent_curre_qty_value;
                            }
                        } else {
                            // With nothing cleaned yet, the compare value becomes 1. A single-unit
                            // item (allqty 1, allCleanQty 0, pending 1) passes straight to the
                            // toggle. allqty 3 gives pending 3 against 1 and opens the detail
                            // popup instead.
                            if (current_cleanqty_value == 0.0d) {
                                current_cleanqty_value = 1.0d;
                            }
                            // When kvd_not_show_done_close is set, the popup is never shown here.
                            // The mismatch then falls through to the cancel path below, which also
                            // skips its popup.
                            if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                return;
                            }
                            current_current_curren_qty_value = current_cleanqty_value;
                        }
                        // The && binds tighter than ||, so this reads (tag is "1") or (quantities
                        // differ). A row already marked "1" is always unmarked here, and a
                        // quantity mismatch takes the unmark path even for an unmarked row.
                        // Example: in not-merged mode, qty 2 with cleanqty 0 compares 2 against 1,
                        // so the row goes to the cancel path whatever its tag.
                        if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                            if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                kvd_name_only.setTextColor(Color.parseColor("#000000"));
                            } else {
                                kvd_name_only.setTextColor(-16777216);
                            }
                            // Clearing the tag and hiding dtime returns the row to unmarked, so
                            // the next click with matching quantities marks it again.
                            kvd_name_only.setTag("");
                            kvd_dtime_only.setVisibility(8);
                            // The cancel write runs on a new thread, so the database call stays
                            // off the main thread.
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(KvdStandard3Activity.this.autoid);
                                }
                            }.start();
                            if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                            }
                        } else {
                            // -65536 is opaque red (0xFFFF0000). The red colour, the tag "1" and
                            // the visible "00:00" dtime together record the mark, so the next
                            // click on this row takes the unmark path.
                            kvd_name_only.setTextColor(-65536);
                            kvd_name_only.setTag("1");
                            kvd_dtime_only.setVisibility(0);
                            kvd_dtime_only.setText("00:00");
                            // Marking writes the status on a new thread. When
                            // show_orderlist_when_scan_barcode is on, it then reloads the item by
                            // autoid. If the item is found and kvd_not_show_done_close is off, it
                            // opens fragment dialog 56 with the item's checkno.
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatus(KvdStandard3Activity.this.autoid);
                                    if (DiSettings.show_orderlist_when_scan_barcode) {
                                        KvdStandard3Activity.this.removeFragmentDialog();
                                        Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(KvdStandard3Activity.this.autoid);
                                        if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("checkno", kvd.getCheckno());
                                            KvdStandard3Activity.this.showFragmentDialog(56, mBundle);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                    // Reached after redMenu or after either toggle path. The early popup return
                    // above skips this reset.
                    KvdStandard3Activity.this.runTime = 0;
                }
            }
        });
        this.listview_unfire_kvd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                // Unfire clicks report "HERE", the same as the slow list, but read their rows from
                // unFireData.
                KvdStandard3Activity.this.currentList = "HERE";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "slowView ItemClick0");
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    Log.w("debug", "slowView ItemClick1");
                    KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                    // unFireData must stay the list unfireAdapter shows, because the click
                    // position indexes it directly.
                    KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.unFireData.get(viewno));
                    KvdStandard3Activity.this.autoid = "" + KvdStandard3Activity.this.unFireData.get(viewno).get("autoid");
                    KvdStandard3Activity.this.autoidList.size();
                    TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                    TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                    TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                    String current_autoid = "" + kvd_name_only.getTag();
                    if (DiSettings.kvd_menu_red) {
                        KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                    } else {
                        double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                        double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                        double current_current_curren_qty_value = 1.0d;
                        if (DiSettings.items_not_merged2) {
                            current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.unFireData.get(viewno)).get("qty"));
                            double newcurrent_curre_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.unFireData.get(viewno)).get("cleanqty"));
                            if (newcurrent_curre_qty_value != 0.0d) {
                                current_current_curren_qty_value = newcurrent_curre_qty_value;
                            }
                        } else {
                            if (current_cleanqty_value == 0.0d) {
                                current_cleanqty_value = 1.0d;
                            }
                            if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                return;
                            }
                            current_current_curren_qty_value = current_cleanqty_value;
                        }
                        // Same marking rule as the slow list: tag "1" or a quantity mismatch
                        // unmarks, otherwise the row is marked.
                        if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                            if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                kvd_name_only.setTextColor(Color.parseColor("#000000"));
                            } else {
                                kvd_name_only.setTextColor(-16777216);
                            }
                            kvd_name_only.setTag("");
                            kvd_dtime_only.setVisibility(8);
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(KvdStandard3Activity.this.autoid);
                                }
                            }.start();
                            if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                            }
                        } else {
                            kvd_name_only.setTextColor(-65536);
                            kvd_name_only.setTag("1");
                            kvd_dtime_only.setVisibility(0);
                            kvd_dtime_only.setText("00:00");
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatus(KvdStandard3Activity.this.autoid);
                                    if (DiSettings.show_orderlist_when_scan_barcode) {
                                        KvdStandard3Activity.this.removeFragmentDialog();
                                        Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(KvdStandard3Activity.this.autoid);
                                        if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("checkno", kvd.getCheckno());
                                            KvdStandard3Activity.this.showFragmentDialog(56, mBundle);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                    KvdStandard3Activity.this.runTime = 0;
                }
            }
        });
        this.togoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                KvdStandard3Activity.this.currentList = "TOGO";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "fastView ItemClick0");
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    // Togo clicks act only while historyStatus is true, in addition to the
                    // expediter and history checks.
                    if (KvdStandard3Activity.this.historyStatus) {
                        Log.w("debug", "fastView ItemClick2");
                        KvdStandard3Activity.this.autoid = "" + ((Map) KvdStandard3Activity.this.togoData.get(viewno)).get("autoid");
                        KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                        KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.togoData.get(viewno));
                        KvdStandard3Activity.this.autoidList2.size();
                        // Togo rows are toggled only when set_kvd_checkbox_coordination is off.
                        // With it on, a click only selects the item and sets autoid, and runTime
                        // is not reset.
                        if (!KvdStandard3Activity.this.history && !DiSettings.set_kvd_checkbox_coordination) {
                            TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                            TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                            TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                            String current_autoid = "" + kvd_name_only.getTag();
                            if (DiSettings.kvd_menu_red) {
                                KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                            } else {
                                double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                                double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                                double current_current_curren_qty_value = 1.0d;
                                if (DiSettings.items_not_merged2) {
                                    current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.togoData.get(viewno)).get("qty"));
                                    double newcurrent_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.togoData.get(viewno)).get("cleanqty"));
                                    if (newcurrent_order_qty_value != 0.0d) {
                                        current_current_curren_qty_value = newcurrent_order_qty_value;
                                    }
                                } else {
                                    if (current_cleanqty_value == 0.0d) {
                                        current_cleanqty_value = 1.0d;
                                    }
                                    if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                        return;
                                    }
                                    current_current_curren_qty_value = current_cleanqty_value;
                                }
                                // Same marking rule as the slow list: tag "1" or a quantity
                                // mismatch unmarks, otherwise the row is marked.
                                if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                                    if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                        kvd_name_only.setTextColor(Color.parseColor("#000000"));
                                    } else {
                                        kvd_name_only.setTextColor(-16777216);
                                    }
                                    kvd_name_only.setTag("");
                                    kvd_dtime_only.setVisibility(8);
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(KvdStandard3Activity.this.autoid);
                                        }
                                    }.start();
                                    if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                    }
                                } else {
                                    kvd_name_only.setTextColor(-65536);
                                    kvd_name_only.setTag("1");
                                    kvd_dtime_only.setVisibility(0);
                                    kvd_dtime_only.setText("00:00");
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatus(KvdStandard3Activity.this.autoid);
                                            if (DiSettings.show_orderlist_when_scan_barcode) {
                                                KvdStandard3Activity.this.removeFragmentDialog();
                                                Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(KvdStandard3Activity.this.autoid);
                                                if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("checkno", kvd.getCheckno());
                                                    KvdStandard3Activity.this.showFragmentDialog(56, mBundle);
                                                }
                                            }
                                        }
                                    }.start();
                                }
                            }
                            KvdStandard3Activity.this.runTime = 0;
                        }
                    }
                }
            }
        });
        this.deliveryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                KvdStandard3Activity.this.currentList = "DELIVERY";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "slowFastView ItemClick");
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    if (KvdStandard3Activity.this.historyStatus) {
                        Log.w("debug", "slowFastView ItemClick2");
                        KvdStandard3Activity.this.autoid = "" + ((Map) KvdStandard3Activity.this.deliveryData.get(viewno)).get("autoid");
                        KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                        KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.deliveryData.get(viewno));
                        KvdStandard3Activity.this.autoidList3.size();
                        // Delivery rows are toggled whatever set_kvd_checkbox_coordination says,
                        // unlike the togo list.
                        if (!KvdStandard3Activity.this.history) {
                            TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                            TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                            TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                            String current_autoid = "" + kvd_name_only.getTag();
                            if (DiSettings.kvd_menu_red) {
                                KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                            } else {
                                double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                                double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                                double current_current_curren_qty_value = 1.0d;
                                if (DiSettings.items_not_merged2) {
                                    current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.deliveryData.get(viewno)).get("qty"));
                                    double newcurrent_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.deliveryData.get(viewno)).get("cleanqty"));
                                    if (newcurrent_order_qty_value != 0.0d) {
                                        current_current_curren_qty_value = newcurrent_order_qty_value;
                                    }
                                } else {
                                    if (current_cleanqty_value == 0.0d) {
                                        current_cleanqty_value = 1.0d;
                                    }
                                    if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                        return;
                                    }
                                    current_current_curren_qty_value = current_cleanqty_value;
                                }
                                // Same marking rule as the slow list: tag "1" or a quantity
                                // mismatch unmarks, otherwise the row is marked.
                                if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                                    if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                        kvd_name_only.setTextColor(Color.parseColor("#000000"));
                                    } else {
                                        kvd_name_only.setTextColor(-16777216);
                                    }
                                    kvd_name_only.setTag("");
                                    kvd_dtime_only.setVisibility(8);
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(KvdStandard3Activity.this.autoid);
                                        }
                                    }.start();
                                    if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                    }
                                } else {
                                    kvd_name_only.setTextColor(-65536);
                                    kvd_name_only.setTag("1");
                                    kvd_dtime_only.setVisibility(0);
                                    kvd_dtime_only.setText("00:00");
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatus(KvdStandard3Activity.this.autoid);
                                            if (DiSettings.show_orderlist_when_scan_barcode) {
                                                KvdStandard3Activity.this.removeFragmentDialog();
                                                Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(KvdStandard3Activity.this.autoid);
                                                if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("checkno", kvd.getCheckno());
                                                    KvdStandard3Activity.this.showFragmentDialog(56, mBundle);
                                                }
                                            }
                                        }
                                    }.start();
                                }
                            }
                            KvdStandard3Activity.this.runTime = 0;
                        }
                    }
                }
            }
        });
        // A true setting shows the three all-clean buttons; false hides them.
        if (DiSettings.set_kvd_hide_allcleanbutton) {
            this.kvd_slow_all_btn.setVisibility(0);
            this.kvd_slowfast_all_btn.setVisibility(0);
            this.kvd_fast_all_btn.setVisibility(0);
        } else {
            this.kvd_slow_all_btn.setVisibility(8);
            this.kvd_slowfast_all_btn.setVisibility(8);
            this.kvd_fast_all_btn.setVisibility(8);
        }
        this.barCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 66 is KEYCODE_ENTER and 160 is KEYCODE_NUMPAD_ENTER. Only their ACTION_DOWN (0)
                // is handled, so the matching key-up does not submit the barcode a second time.
                // Other keys return false and reach the field as typed input.
                if ((66 != keyCode && 160 != keyCode) || keyEvent.getAction() != 0) {
                    return false;
                }
                String barcode = KvdStandard3Activity.this.barCodeEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(barcode)) {
                    KvdStandard3Activity.this.checkBarCode(barcode);
                }
                // Enter is consumed even when the trimmed text is empty, so an empty scan is
                // swallowed without calling checkBarCode.
                return true;
            }
        });
        this.tabnoInputEditText = (EditText) findViewById(R.id.et_kvd_tabno);
        this.tabnoInputEditText.setTransformationMethod(new AllCapTransformationMethod());
        // btn_find_billlist also routes to this activity's onClick.
        findViewById(R.id.btn_find_billlist).setOnClickListener(this);
    }

}
