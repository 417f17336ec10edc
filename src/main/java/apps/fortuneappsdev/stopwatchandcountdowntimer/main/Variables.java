/*
 * Holds two app-wide static flags, named for ads and splash, both defaulting to false.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

public class Variables {
	public static boolean isAdmob;
	public static boolean isSplash;
}
