/*
 * Six load-state kinds as nested subclasses of one abstract base, each with a shared INSTANCE, so
 * callers tell kinds apart by instanceof or identity.
 */
package app.paging.ui;

import org.jetbrains.annotations.NotNull;

public abstract class LoadStateKind {
    /**
     * Neither argument is kept: mask is reduced to its low bit in a local, and parent is ignored;
     * every kind passes null and 1.
     */
    public LoadStateKind(LoadStateKind parent, int mask) {
        int maskedBit = mask & 1;
    }

    /**
     * The constructors are public, so identity checks against INSTANCE hold only while callers
     * create no other instances.
     */
    public static final class Idle extends LoadStateKind {
        @NotNull
        public static final Idle INSTANCE = new Idle();
        public Idle() {
            super(null, 1);
        }
    }

    public static final class Loading extends LoadStateKind {
        @NotNull
        public static final Loading INSTANCE = new Loading();
        public Loading() {
            super(null, 1);
        }
    }

    public static final class Failed extends LoadStateKind {
        @NotNull
        public static final Failed INSTANCE = new Failed();
        public Failed() {
            super(null, 1);
        }
    }

    public static final class Complete extends LoadStateKind {
        @NotNull
        public static final Complete INSTANCE = new Complete();
        public Complete() {
            super(null, 1);
        }
    }

    public static final class Empty extends LoadStateKind {
        @NotNull
        public static final Empty INSTANCE = new Empty();
        public Empty() {
            super(null, 1);
        }
    }

    public static final class Retry extends LoadStateKind {
        @NotNull
        public static final Retry INSTANCE = new Retry();
        public Retry() {
            super(null, 1);
        }
    }
}
