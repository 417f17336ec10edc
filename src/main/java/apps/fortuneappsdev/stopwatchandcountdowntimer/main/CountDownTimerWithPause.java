package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed. onTick is called about every
 * countDownInterval ms with the time left, and onFinish once it reaches zero. pause keeps the time
 * left, resume goes on from it, and cancel ends the countdown without onFinish.
 */
public abstract class CountDownTimerWithPause {

	private static final int MSG_TICK = 1;

	private final long millisInFuture;
	private final long countDownInterval;
	private final boolean runAtStart;

	// While running, the elapsedRealtime at which the countdown ends.
	private long stopTimeInFuture;
	// While paused, the time left.
	private long pauseTimeRemaining;
	private boolean running;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (!running) {
				return;
			}
			long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
			if (millisLeft <= 0) {
				running = false;
				pauseTimeRemaining = 0;
				onFinish();
			} else {
				onTick(millisLeft);
				sendEmptyMessageDelayed(MSG_TICK, Math.min(countDownInterval, millisLeft));
			}
		}
	};

	public CountDownTimerWithPause(long millisInFuture, long countDownInterval, boolean runAtStart) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		this.runAtStart = runAtStart;
	}

	/** Sets the full duration, and starts counting down when runAtStart was given. */
	public final CountDownTimerWithPause create() {
		handler.removeMessages(MSG_TICK);
		running = false;
		pauseTimeRemaining = millisInFuture;
		if (runAtStart) {
			resume();
		}
		return this;
	}

	public void pause() {
		if (running) {
			pauseTimeRemaining = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
			running = false;
			handler.removeMessages(MSG_TICK);
		}
	}

	public void resume() {
		if (!running && pauseTimeRemaining > 0) {
			stopTimeInFuture = SystemClock.elapsedRealtime() + pauseTimeRemaining;
			running = true;
			handler.sendEmptyMessage(MSG_TICK);
		}
	}

	public final void cancel() {
		running = false;
		pauseTimeRemaining = 0;
		handler.removeMessages(MSG_TICK);
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();
}
