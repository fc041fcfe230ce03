/*
 * Abstract LockedViewPool with no members of its own, so every pool operation stays under the
 * lock.
 */
package app.feed.pool;

public abstract class RecycledPool extends LockedViewPool {
}
