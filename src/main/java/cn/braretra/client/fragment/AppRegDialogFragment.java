/*
 * Collects registration details and fetches a registration code for the device, or extends usage
 * with a time-based password. Company, phone and address are prefilled from DiSettings. If a name
 * is entered, pressing the get-code button runs GetRemoteMyRegInfoTask, which stores the entered
 * details in DiSettings statics and compares a hash of the device id with the locally stored
 * registration info, asking the server when they differ. A non-empty code is passed to the host's
 * doPositiveClick and the dialog closes, guarded by the enable flag that onResume resets. The
 * submit button checks the typed password against the day and minute captured when the dialog was
 * built.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.Calendar;

public class AppRegDialogFragment extends DialogFragment2 {
    private TextView mInputRegCodeView;
    private TextView mRemoteRegCodeTip;
    private EditText mRegName;
    private EditText mRegMail;
    private EditText mRegFax;
    private EditText mRegAddress;
    private TextView mRegMessage;
    private Dialog dialog;
    private Calendar calendars;
    private String regName = "";
    /**
     * Keeps the result from reaching the host more than once until onResume sets it back to true.
     */
    private boolean enable = true;
    private EditText input_reg_pwd;
    private TextView mText_pwd;

    /**
     * Set once in onCreateDialog as two-digit strings; together they form the password the submit
     * button expects.
     */
    String day = "";
    String min = "";

    public static AppRegDialogFragment newInstance(int title) {
        AppRegDialogFragment frag = new AppRegDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getArguments().getInt("title");
        LayoutInflater inflater = getLifecycleActivity()
                .getLayoutInflater();
        View dialogLayout = inflater.inflate(
                R.layout.dialog_app_reg, null);
        TextView mSeralNumberTextView = (TextView) dialogLayout.findViewById(R.id.text_serial_number);
        calendars = Calendar.getInstance();
        mInputRegCodeView = (TextView) dialogLayout.findViewById(R.id.input_reg_code);
        mRemoteRegCodeTip = (TextView) dialogLayout.findViewById(R.id.tip_device_non_reg);
        mRegName = (EditText) dialogLayout.findViewById(R.id.edit_regname);
        mRegMail = (EditText) dialogLayout.findViewById(R.id.edit_regmail);
        mRegFax = (EditText) dialogLayout.findViewById(R.id.edit_regfax);
        mRegAddress = (EditText) dialogLayout.findViewById(R.id.edit_regaddress);
        mRegMessage = (TextView) dialogLayout.findViewById(R.id.text_regname_message);
        mText_pwd = (TextView) dialogLayout
                .findViewById(R.id.text_pwd);
        input_reg_pwd = (EditText) dialogLayout
                .findViewById(R.id.input_reg_pwd);

        day = String.valueOf(calendars
                .get(Calendar.DAY_OF_MONTH));
        min = String.valueOf(calendars.get(Calendar.MINUTE));
        // Zero padding keeps each part two characters long. On the 5th at minute 7, this gives
        // "05" and "07", so the expected password is "0507".
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (min.length() == 1) {
            min = "0" + min;
        }
        // Only the minute part is shown on screen; the day part is not.
        mText_pwd.setText(min);
        // Each field is filled from DiSettings info, or left empty when the stored value is empty.
        mRegName
                .setText(StringUtils.iif(
                        StringUtils.isEmpty(DiSettings
                                .getInfo("company")), "",
                        DiSettings.getInfo("company")));
        mRegFax.setText(StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", DiSettings.getInfo("phone")));
        mRegAddress.setText(StringUtils.iif(
                StringUtils.isEmpty(DiSettings.getInfo("address")), "", DiSettings.getInfo("address")));

        Button mGetRegisterCodeButton = (Button) dialogLayout.findViewById(R.id.btn_remotereg);
        mGetRegisterCodeButton.setVisibility(View.VISIBLE);
        mInputRegCodeView.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Shows the upper-case ANDROID_ID, which is the same value the task hashes.
        mSeralNumberTextView.setText(DiSettings.ANDROID_ID.toUpperCase());

        dialogLayout.findViewById(R.id.dialog_app_reg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mRemoteRegCodeTip.setVisibility(View.GONE);

        // 获得注册码
        mGetRegisterCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regName = mRegName.getText().toString();
                // A blank or whitespace-only name shows the name message and starts no lookup.
                if (regName.trim().length() == 0) {
                    mRegMessage.setVisibility(View.VISIBLE);
                } else {
                    mRegMessage.setVisibility(View.GONE);
                    new GetRemoteMyRegInfoTask().execute();
                    mRemoteRegCodeTip.setVisibility(View.GONE);
                }
            }
        });
        Button mSubBtn = (Button) dialogLayout
                .findViewById(R.id.subBtn);
        mSubBtn.setVisibility(View.VISIBLE);
        mSubBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pwd = input_reg_pwd.getText().toString()
                        .trim();
                // A wrong password does nothing and shows no feedback. A match calls
                // DiSettings.addDaysCanUse with the application context and leaves the dialog
                // open.
                if (pwd.equals(day + min)) {
                    DiSettings.addDaysCanUse(getLifecycleActivity()
                            .getApplicationContext());
                }
            }
        });

        dialog = new Dialog(getLifecycleActivity(), R.style.Translucent);
        LayoutParams layout = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dialog = new Dialog(getLifecycleActivity(), R.style.Translucent);
        // The layout goes into a plain Dialog with the Translucent style, and the window is then
        // centered.
        dialog.addContentView(dialogLayout, layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        return dialog;
    }

    private class GetRemoteMyRegInfoTask
            extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... regName) {

            // The entered details are copied into static DiSettings fields before any lookup,
            // whatever the lookup's result.
            DiSettings.Reg_Name = AppRegDialogFragment.this.regName;
            DiSettings.Reg_Mail = StringUtils.iif(
                    mRegMail.getText().toString() == null, "",
                    mRegMail.getText().toString());
            DiSettings.Reg_Fax = StringUtils.iif(
                    mRegFax.getText().toString() == null, "",
                    mRegFax.getText().toString());
            DiSettings.Reg_Address = StringUtils.iif(
                    mRegAddress.getText().toString() == null, "",
                    mRegAddress.getText().toString());

            String hash;// 本地计算机hash值
            try {
                // Any exception while hashing gives "UNKNOWN". That value forces the server lookup
                // unless the stored value is that same text.
                hash = StringUtils.GetAndroidRegInfo(DiSettings.ANDROID_ID.toUpperCase());

            } catch (Exception e) {
                e.printStackTrace();
                hash = "UNKNOWN";
            }

            String serverHash;
            try {
                //检索本机的MyRegInfo
                serverHash = DbService.getLocalMyRegInfo();
            } catch (TcpException e) {
                e.printStackTrace();
                serverHash = "";
            }

            try {
                //本机注册信息不存在或不一致时,从服务器获取
                if ("".equalsIgnoreCase(serverHash) || !hash.equals(serverHash)) {
                    serverHash = DbService.getRemoteMyRegInfo();
                }

            } catch (TcpException e) {
                e.printStackTrace();
            }

            return serverHash;
        }

        @Override
        protected void onPostExecute(String regCode) {
            Log.i("tag", "reg result:" + regCode);

            //注册 失败
            if (StringUtils.isEmpty(regCode)) {
                // An empty code, whether from failed lookups or an empty server answer, shows the
                // not-registered tip and keeps the dialog open.
                mRemoteRegCodeTip.setText("此设备尚未注册！无法获得注册码");
                mRemoteRegCodeTip.setVisibility(View.VISIBLE);
                Log.i("tag", "此设备尚未注册！");
            } else {
                // The code is shown in the input view and then read back from it into the bundle
                // under "reg_code".
                mInputRegCodeView.setText(regCode);
                Bundle data = new Bundle();
                data.putCharSequence("reg_code",
                        mInputRegCodeView.getText());
                // Passes 14 and the bundle to the host, then closes. Because enable becomes false,
                // a second finished task before the next resume changes only the input view.
                if (enable) {
                    ((BaseFragmentActivity) getLifecycleActivity())
                            .doPositiveClick(14, data);
                    dismiss();
                    enable = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enable = true;
    }
}
