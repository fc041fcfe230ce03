/*
 * Declares a final PlayerConfig subtype that adds nothing to its parent.
 */
package app.player.config;

public final class OptionG extends PlayerConfig {
	public OptionG() {
		super();
	}
}
