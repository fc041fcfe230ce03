package net.jalvovia.header;

/**
 * A header value that cannot be parsed into elements.
 */
public class HeaderParseException extends RuntimeException {

	public HeaderParseException(String message) {
		super(message);
	}
}
