package apps.fortuneappsdev.stopwatchandcountdowntimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start: does the host's part for the app under Robolectric. It starts the launcher activity
 * that the manifest names, then each activity that the app starts, printing each screen's class
 * name as it comes up, and stops when the app waits for the user. Run it with the README's start
 * command; the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		ActivityController<? extends Activity> current = null;
		while (intent != null) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> next = Robolectric.buildActivity(screen, intent).setup();
			System.out.println(screen.getSimpleName());
			if (current != null) {
				current.pause().stop();
				if (current.get().isFinishing()) {
					current.destroy();
				}
			}
			current = next;
			intent = waitForNextScreen(current.get());
		}
	}

	/** The next activity the app starts, or null once it only waits for the user. */
	private static Intent waitForNextScreen(Activity activity) throws InterruptedException {
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			if (background.getActiveCount() == 0 && background.getQueue().isEmpty()) {
				shadowOf(Looper.getMainLooper()).idle();
				return shadowOf(activity).getNextStartedActivity();
			}
			Thread.sleep(50);
		}
	}
}
