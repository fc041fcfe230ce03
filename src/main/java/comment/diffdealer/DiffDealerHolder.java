/*
 * Holds the ICommentDiffDealer looked up once from ServiceManager when the class initializes; it
 * may be null, as its annotation allows.
 */
package comment.diffdealer;

import com.bytedance.components.comment.diffdealer.ICommentDiffDealer;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.jetbrains.annotations.Nullable;

public final class DiffDealerHolder {
    public static final DiffDealerHolder INSTANCE = null;
    @Nullable
    public static final ICommentDiffDealer diffDealer = ServiceManager.getService(ICommentDiffDealer.class);
}
