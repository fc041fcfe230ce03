package monitor.api;

/**
 * Marker interface with no methods; the hook handlers cast it to AssociationStartMonitor.
 */
public interface Listener {

}
