package app.event;

/**
 * One upload of packed events: data is the pack's JSON, statusCode the server's answer.
 */
public class PackEvent extends BaseEvent {
    public String data;
    public int statusCode;
}
