/*
 * Robolectric tests that drive the menu editor screens against a stub restaurant server and check
 * the outcome in the server's database through shared query helpers. The first test goes from the
 * settings hub's edit-dish button into the editor, where it adds, refuses, reprices, sells out and
 * deletes dishes. The second seeds its own categories and dishes and binds the local menu service
 * by hand before opening the menu management screen. The helpers find a visible category button by
 * its Catx tag, read one column of one dish row, and tap a grid slot and let its handlers run.
 * Each test stores the server it starts in a field so the @After method can stop it.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.braretra.client.model.Catx;
import cn.braretra.client.fragment.EditMenuxFragment;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.BraretraLocalService;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.Tablet;
import cn.braretra.client.waitab10anvs.TestServer;
import stubs.restaurantserver.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub's menu management adds a dish, changes a price, sells one out and deletes one on the server; a nameless dish is refused. */
@RunWith(RobolectricTestRunner.class)
public class MenuEditTest {
	private RestaurantServer server;

	@After
	public void stop() throws Exception {
		TestServer.closeScreens();
		SelectTableActivityTest.stop(server);
	}

	/**
	 * Depth-first, parent before children: returns the first view whose tag is a Catx with the
	 * given groupx and which is shown. It returns null when nothing matches. For example, "2"
	 * finds the Noodles category button.
	 */
	private static View category(View v, String groupx) {
		// isShown is false if the view or any ancestor is hidden, so copies that are not on screen
		// are skipped. Calling equals on groupx keeps a null group from matching.
		if (v.getTag() instanceof Catx && groupx.equals(((Catx) v.getTag()).getGroupx()) && v.isShown()) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View found = category(((ViewGroup) v).getChildAt(i), groupx);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * The column text is spliced into the SQL, so it may be an expression such as CONCAT_WS, while
	 * the menuguid is bound as a parameter. The last check expects an empty string when the row no
	 * longer exists.
	 */
	private static String dish(String column, String menuguid) throws Exception {
		return ChangeTableActivityTest.query("SELECT " + column + " FROM table_menux WHERE menuguid=?", menuguid);
	}

	/**
	 * The idle gives the click handler time to copy the chosen dish into the name and price fields
	 * before the test overwrites them.
	 */
	private static void tapDish(AbsListView grid, int position) {
		Tablet.tapItem(grid, position);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	@Test
	public void dishAddedPricedSoldOutAndDeletedOnTheServerANamelessDishRefused() throws Exception {
		server = SelectTableActivityTest.homeConnectedAndLoggedIn();
		MainSetFuctionActivity hub = TestServer.open(MainSetFuctionActivity.class, null);
		Tablet.tap(hub.findViewById(R.id.edit_dish));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		StationActivity15inch editor = TestServer.open(StationActivity15inch.class, intent);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AbsListView grid = editor.findViewById(R.id.menu_box);
		EditText name = editor.findViewById(R.id.edit_menux_name1);
		EditText price = editor.findViewById(R.id.edit_menux_price);

		// the editor opens on the first category, Appetizers: Spring Rolls, Dumplings, Lunch Set, then empty slots
		assertEquals("Spring Rolls", ((Menux) grid.getAdapter().getItem(0)).getDesen());
		// Position 3 is the first empty slot after the three Appetizers dishes. A price is typed
		// but the name is left empty.
		tapDish(grid, 3);
		price.setText("8.75");
		Tablet.tap(editor.findViewById(R.id.edit_menux_btn_add));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(editor.getString(R.string.name1_not_null), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// The refused add must not reach the server at all.
		assertFalse(server.calls().toString().contains("s_setupdatemenu_piccredversion3333"));

		name.setText("Wonton Soup");
		Tablet.tap(editor.findViewById(R.id.edit_menux_btn_add));
		assertTrue(TestServer.awaitCall(server, "s_setupdatemenu_piccredversion3333"));
		// the slot takes the server's new dish once its answer has come back
		String added = "";
		// Runs at most 100 rounds of a 100 ms sleep and 100 ms of looper time. The loop stops once
		// the guid read from the database is non-empty and equals slot 3's guid. Because the query
		// runs after the check, the first round always waits.
		for (int i = 0; i < 100 && (added.isEmpty() || !added.equals(((Menux) grid.getAdapter().getItem(3)).getMenuguid())); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			added = ChangeTableActivityTest.query("SELECT menuguid FROM table_menux WHERE desen=?", "Wonton Soup");
		}
		// If the loop ran out of rounds, the mismatch fails here.
		assertEquals(added, ((Menux) grid.getAdapter().getItem(3)).getMenuguid());
		// in the category it was typed into
		assertEquals("8.75|1|4", dish("CONCAT_WS('|', price, groupx, boxid)", added));

		Tablet.tap(category(editor.getWindow().getDecorView(), "2")); // Noodles: Beef Noodle Soup, Fried Rice
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		tapDish(grid, 1); // Fried Rice: a new price
		price.setText("10.25");
		Tablet.tap(editor.findViewById(R.id.edit_menux_btn_edit));
		// Waits for the tail of the update the edit button sends for Fried Rice's row.
		assertTrue(TestServer.awaitCall(server, "modifytime=NOW() where menuguid='00000000-0000-0000-0000-000000000004'"));
		assertEquals("10.25", dish("price", "00000000-0000-0000-0000-000000000004"));

		tapDish(grid, 0); // Beef Noodle Soup: sold out
		Tablet.tap(editor.findViewById(R.id.edit_menux_btn_clean));
		assertTrue(TestServer.awaitCall(server, "SET qty=0.0 WHERE menuguid='00000000-0000-0000-0000-000000000003'"));
		// The update sets qty to 0.0, and the database reads it back as "0".
		assertEquals("0", dish("qty", "00000000-0000-0000-0000-000000000003"));

		Tablet.tap(category(editor.getWindow().getDecorView(), "1")); // Appetizers: Dumplings deleted
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		tapDish(grid, 1);
		Tablet.tap(editor.findViewById(R.id.edit_menux_btn_delete));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Deleting asks for confirmation, and only the dialog's positive button sends the delete.
		Tablet.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(TestServer.awaitCall(server, "delete from table_menux where menuguid='00000000-0000-0000-0000-000000000002'"));
		// Empty because the dish row is gone.
		assertEquals("", dish("desen", "00000000-0000-0000-0000-000000000002"));
	}

	/** Menu management's own screen: nothing in the app opens EditOrderMenuActivity, so the test does, bound to the app's local menu service; it lists the categories of menu type C and a chosen one's dishes. */
	@Test
	public void menuManagementListsTheCategoriesAndTheDishesOfTheChosenOne() throws Exception {
		// A fresh server with no login, since this screen is opened directly.
		server = TestServer.start();
		// Two categories of menu type C, groups 1 and 2, each with exactly one dish in the next
		// insert.
		CallInformationActivityTest.sql("INSERT INTO table_catx (menutype, groupx, titleng, titlech, crvprice, dinfoid) VALUES ('C', '1', 'Soups', '汤', '0', ''), ('C', '2', 'Desserts', '甜品', '0', '')");
		CallInformationActivityTest.sql("INSERT INTO table_menux (menuguid, menutype, groupx, page, boxid, code, selfcode, desen, desch, boxeng, boxchn, kitdes, location,"
				+ " price, qty, tax, dishes, lb, status, deptcode, deptname, modifytime) VALUES"
				+ " ('00000000-0000-0000-0000-0000000000c1', 'C', '1', '0', '1', '601', '601', 'Egg Drop Soup', '蛋花汤', 'Egg Drop Soup', '蛋花汤', 'EGG SOUP', '1', 3.5, 999, '1', '1', '0', '', '1', 'Kitchen', NOW()),"
				+ " ('00000000-0000-0000-0000-0000000000c2', 'C', '2', '0', '1', '602', '602', 'Mango Pudding', '芒果布丁', 'Mango Pudding', '芒果布丁', 'PUDDING', '1', 4, 999, '1', '1', '0', '', '1', 'Kitchen', NOW())");
		TestServer.connectedLandscapeHome(server);
		// the device binds the app's local service for the screen
		android.app.Application app = RuntimeEnvironment.getApplication();
		BraretraLocalService local = Robolectric.buildService(BraretraLocalService.class).create().get();
		// Robolectric hands this binder to any bindService for that component, so the screen's
		// binding to the local service succeeds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BraretraLocalService.class), local.onBind(null));
		EditOrderMenuActivity screen = TestServer.open(EditOrderMenuActivity.class, null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		EditCatxFragment categories = (EditCatxFragment) screen.getSupportFragmentManager().findFragmentByTag("edit_catx");
		ListView categoryList = categories.getListView();
		// Two rows, one for each seeded category.
		assertEquals(2, categoryList.getAdapter().getCount());
		// Position 1 is Desserts, group 2.
		Tablet.tapItem(categoryList, 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		EditMenuxFragment dishes = (EditMenuxFragment) screen.getSupportFragmentManager().findFragmentById(R.id.edit_menux_fragment);
		// The dish list shows the chosen category's index, and its first item is the dish's name
		// string.
		assertEquals(1, dishes.getShowIndex());
		assertEquals("Mango Pudding", dishes.getListAdapter().getItem(0));
	}
}
