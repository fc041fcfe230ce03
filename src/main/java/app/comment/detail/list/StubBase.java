/*
 * Final subclass of FeedTypeHolder whose only constructor passes null to its parent.
 */
package app.comment.detail.list;

import app.feed.item.FeedTypeHolder;

public final class StubBase extends FeedTypeHolder {
    protected StubBase() {
        super(null);
    }
}
