/*
 * Factor whose one field is fixed at 0, so all instances are equal, hash to 0 and print the
 * duration as the constant 0.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import app.util2.StringLogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class FeedShortVideoPlayDurationFactor {
    public final int count = 0;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Type alone decides equality, since no instance state can differ.
        return obj instanceof FeedShortVideoPlayDurationFactor;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @NotNull
    @Override
    public String toString() {
        return StringLogUtils.concatStringIntString("FeedShortVideoPlayDurationFactor(shortVideoPlayDuration=", 0, ")");
    }
}
