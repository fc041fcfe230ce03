/*
 * Holds shared compile progress: how many full compilations have run, whether one is running, and
 * the registered listener.
 */
package app.ixvador;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.plugin.compile.DexCompileManager;

public class CompileState {

    public int compileCount = 0;
    public AtomicBoolean compiling = new AtomicBoolean(false);
    public DexCompileManager.IxvaDorListener listener = null;
    public static CompileState instance;
}
