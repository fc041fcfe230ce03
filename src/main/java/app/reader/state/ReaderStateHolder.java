/*
 * Mutable holder for content arguments that may be null until set.
 */
package app.reader.state;

import app.detail.page2.ContentArgs;

import org.jetbrains.annotations.Nullable;

/**
 * 持有可空的ContentArgs
 */
public final class ReaderStateHolder {

    @Nullable
    public ContentArgs state;
}
