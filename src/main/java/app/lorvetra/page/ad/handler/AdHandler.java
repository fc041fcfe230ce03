/*
 * Interface with no methods; DefaultAdHandler is the implementation shown here.
 */
package app.lorvetra.page.ad.handler;

public interface AdHandler {

}
