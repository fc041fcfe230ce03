package app.event;

/**
 * A page session: name of the page, the previous one, and how long it lasted (-1 while it runs).
 * isBack is 1 when the page was returned to rather than opened.
 */
public class SessionEvent extends BaseEvent {
    public String name;
    public String previousName;
    public long duration;
    public int isBack;
}
