/*
 * Push display styles, each pairing a numeric index with the name that toString returns; for
 * example, SMALL_PICTURE has index 2.
 */
package app.push.notify;

public enum PushStyle {
    NORMAL(1, "NORMAL"),
    SMALL_PICTURE(2, "SMALL_PICTURE");

    public final int styleIndex;
    public final String styleName;

    PushStyle(int styleIndex, String styleName) {
        this.styleIndex = styleIndex;
        this.styleName = styleName;
    }

    @Override
    public String toString() {
        return this.styleName;
    }
}
