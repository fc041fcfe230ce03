/*
 * A named, typed task given a random UUID id at construction, with a latch of count one, so a
 * single `countDown` releases every waiter; `owner` stays null until assigned.
 */
package app.net.session;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class PendingTask {
    public String name;
    public int type;
    public String id;
    public StringListHolder owner;
    public CountDownLatch latch;

    public PendingTask(String name, int type) {
        this.name = name;
        this.type = type;
        this.id = UUID.randomUUID().toString();
        this.latch = new CountDownLatch(1);
    }
}
