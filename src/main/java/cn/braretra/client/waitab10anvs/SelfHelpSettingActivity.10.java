package cn.braretra.client.waitab10anvs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.SwitchButton;
import cn.braretra.view.TipDialog;
import java.util.Locale;

/**
 * 自助设置
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity implements View.OnClickListener,
        SwitchButton.OnCheckedChangeListener {
    boolean showSaveSettingDia = true;

    /**
     * @descrition 编辑en4信息的对话框,保存时转换为繁体中文
     */
    public void setEN4Dialog() {
        final TipDialog tipDialog = new TipDialog(this, "信息", getResources().getString(R.string.save), getResources().getString(R.string.cancel));
        tipDialog.setEditText("" + DiSettings.getInfo("en4"));
        int height = 150;
        // Height 150 and side margins 20 are raw pixels, not dp.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        int margin = 20;
        l.setMargins(margin, 0, margin, 0);
        tipDialog.editText.setGravity(Gravity.LEFT);
        tipDialog.editText.setLayoutParams(l);
        tipDialog.hideContentTv();
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String promptString = tipDialog.editText.getText().toString().trim();
                                // The text is converted to Traditional Chinese before it is stored
                                // under "en4". The information is then reloaded so the new value
                                // is read back.
                                String TraditionalChinese = ChineseHelper.convertToTraditionalChinese(promptString);

                                closeInputKeybor(tipDialog.editText);
                                tipDialog.dismiss();
                                InformationDao.REPLACEINTO("en4", TraditionalChinese);
                                InformationDao.find(getApplicationContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputKeybor(tipDialog.editText);
                tipDialog.dismiss();
            }
        });
    }

    private SwitchButton no_table_go_wait;
    private TextView tv_no_table_go_wait;
    private TextView tv_no_table_go_wait2;

    /**
     * @descrition 设置空桌数量的对话框
     */
    public void setNoTableDialog() {
        final TipDialog tipDialog = new TipDialog(this, "空桌数量", getResources().getString(R.string.done), getResources().getString(R.string.cancel));
        String no_table_num = DiSettings.no_table_num;
        tipDialog.setEditText(no_table_num);
        tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        tipDialog.hideContentTv();
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no_table_num = tipDialog.editText.getText().toString().trim();
                closeInputKeybor(tipDialog.editText);
                tipDialog.dismiss();
                // 非整数输入按0处理
                try {
                    // Only checks the text; the trimmed string itself is stored, so "007" stays
                    // "007". Empty input and numbers outside int range become "0".
                    Integer.valueOf(no_table_num);
                } catch (Exception e) {
                    no_table_num = "0";
                }
                DiSettings.putString("no_table_num", no_table_num);
                DiSettings.no_table_num = no_table_num;
                // Saving a count always switches the no-table wait feature on, whatever its
                // previous state.
                DiSettings.putBoolean("no_table_go_wait", true);
                DiSettings.no_table_go_wait = true;
                if (isLunarSetting()) {
                    tv_no_table_go_wait.setText("空桌数量等于 " + DiSettings.no_table_num + " 時開啟等位取號功能");
                } else {
                    tv_no_table_go_wait.setText("Show waitlist screen when tables are fewer than " + DiSettings.no_table_num);
                }
                // This second label is always English, whatever the app language.
                tv_no_table_go_wait2.setText("Show waitlist screen when tables are fewer than " + DiSettings.no_table_num);
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * @descrition 是否为中文设置
     */
    public boolean isLunarSetting() {
        // Any app language other than "en" counts as Chinese here.
        return !DiApplication.getPrefAppLang().equals("en");
    }

    /**
     * Builds a tag from the default locale. zh_CN gives "zh-CN" and pt_BR gives "pt-BR". zh_HK
     * gives just "zh" and fr_FR gives "fr". The country is lowercased before comparing.
     */
    private String getLanguageEnv() {
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                language = "pt-BR";
            } else if ("pt".equals(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }

    /**
     * 关闭虚拟键盘
     *
     * @param mEdit
     */
    public void closeInputKeybor(View mEdit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEdit != null) {
            // Hiding needs the view's window token; a null view does nothing.
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
    }

    /**
     * 编辑show_model中英文内容的Dialog,内容以"|"分为两段
     */
    public void showModelDialog() {
        // Dims the activity while the popup is open. Both cancel and done must call
        // backgroundAlpha(1.0f) before dismissing, or the screen stays dimmed.
        backgroundAlpha(0.5f);
        View contentView = getLayoutInflater()
                .inflate(R.layout.show_model_dialog, null);
        final EditText et_ch = (EditText) contentView.findViewById(R.id.et_ch);
        final EditText et_en = (EditText) contentView.findViewById(R.id.et_en);
        final EditText et_ch2 = (EditText) contentView.findViewById(R.id.et_ch2);
        final EditText et_en2 = (EditText) contentView.findViewById(R.id.et_en2);
        // split takes a regex, so the pipe must be escaped; an unescaped "|" would split between
        // every character. Index 0 always exists, even for an empty string.
        String[] show_model_ch = DiSettings.show_model_ch.split("\\|");
        String[] show_model_en = DiSettings.show_model_en.split("\\|");

        et_ch.setText(show_model_ch[0]);
        et_en.setText(show_model_en[0]);
        // A second part is missing when the value has no "|" or nothing after it, since split
        // drops trailing empty strings. The field is then left blank.
        try {
            et_ch2.setText(show_model_ch[1]);
        } catch (Exception e) {
            et_ch2.setText("");
        }
        try {
            et_en2.setText(show_model_en[1]);
        } catch (Exception e) {
            et_en2.setText("");
        }

        Button cancel = (Button) contentView.findViewById(R.id.cancel);
        Button done = (Button) contentView.findViewById(R.id.done);

        final PopupWindow popup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fully transparent background behind the popup's own layout.
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.update();
        popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                popup.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both halves are joined with "|" so this dialog can split them back apart on the
                // next open. A "|" typed inside the first field moves the text after it into the
                // second field on reload.
                String show_model_ch = et_ch.getText().toString() + "|" + et_ch2.getText().toString();
                String show_model_en = et_en.getText().toString() + "|" + et_en2.getText().toString();

                DiSettings.putBoolean("show_model", true);
                DiSettings.show_model = true;
                DiSettings.putString("show_model_ch", show_model_ch);
                DiSettings.show_model_ch = show_model_ch;
                DiSettings.putString("show_model_en", show_model_en);
                DiSettings.show_model_en = show_model_en;
                backgroundAlpha(1.0f);
                popup.dismiss();
            }

        });
    }

    /**
     * 窗口透明度变化
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added on every call and is not cleared here.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * @descrition 保存是否隐藏辣酱页(padnothotsaucepage)设置
     */
    class HideHotSauceValueTask extends AsyncTask<Boolean, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // Stores "1" for true and "0" for false under the code padnothotsaucepage.
            String synchSql = "REPLACE INTO table_information (CODE,NAME) VALUES('padnothotsaucepage','" + (params[0] ? "1" : "0") + "');";
            try {
                InformationDao.setSetting(synchSql);
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * @descrition 保存设置,完成或取消后返回
     */
    private class setSettingTask extends AsyncTask<String, ProgressValue, String> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(SelfHelpSettingActivity.this);
            loadDialog.setText("Transferring data...");
            loadDialog.showCancelBtn();
            loadDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDialog.dismiss();
                    // After cancel(true), onPostExecute does not run, so this path dismisses the
                    // dialog and leaves the screen itself.
                    cancel(true);
                    // Set to false before onBackPressed, both here and in onPostExecute, so back
                    // handling sees the flag cleared.
                    showSaveSettingDia = false;
                    onBackPressed();
                }
            });
            loadDialog.show();
        }

        @Override
        protected String doInBackground(String... newmjson) {
            String rainforhell = null;
            try {
                String mResultMsg = InformationDao.setSetting(newmjson[0]);
                return mResultMsg;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null means the save failed. onPostExecute ignores the result and leaves the screen
            // either way.
            return rainforhell;
        }

        @Override
        protected void onPostExecute(String result) {
            loadDialog.dismiss();
            showSaveSettingDia = false;
            onBackPressed();
        }
    }

    /**
     * @descrition tip百分比是否为固定值操作
     */
    private class AlterTipTask extends AsyncTask<String, String, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(SelfHelpSettingActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... value) {
            boolean rz = true;
            String rainforhell = "";
            try {
                rainforhell = InformationDao.alterTip(value[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // A null reply counts as failure, the same as an exception.
            if (rainforhell == null) {
                return false;
            }
            return rz;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadDialog.dismiss();
            // The stored flag and the switch both follow the server result; on failure both are
            // set to false.
            if (result) {
                ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
                DiSettings.putBoolean("tip_fixed_value", true);
                DiSettings.tip_fixed_value = true;
                tip_fixed_value.setChecked(true);
            } else {
                ToastUtils.showFailure(SelfHelpSettingActivity.this, R.string.msg_have_no_connect);
                DiSettings.putBoolean("tip_fixed_value", false);
                DiSettings.tip_fixed_value = false;
                tip_fixed_value.setChecked(false);
            }
        }
    }

    private SwitchButton show_model;
    private SwitchButton tip_fixed_value;

}
