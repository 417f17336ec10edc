/*
 * Checks the hand-offs between the starting screens: from SplashScreen to MainActivity, and from
 * FullScreenAd back to MainActivity. The splash progress runs in real time, so the first test
 * polls the main looper every 50 ms, for up to 300 rounds or about fifteen seconds, until an
 * intent is queued.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash hands over to the home screen, and the ad screen's close brings it back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainActivityOnceItsProgressHasRun() throws Exception {
		// The flags start opposite to their expected end values, so the assertions show that the
		// splash set isSplash and cleared isAdmob.
		Variables.isSplash = false;
		Variables.isAdmob = true;
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Progress at 100 shows the bar ran to its end before MainActivity was started.
		assertEquals(100, ((ProgressBar) splash.findViewById(R.id.seek_loading)).getProgress());
		assertTrue(Variables.isSplash);
		assertFalse(Variables.isAdmob);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void fullScreenAdCloseBringsMainActivityBack() {
		FullScreenAd ad = Robolectric.buildActivity(FullScreenAd.class).setup().get();
		ad.findViewById(R.id.cancel).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}
}
