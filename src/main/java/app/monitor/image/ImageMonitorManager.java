package app.monitor.image;

import com.optimize.statistics.IMonitorHook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Global image monitor state set up by FrescoUtils.initFrescoLib. */
public final class ImageMonitorManager {
    public static volatile boolean producerMonitorEnabled;
    public static volatile IMonitorHook monitorHook;
    public static final List<ImageMonitorListener> listeners = new CopyOnWriteArrayList<>();

    private ImageMonitorManager() {
    }
}
