/*
 * Drives StopwatchActivity by clicking its views and reads the display text, the lap list adapter
 * and the lap table through DatabaseHelper_Stopwatch. The clock is Robolectric's and moves only
 * when a test advances it, so each expected display follows exactly from the milliseconds added.
 * The activity's static check_stop is reset before each screen is built, so a value left by an
 * earlier test cannot change what the first Start click does. Display text is split into a seconds
 * view ending in a dot and a milliseconds view, while laptxt holds both joined.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;
import apps.fortuneappsdev.stopwatchandcountdowntimer.database.DatabaseHelper_Stopwatch;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Model_Stopwatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Tests of the stopwatch screen. Its two runnables repost themselves with no delay, so the clock is
 * moved by hand and their tasks are run one at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class StopwatchActivityTest {

	private ActivityController<StopwatchActivity> controller;
	private StopwatchActivity activity;

	@Before
	public void open() {
		// Frames drawn after each text change would move the clock on by themselves.
		ShadowChoreographer.setPaused(true);
		StopwatchActivity.check_stop = false;
		controller = Robolectric.buildActivity(StopwatchActivity.class).setup();
		activity = controller.get();
	}

	/** Moves the clock on and lets the running display tasks catch up with it. */
	private static void tick(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		// Idling the looper would never return, because both runnables repost themselves with no
		// delay, so a fixed twelve tasks are run at the new clock value instead.
		for (int i = 0; i < 12; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Model_Stopwatch row(int position) {
		// Position 0 is the newest lap, since new laps go on top.
		return (Model_Stopwatch) ((ListView) activity.findViewById(R.id.laplist)).getAdapter().getItem(position);
	}

	private int storedLaps() {
		// A new helper reads the table straight from the database, apart from the list adapter.
		return new DatabaseHelper_Stopwatch(RuntimeEnvironment.getApplication()).getallData().size();
	}

	@Test
	public void startAndStopPauseAndGoOnFromThePausedValues() {
		// Lap stays disabled until the stopwatch is running.
		assertFalse(activity.findViewById(R.id.lapbtn).isEnabled());
		click(R.id.stopbtn);
		tick(1500);
		// 1500 ms shows as 00:00:01. in the seconds view and 500 in the milliseconds view.
		assertEquals("00:00:01.", text(R.id.stoptxt_display));
		assertEquals("500", text(R.id.stoptxt_milies_display));
		assertEquals("00:00:01.500", text(R.id.laptxt));
		assertEquals("Stop", text(R.id.stopTxt));
		assertEquals(R.drawable.stop,
				shadowOf(((ImageView) activity.findViewById(R.id.stopbtn)).getDrawable()).getCreatedFromResId());
		assertTrue(activity.findViewById(R.id.lapbtn).isEnabled());

		click(R.id.stopbtn);
		assertEquals("Start", text(R.id.stopTxt));
		assertEquals(R.drawable.star,
				shadowOf(((ImageView) activity.findViewById(R.id.stopbtn)).getDrawable()).getCreatedFromResId());
		assertFalse(activity.findViewById(R.id.lapbtn).isEnabled());
		// Five seconds pass while stopped; they must not count, so after 250 ms more the display
		// reads 1.750 and not 6.750.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

		click(R.id.stopbtn);
		tick(250);
		assertEquals("00:00:01.", text(R.id.stoptxt_display));
		assertEquals("750", text(R.id.stoptxt_milies_display));
		assertEquals("00:00:01.750", text(R.id.laptxt));
		click(R.id.stopbtn);
	}

	@Test
	public void lapsGoOnTopWithTheirTimeAndTotalAndTheBestLapIsTheShortest() {
		click(R.id.stopbtn);
		tick(1000);
		click(R.id.lapbtn);
		assertEquals("Lap 01", row(0).getLap_no());
		// For the first lap, the lap time and the total are both the full 1000 ms.
		assertEquals("00:00:01.000", row(0).getLap_time());
		assertEquals("00:00:01.000", row(0).getTotal_time());
		assertEquals("00:00:01.", text(R.id.besttxt_display));
		assertEquals("000", text(R.id.besttxt_milies_display));

		// Laps of 1000, 500 and 2000 ms: the best display takes the smallest, 500, and the totals
		// run 1000, 1000 + 500 = 1500 and 1500 + 2000 = 3500.
		tick(500);
		click(R.id.lapbtn);
		tick(2000);
		click(R.id.lapbtn);
		click(R.id.stopbtn);
		assertEquals("Lap 03", row(0).getLap_no());
		assertEquals("00:00:02.000", row(0).getLap_time());
		assertEquals("00:00:03.500", row(0).getTotal_time());
		assertEquals("Lap 02", row(1).getLap_no());
		assertEquals("00:00:00.500", row(1).getLap_time());
		assertEquals("00:00:01.500", row(1).getTotal_time());
		assertEquals("00:00:00.", text(R.id.besttxt_display));
		assertEquals("500", text(R.id.besttxt_milies_display));
		assertEquals(3, storedLaps());

		// Back deletes every stored lap.
		activity.onBackPressed();
		assertEquals(0, storedLaps());
	}

	@Test
	public void lapTotalCarriesMillisecondsIntoSecondsIntoMinutesIntoHours() {
		click(R.id.stopbtn);
		// 59 min 59.700 s plus a 500 ms lap: 700 + 500 = 1200 ms carries 1 s, making 60 s, which
		// carries 1 min, making 60 min, which carries 1 h, giving 01:00:00.200.
		tick(59 * 60 * 1000 + 59 * 1000 + 700);
		click(R.id.lapbtn);
		tick(500);
		click(R.id.lapbtn);
		click(R.id.stopbtn);
		assertEquals("00:00:00.500", row(0).getLap_time());
		assertEquals("01:00:00.200", row(0).getTotal_time());
	}

	@Test
	public void pastOneHourTheMinutesStayBelowSixtyInBothDisplaysAndTheLapTotal() {
		click(R.id.stopbtn);
		// 67 min 9.5 s shows as 01:07:09, since the minutes left after the hour is split off stay
		// below sixty.
		tick(67 * 60 * 1000 + 9 * 1000 + 500);
		assertEquals("01:07:09.", text(R.id.stoptxt_display));
		assertEquals("500", text(R.id.stoptxt_milies_display));
		assertEquals("01:07:09.500", text(R.id.laptxt));
		click(R.id.lapbtn);
		tick(2000);
		click(R.id.lapbtn);
		click(R.id.stopbtn);
		// Row 1 is the first lap; the 2 s second lap on top of its total gives 01:07:11.500.
		assertEquals("01:07:09.500", row(1).getTotal_time());
		assertEquals("00:00:02.000", row(0).getLap_time());
		assertEquals("01:07:11.500", row(0).getTotal_time());
	}

	@Test
	public void aScreenDestroyedWhileRunningLeavesNothingTicking() {
		click(R.id.stopbtn);
		tick(1000);
		// After destroy, another 500 ms must leave the displays at the 1.000 they held.
		controller.pause().stop().destroy();
		tick(500);
		assertEquals("000", text(R.id.stoptxt_milies_display));
		assertEquals("00:00:01.000", text(R.id.laptxt));
	}

	@Test
	public void lapsAreRemovedWhenTheScreenStops() {
		click(R.id.stopbtn);
		tick(1000);
		click(R.id.lapbtn);
		click(R.id.stopbtn);
		assertEquals(1, storedLaps());
		// onStop is called directly, without moving the controller, and still deletes the stored
		// lap.
		activity.onStop();
		assertEquals(0, storedLaps());
	}

	@Test
	public void resetEmptiesTheListAndDatabaseAndZeroesEveryDisplay() {
		click(R.id.stopbtn);
		tick(1200);
		click(R.id.lapbtn);
		tick(300);
		// Reset is tapped while running, 1500 ms in, with one lap stored and shown.
		click(R.id.resetbtn);
		assertEquals(0, ((ListView) activity.findViewById(R.id.laplist)).getAdapter().getCount());
		assertEquals(0, storedLaps());
		assertEquals("00:00:00.", text(R.id.stoptxt_display));
		assertEquals("000", text(R.id.stoptxt_milies_display));
		assertEquals("00:00:00.", text(R.id.besttxt_display));
		assertEquals("000", text(R.id.besttxt_milies_display));
		assertEquals("00:00:00.", text(R.id.laptxt));
		assertEquals("Start", text(R.id.stopTxt));
		assertFalse(activity.findViewById(R.id.lapbtn).isEnabled());
		// Nothing runs on after a reset.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00:00:00.", text(R.id.stoptxt_display));
	}

	@Test
	public void homeImageGoesBackToTheHomeScreen() {
		click(R.id.home);
		assertTrue(activity.isFinishing());
	}

	private ListView openMenu() {
		// Clearing first makes the latest dialog the menu and not one left from an earlier step.
		ShadowDialog.reset();
		click(R.id.option);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		return (ListView) menu.findViewById(R.id.menu_listview);
	}

	private static void choose(ListView menu, String label) {
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (label.equals(menu.getAdapter().getItem(i))) {
				// getView builds the row so its label can be checked against the adapter item
				// before it is clicked.
				View row = menu.getAdapter().getView(i, null, menu);
				assertEquals(label, ((TextView) row.findViewById(R.id.txt)).getText().toString());
				menu.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(label + " is not in the menu");
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menuSharesRatesMailsAndOpensMoreApps() {
		ListView menu = openMenu();
		assertEquals(4, menu.getAdapter().getCount());
		// The shared text is expected to end with the app's own web listing.
		String store = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();

		choose(menu, "Share");
		Intent share = next();
		// Share goes through a chooser; the actual send intent is carried as its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Take a look at \"" + activity.getString(R.string.app_name) + "\"\n\n" + store,
				sent.getStringExtra(Intent.EXTRA_TEXT));

		choose(menu, "Rate Us");
		assertEquals("market://details?id=" + activity.getPackageName(), next().getDataString());

		choose(menu, "Feedback");
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals(activity.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		choose(menu, "More Apps");
		// More Apps is expected to search the store by the publisher's name.
		assertEquals("market://search?q=pub:\"Sample Studio\"", next().getDataString());
	}

	@Test
	public void menuFallsBackToTheWebAndToastsWithoutAMailApp() {
		ListView menu = openMenu();
		String store = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
		String developer = "https://play.google.com/store/apps/developer?id=Sample Studio";
		// Only the two web URLs resolve, so both market intents fail over to them, and Feedback,
		// with no mail handler, shows the send_mail_fail toast instead of starting.
		MainActivityTest.noStoreApp(store);
		MainActivityTest.noStoreApp(developer);

		choose(menu, "Rate Us");
		assertEquals(store, next().getDataString());
		choose(menu, "More Apps");
		assertEquals(developer, next().getDataString());
		choose(menu, "Feedback");
		assertEquals(activity.getString(R.string.send_mail_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuCancelImageClosesTheMenu() {
		openMenu();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.img_cancel_popup).performClick();
		// The close goes through the main looper, so it is idled before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isShowing());
	}

	@Test
	public void bannerSitsInTheFooterAndFollowsTheScreen() {
		// Hands over the controller built for this test, so the shared check drives this screen's
		// own pause, resume and destroy.
		MainActivityTest.assertBannerFollows(controller);
	}
}
