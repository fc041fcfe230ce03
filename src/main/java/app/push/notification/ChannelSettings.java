/*
 * Plain holder for a channel's name, frequency and timestamp, with no behavior.
 */
package app.push.notification;

public class ChannelSettings {
    public String name;
    public int frequency;
    public long timestamp;
}
