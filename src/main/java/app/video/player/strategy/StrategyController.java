package app.video.player.strategy;

import com.bytedance.vcloud.strategy.IStrategyEventListener;
import com.bytedance.vcloud.strategy.StrategyCenter;

import java.util.Objects;

public class StrategyController {
    public StrategyCenter strategyCenter = null;
    public boolean initialized = false;
    public boolean enabled = false;

    public StrategyController() {
    }

    /**
     * Reports only enabled, which applyResult alone changes; isPending tracks initialized
     * separately.
     */
    public boolean isResolved() {
        return enabled;
    }

    public StrategyCenter getStrategyCenter() {
        if (strategyCenter == null) {
            // Created lazily on first call, then reused, since nothing here clears it.
            strategyCenter = new StrategyCenter(new CenterListener());
        }
        return strategyCenter;
    }

    public boolean prepareCenter() {
        Objects.requireNonNull(getStrategyCenter());
        return false;
    }

    public boolean isPending() {
        return !initialized;
    }

    /**
     * A result of -1 leaves both flags untouched; any other value marks the controller initialized
     * and creates the center if needed, and enables it only when the value is 1.
     */
    public boolean applyResult(int r) {
        if (r != -1) {
            initialized = true;
            Objects.requireNonNull(getStrategyCenter());
            enabled = (r == 1);
        }
        return enabled;
    }

    public class CenterListener implements IStrategyEventListener {

    }

    /**
     * Holder idiom: the shared controller is built when instance is first read.
     */
    public static class InstanceHolder {
        public static final StrategyController instance = new StrategyController();
    }
}
