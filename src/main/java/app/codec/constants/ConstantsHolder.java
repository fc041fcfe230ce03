/*
 * Keeps Constants.VALUE as the only entry of a shared array.
 */
package app.codec.constants;

public class ConstantsHolder {

    public static final Object[] VALUES =
            new Object[] {
                    Constants.VALUE,
            };
}
