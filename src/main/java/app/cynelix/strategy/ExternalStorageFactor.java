/*
 * Value pairing a percent with a current free size, where a constructor bit mask can swap either
 * argument for its default.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import app.util2.StringLogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class ExternalStorageFactor {
    public final float percent;
    public final long curFreeSize;

    // Set bits in defaultsMask select the default value instead of the given argument.
    public ExternalStorageFactor(float percent, long curFreeSize, int defaultsMask) {
        // The 1 bit of the mask forces percent to 0.0: mask 1 with percent 0.8 stores 0.0, while
        // mask 2 keeps 0.8.
        this.percent = (defaultsMask & 1) != 0 ? 0.0F : percent;
        // The 2 bit forces Long.MAX_VALUE, so mask 3 defaults both fields and mask 0 keeps both
        // arguments.
        this.curFreeSize = (defaultsMask & 2) != 0 ? Long.MAX_VALUE : curFreeSize;
    }

    public ExternalStorageFactor() {
        this(0.0F, Long.MAX_VALUE, 3);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof ExternalStorageFactor other) {
                // Float.compare counts NaN equal to NaN and 0.0 unequal to -0.0, which keeps
                // equals consistent with floatToIntBits in hashCode.
                if (Float.compare(this.percent, other.percent) == 0 && this.curFreeSize == other.curFreeSize) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.percent) * 31 + Long.hashCode(this.curFreeSize);
    }

    @NotNull
    @Override
    public String toString() {
        return StringLogUtils.buildLongString(
                StringLogUtils.createBuilderWithString("ExternalStorageFactor(percent=").append(this.percent).append(", curFreeSize="),
                this.curFreeSize, ")");
    }
}
