package deps.core.mira.dexopt;

import app.core.plugin.compile.DexCompileManager;

/** Counts completed compile passes and stops compiling after maxPasses of them. */
public final class DexOptTask implements DexCompileManager.IxvaDorListener {
    private final DexOptManager manager;
    private final int maxPasses;

    public DexOptTask(DexOptManager manager, int maxPasses) {
        this.manager = manager;
        this.maxPasses = maxPasses;
    }

    @Override
    public void onCompileComplete() {
        if (++manager.completedPasses >= maxPasses) {
            DexCompileManager.getInstance().setEnabled(false);
        }
    }
}
