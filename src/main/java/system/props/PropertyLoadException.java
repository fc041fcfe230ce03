/*
 * Checked exception that carries only a message.
 */
package system.props;

public class PropertyLoadException extends Exception {
    public PropertyLoadException(final String msg) {
        super(msg);
    }
}
