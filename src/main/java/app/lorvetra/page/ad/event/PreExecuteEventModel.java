package app.lorvetra.page.ad.event;

/**
 * Non-final AdEventModel subtype with no members, so it can be extended.
 */
public class PreExecuteEventModel extends AdEventModel {

}
