/*
 * Single-method callback asked to run the search again.
 */
package app.search.callbacks;

public interface RetryCallback {
    void retrySearch();
}
