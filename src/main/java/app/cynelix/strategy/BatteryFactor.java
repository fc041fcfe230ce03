/*
 * Immutable value pairing a battery percentage with a charging flag. It has value-based equality
 * and hashing and a log string built through StringLogUtils.
 */
package app.cynelix.strategy;

import app.util2.StringLogUtils;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class BatteryFactor {
    public final boolean isCharging;
    public final float percent;

    public BatteryFactor() {
        this.percent = 0.0f;
        this.isCharging = false;
    }

    // Bits of defaultsMask select which arguments fall back to their defaults
    public BatteryFactor(float percent, boolean isCharging, int defaultsMask) {
        // Bit value 1 forces percent to 0.0f and bit value 2 forces isCharging to false. For
        // example, a mask of 3 gives the same state as the no-argument constructor, whatever
        // arguments were passed.
        this.percent = (defaultsMask & 1) != 0 ? 0.0f : percent;
        this.isCharging = (defaultsMask & 2) != 0 ? false : isCharging;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BatteryFactor) {
            BatteryFactor batteryFactor = (BatteryFactor) obj;
            // Float.compare is used instead of == so that two NaN percents count as equal and 0.0f
            // differs from -0.0f. This matches the bit-based hashCode below.
            if (Float.compare(this.percent, batteryFactor.percent) == 0 && this.isCharging == batteryFactor.isCharging) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The raw float bits times 31 plus 1 or 0 for charging; overflow in the multiply wraps,
        // and equal objects still get equal hashes.
        int floatToIntBits = Float.floatToIntBits(this.percent) * 31;
        return floatToIntBits + (this.isCharging ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringLogUtils.newBuilder("BatteryFactor(percent=");
        builder.append(this.percent);
        builder.append(", isCharging=");
        return StringLogUtils.buildWithBoolean(builder, this.isCharging, ")");
    }
}
