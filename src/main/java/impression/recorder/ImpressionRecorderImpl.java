package impression.recorder;

/**
 * The recorder that ImpressionRecoderService makes; ImpressionHelper packs only recorders of this
 * class.
 */
public class ImpressionRecorderImpl implements shared.news.base.impression.recorder.ImpressionRecorder {
}
