package resourceloader.core.monitor;

/** Monitors resource loading; GlobalState.monitor holds the app's one, if any. */
public interface ResourceMonitor {
}
