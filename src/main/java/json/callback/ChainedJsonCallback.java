/*
 * JSON result callback that can also return a following callback, or null.
 */
package json.callback;

import org.jetbrains.annotations.Nullable;

public interface ChainedJsonCallback extends JsonCallback {
    @Nullable
    ChainedJsonCallback next();
}
