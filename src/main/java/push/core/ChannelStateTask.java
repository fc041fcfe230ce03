package push.core;

import app.push.TopicAction;

/**
 * Checks the push channel's state off the main thread.
 */
public class ChannelStateTask implements Runnable {
    public final TopicAction topicAction;
    public final boolean force;

    public ChannelStateTask(TopicAction topicAction, boolean force) {
        this.topicAction = topicAction;
        this.force = force;
    }

    @Override
    public void run() {
        topicAction.helper.checkChannel(force);
    }
}
