/*
 * Declares a final PlayerConfig subtype that adds no fields or behavior.
 */
package app.player.config;

public final class OptionF extends PlayerConfig {
	public OptionF() {
		super();
	}
}
