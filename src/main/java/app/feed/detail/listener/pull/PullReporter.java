package app.feed.detail.listener.pull;

/**
 * A post model that tells which view type shows it as the origin of a cell: posts in cell layout
 * style 30 have a view type of their own, distinct from the feed cells' origin types.
 */
public interface PullReporter extends feed.common.docker.api.cell.PullReporter {
    int LAYOUT_STYLE_30_VIEW_TYPE = 2045;
    int DEFAULT_VIEW_TYPE = VIEW_TYPE_DEFAULT;
}
