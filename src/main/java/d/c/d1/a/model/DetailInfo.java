/*
 * Final class with no members; it holds no state and cannot be subclassed.
 */
package d.c.d1.a.model;

public final class DetailInfo {

}
