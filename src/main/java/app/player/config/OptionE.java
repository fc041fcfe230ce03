/*
 * Declares a final PlayerConfig subtype with only a default constructor.
 */
package app.player.config;

public final class OptionE extends PlayerConfig {
	public OptionE() {
		super();
	}
}
