/*
 * Adds endTime and durationMs fields to the title, subtitle and enabled base.
 */
package d.c.d1.a.model;

public class DetailAudioInfo extends DetailBase {

    public long endTime;

    public long durationMs;
}
