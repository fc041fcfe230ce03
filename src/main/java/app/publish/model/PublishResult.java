/*
 * Immutable outcome of a publish: a success flag and an optional payload of any type.
 */
package app.publish.model;

import org.jetbrains.annotations.Nullable;

public final class PublishResult {
    public final boolean success;

    @Nullable
    public final Object payload;

    public PublishResult(boolean success, @Nullable Object payload) {
        this.success = success;
        this.payload = payload;
    }
}
