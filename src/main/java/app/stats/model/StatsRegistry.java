/*
 * Holds one process-wide shared registry instance with empty default options.
 */
package app.stats.model;

public class StatsRegistry {

    public static class Defaults {

    }

    public static StatsRegistry shared = new StatsRegistry();

    public Defaults options = new Defaults();
}
