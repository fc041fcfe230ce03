package feed.common.docker.api.cell;

/**
 * A feed model that tells which view type shows it when it appears as the origin of a cell.
 * The types are distinct from one another and from the fixed 2046 of retweet origins.
 */
public interface PullReporter {
    int VIEW_TYPE_ARTICLE = 2041;
    int VIEW_TYPE_VIDEO = 2042;
    int VIEW_TYPE_DEFAULT = 2043;
    int VIEW_TYPE_CARD_STYLE = 2044;

    int originViewType();
}
