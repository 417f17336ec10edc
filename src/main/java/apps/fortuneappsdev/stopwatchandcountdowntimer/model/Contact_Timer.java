/*
 * Holds four strings for one timer entry, time_no, timer_time, timer_milies and timer_dispTime,
 * with getters and setters that store and return values unchanged; nothing here converts
 * timer_milies to a number.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.model;

public class Contact_Timer {

    String time_no;
    String timer_time;
    String timer_milies;
    String timer_dispTime;

    /**
     * Leaves every field null until the setters run.
     */
    public Contact_Timer() {
    }

    /**
     * Argument order is time_no, timer_time, timer_milies, timer_dispTime, while the Model_Timer
     * constructor takes the display string before timer_milies, so values copied between the two
     * must be reordered.
     */
    public Contact_Timer(String time_no, String timer_time, String timer_milies, String timer_dispTime) {

        this.time_no = time_no;
        this.timer_time = timer_time;
        this.timer_milies = timer_milies;
        this.timer_dispTime = timer_dispTime;

    }

    public String getTime_no() {
        return time_no;
    }

    public void setTime_no(String time_no) {
        this.time_no = time_no;
    }

    public String getTimer_time() {
        return timer_time;
    }

    public void setTimer_time(String timer_time) {
        this.timer_time = timer_time;
    }

    public String getTimer_milies() {
        return timer_milies;
    }

    public void setTimer_milies(String timer_milies) {
        this.timer_milies = timer_milies;
    }

    public String getTimer_dispTime() {
        return timer_dispTime;
    }

    public void setTimer_dispTime(String timer_dispTime) {
        this.timer_dispTime = timer_dispTime;
    }
}
