package app.stats.record;

/**
 * One collected statistics record; its toString is what gets logged.
 */
public interface StatsRecord {
}
