/*
 * Final class with no members, so its instances carry no data.
 */
package d.c.d1.a.model;

public final class DetailSnapshot {

}
