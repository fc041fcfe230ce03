/*
 * Contract for handlers that receive an action with its schema, params and extra strings, all
 * possibly null, and answer with a boolean.
 */
package action.handler;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ActionHandler {

    boolean onInterceptAction(@Nullable View view, @Nullable String action, @Nullable String schema, @Nullable String params, @Nullable String extra);

}
