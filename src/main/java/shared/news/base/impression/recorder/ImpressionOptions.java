package shared.news.base.impression.recorder;

/**
 * Options given to ImpressionRecoderService when it makes a recorder.
 */
public interface ImpressionOptions {
}
