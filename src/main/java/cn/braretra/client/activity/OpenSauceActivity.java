/*
 * Shows a form for entering a one-off ("open") item with a name, unit price, quantity, unit,
 * department and preparation locations, and returns it to the caller. Edits to the fields fire
 * afterTextChanged, which checks the price and quantity and then calls jisuan1 to redraw the
 * total. The step buttons and the tax checkbox also lead to a recompute. Locations are toggled in
 * a grid dialog whose flags live in the shared checks array, then shown again as checkboxes. Both
 * of these keep locat, a string of location digits, up to date. On confirm, a Menux with menu guid
 * "OPENITEM" is returned through setResult with code 67, together with locat and qty extras.
 */
package cn.braretra.client.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.graphics.Typeface;

public class OpenSauceActivity extends BaseFragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher {
    private Button isbtn, bumen_btn, nobtn, cp, dp, cs, ds, locationspin,
            cp5 ;
    private CheckBox taxs, use_hand_write;

    private CheckBox kitchen1, kitchen2, kitchen3, kitchen4, kitchen5;
    /**
     * taxrate is a percentage that is reloaded from Information each time the tax box toggles. tax
     * holds the tax amount from the most recent computation.
     */
    private double taxrate = 1, tax;
    private EditText name_txt, danj_txt, shul_txt, danw_txt, bumen_txt;
    private TextView zongj_txt;
    private String dan;
    private MenuxCatxOpenHelper mCb;
    /**
     * One flag per LocationList entry, with index i matching LocationList index i. The first
     * LocationAdapter creates it, and the grid dialog and the location checkboxes both read and
     * flip it.
     */
    boolean[] checks;
    int yi = 1;
    /**
     * Step added by the "+1" price button and the quantity "+" button.
     */
    double dyi = 1;
    private Spinner myspinner;
    private LinearLayout mLocationNumberLayout;
    /**
     * Digits of the chosen locations, newest first. For example, checking "Kitchen 2" and then
     * "Kitchen 5" gives "52".
     */
    private String locat = "";
    private String shu = "";
    /**
     * Filled from the database in onCreate. The location dialog falls back to a saved setting only
     * while this list is empty.
     */
    List<String> LocationList = new ArrayList<String>();
    /**
     * Holds the department dialog so that its grid item click can dismiss it.
     */
    private AlertDialog dialog;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkScreenNeedOrient() is true, onCreate returns before any layout is set, so mCb
        // and every view field stay null.
        if (checkScreenNeedOrient()) {
            return;
        }
        // 无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A window feature must be requested before setContentView, which is why the no-title
        // request comes first.
        this.setContentView(R.layout.dialog_typein_sauce);
        mCb = new MenuxCatxOpenHelper(getApplicationContext());
        LocationList = mCb.selectLocation();
        initViews();// 初始化
    }

    // 初始化控件
    private void initViews() {
        isbtn = (Button) findViewById(R.id.open_item_btn1);
        nobtn = (Button) findViewById(R.id.open_item_btn2);
        isbtn.requestFocus();
        name_txt = (EditText) findViewById(R.id.open_item_name_edit);
        danj_txt = (EditText) findViewById(R.id.open_item_danjia_edit);
        shul_txt = (EditText) findViewById(R.id.open_item_shuliang_edit);
        danw_txt = (EditText) findViewById(R.id.open_item_danwei_edit);
        bumen_txt = (EditText) findViewById(R.id.open_item_bumen_edit);
        locationspin = (Button) findViewById(R.id.open_item_location2);
        bumen_txt.setText(getString(R.string.open_item));// 设置这个点菜的部门选项
        // Selecting the whole default text lets the first keystroke replace it.
        bumen_txt.setSelection(0, bumen_txt.getText().toString().length());
        // The defaults are set before the text watchers are attached, so no recompute runs while
        // taxs and zongj_txt are still unassigned.
        shul_txt.setText("1");
        shul_txt.setSelection(0, shul_txt.getText().toString().length());

        danj_txt.addTextChangedListener(this);// 监听单价中的变化
        danw_txt.addTextChangedListener(this);
        shul_txt.addTextChangedListener(this);
        // The name field also triggers afterTextChanged. That method ignores which field changed
        // and always reads price and quantity.
        name_txt.addTextChangedListener(this);
        use_hand_write = (CheckBox) findViewById(R.id.use_hand_write);

        use_hand_write.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hidekeyboard(buttonView);// 如果是使用手写的话必须屏蔽掉键盘
                }
            }
        });

        name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handwriting screen opens only while the box is checked. Request code 100 is
                // matched in onActivityResult, and the current name is passed in as "msg".
                if (use_hand_write.isChecked()) {
                    hidekeyboard(v);// 如果使用手写的话，必须屏蔽掉键盘
                    Intent intent = new Intent(OpenSauceActivity.this,
                            HandWriteActivity.class);
                    intent.putExtra("msg", name_txt.getText().toString());
                    startActivityForResult(intent, 100);
                }
            }
        });
        zongj_txt = (TextView) findViewById(R.id.opem_item_zongjia);
        isbtn.setOnClickListener(this);
        nobtn.setOnClickListener(this);
        taxs = (CheckBox) findViewById(R.id.open_item_paytaxs);
        taxs.setOnCheckedChangeListener(this);
        cp = (Button) findViewById(R.id.open_item_cp);
        dp = (Button) findViewById(R.id.open_item_dp);
        cs = (Button) findViewById(R.id.open_item_cs);
        ds = (Button) findViewById(R.id.open_item_ds);
        cp5 = (Button) findViewById(R.id.open_item_cp5);
        bumen_btn = (Button) findViewById(R.id.open_item_bumen_btn);

        // The button labels join the currency unit with the step amount. The "+1" button actually
        // adds dyi, and the "- 0.5" and "+5" buttons use the matching literals.
        cp5.setText("+ " + StringUtils.DefaultCurrencyUnit() + 5);
        cp.setText("+ " + StringUtils.DefaultCurrencyUnit() + 1);
        dp.setText("- " + StringUtils.DefaultCurrencyUnit() + 0.5);
        cp.setOnClickListener(this);
        dp.setOnClickListener(this);
        cs.setOnClickListener(this);
        ds.setOnClickListener(this);
        cp5.setOnClickListener(this);
        locationspin.setOnClickListener(this);
        // 在这边添加部门选项卡
        bumen_btn.setOnClickListener(this);
        // 添加单位单击事件
        findViewById(R.id.open_item_bowl).setOnClickListener(this);// 碗单位
        findViewById(R.id.open_item_cup).setOnClickListener(this);// 杯单位
        findViewById(R.id.open_item_piece).setOnClickListener(this);// 片单位
    }

    /**
     * 隐藏键盘
     */
    public void hidekeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // These are independent ifs followed by a switch on the view id, so each view is handled
        // by at most one branch. The step buttons are not in the switch.
        if (v == isbtn) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            // Only the name is required. An empty price or quantity is replaced with a default by
            // hitdata before the item is built.
            if (checked()) {
                hitdata();
                setopeniteminfo();// 这个是将数据输出函数
            } else {
                showToast("您的信息还没填完整");
            }
        }
        if (v == nobtn) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            finish();
        }
        if (v == cp) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            // hitdata runs first so that an empty, "-" or "." price becomes "0" before parsing.
            // The setText then fires afterTextChanged, which redraws the total. For example, "2.5"
            // becomes "3.5".
            hitdata();

            double lls = NubmerUtils.add(StringUtils.txtToNum(danj_txt.getText().toString()), dyi);
            danj_txt.setText(lls + "");

        }
        if (v == dp) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            hitdata();

            // There is no lower bound: "0" becomes "-0.5" and "3" becomes "2.5".
            double lls = NubmerUtils.sub(StringUtils.txtToNum(danj_txt.getText().toString().toString()), 0.5);

            danj_txt.setText(lls + "");
        }
        if (v == cs) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            hitdata();
            // Quantity steps up by dyi and, in the next branch, down by 0.5. For example, "1"
            // becomes "2.0", because the result is a double concatenated to text.
            double lls = NubmerUtils.add(StringUtils.txtToNum(shul_txt.getText().toString().toString()), dyi);
            shul_txt.setText(lls + "");
        }
        if (v == ds) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            hitdata();
            double lls = NubmerUtils.sub(StringUtils.txtToNum(shul_txt.getText().toString().toString()), 0.5);
            shul_txt.setText(lls + "");
        }
        if (v == cp5) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            hitdata();
            double lls = NubmerUtils.add(StringUtils.txtToNum(danj_txt.getText().toString().toString()), 5.0);
            danj_txt.setText(lls + "");

        }
        // Handles the unit buttons, which overwrite the unit field, along with the department and
        // location pickers.
        switch (v.getId()) {
            case R.id.open_item_bowl:
                danw_txt.setText("" + getString(R.string.open_item_bowl));
                break;
            case R.id.open_item_bumen_btn:  // 选择部门
                showBumenDialog();
                break;
            case R.id.open_item_cup:
                danw_txt.setText("" + getString(R.string.open_item_cup));
                break;
            case R.id.open_item_location2:
                showDialogSelectLocation();
                break;
            case R.id.open_item_piece:
                danw_txt.setText("" + getString(R.string.open_item_pcs));
                break;
        }

    }

    /**
     * 显示部门选择
     */
    @SuppressLint("InflateParams")
    private void showBumenDialog() {

        // This local builder shadows the dialog field. The field receives the created dialog at
        // the end so that the item click can dismiss it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(OpenSauceActivity.this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.open_item_bumen_layout, null);
        GridView bumen_gridview = (GridView) layout.findViewById(R.id.open_item_bumen_gridview);
        TextView title_txtView = (TextView) layout.findViewById(R.id.open_item_bumen_title);
        title_txtView.setText(getString(R.string.open_item_department));
        bumen_gridview.setAdapter(new BumenAdapter(OpenSauceActivity.this, getData()));
        bumen_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen department goes into both the edit text and the button label. The
                // edit text value is what ends up in the Menux.
                bumen_txt.setText(parent.getItemAtPosition(position).toString());
                bumen_btn.setText(parent.getItemAtPosition(position).toString());
                if (OpenSauceActivity.this.dialog != null) {
                    OpenSauceActivity.this.dialog.dismiss();
                }
            }
        });
        dialog.setView(layout);
        dialog.setNegativeButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null);
        this.dialog = dialog.create();
        // The dialog closes only on an item click or on Cancel.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();

    }

    /**
     * 为点好了可以选择多个作用区域
     */
    @SuppressLint("InflateParams")
    private void showDialogSelectLocation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(OpenSauceActivity.this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.open_item_location_dialog, null);
        GridView location_gridview = (GridView) layout.findViewById(R.id.open_item_location_gridview);
        TextView title_txtView = (TextView) layout.findViewById(R.id.open_item_location_title);
        title_txtView.setText(getString(R.string.open_item_types));

        // The comma-separated "KitLocNameList" setting is read only when the database returned no
        // locations, and only if that setting is not empty.
        if (LocationList.size() < 1) {
            String locationNames = DiSettings.getInfo("KitLocNameList");
            if (!StringUtils.isEmpty(locationNames)) {
                String[] loca = locationNames.split(",");
                LocationList.clear();
                Collections.addAll(LocationList, loca);
            }
        }
        // The adapter constructor creates checks sized to LocationList only when checks is still
        // null. Later dialogs reuse the same flags, so earlier choices appear checked.
        location_gridview.setAdapter(new LocationAdapter(getApplicationContext(), LocationList));
        location_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((LocationAdapter) parent.getAdapter()).setCheck(position);
                ((LocationAdapter) parent.getAdapter()).notifyDataSetChanged();

            }
        });
        builder.setView(layout);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilds locat from every flag, so rows that were toggled and then untoggled in
                // the grid are removed again.
                for (int i = 0; i < checks.length; i++) {
                    String string = LocationList.get(i);
                    if (checks[i]) {
                        // A checked location adds only the first digit of its name to locat. For
                        // example, "Kitchen 2" adds "2". A name with no digit adds the whole name.
                        // Any earlier copy of that digit is dropped before it is prepended.
                        locat = getFirstShuzi(string) + locat.replace(getFirstShuzi(string), "");
                    } else {
                        // replace strips every occurrence of that digit from locat.
                        locat = locat.replace(getFirstShuzi(string), "");
                    }

                }
                // Redraws the location checkboxes from the updated checks before the dialog
                // closes.
                addViewForLocation();
                dialog.dismiss();
            }
        });
        builder.create().show();
        // The helper is closed right after the dialog is shown. The location names were already
        // read in onCreate.
        mCb.close();
    }

    /**
     * 为点好的制作区域显示
     */
    private void addViewForLocation() {
        // This local list shadows the checks field. The array is reached below as this.checks.
        List<CheckBox> checks = new ArrayList<CheckBox>();
        mLocationNumberLayout = (LinearLayout) findViewById(R.id.open_item_location_number_layout);
        // Clearing the layout first keeps repeated confirms from duplicating the checkboxes.
        mLocationNumberLayout.removeAllViews();
        for (int i = 0; i < LocationList.size(); i++) {

            // Empty names are skipped, but the tag still stores the original index i, so the tags
            // stay aligned with LocationList and checks.
            if (!StringUtils.isEmpty(LocationList.get(i))) {
                String string = LocationList.get(i);

                CheckBox checkBox = new CheckBox(this);
                checkBox.setTextSize(25f);
                checkBox.setTag(i + "");
                checkBox.setText(string);
                // The box is checked before its listener is attached, so restoring the state does
                // not change locat.
                if (this.checks[i]) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // As in the dialog, only the first digit of the checkbox label is
                            // prepended to or removed from locat.
                            locat = getFirstShuzi(buttonView.getText().toString()) + locat;
                        } else {
                            locat = locat.replace("" + getFirstShuzi(buttonView.getText().toString()), "");
                        }
                        String tag2 = (String) buttonView.getTag();
                        // Flips the flag at the tagged index, so the next grid dialog shows the
                        // change made here.
                        OpenSauceActivity.this.checks[StringUtils.txtToInt(tag2)] = !OpenSauceActivity.this.checks[StringUtils.txtToInt(tag2)];
                    }
                });
                // An empty TextView at least one em wide, used as a spacer before each checkbox.
                TextView placeHolder = new TextView(this);
                placeHolder.setMinEms(1);
                mLocationNumberLayout.addView(placeHolder);
                mLocationNumberLayout.addView(checkBox);
            }
        }
        mCb.close();
    }

    /**
     * Returns the first character that StringUtils.isNumberic accepts, or the whole string if none
     * matches. For example, "Kitchen 12" gives "1".
     */
    private String getFirstShuzi(String string) {
        for (int j = 0; j < string.length(); j++) {
            if (StringUtils.isNumberic("" + string.charAt(j))) {
                return string.charAt(j) + "";
            }
        }
        return string;
    }

    /**
     * 获取部门
     *
     * @return
     */
    private List<String> getData() {
        List<String> datas = new ArrayList<String>();
        // Department names come from the helper using the key "C". The helper is closed once they
        // are read.
        datas = mCb.selectBumen("C");
        mCb.close();
        return datas;
    }

    // 适配部门信息
    private class BumenAdapter extends BaseAdapter {
        private Context context;

        @SuppressWarnings("unused")
        private final LayoutInflater mInflater;
        private List<String> mDatas;

        public BumenAdapter(Context context, List<String> datas) {
            this.context = context;
            mDatas = datas;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mDatas.size();
        }

        public Object getItem(int position) {
            return mDatas.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        // 创建显示视图
        public View getView(int position, View view, ViewGroup parent) {
            View v = null;
            TextView tv = null;
            // On first use the TextView is its own tag, so a recycled view is recovered from its
            // tag and only the text is reset.
            if (view == null) {
                tv = new TextView(context);
                tv.setBackgroundResource(R.drawable.catx_btn_0_normol);
                tv.setSingleLine(true);
                tv.setTextSize(18);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(2, 2, 2, 2);
                tv.setHeight(50);
                tv.setTextColor(Color.BLACK);
                tv.setTag(tv);
                v = tv;
            } else {
                tv = (TextView) view.getTag();
                v = view;
            }
            tv.setText(mDatas.get(position));
            v.setPadding(2, 2, 2, 2);
            return v;
        }
    }

    // 计算函数1
    public void jisuan1() {
        // When called from afterTextChanged, both fields are already non-empty and not "-" or ".",
        // so hitdata changes nothing there. When called from the tax toggle, it may fill in the
        // defaults.
        hitdata();
        // The symbols stripped by guolv are removed before parsing, so "(3)" is read as 3.
        double shu1 = StringUtils.txtToNum(guolv(shul_txt.getText().toString()).toString());// 数量
        double dan1 = StringUtils.txtToNum(guolv(danj_txt.getText().toString()).toString());// 单价
        // tax is kept up to date, and the shown total includes it only while the tax box is
        // checked. For example, 2 × 3.5 without tax shows "7.000 ".
        tax = shu1 * dan1 * taxrate / 100;

        double zongjia = NubmerUtils.mul(Double.valueOf(shu1), Double.valueOf(dan1)).doubleValue();
        if (taxs.isChecked()) {
            zongjia = NubmerUtils.add(Double.valueOf(zongjia), Double.valueOf(tax)).doubleValue();
        }
        // The total uses three decimals plus a trailing space. jisuan2 writes it without the
        // space.
        zongj_txt.setText(StringUtils.formatv("#0.000", zongjia) + " ");
    }

    // 计算函数二
    public void jisuan2() {
        hitdata();// 首先把所有的输入内容过滤一遍
        // Writes the filtered text back into each field before reading it, so later reads see
        // clean values.
        shul_txt.setText(guolv(shul_txt.getText().toString()));
        // Each setText here fires afterTextChanged, which runs jisuan1 and writes the total. This
        // method's total is written last, at the end of this method.
        danj_txt.setText(guolv(danj_txt.getText().toString()));
        double shu2 = StringUtils.txtToNum(guolv(shul_txt.getText().toString()));
        double dan2 = StringUtils.txtToNum(guolv(danj_txt.getText().toString()));
        double jisuanz = NubmerUtils.mul(shu2, dan2);
        String danw_name = danw_txt.getText().toString();
        // Tax is always added here because this method runs only when the tax box becomes checked.
        // For example, quantity 2, price 10 and rate 5 give 20 + 1, shown as "21.000".
        tax = NubmerUtils.mul(jisuanz, taxrate) / 100;
        jisuanz = NubmerUtils.add(Double.valueOf(jisuanz), Double.valueOf(tax)).doubleValue();
        zongj_txt.setText(StringUtils.formatv("#0.000", jisuanz));
    }

    // 点好数据填充函数1
    public void setopeniteminfo() {
        Menux menux = new Menux();

        // Price and quantity are parsed without guolv. They were already filtered by the watcher
        // or by hitdata.
        double danjia = StringUtils.txtToNum(danj_txt.getText().toString());
        double shul = StringUtils.txtToNum(shul_txt.getText().toString());
        // quay and shul hold the same parsed quantity: one goes into the Menux and the other into
        // the "qty" extra.
        double quay = StringUtils.txtToNum(shul_txt.getText().toString());
        menux.setPrice(danjia);
        menux.setLocation(locat);
        menux.setMeasure(StringUtils.ifNull(danw_txt.getText().toString(), ""));
        // Each pair of spaces becomes one in a single pass. For example, three spaces become two.
        // The same text fills both descriptions and the kitchen description.
        menux.setDesch(name_txt.getText().toString().replace("  ", " "));
        menux.setDesen(name_txt.getText().toString().replace("  ", " "));
        menux.setKitdes(name_txt.getText().toString().replace("  ", " "));// 设置菜品名称

        menux.setQty(quay);// 数量
        menux.setDeptname(bumen_txt.getText().toString());// 设置部门
        menux.setMenuguid("OPENITEM");
        menux.setBlockId(1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("locat", locat);
        bundle.putDouble("qty", shul);
        bundle.putParcelable("open_sauce", menux);
        intent.putExtras(bundle);
        // The caller receives result code 67 with "locat", "qty" and the Menux under "open_sauce".
        setResult(67, intent);
        // Going back finishes the activity, which delivers the result that was just set.
        super.onBackPressed();
    }

    // 检查是否还有填写数据
    public boolean checked() {

        return !TextUtils.isEmpty(name_txt.getText().toString().trim());// 只监听名字的填写请况
    }

    private void showToast(CharSequence s) {
        Toast.makeText(OpenSauceActivity.this, s, Toast.LENGTH_SHORT).show();
    }

    // 过滤函数
    private String guolv(String datetxt) {
        String jieguo = "";
        if (datetxt != null) {
            // Strips every copy of these symbols. For example, "1,200" becomes "1200".
            String[] guo = {"(", ")", "*", "/", "#", "N", "+", ","};
            for (int i = 0; i < guo.length; i++) {
                datetxt = datetxt.replace(guo[i], "");
            }
            jieguo = datetxt;
        }
        return jieguo;
    }

    // 过滤函数2
    private void hitdata() {
        // An empty, bare "-" or bare "." value is reset: price to "0" and quantity to "1". Each
        // reset fires afterTextChanged again.
        if (TextUtils.isEmpty(guolv(danj_txt.getText().toString()))
                || guolv(danj_txt.getText().toString()).toString().equals("-")
                || guolv(danj_txt.getText().toString()).toString().equals(".")) {

            danj_txt.setText("0");
        }
        if (TextUtils.isEmpty(guolv(shul_txt.getText().toString()))
                || guolv(shul_txt.getText().toString()).toString().equals("-")
                || guolv(shul_txt.getText().toString()).toString().equals(".")) {
            shul_txt.setText("1");
        }

    }

    // 获取
    private void getdtxt() {
        dan = danj_txt.getText().toString().trim();
        shu = shul_txt.getText().toString().trim();
    }

    // 判断是否是不含有非法字符
    private boolean pangd(String str) {
        boolean law = true;
        String[] guo = {"(", ")", "*", "/", "#", "N", "+", ","};
        // Splitting on the empty pattern yields single-character strings, so each character is
        // compared against the symbol list.
        String[] b = str.split("");
        for (int i = 0; i < b.length; i++) {
            for (int j = 0; j < guo.length; j++) {
                // One match is enough to mark the text as not allowed. For example, "2*3" returns
                // false.
                if (b[i].equals(guo[j])) {
                    law = false;
                }
            }
        }
        return law;
    }

    // 当勾选状态有变化时调用！
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == taxs) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            // The rate is read again on every toggle, so it always matches the current Information
            // value.
            taxrate = StringUtils.txtToNum(Information.getInstance().getTaxrate());// 获得系统的税信息

            if (isChecked) {
                // Checking the box shows the total with tax through jisuan2. Unchecking it
                // recomputes without tax through jisuan1.
                jisuan2();
            } else {
                jisuan1();
            }
        }
        if (buttonView == kitchen1) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            if (isChecked) {
                locat = "1" + locat;
            } else {
                locat = locat.replace("1", "");
            }
        }
        if (buttonView == kitchen2) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            if (isChecked) {
                locat = "2" + locat;
            } else {
                locat = locat.replace("2", "");
            }
        }
        if (buttonView == kitchen3) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            if (isChecked) {
                locat = "3" + locat;
            } else {
                locat = locat.replace("3", "");
            }
        }
        if (buttonView == kitchen4) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            if (isChecked) {
                locat = "4" + locat;
            } else {
                locat = locat.replace("4", "");
            }
        }
        if (buttonView == kitchen5) {
            DiApplication.getInstance(getApplicationContext()).playClickSound();
            if (isChecked) {
                locat = "5" + locat;
            } else {
                locat = locat.replace("5", "");
            }
        }
    }

    // 当文本有变化时调用
    @Override
    public void afterTextChanged(Editable s) {
        // 首先检查是否含有非法字符
        if (pangd(danj_txt.getText().toString()) && pangd(shul_txt.getText().toString())) {

            // A recompute needs both fields to be non-empty and not just "-" or "." after
            // filtering. Otherwise the total is left as it was.
            if (!TextUtils.isEmpty(guolv(danj_txt.getText().toString()))
                    && !TextUtils.isEmpty(guolv(shul_txt.getText().toString()))
                    && !guolv(danj_txt.getText().toString()).toString().equals("-")
                    && !guolv(shul_txt.getText().toString()).toString().equals("-")
                    && !guolv(danj_txt.getText().toString()).toString().equals(".")
                    && !guolv(shul_txt.getText().toString()).toString().equals(".")) {
                Log.v("000", "" + "111");
                if (pangd(danj_txt.getText().toString()) &&
                        pangd(shul_txt.getText().toString())// 再看是否含有非法字符
                        ) {
                    jisuan1();

                } else {
                    shul_txt.setText(guolv(shul_txt.getText().toString()));
                    danj_txt.setText(guolv(danj_txt.getText().toString()));
                    jisuan1();
                }
            }
        } else {
            // If either field contains a filtered symbol, the total is replaced by this message
            // until the text is fixed.
            zongj_txt.setText("x含有非法字符x");
        }

    }

    // LocationAdapter
    public class LocationAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> mLocations;

        public LocationAdapter(Context context, List<String> locations) {
            mInflater = LayoutInflater.from(context);
            mLocations = locations;
            // The flags are created only on the first dialog. Their length follows LocationList at
            // that moment.
            if (checks == null) {
                checks = new boolean[locations.size()];
            }
            int childCount = 0;
            for (boolean b : checks) {
                if (b) {
                    childCount++;
                }
            }

        }

        @Override
        public int getCount() {
            return mLocations.size();
        }

        @Override
        public Object getItem(int position) {
            return mLocations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Called from the grid item click. It flips the flag and leaves the redraw to
         * notifyDataSetChanged.
         */
        public void setCheck(int position) {
            checks[position] = !checks[position];
        }

        private int mlastPoistion = -1;

        public void setLastCheckToFlase(int lastPoistion) {
            mlastPoistion = lastPoistion;

        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Each row uses a single-choice item layout, but several rows can be checked at
                // once because the state comes from checks.
                convertView = mInflater.inflate(R.layout.simple_list_item_single_choice, null);
                convertView.setTag(holder);
                holder.cb = (CheckedTextView) convertView.findViewById(R.id.simple_list_item);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cb.setText(mLocations.get(position));
            // The checked state is read from checks rather than from the recycled view, so reused
            // rows show the correct state.
            holder.cb.setChecked(checks[(position)]);
            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView info;
            ImageView img;
            Button viewBtn;
            CheckedTextView cb;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the handwriting request (code 100) is used. The recognised
        // text arrives as "result".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            name_txt.setText(result);
            // Places the cursor after the inserted text.
            name_txt.setSelection(name_txt.getText().length());
        }
    }

    /**
     * 关闭数据库
     */
    @Override
    protected void onDestroy() {
        // mCb is null when onCreate returned early for orientation, hence the check.
        if (mCb != null) {
            mCb.close();
        }
        super.onDestroy();
    }

}
