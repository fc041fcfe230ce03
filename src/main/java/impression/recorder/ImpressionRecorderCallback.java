package impression.recorder;

import shared.news.base.impression.recorder.ImpressionOptions;

/**
 * Passed as the options of a new recorder; told on each impression so that a save gets scheduled.
 */
public interface ImpressionRecorderCallback extends ImpressionOptions {
    void onImpression(boolean isSubjectCell);
}
