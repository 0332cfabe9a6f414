package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: the settings hub's menu management adds a dish, changes a price, sells one out and deletes one on the server; a nameless dish is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MenuEditTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		SelectTableActivityTest.stop(server);
	}

	private static View category(View v, String groupx) {
		if (v.getTag() instanceof Catx && groupx.equals(((Catx) v.getTag()).getGroupx())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View found = category(((ViewGroup) v).getChildAt(i), groupx);
			if (found != null) return found;
		}
		return null;
	}

	private static String dish(String column, String menuguid) throws Exception {
		return ChangeTableActivityTest.query("SELECT " + column + " FROM table_menux WHERE menuguid=?", menuguid);
	}

	@Test
	public void dishAddedPricedSoldOutAndDeletedOnTheServerANamelessDishRefused() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		MainSetFuctionActivity hub = TestServer.open(MainSetFuctionActivity.class, null);
		hub.findViewById(R.id.edit_dish).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		StationActivity15inch editor = TestServer.open(StationActivity15inch.class, intent);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AbsListView grid = editor.findViewById(R.id.menu_box);
		EditText name = editor.findViewById(R.id.edit_menux_name1);
		EditText price = editor.findViewById(R.id.edit_menux_price);

		category(editor.getWindow().getDecorView(), "2").performClick(); // Noodles: Beef Noodle Soup, Fried Rice, then empty slots
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		StationOrderTest.tapMenuItem(editor, 2);
		price.setText("8.75");
		editor.findViewById(R.id.edit_menux_btn_add).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(editor.getString(R.string.name1_not_null), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(server.calls().toString().contains("s_setupdatemenu_piccredversion3333"));

		name.setText("Wonton Soup");
		editor.findViewById(R.id.edit_menux_btn_add).performClick();
		assertTrue(TestServer.awaitCall(server, "s_setupdatemenu_piccredversion3333"));
		for (int i = 0; i < 50 && !"Wonton Soup".equals(((Menux) grid.getAdapter().getItem(2)).getDesen()); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		String added = ChangeTableActivityTest.query("SELECT menuguid FROM table_menux WHERE desen=?", "Wonton Soup");
		assertEquals("8.75|2|3", dish("CONCAT_WS('|', price, groupx, boxid)", added));
		assertEquals(added, ((Menux) grid.getAdapter().getItem(2)).getMenuguid()); // the server's new dish in the slot it was typed into

		StationOrderTest.tapMenuItem(editor, 1); // Fried Rice: a new price
		price.setText("10.25");
		editor.findViewById(R.id.edit_menux_btn_edit).performClick();
		assertTrue(TestServer.awaitCall(server, "modifytime=NOW() where menuguid='00000000-0000-0000-0000-000000000004'"));
		assertEquals("10.25", dish("price", "00000000-0000-0000-0000-000000000004"));

		StationOrderTest.tapMenuItem(editor, 0); // Beef Noodle Soup: sold out
		editor.findViewById(R.id.edit_menux_btn_clean).performClick();
		assertTrue(TestServer.awaitCall(server, "SET qty=0.0 WHERE menuguid='00000000-0000-0000-0000-000000000003'"));
		assertEquals("0", dish("qty", "00000000-0000-0000-0000-000000000003"));

		category(editor.getWindow().getDecorView(), "1").performClick(); // Appetizers: Dumplings deleted
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		StationOrderTest.tapMenuItem(editor, 1);
		editor.findViewById(R.id.edit_menux_btn_delete).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestServer.awaitCall(server, "delete from table_menux where menuguid='00000000-0000-0000-0000-000000000002'"));
		assertEquals("", dish("desen", "00000000-0000-0000-0000-000000000002"));
	}
}
