/*
 * Parse exception that passes 0 to its base constructor; only this package and subclasses can
 * create it.
 */
package cell.cache;

import com.bytedance.android.feedayers.feedparse.exception.ParseCellException;

public class DefaultParseException extends ParseCellException {
    protected DefaultParseException() {
        super(0);
    }
}
