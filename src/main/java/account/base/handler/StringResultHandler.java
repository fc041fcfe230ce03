/*
 * Typed base handler for StringResult responses; subclasses supply handleSuccess and handleError.
 */
package account.base.handler;

import account.login2.BaseResultHandler;
import account.base.result.StringResult;

public abstract class StringResultHandler extends BaseResultHandler<StringResult> {
    public StringResultHandler() {
    }
}
