/*
 * Checked exception that carries a non-200 HTTP status code and the response message.
 */
package net.jalvovia;

public class HttpStatusException extends Exception {

	public int statusCode;
	public String message;

	public HttpStatusException(int code, String message) {
		statusCode = code;
		this.message = message;
	}
}
