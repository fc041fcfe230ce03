package app.event;

/**
 * One event handed to the report queue, stamped with the time it happened.
 */
public abstract class BaseEvent implements Cloneable {
    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public BaseEvent clone() {
        try {
            return (BaseEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
