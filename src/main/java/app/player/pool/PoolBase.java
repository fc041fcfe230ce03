/*
 * Declares an empty abstract base type, which PlayerPool extends.
 */
package app.player.pool;

public abstract class PoolBase {
}
