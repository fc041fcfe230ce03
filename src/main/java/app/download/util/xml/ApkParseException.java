package app.download.util.xml;

/** Reading the manifest of a downloaded archive failed. */
public class ApkParseException extends RuntimeException {
    public ApkParseException(String message) {
        super(message);
    }
}
