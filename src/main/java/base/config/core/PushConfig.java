package base.config.core;

import app.push.PushController;
import app.push.PushHolder;

/**
 * The push set-up that the keep-alive strategies read. Push here keeps nothing alive: its daemon is
 * off and no push channel gives it a token. Push counts as enabled once the push start has run in
 * this process (PushHolder's controller).
 */
public class PushConfig {
    private static final PushConfig instance = new PushConfig();
    private final Config config = new Config();

    public static PushConfig getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public boolean isPushEnabled() {
        PushController controller = (PushController) PushHolder.instance;
        return controller != null && controller.started.get();
    }

    /** Nothing blocks the daemon; it is off by its own switch. */
    public boolean isDaemonBlocked() {
        return false;
    }

    /** No push id is ever given here, so there is no token. */
    public String getToken() {
        return null;
    }

    /** The daemon and keep-alive job switches. */
    public static class Config {
        public boolean isDaemonEnabled() {
            return false;
        }

        public boolean isMiuiDaemonDisabled() {
            return true;
        }

        /** Seconds between two runs of the keep-alive job: JobScheduler's shortest period. */
        public long getJobScheduleInterval() {
            return 15 * 60;
        }
    }
}
