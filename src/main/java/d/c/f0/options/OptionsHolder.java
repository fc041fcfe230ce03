/*
 * Empty class with no members; it contributes only a type.
 */
package d.c.f0.options;

public class OptionsHolder {
}
