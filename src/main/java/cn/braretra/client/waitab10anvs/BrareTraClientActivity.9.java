package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.model.LabelInfo;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.AdaptWidthListView;
import cn.braretra.view.TipDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    public static String language = "";
    private static String btnStatr = "newTable";
    private ImageButton setting_imgbt;
    private LinearLayout table_layout, order_layout;
    private Button english, chinese, cancel, ok;
    private TextView dinein_tv, takeout_tv, select_option, resName, copyright;
    private ImageButton main_guest_self_help_imgbtn, main_togo_guest_self_help_imgbtn;
    private EditText edit;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RelativeLayout mainlayout;
    private TextView table_tv;
    private LinearLayout name_layout, language_layout;
    private ViewFlipper viewFlipper;
    private Bitmap bm;
    private Drawable drawable;
    private Button del, tv_setting;
    private EditText et_table;
    private static String version = "";
    private AlertDialog dialog;
    private AdaptWidthListView funtionListview;
    int[] ico = {R.drawable.system_setting_imgbt, R.drawable.device_register_imgbt, R.drawable.update_imgbt,
            R.drawable.reconnect_server_imgbt, R.drawable.download_img, R.drawable.exit_imgbt};
    private Boolean listViewVisible = false;
    private boolean isFrist = true;
    private boolean mForceDownload = false;
    public Boolean showImg = true;

    private class UpdateLabelTask extends AsyncTask<List<LabelInfo>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<LabelInfo>... params) {
            // Labels are sent one by one. The first TcpException stops the loop and reports
            // failure, and labels already sent stay updated.
            for (LabelInfo info : params[0]) {
                try {
                    InformationDao.updateLabelName(info.getLabelname(), info.getLabelen(), info.getLabelch());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastUtils.showSuccess(BrareTraClientActivity.this, R.string.pl_reconnect);
            } else {
                ToastUtils.showFailure(BrareTraClientActivity.this, R.string.msg_network_not_active);
            }
        }
    }

    public void initForVerticalView(boolean isLand) {
        initImageLoader();
        // The preferences and editor are set before the big image is initialised and before any
        // menu action can use them.
        sharedPreferences = this.getSharedPreferences("restaurant",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        viewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
        initBigImg(isLand);
        // Each entry's position must match both the ico array and the case numbers in the click
        // handler below. Six entries are built.
        List<Map<String, Object>> data = new ArrayList<>();
        for (int index = 0; index < 6; index++) {
            String[] lab = {getResources().getString(R.string.configure_vertical), getResources().getString(R.string.register_vertical), getResources().getString(R.string.update_vertical), getResources().getString(R.string.connection_vertical), getResources().getString(R.string.download_menu_image), getResources().getString(R.string.exit_vertical)};
            Map<String, Object> map = new HashMap<>();
            map.put("imageItem", ico[index]);
            map.put("textItem", lab[index]);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this,
                data, R.layout.settings_item, new
                String[]{"imageItem", "textItem"}, new int[]{R.id.image_item, R.id.text_item});
        funtionListview = (AdaptWidthListView) findViewById(R.id.funtionListview);
        funtionListview.setAdapter(adapter);
        funtionListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        // btnStatr is static, so this state outlives the current activity
                        // instance.
                        btnStatr = "openSettings";
                        setNullLoginListAutoLogin();
                        showImg = false;
                        openSettings();
                        break;
                    case 1:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;
                        showAppRegDialog();
                        break;
                    case 2:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        Bundle args = new Bundle();
                        args.putString("version", version);
                        showImg = false;
                        showFragmentDialog(36, args);
                        break;
                    case 3:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;

                        showFragmentDialog(1);
                        break;
                    case 4:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;
                        downloadMenuImageCheck();
                        break;
                    case 5:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;

                        final TipDialog tipDialog = new TipDialog(BrareTraClientActivity.this, getResources().getString(R.string.title_warn), getResources().getString(R.string.ok),
                                getResources().getString(R.string.cancel));
                        tipDialog.setTextView(getResources().getString(R.string.msg_sure_to_exit_system));
                        tipDialog.show();
                        // doExit runs only after the user confirms; cancel just closes the dialog.
                        tipDialog.setOk(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                                doExit();
                            }
                        });
                        tipDialog.setCanel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        });

                }
            }
        });

        // Views used by initNewView, initTableLayoutView and displayForOrderLayout are looked up
        // here, so those calls must stay after these lookups.
        table_layout = (LinearLayout) findViewById(R.id.table_layout);
        order_layout = (LinearLayout) findViewById(R.id.order_layout);
        setting_imgbt = (ImageButton) findViewById(R.id.setting_imgbt);
        setting_imgbt.setOnClickListener(this);
        tv_setting = (Button) findViewById(R.id.textView1);
        tv_setting.setOnClickListener(this);
        language_layout = (LinearLayout) findViewById(R.id.language_layout);
        english = (Button) findViewById(R.id.english);
        english.setOnClickListener(this);
        chinese = (Button) findViewById(R.id.chinese);
        chinese.setOnClickListener(this);
        dinein_tv = (TextView) findViewById(R.id.dinein_tv);
        takeout_tv = (TextView) findViewById(R.id.takeout_tv);
        select_option = (TextView) findViewById(R.id.select_option);
        resName = (TextView) findViewById(R.id.res_name);
        name_layout = (LinearLayout) findViewById(R.id.name_layout);
        if (DiSettings.not_show_name) {
            name_layout.setVisibility(View.INVISIBLE);
        }
        language_layout.setVisibility(View.VISIBLE);
        main_guest_self_help_imgbtn = (ImageButton) findViewById(R.id.main_guest_self_help_imgbtn);
        main_guest_self_help_imgbtn.setOnClickListener(this);
        main_togo_guest_self_help_imgbtn = (ImageButton) findViewById(R.id.main_togo_guest_self_help_imgbtn);
        main_togo_guest_self_help_imgbtn.setOnClickListener(this);
        copyright = (TextView) findViewById(R.id.copyright);
        table_tv = (TextView) findViewById(R.id.table_tv);
        table_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each field is prefilled with the stored label for its language when one exists
                // and is not blank; otherwise only a hint is shown.
                final Map<String, LabelInfo> map = labelInfoMap;
                LinearLayout linearLayout = new LinearLayout(BrareTraClientActivity.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                final EditText et = new EditText(BrareTraClientActivity.this);
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableTip") != null) {
                    if (map.get("tableTip").getLabelen().trim().equals("")) {
                        et.setHint("alter tip");
                    } else {
                        et.setText(map.get("tableTip").getLabelen());
                    }
                } else {
                    et.setHint("alter tip");
                }
                final EditText et_ch = new EditText(BrareTraClientActivity.this);
                et_ch.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableTip") != null) {
                    if (map.get("tableTip").getLabelch().trim().equals("")) {
                        et_ch.setHint("修改提示");
                    } else {
                        et_ch.setText(map.get("tableTip").getLabelch());
                    }
                } else {
                    et_ch.setHint("修改提示");
                }
                final EditText et_two = new EditText(BrareTraClientActivity.this);
                et_two.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableName") != null) {
                    if (map.get("tableName").getLabelen().trim().equals("")) {
                        et_two.setHint("alter table to");
                    } else {
                        et_two.setText(map.get("tableName").getLabelen());
                    }
                } else {
                    et_two.setHint("alter table to");
                }

                final EditText et_two_ch = new EditText(BrareTraClientActivity.this);
                et_two_ch.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableName") != null) {
                    if (map.get("tableName").getLabelch().trim().equals("")) {
                        et_two_ch.setHint("修改桌号为");
                    } else {
                        et_two_ch.setText(map.get("tableName").getLabelch());
                    }
                } else {
                    et_two_ch.setHint("修改桌号为");
                }
                linearLayout.addView(et);
                linearLayout.addView(et_ch);
                linearLayout.addView(et_two);
                linearLayout.addView(et_two_ch);
                new AlertDialog.Builder(BrareTraClientActivity.this)
                        .setTitle(getString(R.string.input_content))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(linearLayout)
                        .setPositiveButton(""+getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String inputName = et.getText().toString().trim();
                                // Only the Chinese inputs pass through judgeChar; the English
                                // inputs are just trimmed.
                                String inputName_ch = StringUtils.judgeChar(et_ch.getText().toString().trim());
                                String inputTable = et_two.getText().toString().trim();
                                String inputTable_ch = StringUtils.judgeChar(et_two_ch.getText().toString().trim());
                                List<LabelInfo> listLabel = new ArrayList<LabelInfo>();
                                // Both labels are always sent together, tableTip first, even when
                                // a field was left empty.
                                listLabel.add(new LabelInfo("tableTip", inputName, inputName_ch));
                                listLabel.add(new LabelInfo("tableName", inputTable, inputTable_ch));
                                new UpdateLabelTask().execute(listLabel);
                            }
                        }).setNegativeButton(""+getString(R.string.cancel), null).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        initNewView();
        initTableLayoutView();
        displayForOrderLayout();
    }

    public void displayForTableLayout() {
        // The tip text comes from the stored tableTip label.
        select_option.setText(StringUtils.labelInfo(this, "tableTip"));
    }

    public void displayForOrderLayout() {
        // An empty language is resolved once from the app language preference and stored in the
        // static field. Later calls and other instances follow the stored value instead of the
        // preference. Any value other than the three handled here changes nothing.
        if (language.equals("")) {

            if (DiSettings.getString("pref_app_languages")
                    .equals("en")) {
                dinein_tv.setText("Dine In");
                takeout_tv.setText("Take Out");
                select_option.setText("Please select your preferred options");
                language = "english";
                changeLayout(1);
            } else {
                dinein_tv.setText("堂吃");
                takeout_tv.setText("外带");
                select_option.setText("请选择用餐方式");
                language = "chinese";
                changeLayout(0);
            }
        } else if (language.equals("english")) {
            dinein_tv.setText("Dine In");
            takeout_tv.setText("Take Out");
            select_option.setText("Please select your preferred options");
            changeLayout(1);
        } else if (language.equals("chinese")) {
            dinein_tv.setText("堂吃");
            takeout_tv.setText("外带");
            select_option.setText("请选择用餐方式");
            changeLayout(0);
        }
    }

    /**
     * 0 enlarges the Chinese button and 1 the English one, swapping sizes and backgrounds. Other
     * codes do nothing. Both buttons must sit in a LinearLayout for the casts to hold.
     */
    private void changeLayout(int code){
        if (code == 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chinese.getLayoutParams();
            params.width = DensityUtil.dip2px(getApplicationContext(), 160);
            params.height = DensityUtil.dip2px(getApplicationContext(), 55);
            chinese.setLayoutParams(params);
            chinese.setTextSize(28);

            LinearLayout.LayoutParams params_2 = (LinearLayout.LayoutParams) english.getLayoutParams();
            params_2.width = DensityUtil.dip2px(getApplicationContext(), 120);
            params_2.height = DensityUtil.dip2px(getApplicationContext(), 45);
            english.setLayoutParams(params_2);
            english.setTextSize(22);
            english.setBackgroundResource(R.drawable.left_b);
            chinese.setBackgroundResource(R.drawable.right_g);
        }else if(code == 1){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chinese.getLayoutParams();
            params.width = DensityUtil.dip2px(getApplicationContext(), 120);
            params.height = DensityUtil.dip2px(getApplicationContext(), 45);
            chinese.setLayoutParams(params);
            chinese.setTextSize(22);

            LinearLayout.LayoutParams params_2 = (LinearLayout.LayoutParams) english.getLayoutParams();
            params_2.width = DensityUtil.dip2px(getApplicationContext(), 160);
            params_2.height = DensityUtil.dip2px(getApplicationContext(), 55);
            english.setLayoutParams(params_2);
            english.setTextSize(28);
            english.setBackgroundResource(R.drawable.left_g);
            chinese.setBackgroundResource(R.drawable.right_b);
        }
    }

    public void deleteNum() {
        if (!et_table.getText().toString().equals("")) {
            int end = et_table.getSelectionStart();
            // At cursor position 0 there is no character before it, so nothing is deleted.
            if (end > 0) {
                Editable editable = et_table.getText();
                editable.delete(end - 1, end);
            }
        }
    }

    public void inputNum(String value) {
        int start = et_table.getSelectionStart();
        Editable editable = et_table.getText();
        // The first digit replaces whatever the field holds and puts the cursor at the end.
        // Afterwards digits are inserted at the cursor; nothing in this class sets isFrist back to
        // true.
        if (isFrist) {
            isFrist = false;
            et_table.setText(value);
            et_table.setSelection(et_table.getText().length());
        } else {
            editable.insert(start, value);
        }
    }

    public void initTableLayoutView() {
        del = (Button) findViewById(R.id.btn_kvd_delete);
        cancel = (Button) findViewById(R.id.cancel);
        ok = (Button) findViewById(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        et_table = (EditText) findViewById(R.id.et_table);
        // TYPE_NULL keeps the system keyboard from opening, so table numbers come only from the
        // on-screen digit buttons registered below.
        et_table.setInputType(InputType.TYPE_NULL);
        for (int i = 0; i < btnNumId.length; i++) {
            findViewById(btnNumId[i]).setOnClickListener(this);
        }
    }

    public void initNewView() {
        findViewById(R.id.guest_self_help_layout).setVisibility(
                View.VISIBLE);
        findViewById(R.id.togo_guest_self_help_layout).setVisibility(
                View.VISIBLE);
        select_option.setVisibility(View.VISIBLE);
        chinese.setVisibility(View.VISIBLE);
        english.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        // Closing any earlier dialog keeps at most one chooser on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CharSequence[] items = {getResources().getString(R.string.choose_img)};
        builder.setTitle(getResources().getString(R.string.change_bg_img));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code 1 tags the result of the image pick.
                    startActivityForResult(intent, 1);
                }
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.show();
    }

    // Decodes the picked image scaled down to the screen size and uses it as background.
    private void pressImg(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bm = BitmapFactory.decodeFile(str, options);
        int width = options.outWidth;
        int height = options.outHeight;
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int be = 1;
        // Integer ratios of image to screen; a side smaller than the screen gives 0, and a factor
        // of 0 never replaces the starting value of 1.
        int be_w = width / screenWidth;
        int be_h = height / screenHeight;
        // The larger of the two ratios wins. For a 4000x3000 image on a 1280x800 screen both
        // ratios are 3, so be starts at 3.
        if (be_w >= be_h && be_w > 0) {
            be = be_w;
        } else if (be_w < be_h && be_h > 0) {
            be = be_h;
        }

        // Only the width is checked here. Continuing the example, 4000/3 = 1333 is still wider
        // than 1280, so be becomes 5, and 4000/5 = 800 ends the loop. BitmapFactory may round the
        // final factor down to a power of two.
        while (true) {
            if (width / be > screenWidth) {
                be += 2;
            } else {
                break;
            }
        }
        options.inSampleSize = be;
        // The second decode, with inJustDecodeBounds cleared, loads the actual pixels at the
        // reduced size.
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(str, options);
        drawable = new BitmapDrawable(bm);
        mainlayout.setBackgroundDrawable(drawable);
    }

    private String getAppInfo() {
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            int versionCode = this.getPackageManager()
                    .getPackageInfo(pkName, 0).versionCode;
            // The stored version code is raised to the installed one and a forced download is
            // flagged once per upgrade. When the stored value is equal or higher, nothing changes.
            if (versionCode > StringUtils.txtToInt(DiSettings.version_code)) {
                DiSettings.putString("version_code", versionCode + "");
                DiSettings.version_code = versionCode + "";
                mForceDownload = true;
            }
            // The result is the package name, version name and version code joined by spaces, or
            // null if the package lookup throws.
            return pkName + "   " + versionName + "  " + versionCode;
        } catch (Exception e) {
        }
        return null;
    }


    public String labelInfo(String key) {
        final Map<String, LabelInfo> map = labelInfoMap;
        String labelInfo = getResources().getString(R.string.input_info);
        // A label is used only when the map has an entry for the key; otherwise, or when the
        // chosen text ends up empty, the input_info string is returned.
        if (null != map && map.size() > 0 && map.get(key) != null) {
            // Both texts present: the current language picks one. The English text is tested
            // untrimmed here and trimmed in the branch below, so an all-blank English label falls
            // back to the Chinese one.
            if (!map.get(key).getLabelen().equals("") && !map.get(key).getLabelch().trim().equals("")) {
                if (language.equals("chinese")) {
                    labelInfo = map.get(key).getLabelch();
                } else if (language.equals("english")) {
                    if (map.get(key).getLabelen().trim().equals("")) {
                        labelInfo = map.get(key).getLabelch();
                    } else {
                        labelInfo = map.get(key).getLabelen();
                    }
                } else {
                    if (DiSettings.getString("pref_app_languages")
                            .equals("en")) {
                        labelInfo = map.get(key).getLabelen();
                    } else {
                        labelInfo = map.get(key).getLabelch();
                    }
                }
            } else {
                if (!map.get(key).getLabelen().equals("")) {
                    labelInfo = map.get(key).getLabelen();
                } else {
                    if (!map.get(key).getLabelch().equals("")) {
                        labelInfo = map.get(key).getLabelch();
                    }
                }
            }
        }
        if (labelInfo.equals("")) {
            labelInfo = getResources().getString(R.string.input_info);
        }
        return labelInfo;
    }
}
