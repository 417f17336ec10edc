/*
 * Holds three strings for one lap row, lapno, laptime and laptotal, through plain getters and
 * setters that do no parsing or checks, so any text, including null, passes through unchanged.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.model;

public class Contact_Stopwatch {

    String lapno;
    String laptime;
    String laptotal;

    /**
     * Leaves all three fields null until the setters run.
     */
    public Contact_Stopwatch() {
    }

    public Contact_Stopwatch(String lap_no, String lap_time, String lap_total) {

        this.lapno = lap_no;
        this.laptime = lap_time;
        this.laptotal = lap_total;
    }

    public String getLapno() {
        return lapno;
    }

    public void setLapno(String lap_no) {
        this.lapno = lap_no;
    }

    public String getLaptime() {
        return laptime;
    }

    public void setLaptime(String lap_time) {
        this.laptime = lap_time;
    }

    public String getLaptotal() {
        return laptotal;
    }

    public void setLaptotal(String lap_total) {
        this.laptotal = lap_total;
    }
}
