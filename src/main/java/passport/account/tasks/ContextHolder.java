package passport.account.tasks;

import android.content.Context;

/**
 * Holds a Context in a public, mutable field; null is not rejected.
 */
public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
