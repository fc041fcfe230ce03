/*
 * Declares an empty interface b with one type parameter, Q.
 */
package t0.b.l2;

public interface b<Q> {
}
