/*
 * Receives a finished response through handleResult and holds an ActionListener reference.
 */
package account.base.response;

import account.base.listener.ActionListener;

public abstract class ResponseCallback<T extends BaseResponse2> {
    public ActionListener listener;

    public ResponseCallback() {
    }

    public abstract void handleResult(T response);
}
