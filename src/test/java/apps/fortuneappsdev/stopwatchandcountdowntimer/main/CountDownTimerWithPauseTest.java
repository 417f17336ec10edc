/*
 * Drives CountDownTimerWithPause on Robolectric's main looper with a 100 ms interval. Each
 * anonymous subclass writes the last onTick value and the count of onFinish calls into fields of
 * the test instance. idleFor moves the looper clock and runs whatever falls due, so time spent
 * paused is simulated, not waited for.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The pause and resume that the timer screen's Stop and Start rest on. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTimerWithPauseTest {

	private long lastTick = -1;
	private int finishes;

	private CountDownTimerWithPause counter(long millis, boolean runAtStart) {
		return new CountDownTimerWithPause(millis, 100, runAtStart) {
			@Override
			public void onTick(long millisUntilFinished) {
				lastTick = millisUntilFinished;
			}

			@Override
			public void onFinish() {
				finishes++;
			}
		}.create();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void pauseKeepsTheTimeLeftAndResumeGoesOnFromIt() {
		CountDownTimerWithPause counter = counter(1000, true);
		idle(300);
		// Ticks come at 0 ms and then every 100 ms, so at 300 ms the last one reports 1000 - 300 =
		// 700.
		assertEquals(700, lastTick);
		counter.pause();
		idle(5000);
		assertEquals(700, lastTick);
		assertEquals(0, finishes);
		counter.resume();
		idle(600);
		// Resumed with 700 left, 600 ms later the tick shows 700 - 600 = 100; onFinish fires at
		// the next 100 ms.
		assertEquals(100, lastTick);
		idle(100);
		assertEquals(1, finishes);
	}

	@Test
	public void aCounterNotRunAtStartWaitsAndCancelEndsWithoutFinish() {
		CountDownTimerWithPause counter = counter(1000, false);
		idle(2000);
		assertEquals(-1, lastTick);
		counter.resume();
		idle(200);
		assertEquals(800, lastTick);
		counter.cancel();
		counter.resume();
		idle(2000);
		assertEquals(800, lastTick);
		assertEquals(0, finishes);
	}
}
