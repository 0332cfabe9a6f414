/*
 * Builds the dialog from the generated view binding, sets both pickers to 24-hour mode and presets
 * them by parsing the given range. Either button closes the dialog first and then calls back, if a
 * callback was given.
 */
package cn.braretra.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

import cn.braretra.client.waitab10anvs.databinding.DialogTimeRangePickerBinding;

/**
 * Picks a time range with two 24-hour pickers (layout dialog_time_range_picker), preset from a
 * "HH:mm - HH:mm" text. Submit reports ("HH:mm - HH:mm", start, end) to onRightClick, cancel calls
 * onLeftClick; both close the dialog.
 */
public class TimeRangePickerDialog extends Dialog {

    public interface ConfirmAction {
        void onRightClick(String range, String startTime, String endTime);

        void onLeftClick();
    }

    public TimeRangePickerDialog(Context context, String range, final ConfirmAction action) {
        super(context);
        final DialogTimeRangePickerBinding b = DialogTimeRangePickerBinding.inflate(LayoutInflater.from(context));
        setContentView(b.getRoot());
        b.timePickerStart.setIs24HourView(true);
        b.timePickerEnd.setIs24HourView(true);
        // Splitting "08:30 - 17:45" on "-" gives "08:30 " and " 17:45"; a null range, or any other
        // number of pieces, leaves both pickers at their own defaults.
        String[] parts = range == null ? new String[0] : range.split("-");
        if (parts.length == 2) {
            preset(b.timePickerStart, parts[0]);
            preset(b.timePickerEnd, parts[1]);
        }
        b.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = format(b.timePickerStart);
                String end = format(b.timePickerEnd);
                dismiss();
                if (action != null) {
                    action.onRightClick(start + " - " + end, start, end);
                }
            }
        });
        b.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action != null) {
                    action.onLeftClick();
                }
            }
        });
    }

    private static void preset(TimePicker picker, String time) {
        // The trimmed " 17:45" splits into "17" and "45", giving hour 17 and minute 45; text that
        // is not a number is ignored, but if only the minute fails, the hour already set stays.
        String[] hm = time.trim().split(":");
        if (hm.length == 2) {
            try {
                picker.setHour(Integer.parseInt(hm[0].trim()));
                picker.setMinute(Integer.parseInt(hm[1].trim()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static String format(TimePicker picker) {
        // Locale.US keeps ASCII digits whatever the device language, and %02d pads with zeros, so
        // 8 h 5 min becomes "08:05".
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
