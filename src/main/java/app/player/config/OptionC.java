/*
 * Declares a final PlayerConfig subtype that adds nothing to its parent.
 */
package app.player.config;

public final class OptionC extends PlayerConfig {
	public OptionC() {
		super();
	}
}
