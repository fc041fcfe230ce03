package app.docker.cell.model.view;

/**
 * A model shown as the origin of a repost cell: besides the feed origin types it names the view
 * types of the inner-link cells (plain, cell layout style 30, micro app), distinct from the others.
 */
public interface ViewTypeModel extends feed.common.docker.api.cell.PullReporter {
    int VIEW_TYPE_INNER_LINK = 2047;
    int VIEW_TYPE_INNER_LINK_CELL_STYLE_30 = 2048;
    int VIEW_TYPE_INNER_LINK_MICRO_APP = 2049;
}
