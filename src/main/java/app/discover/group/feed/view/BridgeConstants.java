/*
 * Final class with no fields or methods.
 */
package app.discover.group.feed.view;

final public class BridgeConstants {
}
