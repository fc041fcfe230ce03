/*
 * Immutable value wrapping one int click count, with equality and hashing on that count alone;
 * DefaultsHolder builds one with -1.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class FeedHotSearchClickedFactor {
	public final int feedHotSearchClickedCount;

	public FeedHotSearchClickedFactor(int feedHotSearchClickedCount) {
		this.feedHotSearchClickedCount = feedHotSearchClickedCount;
    }

	@Override
	@NotNull
	public String toString() {
		return "FeedHotSearchClickedFactor(feedHotSearchClickedCount=" + this.feedHotSearchClickedCount + ")";
	}

	@Override
	public int hashCode() {
		// The count itself is the hash, so -1 hashes to -1 and equal counts always share a hash.
		return this.feedHotSearchClickedCount;
    }

	@Override
	public boolean equals(@Nullable Object other) {
		// Identity short-circuits to true; otherwise only another instance of this class with the
		// same count matches, and null fails the instanceof test.
		if (this != other) {
			if (other instanceof FeedHotSearchClickedFactor) {
				FeedHotSearchClickedFactor factor = (FeedHotSearchClickedFactor)other;
				if (this.feedHotSearchClickedCount == factor.feedHotSearchClickedCount) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
    }
}
