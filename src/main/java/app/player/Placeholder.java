/*
 * Empty class that declares no fields, methods or behavior.
 */
package app.player;

public class Placeholder {
}
