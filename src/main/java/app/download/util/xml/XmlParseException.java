package app.download.util.xml;

/** The binary XML could not be parsed; carries the parser's event at the time. */
public class XmlParseException extends RuntimeException {
    public XmlParseException(String message, BinaryXmlParser parser, Throwable cause) {
        super(parser == null ? message : message + " (event " + parser.eventType + ")", cause);
    }
}
