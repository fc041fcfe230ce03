/*
 * Plain mutable holder for one push message's text, channel, time values and extra data.
 */
package d.a.a.push.model;

public class PushPayload {

    public String title;

    public String body;

    public String channel;

    public long expireTime;

    public long timestamp;

    public String extra;

}
