/*
 * Mutable holder for one text string, which stays null until it is set.
 */
package d.c.d1.a.model;

public class DetailLabel {

    public String text;
}
