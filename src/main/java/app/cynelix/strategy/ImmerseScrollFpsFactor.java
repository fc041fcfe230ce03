/*
 * Stateless value whose fps field is fixed at 0; toString is constant, hashCode is always 0, and
 * any two instances compare equal.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class ImmerseScrollFpsFactor {
	public final int fps = 0;

	@Override
	@NotNull
	public String toString() {
		return "ImmerseScrollFpsFactor(fps=0)";
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (!(other instanceof ImmerseScrollFpsFactor)) {
				return false;
			}

		}

		return true;
	}
}
