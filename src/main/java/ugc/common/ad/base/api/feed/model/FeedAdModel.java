package ugc.common.ad.base.api.feed.model;

/**
 * The ad stashed on a feed cell; its log extra goes with every event reported for that cell.
 */
public class FeedAdModel {
    private final String logExtra;

    public FeedAdModel(String logExtra) {
        this.logExtra = logExtra;
    }

    public String getLogExtra() {
        return logExtra;
    }
}
