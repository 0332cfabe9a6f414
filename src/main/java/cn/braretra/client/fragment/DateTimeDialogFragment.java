/*
 * Lets the user pick one date plus a start and an end time, then sends them to the host activity
 * as a Bundle under DialogUtil.DIALOG_DATE_TIME_RESULT. onCreateDialog builds the AlertDialog,
 * keeps the pickers in public fields and routes both buttons to onClick, which either dismisses
 * the fragment or calls getDateTime to pack the values and close.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;

public class DateTimeDialogFragment extends DialogFragment2 implements View.OnClickListener {
    public Button btn_ok;
    public Button btn_cancel;
    public TimePicker timePickerStart;
    public TimePicker timePickerEnd;
    public DatePicker datePicker;
    public String time_start;
    public String time_end;
    public String date;
    public AlertDialog dialog;


    /**
     * The caller's bundle becomes the fragment arguments unchanged; onCreateDialog never reads it.
     */
    public static DateTimeDialogFragment newInstance2(Bundle args) {
        DateTimeDialogFragment frag = new DateTimeDialogFragment();
        Bundle args_dae_time = new Bundle();
        frag.setArguments(args);
        return frag;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.date_time, null);
        dialog = new AlertDialog.Builder(getLifecycleActivity())
                .setView(view)
                .create();
        timePickerStart = view.findViewById(R.id.timePickerStart);
        timePickerEnd = view.findViewById(R.id.timePickerEnd);
        datePicker = view.findViewById(R.id.datePicker1);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Start defaults to 0:00 and end to 23:59, so confirming without changes covers the whole
        // selected day.
        timePickerStart.setIs24HourView(true);
        timePickerEnd.setIs24HourView(true);
        timePickerStart.setCurrentHour(0);
        timePickerStart.setCurrentMinute(0);
        timePickerEnd.setCurrentHour(23);
        timePickerEnd.setCurrentMinute(59);
        // With both flags false, back presses and touches outside leave the dialog open, so only
        // the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            getDateTime();
        }
    }

    public void getDateTime() {
        // Plain concatenation adds no zero padding: 9 hours 5 minutes becomes "9:5", and the
        // default start is "0:0".
        time_start = timePickerStart.getCurrentHour() + ":" + timePickerStart.getCurrentMinute();
        time_end = timePickerEnd.getCurrentHour() + ":" + timePickerEnd.getCurrentMinute();
        Bundle bundle = new Bundle();
        bundle.putInt("date_y", datePicker.getYear());
        // DatePicker months are zero-based, so June is sent as 5.
        bundle.putInt("date_m", datePicker.getMonth());
        bundle.putInt("date_d", datePicker.getDayOfMonth());
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick
                (DialogUtil.DIALOG_DATE_TIME_RESULT, bundle);
        // Runs only after the host has the result; reaching the host casts to
        // BaseFragmentActivity, so any other host type throws before this line.
        dialog.dismiss();

    }
}
