/*
 * Abstract base with fixed defaults: resolveUrl returns null and onInterceptAction returns false,
 * so a subclass overrides only the calls it cares about.
 */
package action.handler;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public abstract class DefaultActionHandler implements ActionHandler {

    @Nullable
    public String resolveUrl(@Nullable String url, @Nullable String channel, @Nullable String bundle) {
        return null;
    }

    @Override
    public boolean onInterceptAction(@Nullable View view, @Nullable String action, @Nullable String schema, @Nullable String params, @Nullable String extra) {
        return false;
    }

}
