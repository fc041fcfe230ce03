/*
 * Adds an index and a start time to the DetailBase fields.
 */
package d.c.d1.a.model;

public class DetailVideoInfo extends DetailBase {

    public int index;

    public long startTime;
}
