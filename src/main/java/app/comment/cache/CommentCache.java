/*
 * Keeps comment publish parameters in an insertion-ordered static map keyed by the dialog's target
 * id, so entries can be looked up or dropped per target.
 */
package app.comment.cache;

import app.comment.dialog.CommentDialogParams;
import app.comment.dialog.CommentPublishParams;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class CommentCache {

    public static final CommentCache INSTANCE = null;

    /**
     * Shared by all callers; registering again for the same target replaces the earlier params.
     */
    public static final Map<Long, CommentPublishParams> cache = new LinkedHashMap();

    public static final void unregister(long id) {
        cache.remove(id);
    }

    public static final void register(@Nullable CommentPublishParams params) {
        if (params == null) {
            return;
        }
        CommentDialogParams dialogParams = params.dialogParams;
        if (dialogParams == null) {
            return;
        }
        long target = dialogParams.getTargetId();
        // A target id of zero counts as no target, so nothing is stored.
        if (target == 0) {
            return;
        }
        cache.put(target, params);
    }
}
