/*
 * Final class with no fields, constructors or methods declared.
 */
package app.community.subscribebot.ui;

public final class UnusedPlaceholder {
}
