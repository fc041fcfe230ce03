/*
 * Abstract source of a long value; f implements it with System.nanoTime().
 */
package t0.b.k2;

public abstract class h {
    public abstract long a();
}
