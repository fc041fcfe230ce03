/*
 * Holds a countdown's end time and its split-out days, hours, minutes and seconds.
 */
package app.countdown;

public class CountdownTime {

  public static final String TAG = "d.a.a.t0.h0.u.a";

  // region Vars
  public int days;
  public int hours;
  public int minutes;
  public int seconds;

  public long endTime;
  // endregion

}
