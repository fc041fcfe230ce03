/*
 * Defines an empty class; each PlayerPool creates one instance.
 */
package app.player.pool;

public class PoolHelper {

	public PoolHelper() {
	}
}
