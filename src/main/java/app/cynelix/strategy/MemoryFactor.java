/*
 * Mutable factor with one float percent, 0.3 unless the constructor or a direct write sets it,
 * compared and hashed by that value.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import app.util2.StringLogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class MemoryFactor {

    public float percent = 0.3f;

    public MemoryFactor() {
    }

    public MemoryFactor(float percent) {
        this.percent = percent;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Float.compare keeps equals consistent with the floatToIntBits hash: two NaN percents are
        // equal, while 0.0 and -0.0 are not.
        return obj instanceof MemoryFactor && Float.compare(this.percent, ((MemoryFactor) obj).percent) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.percent);
    }

    @NotNull
    @Override
    public String toString() {
        return StringLogUtils.createBuilderWithString("MemoryFactor(percent=").append(this.percent).append(')').toString();
    }
}
