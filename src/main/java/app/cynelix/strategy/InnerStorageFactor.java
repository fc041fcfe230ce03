/*
 * Immutable pair of a float percent and a long free size, compared and hashed on both fields.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class InnerStorageFactor {
	public final float percent;
	public final long curFreeSize;

	/**
	 * Gives the same values as the masked constructor with mask 3: percent 0.0 and free size
	 * Long.MAX_VALUE.
	 */
	public InnerStorageFactor() {
		this.percent = 0.0F;
		this.curFreeSize = Long.MAX_VALUE;
	}

	// bit 1 of mask selects the default percent, bit 2 the default free size
	public InnerStorageFactor(float percent, long curFreeSize, int mask) {
		// Example: (-1.0F, 0L, 2) keeps percent -1.0 and sets curFreeSize to Long.MAX_VALUE, as
		// DefaultsHolder does.
		this.percent = (mask & 1) != 0 ? 0.0F : percent;
		this.curFreeSize = (mask & 2) != 0 ? Long.MAX_VALUE : curFreeSize;
	}

	@Override
	@NotNull
	public String toString() {
		return "InnerStorageFactor(percent=" + this.percent + ", curFreeSize=" + this.curFreeSize + ")";
	}

	@Override
	public int hashCode() {
		int result = Float.floatToIntBits(this.percent) * 31;
		// XOR of the high and low 32 bits folds the long into an int, the same fold Long.hashCode
		// uses; Long.MAX_VALUE folds to 0x7fffffff ^ 0xffffffff, which is 0x80000000.
		result += (int) (this.curFreeSize ^ this.curFreeSize >>> 32);
		return result;
    }

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof InnerStorageFactor) {
				InnerStorageFactor factor = (InnerStorageFactor)other;
				if (Float.compare(this.percent, factor.percent) == 0 && this.curFreeSize == factor.curFreeSize) {
					return true;
				}
            }

            return false;
        }

        return true;
    }
}
