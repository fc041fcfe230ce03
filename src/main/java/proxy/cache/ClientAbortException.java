/*
 * Checked signal that a write to the proxy client's output stream failed.
 */
package proxy.cache;

public class ClientAbortException extends Exception {
}
