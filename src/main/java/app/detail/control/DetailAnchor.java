/*
 * Marker type with no members, passed to DetailHost.attach to link a host to its anchor.
 */
package app.detail.control;

public interface DetailAnchor {}
