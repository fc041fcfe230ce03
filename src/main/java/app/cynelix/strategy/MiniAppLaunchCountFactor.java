/*
 * Factor whose count is fixed at 0, so all instances are equal, share hash 0 and print one
 * constant string.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class MiniAppLaunchCountFactor {
    public final int count = 0;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Any instance matches, because the only field never varies.
        return obj instanceof MiniAppLaunchCountFactor;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "MiniAppLaunchCountFactor(miniAppLaunchCount=0)";
    }
}
