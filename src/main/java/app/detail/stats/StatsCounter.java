/*
 * Holds one public integer counter that starts at zero; neither constructor changes it.
 */
package app.detail.stats;

public class StatsCounter {

    public int mCounter;

    public StatsCounter(String event, String category) {
    }

    public StatsCounter() {
    }

}
