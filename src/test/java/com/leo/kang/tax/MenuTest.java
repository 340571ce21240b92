/*
 * Drives the popup menu that bar_menu opens on Main and on TaxCalculatorDetails, and the screens
 * its buttons start. PopupMenu.mPopupWindow is static, so every check reads the one window,
 * whichever activity opened it. openFromMenu taps bar_menu and then a popup button, and checks
 * that the popup closed and the expected screen was requested. It then builds that screen from the
 * recorded Intent so the next assertions can inspect it.
 */
package com.leo.kang.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private Main mMain;

	@Before
	public void setUp() {
		Launch.install();
		mMain = Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Opens the menu on activity and taps the popup's button; returns the screen it starts. */
	private <T extends Activity> T openFromMenu(Activity activity, int button, Class<T> screen) {
		activity.findViewById(R.id.bar_menu).performClick();
		// The popup's buttons live in its content view, not in the activity, so they are looked up
		// there.
		PopupMenu.mPopupWindow.getContentView().findViewById(button).performClick();
		assertFalse(PopupMenu.mPopupWindow.isShowing());
		// Robolectric starts nothing itself: this pops the recorded Intent, and a null here would
		// fail on the next line with NullPointerException.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The screen is built from the recorded Intent so any extras reach it.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private TaxCalculatorDetails details() {
		Intent intent = new Intent(mMain, TaxCalculatorDetails.class);
		intent.putExtra("Id", 1);
		// Wage is put as a double, 8000.0, not as an int.
		intent.putExtra("Wage", 8000.0);
		return Robolectric.buildActivity(TaxCalculatorDetails.class, intent).setup().get();
	}

	@Test
	public void menuTogglesOnMainAndOnDetails() {
		mMain.findViewById(R.id.bar_menu).performClick();
		assertTrue(PopupMenu.mPopupWindow.isShowing());
		mMain.findViewById(R.id.bar_menu).performClick();
		assertFalse(PopupMenu.mPopupWindow.isShowing());

		// A tap elsewhere, here a keypad key, also closes the open popup.
		mMain.findViewById(R.id.bar_menu).performClick();
		mMain.findViewById(R.id.btn_key_1).performClick();
		assertFalse(PopupMenu.mPopupWindow.isShowing());

		TaxCalculatorDetails details = details();
		details.findViewById(R.id.bar_menu).performClick();
		assertTrue(PopupMenu.mPopupWindow.isShowing());
		details.findViewById(R.id.bar_menu).performClick();
		assertFalse(PopupMenu.mPopupWindow.isShowing());
	}

	@Test
	public void helpShowsTheNewAndTheOldTaxTable() {
		Help help = openFromMenu(mMain, R.id.BtnHelp, Help.class);
		// split drops trailing empty strings, so the final newline adds no part: "x\ny\n" gives 2,
		// and a header plus seven bands gives 8.
		assertEquals(1 + 7, text(help, R.id.tvTaxAmount).split("\n").length);
		assertEquals(1 + 7, text(help, R.id.tvQuickDeduction).split("\n").length);
		// The new table ends at 35% and 45%; the old one, with nine bands, ends at 40% and 45%.
		assertTrue(text(help, R.id.tvTaxRate).endsWith("35%\n45%\n"));
		assertEquals(1 + 9, text(help, R.id.tvTaxAmountOld).split("\n").length);
		assertEquals(1 + 9, text(help, R.id.tvQuickDeductionOld).split("\n").length);
		assertTrue(text(help, R.id.tvTaxRateOld).endsWith("40%\n45%\n"));
	}

	@Test
	public void aboutShowsTheMessageAndTheVersionName() {
		About about = openFromMenu(mMain, R.id.btnAbout, About.class);
		assertTrue(text(about, R.id.tvAboutMsg).startsWith("This application can help you"));
		assertEquals("2.0", text(about, R.id.tvVersion));
	}

	@Test
	public void shareSendsTheMessageToTheTappedApp() throws Exception {
		ShadowPackageManager packages = shadowOf(mMain.getPackageManager());
		ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Share");
		// Registers one activity that answers ACTION_SEND with text/plain. It is the only such
		// activity the shadow package manager knows, so the list should hold exactly it.
		ActivityInfo info = packages.addActivityIfNotPresent(notes);
		info.nonLocalizedLabel = "Notes";
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		packages.addIntentFilterForActivity(notes, filter);

		ShareList share = openFromMenu(mMain, R.id.btnShare, ShareList.class);
		ListView list = (ListView) share.findViewById(R.id.lvShare);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Notes", share.list.get(0).get("title"));
		list.performItemClick(null, 0, 0);

		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// The Intent names the tapped app's package, so only that app may receive it.
		assertEquals("org.example.notes", sent.getPackage());
		assertEquals(share.getString(R.string.share), sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.share_message)));
	}

	@Test
	public void downloadClosesThePopupOnBothScreens() {
		mMain.findViewById(R.id.bar_menu).performClick();
		mMain.findViewById(R.id.btn_download).performClick();
		// For download, only the closing of the popup is checked.
		assertFalse(PopupMenu.mPopupWindow.isShowing());

		TaxCalculatorDetails details = details();
		details.findViewById(R.id.bar_menu).performClick();
		details.findViewById(R.id.btn_download).performClick();
		assertFalse(PopupMenu.mPopupWindow.isShowing());
	}

	@Test
	public void backFinishesEachScreen() {
		// mMain's btnBack is tapped last, after the screens opened from it.
		Activity[] screens = { openFromMenu(mMain, R.id.BtnHelp, Help.class),
				openFromMenu(mMain, R.id.btnAbout, About.class),
				openFromMenu(mMain, R.id.btnShare, ShareList.class), details(), mMain };
		for (Activity screen : screens) {
			screen.findViewById(R.id.btnBack).performClick();
			// The class name is the failure message, naming the screen that did not finish.
			assertTrue(screen.getClass().getName(), screen.isFinishing());
		}
	}
}
