/*
 * Builds a centered AlertDialog from the screen_size_detection layout, with a title and two
 * buttons whose texts come from string resources. The download button reports DIALOG_CHECK_UPDATE
 * to the hosting activity with a downloadType chosen by the version field. The other button turns
 * the detection setting off, both through DiSettings.putBoolean and in DiSettings' static flag,
 * without reporting. Each button closes the AlertDialog itself.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;

/**
 * Screen-size prompt built as an AlertDialog. It offers a download (code DIALOG_CHECK_UPDATE) or turns the check
 * off.
 */
public class ScreenSizeDetectionFragment extends DialogFragment2 implements View.OnClickListener {
    AlertDialog dialog;
    TextView screen_size_all_title;
    Button screen_size_all_btn_down;
    Button screen_size_all_btn_exit;
    double size;

    public int version = 0;

    /**
     * Only "size" is copied into the new arguments; a missing key gives 0.0.
     */
    public static ScreenSizeDetectionFragment newInstance2(Bundle arg) {
        ScreenSizeDetectionFragment fragment = new ScreenSizeDetectionFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("size", arg.getDouble("size"));
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        size = getArguments().getDouble("size");
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.screen_size_detection, null);
        dialog = new AlertDialog.Builder(getLifecycleActivity()).setView(view).create();

        screen_size_all_title = (TextView) view.findViewById(R.id.screen_size_all_title);
        screen_size_all_btn_down = (Button) view.findViewById(R.id.screen_size_all_btn_down);
        screen_size_all_btn_exit = (Button) view.findViewById(R.id.screen_size_all_btn_exit);

        view.findViewById(R.id.screen_size_all_btn_down).setOnClickListener(this);
        view.findViewById(R.id.screen_size_all_btn_exit).setOnClickListener(this);


        // The phone type only selects a log line: PHONE_TYPE_NONE logs a tablet, while CDMA, GSM
        // and any other type log a phone. Nothing else here depends on it.
        TelephonyManager mTelephonyManager = (TelephonyManager) getLifecycleActivity().getSystemService(Context.TELEPHONY_SERVICE);
        switch (mTelephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                Log.d("type", "is phone!");
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                Log.d("type", "is phone!");
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
                Log.d("type", "is Tablet!");
                break;
            default:
                Log.d("type", "is phone!");
                break;
        }
        screen_size_all_title.setText(getString(R.string.screen_size_simple_title));
        screen_size_all_btn_down.setText(getString(R.string.screen_size_simple_btn_down));
        screen_size_all_btn_exit.setText(getString(R.string.ok));
        // Set to 2 on each creation, so unless the public field is changed before a tap, the
        // download button sends "smaller".
        version = 2;





        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        return dialog;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_size_all_btn_down:
                Bundle bundle = new Bundle();
                // version 1 sends "beta", 2 sends "smaller", and any other value sends an empty
                // bundle.
                if(version==1) {

                    bundle.putString("downloadType", "beta");
                }else if(version==2) {

                    bundle.putString("downloadType", "smaller");
                }
                ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE,bundle);
                dialog.dismiss();
                break;
            case R.id.screen_size_all_btn_exit:
                // Written through DiSettings and mirrored into the static field, so the stored
                // value and the in-memory flag agree at once.
                DiSettings.putBoolean("set_screen_size_detection_v", false);
                DiSettings.set_screen_size_detection_v = false;

                dialog.dismiss();
                break;
        }
    }
}
