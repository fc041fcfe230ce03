/*
 * Immutable value wrapping one int play count, compared and hashed on that count only;
 * DefaultsHolder starts it at -1.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class FeedLittleVideoPlayFactor {
	public final int littleVideoPlayCount;

	public FeedLittleVideoPlayFactor(int littleVideoPlayCount) {
		this.littleVideoPlayCount = littleVideoPlayCount;
    }

	@Override
	@NotNull
	public String toString() {
		return "FeedLittleVideoPlayFactor(littleVideoPlayCount=" + this.littleVideoPlayCount + ")";
	}

	@Override
	public int hashCode() {
		// The count serves directly as the hash, e.g. 5 hashes to 5, consistent with equals.
		return this.littleVideoPlayCount;
    }

	@Override
	public boolean equals(@Nullable Object other) {
		// Identity returns true; otherwise a match needs the same class and the same count, and
		// null fails instanceof.
		if (this != other) {
			if (other instanceof FeedLittleVideoPlayFactor) {
				FeedLittleVideoPlayFactor factor = (FeedLittleVideoPlayFactor)other;
				if (this.littleVideoPlayCount == factor.littleVideoPlayCount) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
    }
}
