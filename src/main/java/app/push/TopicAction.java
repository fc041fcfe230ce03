package app.push;

import d.c.s0.log.BDPushLog;

/**
 * Keeps the push topics; its helper checks whether the channel is still registered.
 */
public class TopicAction {
    public static class Helper {
        public boolean checked;

        public void checkChannel(boolean force) {
            if (checked && !force) return;
            checked = true;
            BDPushLog.logDebug("Topic", "check channel, force " + force);
        }
    }

    public final Helper helper = new Helper();
}
