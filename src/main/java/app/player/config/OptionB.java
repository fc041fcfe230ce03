/*
 * Declares a final PlayerConfig subtype that adds no fields or behavior.
 */
package app.player.config;

public final class OptionB extends PlayerConfig {
	public OptionB() {
		super();
	}
}
