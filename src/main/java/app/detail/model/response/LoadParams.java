/*
 * Load request parameters built from an item id and two flags.
 */
package app.detail.model.response;

public class LoadParams {

    public LoadParams(long itemId, boolean cellAnyProReady, boolean loadRef) {
    }

}
