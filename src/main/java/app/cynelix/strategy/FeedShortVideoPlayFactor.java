/*
 * Immutable value wrapping a short video play count. It is compared, hashed and logged by that
 * count alone.
 */
package app.cynelix.strategy;

import app.util2.StringLogUtils;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class FeedShortVideoPlayFactor {
    public final int shortVideoPlayCount;

    public FeedShortVideoPlayFactor(int shortVideoPlayCount) {
        this.shortVideoPlayCount = shortVideoPlayCount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FeedShortVideoPlayFactor) {
            // Only the count is compared, because the class holds no other state.
            if (this.shortVideoPlayCount == ((FeedShortVideoPlayFactor) obj).shortVideoPlayCount) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The count itself is the hash, so equal counts give equal hashes; for example, a count of
        // 7 hashes to 7.
        return this.shortVideoPlayCount;
    }

    @Override
    @NotNull
    public String toString() {
        // The prefix, the count and the closing parenthesis are joined through the StringLogUtils
        // helpers.
        return StringLogUtils.buildWithInt(StringLogUtils.newBuilder("FeedShortVideoPlayFactor(shortVideoPlayCount="), this.shortVideoPlayCount, ")");
    }
}
