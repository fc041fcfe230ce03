package app.stats;

/** Receives the traffic statistics that a collector reports. */
public interface StatCallback {
}
