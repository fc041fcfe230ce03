/*
 * Final class with no members, holding no state or behavior.
 */
package app.ui.popup2;

public final class PopupUtils {
}
