/*
 * Implements both CommentReporter enter and exit callbacks as empty methods, so reporting through
 * it does nothing.
 */
package app.comment.detail.list;

import app.comment.detail.CommentReporter;

public final class StubListener extends CommentReporter {
    @Override
    public void reportEnter() {
    }

    @Override
    public void reportExit() {
    }
}
