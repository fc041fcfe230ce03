package app.detail.net;

/**
 * Final implementation of Marker, with no fields or methods of its own.
 */
public final class MarkerImpl implements Marker {
}
