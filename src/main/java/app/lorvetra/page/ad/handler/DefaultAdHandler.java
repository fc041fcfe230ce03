package app.lorvetra.page.ad.handler;

/**
 * Final AdHandler with no members, which AdHandlerUtils.orDefault creates when given null.
 */
public final class DefaultAdHandler implements AdHandler {

}
