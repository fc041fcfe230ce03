/*
 * Declares an empty interface a with no members.
 */
package t0.b.l2;

public interface a {
}
