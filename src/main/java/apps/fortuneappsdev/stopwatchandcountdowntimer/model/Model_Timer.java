/*
 * Holds one timer entry as four strings plus the int deletimg, all set by the constructor and then
 * read or replaced through accessors without validation.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.model;

public class Model_Timer {

    String time_no;
    String timer_time;
    String timer_display;
    String timer_milies;
    int deletimg;

    /**
     * The third argument fills timer_display and the fourth fills timer_milies, the reverse of the
     * Contact_Timer constructor's order; since both are Strings, swapping them still compiles but
     * mixes up the two values.
     */
    public Model_Timer(String time_no, String timer_time,String timer_dispTime,String timer_milies,int deletimg) {

        this.time_no = time_no;
        this.timer_time = timer_time;
        this.timer_display = timer_dispTime;
        this.timer_milies = timer_milies;
        this.deletimg = deletimg;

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

    public String getTimer_display() {
        return timer_display;
    }

    public void setTimer_display(String timer_display) {
        this.timer_display = timer_display;
    }

    public String getTimer_milies() {
        return timer_milies;
    }

    public void setTimer_milies(String timer_milies) {
        this.timer_milies = timer_milies;
    }

    public int getDeletimg() {
        return deletimg;
    }

    public void setDeletimg(int deletimg) {
        this.deletimg = deletimg;
    }
}
