package impression.recorder;

/**
 * Records the impressions of one list (list type and key name); ImpressionHelper keeps one per list.
 */
public interface ImpressionRecorder {
}
