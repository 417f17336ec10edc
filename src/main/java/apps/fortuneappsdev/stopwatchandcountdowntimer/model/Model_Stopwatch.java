/*
 * Holds one lap's lap_no, lap_time and total_time as strings, which its accessors store and return
 * unchanged.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.model;

public class Model_Stopwatch {

    String lap_no;
    String lap_time;
    String total_time;

    /**
     * This is the only constructor, so every instance needs all three values up front; nulls are
     * accepted and kept as given.
     */
    public Model_Stopwatch(String lap_no, String lap_time, String total_time) {

        this.lap_no = lap_no;
        this.lap_time = lap_time;
        this.total_time = total_time;
    }

    public String getLap_no() {
        return lap_no;
    }

    public void setLap_no(String lap_no) {
        this.lap_no = lap_no;
    }

    public String getLap_time() {
        return lap_time;
    }

    public void setLap_time(String lap_time) {
        this.lap_time = lap_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }
}
