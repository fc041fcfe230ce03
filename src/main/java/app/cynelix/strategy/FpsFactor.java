/*
 * Immutable value wrapping one int fps, compared and hashed on fps alone; DefaultsHolder seeds it
 * with -1.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class FpsFactor {
	public final int fps;

	public FpsFactor(int fps) {
		this.fps = fps;
	}

	@Override
	@NotNull
	public String toString() {
		return "FpsFactor(fps=" + this.fps + ")";
	}

	@Override
	public int hashCode() {
		// The fps value itself is the hash, e.g. 60 hashes to 60.
		return this.fps;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof FpsFactor) {
				FpsFactor factor = (FpsFactor)other;
				if (this.fps == factor.fps) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
