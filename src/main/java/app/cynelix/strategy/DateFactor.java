/*
 * Value type with no state: toString gives fixed text, hashCode is always 0, and equals holds for
 * any two DateFactor instances, so all of them compare equal.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class DateFactor {

	@Override
	@NotNull
	public String toString() {
		return "DateFactor(dayOfMonth=0, monthDays=0, month=0)";
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (!(other instanceof DateFactor)) {
				return false;
			}

		}

		return true;
	}
}
