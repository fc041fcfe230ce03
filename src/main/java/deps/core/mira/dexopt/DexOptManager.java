package deps.core.mira.dexopt;

import app.core.plugin.compile.DexCompileManager;

/** Holds the listener that is told when a background dex compile pass completes. */
public final class DexOptManager {
    public static volatile DexOptManager instance;
    public DexCompileManager.IxvaDorListener listener;
    /** Completed compile passes so far. */
    public int completedPasses;
}
