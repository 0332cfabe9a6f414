/*
 * Dialog fragment for editing three automation strings kept in MobySettingActivity's automation
 * preferences: card reader, mag-card reader and reader options. onCreate caches the hosting
 * activity. onCreateDialog then inflates the layout, fills each EditText from its stored value
 * (empty when absent) and wires Save to write the trimmed text back. Cancel closes the dialog
 * without writing anything, and the window is asked to show the keyboard with focus on the first
 * field.
 */
package cn.braretra.client.moby;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.braretra.client.fragment.DialogFragment2;
import cn.braretra.client.waitab10anvs.R;

public class AutomationSettingsDialog extends DialogFragment2 {

    public static final String TAG = "Automation";

    /**
     * These preference keys are shared by the save handler and the field loaders, so renaming a
     * value leaves earlier stored entries unread.
     */
    public static final String CARDREADER = "cardReader";
    public static final String READER_MAGCARD = "readerMagCard";
    public static final String READER_OPTIONS = "readerOptions";

    /**
     * Set in onCreate from getActivity(), and onCreateDialog depends on it. The hosting activity
     * must therefore be a MobySettingActivity, or the cast throws ClassCastException.
     */
    private MobySettingActivity mainActivity;

    private EditText cardReaderEditText;
    private EditText readerMagCardEditText;
    private EditText readerOptionsEditText;

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        mainActivity = (MobySettingActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(final Bundle icicle) {
        super.onCreateDialog(icicle);

        final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater inflater = mainActivity.getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.automation_settings_dialog, null);

        // The initial field values and the save handler both use this one preferences object.
        final SharedPreferences sp = MobySettingActivity.getAutomationPrefs();

        builder.setView(dialog);


        // The fields are read when the button is clicked, so they are assigned by then even though
        // the lambda is declared before them. apply() writes asynchronously and reports no
        // failure.
        builder.setPositiveButton(R.string.save, (DialogInterface dialog1, int which) -> {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(CARDREADER, cardReaderEditText.getText().toString().trim());
            editor.putString(READER_MAGCARD, readerMagCardEditText.getText().toString().trim());
            editor.putString(READER_OPTIONS, readerOptionsEditText.getText().toString().trim());
            editor.apply();
        });
        builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null);
        final AlertDialog alertDialog = builder.create();


        // The views are looked up in the inflated layout rather than the AlertDialog, so they can
        // be found before the dialog is shown.
        cardReaderEditText = (EditText) dialog.findViewById(R.id.cardReaderEditText);
        cardReaderEditText.setText(sp.getString(CARDREADER, ""));

        readerMagCardEditText = (EditText) dialog.findViewById(R.id.readerMagCardEditText);
        readerMagCardEditText.setText(sp.getString(READER_MAGCARD, ""));

        readerOptionsEditText = (EditText) dialog.findViewById(R.id.readerOptionsEditText);
        readerOptionsEditText.setText(sp.getString(READER_OPTIONS, ""));


        cardReaderEditText.requestFocus();

        // getWindow can return null, so the keyboard request is made only when a window exists.
        final Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return alertDialog;
    }

}
