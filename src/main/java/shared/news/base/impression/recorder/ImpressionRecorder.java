package shared.news.base.impression.recorder;

/**
 * The recorder type that ImpressionRecoderService hands out.
 */
public interface ImpressionRecorder extends impression.recorder.ImpressionRecorder {
}
