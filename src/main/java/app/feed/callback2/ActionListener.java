/*
 * Four no-argument event callbacks; RetryClickListener calls onMore before deleting a draft.
 */
package app.feed.callback2;

public interface ActionListener {

    void onShow();

    void onMore();

    void onHide();

    void onStart();
}
