/*
 * Contract for turning raw attribute string values into display text. The implementations shown
 * read only the first value.
 */
package app.player.attributes;

public interface AttributeParser {
    String format(String... values);
}
