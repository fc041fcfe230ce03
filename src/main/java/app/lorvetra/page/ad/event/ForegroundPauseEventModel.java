package app.lorvetra.page.ad.event;

/**
 * Final AdEventModel subtype with no members; distinguished only by type.
 */
public final class ForegroundPauseEventModel extends AdEventModel {

}
