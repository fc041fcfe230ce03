/*
 * Declares an empty final class with no fields or methods.
 */
package app.link.anim;

public final class Placeholder {
}
