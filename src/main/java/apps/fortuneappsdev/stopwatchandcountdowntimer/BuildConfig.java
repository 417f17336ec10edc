package apps.fortuneappsdev.stopwatchandcountdowntimer;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
