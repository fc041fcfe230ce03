/*
 * Checked exception type that declares no members of its own.
 */
package app.lorvetra.page.event;

public class PageException extends Exception {

}
