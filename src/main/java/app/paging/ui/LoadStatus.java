/*
 * Five load statuses; LoadStateHolder.resolveState switches on their declaration order.
 */
package app.paging.ui;

public enum LoadStatus {
    NOT_LOADING,
    REMOTE_STARTED,
    REMOTE_ERROR,
    SOURCE_LOADING,
    SOURCE_ERROR,
}
