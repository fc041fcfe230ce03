/*
 * Callback that is handed both the old and the new boolean value.
 */
package app.cynelix.strategy;

public interface BooleanPairListener {
	void onChanged(boolean oldValue, boolean newValue);
}
