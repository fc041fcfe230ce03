/*
 * Immutable pair of two ints, a predicted network level and a weak-net indicator, with equality
 * and hashing over both fields.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 网络类型
 */
@CynelixFactor
public final class PitayaNetworkFactor {
	public final int predictNetworkLevel;
	public final int isWeakNet;

	public PitayaNetworkFactor(int predictNetworkLevel, int isWeakNet) {
		this.predictNetworkLevel = predictNetworkLevel;
		this.isWeakNet = isWeakNet;
	}

	@Override
	@NotNull
	public String toString() {
		return "PitayaNetworkFactor(predictNetworkLevel=" + this.predictNetworkLevel + ", isWeakNet=" + this.isWeakNet + ")";
	}

	@Override
	public int hashCode() {
		// Combines as level*31 + isWeakNet; e.g. level 2 with isWeakNet 1 gives 63, while level 1
		// with isWeakNet 2 gives 33, so field order matters.
		return this.predictNetworkLevel * 31 + this.isWeakNet;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof PitayaNetworkFactor) {
				PitayaNetworkFactor factor = (PitayaNetworkFactor)other;
				// Both fields must match; null and other types fail the instanceof test first.
				if (this.predictNetworkLevel == factor.predictNetworkLevel && this.isWeakNet == factor.isWeakNet) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
