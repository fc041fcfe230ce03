/*
 * Stateless value whose toString reports fixed zero and false fields; equals returns true for any
 * two JavaMemoryFactor instances.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class JavaMemoryFactor {

	@Override
	@NotNull
	public String toString() {
		return "JavaMemoryFactor(percent=0.0, curUsedSize=0, curFreeSize=0, isLowMemory=false)";
	}

	@Override
	public int hashCode() {
		// Every term is the hash of a zero, so the result is 0 for each instance, consistent with
		// all instances being equal.
		int result = Float.valueOf(0.0F).hashCode();
		result = result * 31 + Long.valueOf(0L).hashCode();
		result = result * 31 + Long.valueOf(0L).hashCode();
		result = result * 31 + 0;
		return result;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof JavaMemoryFactor) {
				if (Float.compare(0.0F, 0.0F) != 0) {
					return false;
				}

				return true;
			}

			return false;
		}

		return true;
	}
}
