/*
 * Declares an empty class with no fields or methods.
 */
package d.c.f.b.placeholder;

public class PlaceholderHolder {
}
