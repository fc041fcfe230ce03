package app.misc;

/**
 * Mutable holder for one string, starting empty rather than null.
 */
public class TextHolder {
    public String text;

    public TextHolder() {
        text = "";
    }
}
