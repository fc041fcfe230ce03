package shared.common.detail.api;

/** The detail page's entry parameters as an item model reads them: how the page was entered. */
public interface DetailParams {
    /** The entry type (for example 36 and 37 for the mid-video cells). */
    int getDetailType();
}
