/*
 * Declares an empty interface c with two type parameters, P and Q.
 */
package t0.b.l2;

public interface c<P, Q> {
}
