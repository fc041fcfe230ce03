/*
 * An InflateCallback implementation that declares no members of its own.
 */
package app.lorvetra.ad;

import app.lorvetra.page.PageInflater;

public final class DefaultConfigListener implements PageInflater.InflateCallback {

}
