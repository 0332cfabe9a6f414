package cn.braretra.client.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.braretra.client.waitab10anvs.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the network printer's IP is saved and shown again; a printer without an IP is refused. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingTest {

	@Test
	public void networkPrinterIpIsSavedAndShownAgain() {
		PrinterSetting screen = Robolectric.buildActivity(PrinterSetting.class).setup().get();
		((EditText) screen.findViewById(R.id.et_ip)).setText("10.20.30.40");
		((EditText) screen.findViewById(R.id.et_baudrate)).setText("9100");
		screen.findViewById(R.id.btn_save).performClick();
		PrinterSetting again = Robolectric.buildActivity(PrinterSetting.class).setup().get();
		assertEquals("10.20.30.40", ((EditText) again.findViewById(R.id.et_ip)).getText().toString());
	}

	@Test
	public void printerWithoutIpIsRefusedAndWithIpIsReturned() {
		Intent add = new Intent().putExtra("type", "add");
		EditPrinterActivity edit = Robolectric.buildActivity(EditPrinterActivity.class, add.setClassName("cn.braretra.client.waitab10anvs", EditPrinterActivity.class.getName())).setup().get();
		((EditText) edit.findViewById(R.id.printer_number_add_update)).setText("k1");
		((EditText) edit.findViewById(R.id.printer_port_add_update)).setText("9100");
		edit.findViewById(R.id.printer_ok_add_update).performClick();
		assertFalse(edit.isFinishing());
		assertEquals(edit.getString(R.string.text_printer_err), ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		((EditText) edit.findViewById(R.id.printer_ip_add_update)).setText("10.20.30.41");
		edit.findViewById(R.id.printer_ok_add_update).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(46, shadowOf(edit).getResultCode());
		assertEquals("10.20.30.41", shadowOf(edit).getResultIntent().getStringExtra("ip"));
		assertEquals("K1", shadowOf(edit).getResultIntent().getStringExtra("number"));
	}
}
