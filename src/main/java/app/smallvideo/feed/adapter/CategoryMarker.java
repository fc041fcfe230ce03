/*
 * Empty marker class in the adapter package; it declares no members.
 */
package app.smallvideo.feed.adapter;

public class CategoryMarker {
}
