/*
 * Marks the uncaught-throwable strategy type deprecated, adding no members of its own.
 */
package app.threading;

import com.bytedance.platform.godzilla.thread.UncaughtThrowableStrategy;

@Deprecated
public interface ThreadExceptionStrategy extends UncaughtThrowableStrategy {
}
