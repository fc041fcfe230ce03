/*
 * Immutable value holding one int hour, with equality and hashing on hour alone, so two instances
 * with the same hour are interchangeable as map keys.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 一天中繁忙的时间段
 */
@CynelixFactor
public final class DayBusyFactor {
	public final int hour;

	public DayBusyFactor(int hour) {
		this.hour = hour;
	}

	@Override
	@NotNull
	public String toString() {
		return "DayBusyFactor(hour=" + this.hour + ")";
	}

	@Override
	public int hashCode() {
		// The hour itself is the hash, e.g. hour 9 hashes to 9, which keeps the hash consistent
		// with equals.
		return this.hour;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof DayBusyFactor) {
				DayBusyFactor factor = (DayBusyFactor)other;
				if (this.hour == factor.hour) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
