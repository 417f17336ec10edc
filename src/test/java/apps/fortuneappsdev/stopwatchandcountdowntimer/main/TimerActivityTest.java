/*
 * Drives TimerActivity: the New dialog that adds timers, the list rows that select and delete
 * them, the Start, Stop and Reset buttons, and what a later screen keeps. The activity's static
 * starton and isrunning outlive a screen, so they are reset before each one is built, and the
 * timer table is read back through a new DatabaseHelper_Timer. idleFor moves Robolectric's clock
 * and runs all that falls due, so countdown displays are exact to the millisecond.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;
import apps.fortuneappsdev.stopwatchandcountdowntimer.database.DatabaseHelper_Timer;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Contact_Timer;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Model_Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Tests of the timer screen. */
@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

	private ActivityController<TimerActivity> controller;
	private TimerActivity activity;

	@Before
	public void open() {
		// Frames drawn after each text change would move the clock on by themselves.
		ShadowChoreographer.setPaused(true);
		TimerActivity.starton = false;
		TimerActivity.isrunning = false;
		controller = Robolectric.buildActivity(TimerActivity.class).setup();
		activity = controller.get();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Dialog openPicker() {
		ShadowDialog.reset();
		click(R.id.newbtn);
		return ShadowDialog.getLatestDialog();
	}

	/** Types the three fields of the New dialog and taps Set. */
	private void newTimer(String hours, String minutes, String seconds) {
		// The three fields take raw strings, so blank or zero input can be tried as well as valid
		// times.
		Dialog picker = openPicker();
		((EditText) picker.findViewById(R.id.hr_no)).setText(hours);
		((EditText) picker.findViewById(R.id.min_no)).setText(minutes);
		((EditText) picker.findViewById(R.id.sec_no)).setText(seconds);
		picker.findViewById(R.id.txt_set).performClick();
	}

	private ListAdapter rows() {
		return ((ListView) activity.findViewById(R.id.laplist)).getAdapter();
	}

	private Model_Timer row(int position) {
		return (Model_Timer) rows().getItem(position);
	}

	private View rowView(int position) {
		// Each call builds a new row view, so a test keeps the one it clicked to check its
		// background afterwards.
		return rows().getView(position, null, (ListView) activity.findViewById(R.id.laplist));
	}

	private static List<Contact_Timer> stored() {
		return new DatabaseHelper_Timer(RuntimeEnvironment.getApplication()).getallData();
	}

	@Test
	public void setStoresNumberedTimersOnceEachAndRefusesZero() {
		// 5 s and 1 min become Timer 01 and Timer 02; the table keeps the duration as text in
		// milliseconds, 60 * 1000 = 60000.
		newTimer("00", "00", "05");
		newTimer("00", "01", "00");
		assertEquals(2, rows().getCount());
		assertEquals("Timer 01", row(0).getTime_no());
		assertEquals("00:00:05.000", row(0).getTimer_time());
		assertEquals("Timer 02", row(1).getTime_no());
		assertEquals("60000", stored().get(1).getTimer_milies());

		// A duration already stored adds neither a row nor a table entry.
		newTimer("00", "00", "05");
		assertEquals(2, rows().getCount());
		assertEquals(2, stored().size());

		// All zeros is refused with a toast, and blank hours and minutes with 0 seconds is refused
		// as well.
		newTimer("00", "00", "00");
		assertEquals("Please set a valid time to create a timer!", ShadowToast.getTextOfLatestToast());
		newTimer("", "", "0");
		assertEquals(2, stored().size());
		// Numbering follows the stored count, so the third accepted timer is Timer 03.
		newTimer("00", "00", "07");
		assertEquals("Timer 03", row(2).getTime_no());

		Dialog picker = openPicker();
		// Cancel closes the dialog through the looper and stores nothing.
		picker.findViewById(R.id.txt_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isShowing());
		assertEquals(3, stored().size());
	}

	@Test
	public void pickerStepsWrapRoundAndTypedValuesOutOfRangeAreRefused() {
		Dialog picker = openPicker();
		EditText hours = (EditText) picker.findViewById(R.id.hr_no);
		EditText minutes = (EditText) picker.findViewById(R.id.min_no);
		EditText seconds = (EditText) picker.findViewById(R.id.sec_no);
		// Minus on 00 hours wraps to 23 and plus on 23 wraps back to 00; minutes wrap between 00
		// and 59 the same way.
		picker.findViewById(R.id.hrm_img).performClick();
		assertEquals("23", hours.getText().toString());
		picker.findViewById(R.id.hrp_img).performClick();
		assertEquals("00", hours.getText().toString());
		picker.findViewById(R.id.minm_img).performClick();
		assertEquals("59", minutes.getText().toString());
		picker.findViewById(R.id.minp_img).performClick();
		assertEquals("00", minutes.getText().toString());
		// Seconds step up from 00 to 02 and back down to 01.
		picker.findViewById(R.id.secp_img).performClick();
		picker.findViewById(R.id.secp_img).performClick();
		assertEquals("02", seconds.getText().toString());
		picker.findViewById(R.id.secm_img).performClick();
		assertEquals("01", seconds.getText().toString());

		// Appended digits pass through the field's input filter: 24 and 60 are over range, so
		// their second digit is dropped, 23 is kept, and a letter is refused.
		hours.setText("");
		hours.getText().append("2");
		hours.getText().append("4");
		assertEquals("2", hours.getText().toString());
		hours.getText().append("3");
		assertEquals("23", hours.getText().toString());
		minutes.setText("");
		minutes.getText().append("6");
		minutes.getText().append("0");
		assertEquals("6", minutes.getText().toString());
		seconds.setText("");
		seconds.getText().append("x");
		assertEquals("", seconds.getText().toString());
	}

	@Test
	public void tappingARowHighlightsItAndFillsBothDisplays() {
		newTimer("00", "00", "05");
		newTimer("01", "02", "03");
		View second = rowView(1);
		second.performClick();
		assertEquals("01:02:03.", text(R.id.timertxt_display));
		assertEquals("000", text(R.id.timertxt_milies_display));
		assertEquals("01:02:03.", text(R.id.currunttxt_display));
		// The selected row takes the glow color as background, and its number takes the
		// listselected_txt color.
		int glow = activity.getResources().getColor(R.color.firstpage_txt_glow_color);
		assertEquals(glow, ((ColorDrawable) second.getBackground()).getColor());
		assertEquals(activity.getResources().getColor(R.color.listselected_txt),
				((TextView) second.findViewById(R.id.timerno)).getCurrentTextColor());

		// Selecting another row clears the first one's background to color 0 and loads the 5 s
		// duration.
		View first = rowView(0);
		first.performClick();
		assertEquals("00:00:05.", text(R.id.timertxt_display));
		assertEquals(0, ((ColorDrawable) second.getBackground()).getColor());
	}

	@Test
	public void startCountsDownAndStopPausesUntilStartGoesOn() {
		newTimer("00", "00", "05");
		rowView(0).performClick();
		// Counting down from 5 s, after 1500 ms the display shows 5000 - 1500 = 3500.
		click(R.id.stopbtn_timer);
		assertEquals("Stop", text(R.id.stopTxt_timer));
		idle(1500);
		assertEquals("00:00:03.", text(R.id.timertxt_display));
		assertEquals("500", text(R.id.timertxt_milies_display));

		click(R.id.stopbtn_timer);
		assertEquals("Start", text(R.id.stopTxt_timer));
		// Two seconds idle while stopped leave the 3.500 unchanged.
		idle(2000);
		assertEquals("00:00:03.", text(R.id.timertxt_display));
		assertEquals("500", text(R.id.timertxt_milies_display));

		click(R.id.stopbtn_timer);
		// Start goes on from 3500, so 500 ms later the display reads 3.000.
		idle(500);
		assertEquals("00:00:03.", text(R.id.timertxt_display));
		assertEquals("000", text(R.id.timertxt_milies_display));
	}

	@Test
	public void startNeedsAStoredAndASelectedTimer() {
		// With nothing stored, Start shows the first toast; with a timer stored but the selection
		// cleared by Reset, it shows the second and stays Start.
		click(R.id.stopbtn_timer);
		assertEquals("Please create a valid timer first!", ShadowToast.getTextOfLatestToast());
		newTimer("00", "00", "05");
		click(R.id.resetbtn_timer);
		click(R.id.stopbtn_timer);
		assertEquals("Select a timer from the timer's list below.", ShadowToast.getTextOfLatestToast());
		assertEquals("Start", text(R.id.stopTxt_timer));
	}

	@Test
	public void atZeroTheStartingDurationShowsAndTheUserIsNotifiedAndVibrated() {
		newTimer("00", "00", "02");
		rowView(0).performClick();
		click(R.id.stopbtn_timer);
		// 2500 ms passes the 2 s end; the display returns to the full 2 s and the button to Start.
		idle(2500);
		assertEquals("00:00:02.", text(R.id.timertxt_display));
		assertEquals("000", text(R.id.timertxt_milies_display));
		assertEquals("Start", text(R.id.stopTxt_timer));

		NotificationManager notifications =
				(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The finish notification is posted with id 1, and the vibration lasts 500 ms.
		Notification finished = shadowOf(notifications).getNotification(1);
		assertEquals(activity.getString(R.string.app_name),
				finished.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Countdown Finished!", finished.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds());
	}

	@Test
	public void deletingARowRemovesItAndRenumbersTheRest() {
		newTimer("00", "00", "01");
		newTimer("00", "00", "02");
		newTimer("00", "00", "03");
		// Deleting the middle row renumbers the last from Timer 03 to Timer 02 in both the list
		// and the table, so the next new timer is Timer 03 again.
		rowView(1).findViewById(R.id.delet).performClick();
		assertEquals(2, rows().getCount());
		assertEquals("Timer 01", row(0).getTime_no());
		assertEquals("Timer 02", row(1).getTime_no());
		assertEquals("00:00:03.000", row(1).getTimer_time());
		List<Contact_Timer> stored = stored();
		assertEquals(2, stored.size());
		assertEquals("Timer 02", stored.get(1).getTime_no());
		assertEquals("3000", stored.get(1).getTimer_milies());
		newTimer("00", "00", "04");
		assertEquals("Timer 03", row(2).getTime_no());
	}

	@Test
	public void resetClearsTheSelectionAndDisplaysAndStopsTheCountdown() {
		newTimer("00", "00", "05");
		View selected = rowView(0);
		selected.performClick();
		click(R.id.stopbtn_timer);
		idle(500);
		// Reset mid-run; six more seconds, past the 5 s end, leave the display at zero, showing
		// the countdown no longer runs.
		click(R.id.resetbtn_timer);
		assertEquals("00:00:00.", text(R.id.timertxt_display));
		assertEquals("000", text(R.id.timertxt_milies_display));
		assertEquals("00:00:00.", text(R.id.currunttxt_display));
		assertEquals("Start", text(R.id.stopTxt_timer));
		assertEquals(0, ((ColorDrawable) selected.getBackground()).getColor());
		idle(6000);
		assertEquals("00:00:00.", text(R.id.timertxt_display));
	}

	@Test
	public void leavingKeepsTheDisplaysAndCountForTheNextVisit() {
		newTimer("00", "00", "05");
		newTimer("01", "02", "03");
		rowView(1).performClick();
		click(R.id.stopbtn_timer);
		idle(1500);
		// Home finishes the screen 1.5 s into 01:02:03.
		click(R.id.home);
		assertTrue(activity.isFinishing());

		// A new screen shows the time left, 01:02:03 - 1.5 s = 01:02:01.500, and the selected
		// duration, both taken over from the finished screen.
		activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
		assertEquals("01:02:01.", text(R.id.timertxt_display));
		assertEquals("500", text(R.id.timertxt_milies_display));
		assertEquals("01:02:03.", text(R.id.currunttxt_display));
		// The stored display is where Start goes on from.
		click(R.id.stopbtn_timer);
		// The expected value fits a restart from 01:02:01.000, the seconds view without its 500
		// ms: one second later gives 01:02:00.000.
		idle(1000);
		assertEquals("01:02:00.", text(R.id.timertxt_display));
		assertEquals("000", text(R.id.timertxt_milies_display));
		click(R.id.stopbtn_timer);
		// Two timers were stored before leaving, so numbering goes on at 03.
		newTimer("00", "00", "09");
		assertEquals("Timer 03", row(2).getTime_no());
	}

	@Test
	public void aScreenRecreatedWithoutBackNumbersNewTimersAfterTheStoredOnes() {
		newTimer("00", "00", "05");
		newTimer("00", "00", "06");
		// The screen is destroyed without Back; the new screen still numbers after the two stored
		// timers.
		controller.pause().stop().destroy();
		activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
		newTimer("00", "00", "07");
		assertEquals("Timer 03", row(2).getTime_no());
	}

	@Test
	public void optionsMenuSharesTheAppAndItsCancelImageClosesIt() {
		ShadowDialog.reset();
		click(R.id.img_option);
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = (ListView) menu.findViewById(R.id.menu_listview);
		assertEquals(4, items.getAdapter().getCount());
		// Item 2 is Share and item 0 opens the market listing, so both are clicked by position.
		assertEquals("Share", items.getAdapter().getItem(2));
		items.performItemClick(null, 2, 2);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
		items.performItemClick(null, 0, 0);
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		menu.findViewById(R.id.img_cancel_popup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isShowing());
	}

	@Test
	public void bannerSitsInTheFooterAndFollowsTheScreen() {
		// The controller built for this test is handed to the shared check, which pauses, resumes
		// and destroys this screen.
		MainActivityTest.assertBannerFollows(controller);
	}
}
