/*
 * Starts MainActivity under Robolectric and checks what the home screen starts, shows and reports.
 * Variables.isSplash and Variables.isAdmob are static and survive between tests, so they are reset
 * before each one. Started intents are taken from the activity's shadow queue one at a time, so
 * each next call returns the intent started by the preceding click. noStoreApp and
 * assertBannerFollows are also used by the stopwatch and timer tests.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;

import com.google.android.gms.ads.AdView;
import com.mobileapptracker.MobileAppTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Tests of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The web listing prefix that the store fallbacks are expected to build; tests append a
	 * package name to it.
	 */
	private static final String STORE = "http://play.google.com/store/apps/details?id=";

	@Before
	public void notAfterSplash() {
		Variables.isSplash = false;
		Variables.isAdmob = false;
	}

	/**
	 * setup runs create, start and resume and makes the activity visible, so a dialog shown while
	 * it starts is already showing.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Intent next(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Turns on the host's activity check and lets only the web listing resolve. */
	static void noStoreApp(String webUrl) {
		// With checkActivities on, startActivity throws ActivityNotFoundException for an intent
		// that nothing resolves; registering only the web URL makes the market intent fail and the
		// web fallback succeed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)), browser);
	}

	@Test
	public void tilesOpenStopwatchAndTimer() {
		MainActivity activity = start();
		activity.findViewById(R.id.stopwatch_layout).performClick();
		assertEquals(StopwatchActivity.class.getName(), next(activity).getComponent().getClassName());
		activity.findViewById(R.id.timer_layout).performClick();
		assertEquals(TimerActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void headerOpensTheStoreListing() {
		MainActivity activity = start();
		activity.findViewById(R.id.rl_header).performClick();
		assertEquals("market://details?id=" + activity.getPackageName(), next(activity).getDataString());
	}

	@Test
	public void headerFallsBackToTheWebListingWithoutAStoreApp() {
		MainActivity activity = start();
		noStoreApp(STORE + activity.getPackageName());
		activity.findViewById(R.id.rl_header).performClick();
		assertEquals(STORE + activity.getPackageName(), next(activity).getDataString());
	}

	@Test
	public void privacyDialogShowsUntilOkIsTappedOnce() {
		start();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.privacy_Text1),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// A second start before OK still shows the dialog, because the FirstTimePrivacyFlag
		// preference is only cleared by OK.
		start();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The button's dismiss runs through the main looper, so the looper is idled before
		// isShowing is checked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("FirstTimePrivacyFlag", true));
		// reset clears the last recorded dialog, so a null afterwards proves the third start
		// showed none.
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void bannerSitsInTheFooterAndFollowsTheScreen() {
		assertBannerFollows(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** The one banner in a screen's footer is paused, resumed and destroyed with the screen. */
	static void assertBannerFollows(ActivityController<?> controller) {
		LinearLayout footer = (LinearLayout) controller.get().findViewById(R.id.banner);
		// Exactly one child shows the banner is added to the footer only once.
		assertEquals(1, footer.getChildCount());
		AdView banner = (AdView) footer.getChildAt(0);
		controller.pause();
		assertTrue(banner.isPaused());
		controller.resume();
		assertFalse(banner.isPaused());
		// Destroying needs pause and stop first, in that order, as the lifecycle requires.
		controller.pause().stop().destroy();
		assertTrue(banner.isDestroyed());
	}

	@Test
	public void afterTheSplashTheFailedInterstitialGivesWayToFullScreenAd() {
		// With isSplash set and isAdmob false, the test expects MainActivity to start
		// FullScreenAd, finish itself and clear isSplash.
		Variables.isSplash = true;
		MainActivity activity = start();
		assertEquals(FullScreenAd.class.getName(), next(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(Variables.isSplash);

		// FullScreenAd's close brings a MainActivity back, which loads no second interstitial.
		MainActivity back = start();
		// The first start cleared isSplash, so this start launches nothing and stays open.
		assertNull(next(back));
		assertFalse(back.isFinishing());
	}

	@Test
	public void noInterstitialWhenTheSplashShowedOne() {
		Variables.isSplash = true;
		// isAdmob set means the splash already showed an interstitial, so nothing is started, and
		// isSplash is still cleared.
		Variables.isAdmob = true;
		MainActivity activity = start();
		assertNull(next(activity));
		assertFalse(Variables.isSplash);
	}

	@Test
	public void eachResumeMeasuresASession() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The count is read after setup, whose own resume has already added one, so only the extra
		// resume is measured.
		int sessions = MobileAppTracker.getInstance().getSessionCount();
		controller.pause().resume();
		assertEquals(sessions + 1, MobileAppTracker.getInstance().getSessionCount());
	}

	@Test
	public void withoutAnAdvertisingIdTheTrackerGetsTheAndroidId() throws InterruptedException {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "android-id-42");
		start();
		// Polls up to 100 times 20 ms, about two seconds, because the id can arrive after start
		// has returned.
		for (int i = 0; i < 100 && MobileAppTracker.getInstance().getAndroidId() == null; i++) {
			Thread.sleep(20);
		}
		assertEquals("android-id-42", MobileAppTracker.getInstance().getAndroidId());
	}

	private static Dialog backToExitDialog(MainActivity activity) {
		// Clearing first keeps getLatestDialog from returning the privacy dialog that start
		// showed.
		ShadowDialog.reset();
		activity.onBackPressed();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void backShowsTheExitDialogWithNineApps() {
		MainActivity activity = start();
		Dialog dialog = backToExitDialog(activity);
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// The slot ids belong to the dialog's library, so they are read through its R class.
		TextView first = (TextView) dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.tv_name_0);
		TextView last = (TextView) dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.tv_name_8);
		assertEquals("FlashAlerts", first.getText().toString());
		assertEquals("AppsBackup", last.getText().toString());
		ImageView icon = (ImageView) dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.iv_image_8);
		assertEquals(R.drawable.backup_restore, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void exitDialogAppOpensItsStorePageWithTheWebFallback() {
		MainActivity activity = start();
		Dialog dialog = backToExitDialog(activity);
		// Slot 4 holds the fifth app; checkActivities is off by default, so the market intent is
		// accepted as started.
		dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.ll_image_4).performClick();
		assertEquals("market://details?id=games.fortuneappsdev.bounceup", next(activity).getDataString());

		// Once only the web listing resolves, the same slot falls back to it.
		noStoreApp(STORE + "games.fortuneappsdev.bounceup");
		dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.ll_image_4).performClick();
		assertEquals(STORE + "games.fortuneappsdev.bounceup", next(activity).getDataString());
	}

	@Test
	public void exitDialogCancelKeepsTheHomeScreenAndBackDoesNotCloseIt() {
		MainActivity activity = start();
		Dialog dialog = backToExitDialog(activity);
		// Dialog.onBackPressed cancels only a cancelable dialog, so a dialog still showing proves
		// it was shown with cancelable false.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.btn_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitDialogExitEndsTheApp() {
		MainActivity activity = start();
		Dialog dialog = backToExitDialog(activity);
		// Exit dismisses the dialog and then calls the home screen's listener, which must leave
		// the activity finishing.
		dialog.findViewById(apps.fortuneappsdev.alertdialog.R.id.btn_exit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}
}
