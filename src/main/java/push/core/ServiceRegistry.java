package push.core;

import app.push.TopicAction;
import app.push.channel.PushNotifier;
import push.core.api.AccountService;
import push.core.debug.DebugLogger2;

/**
 * The push services of this process: the channel, the topic action and the owner that starts
 * them.
 */
public class ServiceRegistry implements AccountService {
    public static final ServiceRegistry instance = new ServiceRegistry();

    /** Starts the registered services; starting again does nothing. */
    public static class Owner {
        public boolean started;

        public void start() {
            started = true;
        }
    }

    public final DebugLogger2 debugLogger = new DebugLogger2();
    private final PushNotifier channel = new PushNotifier();
    private final TopicAction topicAction = new TopicAction();
    private final Owner owner = new Owner();

    public Object getChannel() {
        return channel;
    }

    public Object getTopicAction() {
        return topicAction;
    }

    public Owner getOwner() {
        return owner;
    }
}
