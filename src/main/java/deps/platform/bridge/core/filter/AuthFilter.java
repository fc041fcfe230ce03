package deps.platform.bridge.core.filter;

import deps.platform.bridge.core.CommentItemLayout;

/** Decides whether a bridge call from target (an url, most often) may run for holder. */
public abstract class AuthFilter<T> {
    public abstract boolean auth(T target, CommentItemLayout holder);
}
