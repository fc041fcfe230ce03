/*
 * Shared, mutable extra parameters that the detail query and ResponseRequest.buildParams add to
 * requests; null means none.
 */
package app.comment.action;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class RequestExtras {
    @Nullable
    public static Map<String, String> extraParams;
}
