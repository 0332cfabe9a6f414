package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KvdStandard2Activity extends BaseFragmentActivity implements
    View.OnClickListener {

  private Handler handler = new Handler();

  private Button btn_kvd_open_table, btn_kvd_out_time_report;
  private Button kvd_slow_all_btn, kvd_slowfast_all_btn, kvd_fast_all_btn;
  private Button kvd_close_btn, kvd_print_open_report, slowBtn, slowFastBtn, fastBtn;

  private ListView togoView, deliveryView, hereView;
  private List<Map<String, Object>> togoData;
  private List<Map<String, Object>> deliveryData;
  private List<Map<String, Object>> hereData;

  private PopupWindow mOrderActionPopupWindow, mOrderActionQtyPopupWindow;

  private String autoid = "";
  private List<String> autoidList = new ArrayList<>();

  public boolean history = false;

  private int runrestart = 0;
  private String currentList = "HERE";
  private int nowTime = 0;

  private EditText tabnoInputEditText;
  private FindCheckNumTask findCheckNumTask;
  private TextView kvd_name;

  private Activity activity;

  private DoBusinessOpenHelper dboh;




  /**
   * 设置列表背景和分割线颜色
   */
  private void changeListViewColor() {
    //如果全部变白色
    if (DiSettings.kvd_change_item_color) {
      // In white mode the dividers are white too, so rows are separated only by a 2 px gap of the
      // background colour.
      hereView.setBackgroundColor(Color.parseColor("#FFFFFF"));
      togoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
      deliveryView.setBackgroundColor(Color.parseColor("#FFFFFF"));
      hereView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
      hereView.setDividerHeight(2);
      togoView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
      togoView.setDividerHeight(2);
      deliveryView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
      deliveryView.setDividerHeight(2);

    } else {
      hereView.setBackgroundColor(Color.parseColor("#698B22"));
      togoView.setBackgroundColor(Color.parseColor("#1C86EE"));
      deliveryView.setBackgroundColor(Color.parseColor("#1C86EE"));
      hereView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
      hereView.setDividerHeight(2);
      togoView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
      togoView.setDividerHeight(2);
      deliveryView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
      deliveryView.setDividerHeight(2);

    }

  }


  /**
   * Clears all three lists before refilling so repeated refreshes do not pile up rows.
   * Synchronized with the other find methods so one refresh cannot clear a list while another is
   * filling it.
   */
  public synchronized void findDB() {
    togoData.clear();
    deliveryData.clear();
    hereData.clear();
    if (!DiSettings.set_kvd_checkbox_coordination) {
      togoData.addAll(dboh.findKvdOrdtypeListMap233(history, "TOGO", DiSettings.set_kvd_location));
      deliveryData.addAll(dboh.findKvdOrdtypeListMap233(history, "DELIVERY", DiSettings.set_kvd_location));
      hereData.addAll(dboh.findKvdOrdtypeListMap233(history, "HERE", DiSettings.set_kvd_location));
    } else if (!DiSettings.set_kvd_fast) {
      togoData.addAll(dboh.findKvdListMap(history));
      deliveryData.addAll(dboh.findKvdListMap12(history));
      hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
    } else {
      togoData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
      deliveryData.addAll(dboh.findKvdListMap12(history));
      hereData.addAll(dboh.findKvdListMap(history));
    }
  }

  public synchronized void findDBDineIn() {
    hereData.clear();
    if (!DiSettings.set_kvd_checkbox_coordination) {
      hereData.addAll(dboh.findKvdOrdtypeListMap(history, "HERE", DiSettings.set_kvd_location));
    } else {
      if (!DiSettings.set_kvd_fast) {
        hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
      } else {
        hereData.addAll(dboh.findKvdListMap(history));
      }
    }
  }

  public synchronized void findDB2() {
    togoData.clear();
    deliveryData.clear();
    hereData.clear();
    if (!DiSettings.set_kvd_checkbox_coordination) {
      hereData.addAll(dboh.findKvdOrdtypeListMap2(history, "HERE", DiSettings.set_kvd_location));
      // In this mode togoData receives DELIVERY rows and deliveryData receives TOGO rows. In the
      // coordination branch deliveryData stays empty.
      togoData.addAll(dboh.findKvdOrdtypeListMap2(history, "DELIVERY", DiSettings.set_kvd_location));
      deliveryData.addAll(dboh.findKvdOrdtypeListMap2(history, "TOGO", DiSettings.set_kvd_location));
    } else {
      if (!DiSettings.set_kvd_fast) {
        hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
        togoData.addAll(dboh.findKvdListMap(history));
      } else {
        hereData.addAll(dboh.findKvdListMap(history));
        togoData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
      }
    }
  }

  public void updateMenus(String type, String autoid) {
    // Without coordination every type is stored as KVDDONE. With it, the type itself is written as
    // the status. Any type other than FAST or SLOWFAST goes to the pack status, and a null type
    // throws.
    if (!DiSettings.set_kvd_checkbox_coordination) {
      if (type.equals("FAST")) {
        dboh.updateKvdFasttatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
      } else if (type.equals("SLOWFAST")) {
        dboh.updateKvdSlowfaststatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
      } else {
        dboh.updateKvdPackstatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
      }
    } else {
      if (type.equals("FAST")) {
        dboh.updateKvdFasttatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
      } else if (type.equals("SLOWFAST")) {
        dboh.updateKvdSlowfaststatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
      } else {
        dboh.updateKvdPackstatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
      }
    }
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Any touch on the screen resets nowTime to 0 before normal dispatch, restarting whatever
    // count is kept in it.
    nowTime = 0;
    return super.dispatchTouchEvent(ev);
  }


  private void showKvdOrderQtyDialog(View act, Double qty, String action) {
    // The pending runnable is held back while the popup is open. Each button press reposts it with
    // a 10 second delay.
    handler.removeCallbacks(runnable);
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View viewKvd = inflater.inflate(R.layout.kvd_order_qty, null);
    LinearLayout kvdLinearLayout = (LinearLayout) viewKvd.findViewById(R.id.kvd_order_qty_layout);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(10, 3, 10, 3);
    LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    numParams.weight = 1;
    //按钮编号
    int temp = 1;
    //商品数量/4 取整
    int i = (int) (qty / 4.0);

    for (int n = 0; n < i; n++) {
      LinearLayout linear_1 = new LinearLayout(this);
      linear_1.setOrientation(LinearLayout.HORIZONTAL);
      linear_1.setLayoutParams(params);
      for (int k = 0; k < 4; k++) {
        final Button btn_kvd_item_add = new Button(this);
        btn_kvd_item_add.setText(temp+"");
        temp++;
        btn_kvd_item_add.setLayoutParams(numParams);
        btn_kvd_item_add.setTextColor(Color.BLACK);
        btn_kvd_item_add.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            handler.postDelayed(runnable, 10000);
            if (DiSettings.items_not_merged2) {
              updateCleanQty(btn_kvd_item_add, act, qty);
            } else {
              double count = Double.parseDouble(btn_kvd_item_add.getText().toString());
                new FinishOrderTask().execute(count);
            }
          }
        });
        linear_1.addView(btn_kvd_item_add);
      }

      kvdLinearLayout.addView(linear_1);
    }

    LinearLayout linear_2 = new LinearLayout(this);
    linear_2.setOrientation(LinearLayout.HORIZONTAL);
    linear_2.setLayoutParams(params);
    // h is the count of whole units left after the full rows of four. For qty 6.5, i is 1 (buttons
    // 1 to 4) and h is 2 (buttons 5 and 6).
    int h = (int) (qty - i * 4);
    for (int k = 0; k < h; k++) {
      final Button btn_kvd_item_add = new Button(this);
      btn_kvd_item_add.setText(temp+"");
      temp++;
      btn_kvd_item_add.setLayoutParams(numParams);
      btn_kvd_item_add.setTextColor(Color.BLACK);
      btn_kvd_item_add.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          handler.postDelayed(runnable, 10000);
          if (DiSettings.items_not_merged2) {
            updateCleanQty(btn_kvd_item_add, act, qty);
          } else {
            double count = Double.parseDouble(btn_kvd_item_add.getText().toString());
              new FinishOrderTask().execute(count);
          }
        }
      });
      linear_2.addView(btn_kvd_item_add);
    }
    //如果是小数
    if (qty != qty.intValue()) {
      h++;
      final Button btn_kvd_item_add = new Button(this);
      btn_kvd_item_add.setText(qty+"");
      btn_kvd_item_add.setLayoutParams(numParams);
      btn_kvd_item_add.setTextColor(Color.BLACK);
      btn_kvd_item_add.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          handler.postDelayed(runnable, 10000);
          if (DiSettings.items_not_merged2) {
            updateCleanQty(btn_kvd_item_add, act, qty);
          } else {
            double count = Double.parseDouble(btn_kvd_item_add.getText().toString());
              new FinishOrderTask().execute(count);
          }
        }
      });
      linear_2.addView(btn_kvd_item_add);
    }
    //添加关闭按钮
    Button btn_kvd_item_back = new Button(this);
    btn_kvd_item_back.setText(getString(R.string.back));
    btn_kvd_item_back.setTextColor(Color.BLACK);
    btn_kvd_item_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        handler.postDelayed(runnable, 10000);
        if (mOrderActionQtyPopupWindow.isShowing()) {
          mOrderActionQtyPopupWindow.dismiss();
        }
      }
    });
    // This skips one number, so the padding labels do not follow on from the quantity buttons.
    // They are never shown.
    temp++;

    btn_kvd_item_back.setLayoutParams(numParams);
    linear_2.addView(btn_kvd_item_back);

    //多余的补按钮
    for (int p = 0; p < 3 - h; p++) {
      Button btn_up = new Button(this);
      btn_up.setText(temp+"");
      temp++;
      btn_up.setLayoutParams(numParams);
      btn_up.setTextColor(Color.BLACK);
      btn_up.setVisibility(View.INVISIBLE);
      linear_2.addView(btn_up);
    }
    kvdLinearLayout.addView(linear_2);

    // The popup is a third of the screen wide and focusable, so it receives key input while shown.
    mOrderActionQtyPopupWindow = new PopupWindow(viewKvd, myScreenInfo.pxW / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    mOrderActionQtyPopupWindow.showAsDropDown(act);
  }

  /**
   * 更新已完成数量
   */
  public void updateCleanQty(final Button btn_kvd_item_add, final View act, final Double qty) {
    dboh.updateKvdCleanQty(autoid, btn_kvd_item_add.getText().toString());
    // Only the button equal to the full quantity finishes the item. Lower numbers just record a
    // partial clean quantity. The red colour and tag "1" are the same marker redMenu checks.
    if (qty == Double.parseDouble(""+(btn_kvd_item_add.getText().toString()))) {
      TextView kvd_menu_name = (TextView) act.findViewById(R.id.kvd_name);
      kvd_menu_name.setTextColor(Color.RED);
      kvd_menu_name.setTag("1");
      if (DiSettings.kvd_standard_click) {
        new ClearSingleKvdTaskex().execute(autoid, currentList);
      } else {
        new Thread() {
          @Override
          public void run() {
            dboh.updateKvdOrderStatus(autoid);
          }
        }.start();

        if (DiSettings.show_orderlist_when_scan_barcode) {
          Kvd kvd = dboh.getKvdByAutoid2(autoid);
          removeFragmentDialog();
          final Bundle params = new Bundle();
          params.putString("checkno", kvd.getCheckno());
          showFragmentDialog(56, params);
        }
      }
    }
    // The reload must match the layout in use, so the double-here layout uses findDB2.
    if (DiSettings.set_kvd_double_here) {
      findDB2();
    } else {
      findDB();
    }

    updateView();
    if (mOrderActionQtyPopupWindow.isShowing()) {
      mOrderActionQtyPopupWindow.dismiss();
    }
  }

  private void showKvdOrderOKDialog(View act) {
    handler.removeCallbacks(runnable);

    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View viewKvd = inflater.inflate(R.layout.kvd_order_ok, null);
    Button kvd_order_ok = (Button) viewKvd.findViewById(R.id.kvd_order_ok);
    Button kvd_order_exit = (Button) viewKvd.findViewById(R.id.kvd_order_exit);
    Button kvd_order_cancel = (Button) viewKvd.findViewById(R.id.kvd_order_cancel);

    // Clicks from these buttons go to this activity's onClick.
    viewKvd.findViewById(R.id.kvd_order_ok).setOnClickListener(this);
    viewKvd.findViewById(R.id.kvd_order_cancel).setOnClickListener(this);
    viewKvd.findViewById(R.id.kvd_order_exit).setOnClickListener(this);

    // Each of the three square buttons is a ninth of the screen width, e.g. 120 px on a 1080 px
    // screen. Together they fill the same third used by the quantity popup.
    int width = myScreenInfo.pxW / 3 / 3;

    kvd_order_ok.setWidth(width);
    kvd_order_ok.setHeight(width);

    kvd_order_exit.setWidth(width);
    kvd_order_exit.setHeight(width);

    kvd_order_cancel.setWidth(width);
    kvd_order_cancel.setHeight(width);

    mOrderActionPopupWindow = new PopupWindow(viewKvd, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    mOrderActionPopupWindow.showAsDropDown(act);
  }


  /**
   * 重新启动
   */
  public void restart() {
    runrestart = 0;
    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The activity finishes itself before the launch intent starts a fresh instance. CLEAR_TOP
    // closes activities above an existing instance of the launch activity in the task.
    finish();
    startActivity(intent);
  }

  public void ResetViewLang() {
    Intent intent = new Intent("cn.braretra.client.language");
    Locale locale;
    // Toggles the menu language between "1" and "2". Each setting is written both to storage and
    // to the in-memory field, so the running screen and a restart agree.
    if (DiApplication.getPrefMenuLang().equals("1")) {
      locale = Locale.TAIWAN;
      DiApplication.setPrefMenuLang("2");
      DiSettings.putString("pref_menu_languages", "2");
      DiSettings.putBoolean("set_kvd_default_lang", false);
      DiSettings.set_kvd_default_lang = false;
      DiSettings.putBoolean("set_kvd_langs_two", true);
      DiSettings.set_kvd_langs_two = true;
    } else {
      locale = "en".equals(DiApplication.getPrefAppLang()) ? Locale.US : null;
      DiApplication.setPrefMenuLang("1");
      DiSettings.putString("pref_menu_languages", "1");
      DiSettings.putBoolean("set_kvd_default_lang", true);
      DiSettings.set_kvd_default_lang = true;
      DiSettings.putBoolean("set_kvd_langs_two", false);
      DiSettings.set_kvd_langs_two = false;
    }
    // The locale must change before buttonLangInit so getString returns the new language. The
    // broadcast then tells other listeners.
    switchLanguage(locale);
    buttonLangInit();
    updateView();
    sendBroadcast(intent);
  }

  public void switchLanguage(Locale locale) {
    // 本地语言设置
    Resources resources = getResources();
    Configuration configuration = resources.getConfiguration();
    DisplayMetrics dm = resources.getDisplayMetrics();
    // Only text fetched after this call changes. Views already filled must be set again.
    configuration.locale = locale;
    resources.updateConfiguration(configuration, dm);
  }

  /**
   * Resets every fixed button label from resources. It must be called after each locale switch.
   */
  public void buttonLangInit() {
    kvd_slow_all_btn.setText(getString(R.string.kvd_list_all_complete));
    kvd_slowfast_all_btn.setText(getString(R.string.kvd_list_all_complete));
    kvd_fast_all_btn.setText(getString(R.string.kvd_list_all_complete));
    slowBtn.setText(getString(R.string.kvd_all_complete));
    kvd_close_btn.setText(getString(R.string.close));
    kvd_print_open_report.setText(getString(R.string.kvd_history_btn));
    slowFastBtn.setText(getString(R.string.kvd_all_complete));
    fastBtn.setText(getString(R.string.kvd_all_complete));
    btn_kvd_open_table.setText(getString(R.string.list));
    ((Button)findViewById(R.id.btn_find_billlist)).setText(getString(R.string.ok));
    btn_kvd_out_time_report.setText(getString(R.string.timeoutreport));
  }

  public void redMenu(String state, TextView kvd_menu_name1, TextView kvd_autoid_Tv, Kvd kvd) {
    // This local list shadows the field of the same name.
    List<String> autoidList = kvd.getAutoidList();
    // State "1" means the item is already marked done, so this toggles it back. Every autoid in
    // the kvd's list is cancelled, and the name turns black past the timeout or white otherwise.
    // Any other state marks all of them done.
    if (!StringUtils.isEmpty(state) && state.equals("1")) {
      if (StringUtils.txtToInt("" + kvd_autoid_Tv.getText()) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
        kvd_menu_name1.setTextColor(Color.parseColor("#000000"));
      } else {
        kvd_menu_name1.setTextColor(Color.WHITE);
      }
      kvd_menu_name1.setTag("");
      for (int i = 0; i < autoidList.size(); i++) {
        dboh.updateKvdOrderStatusCancel(autoidList.get(i));
      }
    } else {
      kvd_menu_name1.setTextColor(Color.RED);
      kvd_menu_name1.setTag("1");
      for (int i = 0; i < autoidList.size(); i++) {
        dboh.updateKvdOrderStatus(autoidList.get(i));
      }
    }
  }


  class FindCheckNumTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {
      // Any exception yields an empty string, so a failed lookup and an unknown table both show
      // the not-found message.
      try {
        if (DiSettings.Web_Service_Port) {
          return KvdSHttp.findCheckNumByTabno(params[0]);
        } else {
          return KvdDao.findCheckNumByTabno(params[0]);
        }
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }

    @Override
    protected void onPostExecute(String checkno) {
      // Clearing the field marks that no lookup is pending.
      findCheckNumTask = null;
      if (TextUtils.isEmpty(checkno)) {
        ToastUtils.showFailure(KvdStandard2Activity.this, R.string.not_found_checknum);
      } else {
        closeInputKeybor(tabnoInputEditText);
        tabnoInputEditText.setText("");
        removeFragmentDialog();
        final Bundle params = new Bundle();
        params.putString("checkno", checkno);
        showFragmentDialog(56, params);
      }
    }
  }
}
