/*
 * Supplies a preview's user action, which may be null.
 */
package app.feed.preview.contract;

import com.android.community.supreme.generated.Event;

import org.jetbrains.annotations.Nullable;

public interface UserActionProvider {
    @Nullable Event.UserAction getUserAction();
}
