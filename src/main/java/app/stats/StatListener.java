package app.stats;

/** Listens to a traffic statistics collector. */
public interface StatListener {
}
