// Stand-in for the vendor's network stack SDK: a request context holder carrying the extra options of one request.
package d.c.s.b.b.d;

public class a<T> {
    public T a;

    /** Makes a fresh context for each request. */
    public interface b {
        a create();
    }
}
