/*
 * LogDelegate implementation with no members of its own; final, so it cannot be subclassed.
 */
package app.lorvetra.page;

import app.lorvetra.page.support.log.LogDelegate;

public final class EmptyLogger implements LogDelegate {
}
