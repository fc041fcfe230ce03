package app.core.plugin.compile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Switch and listeners for the background full compile of plugin dex files (app.ixvador): the
 * listeners hear when a compile pass has completed, and the worker stops once it is disabled.
 */
public class DexCompileManager {

    /** Told after each completed compile pass. */
    public interface IxvaDorListener {
        void onCompileComplete();
    }

    public static final List<IxvaDorListener> listeners = new CopyOnWriteArrayList<>();

    private static final DexCompileManager INSTANCE = new DexCompileManager();

    private volatile boolean enabled;

    public static DexCompileManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void notifyCompileComplete() {
        for (IxvaDorListener listener : listeners) {
            listener.onCompileComplete();
        }
    }
}
