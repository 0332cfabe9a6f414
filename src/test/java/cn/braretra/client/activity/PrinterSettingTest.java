/*
 * Tests the printer settings screens through their views. The first test saves the receipt
 * printer's address and port, types the POS ID list and the label location into the row dialogs,
 * and picks a printer for checks from the picker. It then reopens the settings and checks that
 * each value is shown again. The second and fourth tests add a printer through the list's editor:
 * the editor refuses to finish without an IP, and its result is fed back to the list by hand. The
 * third test opens the picker with no stored POS IDs.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receipt printer's IP, the POS ID list and the label location are saved and shown again, a check's printer picked from that list; a printer added on the printer list without an IP is refused, with one it is listed, with the default paper width. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingTest {

	/** Taps a row of the printer settings that opens a dialog, types the text and taps Done. */
	private static void typeInDialog(PrinterSetting screen, int row, String text) {
		// Each row opens a dialog whose content view is itself the EditText, so getView can be
		// cast directly.
		Tablet.tap(screen.findViewById(row));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		Tablet.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		// Runs whatever Done posted, so the value is stored before the caller asserts on it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void receiptPrinterIpPosIdsAndLabelLocationAreSavedAndShownAgain() {
		PrinterSetting screen = Robolectric.buildActivity(PrinterSetting.class).setup().get();
		((EditText) screen.findViewById(R.id.et_ip)).setText("10.20.30.40");
		((EditText) screen.findViewById(R.id.et_baudrate)).setText("9100");
		// The address and port are saved with the key; the test reads them back only through the
		// reopened screen below.
		Tablet.tap(screen.findViewById(R.id.btn_save));
		typeInDialog(screen, R.id.rl_enter_printer_list, "2");
		typeInDialog(screen, R.id.rl_enter_printer_lable_loc, "L");
		// The POS ID list and the label location are stored under different keys and read through
		// different getters.
		assertEquals("2", DiSettings.getString("printer_list"));
		assertEquals("L", DiSettings.getInfo(DiSettings.pad_lable_loc));
		// asked for each check, POS 2's printer is picked on the picker a check opens
		Tablet.tap(screen.findViewById(R.id.select_printer));
		// This Location record is saved so the picker has a POS "2" entry with a location to
		// choose from.
		cn.braretra.client.model.Location bar = new cn.braretra.client.model.Location();
		bar.setPosID_From("2");
		bar.setPrintPort("3");
		bar.setLocation("3");
		bar.save();
		SelectPrinterActivity pick = Robolectric.buildActivity(SelectPrinterActivity.class).setup().get();
		// Position 1 of the picker's flattened list is chosen. The assertion expects the PrinterID
		// and PrinterLocation fields to be set from that entry's PosID_From and location, "2" and
		// "3".
		Tablet.tapItem(pick.findViewById(R.id.select_printer_expanlist), 1);
		assertEquals("2|3", DiSettings.PrinterID + "|" + DiSettings.PrinterLocation);

		// A new instance must read the saved values back rather than reuse the first screen's
		// views.
		PrinterSetting again = Robolectric.buildActivity(PrinterSetting.class).setup().get();
		assertEquals("10.20.30.40", ((EditText) again.findViewById(R.id.et_ip)).getText().toString());
		// The titles show the stored value in parentheses, for example "(2)" for the POS ID list.
		assertTrue(((TextView) again.findViewById(R.id.tv_title_select_printer)).getText().toString().endsWith("(2)"));
		assertTrue(((TextView) again.findViewById(R.id.tv_title_printer_lable_loc)).getText().toString().endsWith("(L)"));
	}

	@Test
	public void printerAddedOnThePrinterListIsRefusedWithoutIpAndListedWithIt() {
		PrinterSetting settings = Robolectric.buildActivity(PrinterSetting.class).setup().get();
		Tablet.tap(settings.findViewById(R.id.rl_set_ip_printer));
		Intent listIntent = shadowOf(settings).getNextStartedActivity();
		PrinterInfoActivity list = Robolectric.buildActivity(PrinterInfoActivity.class, listIntent).setup().get();
		Tablet.tap(list.findViewById(R.id.add_printer));
		// The list starts the editor for a result; the same intent is reused below to deliver that
		// result.
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		EditPrinterActivity edit = Robolectric.buildActivity(EditPrinterActivity.class, add).setup().get();
		((EditText) edit.findViewById(R.id.printer_number_add_update)).setText("k1");
		((EditText) edit.findViewById(R.id.printer_port_add_update)).setText("9100");
		Tablet.tap(edit.findViewById(R.id.printer_ok_add_update));
		// Without an IP the editor stays open and shows the toast checked next, even though a
		// number and a port were given.
		assertFalse(edit.isFinishing());
		assertEquals("Enter the printer number, IP address and port", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		((EditText) edit.findViewById(R.id.printer_ip_add_update)).setText("10.20.30.41");
		Tablet.tap(edit.findViewById(R.id.printer_ok_add_update));
		assertTrue(edit.isFinishing());
		// The test delivers the editor's result code and data to the list itself, as
		// onActivityResult would receive them.
		shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		ListView printers = list.findViewById(R.id.listview_printer);
		assertEquals(1, printers.getAdapter().getCount());
		android.view.View row = printers.getAdapter().getView(0, null, printers);
		// The number typed as "k1" is listed in upper case.
		assertEquals("K1", ((TextView) row.findViewById(R.id.printer_neumber)).getText().toString());
		assertEquals("10.20.30.41", ((TextView) row.findViewById(R.id.printer_ip)).getText().toString());
		assertEquals("9100", ((TextView) row.findViewById(R.id.printer_port)).getText().toString());
		// the paper width left as the editor shows it is the app's default
		assertEquals("40", ((TextView) row.findViewById(R.id.printer_paperwidth)).getText().toString());
	}

	@Test
	public void printerPickerOpensWithNoPosIdsStored() {
		// Both stored POS ID lists are emptied, so the picker must open with zero groups rather
		// than fail on the empty strings.
		DiSettings.putString("printer_list", "");
		DiSettings.putInfo("TurnToPrintPosIDList", "");
		SelectPrinterActivity pick = Robolectric.buildActivity(SelectPrinterActivity.class).setup().get();
		assertEquals(0, ((ExpandableListView) pick.findViewById(R.id.select_printer_expanlist)).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void printerJustAddedIsDeletedOnlyOnceChosen() {
		// The list is built directly here, without passing through the settings screen.
		PrinterInfoActivity list = Robolectric.buildActivity(PrinterInfoActivity.class).setup().get();
		Tablet.tap(list.findViewById(R.id.add_printer));
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		EditPrinterActivity edit = Robolectric.buildActivity(EditPrinterActivity.class, add).setup().get();
		((EditText) edit.findViewById(R.id.printer_number_add_update)).setText("k2");
		((EditText) edit.findViewById(R.id.printer_ip_add_update)).setText("10.20.30.42");
		((EditText) edit.findViewById(R.id.printer_port_add_update)).setText("9100");
		Tablet.tap(edit.findViewById(R.id.printer_ok_add_update));
		shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		ListView printers = list.findViewById(R.id.listview_printer);
		assertEquals(1, printers.getAdapter().getCount());
		// no printer chosen yet: there is nothing to delete
		assertFalse(list.findViewById(R.id.delete_printer).isShown());
		// Selecting the row is what shows the delete key; deleting it leaves the adapter empty.
		Tablet.tapItem(printers, 0);
		Tablet.tap(list.findViewById(R.id.delete_printer));
		assertEquals(0, printers.getAdapter().getCount());
	}
}
