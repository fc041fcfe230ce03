/*
 * Holds one shared ActionHolder reference in a static volatile field.
 */
package app.image.save;

public class ActionHolder {
    public static volatile ActionHolder instance;
}
