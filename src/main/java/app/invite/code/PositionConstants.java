/*
 * Holds a mutable static int initialised to Integer.MAX_VALUE.
 */
package app.invite.code;

public final class PositionConstants {
    public static int maxValue = Integer.MAX_VALUE;
}
