/*
 * Reacts to compile-complete callbacks by scheduling a full dex compilation pass, at most
 * maxCompileCount times, using the shared CompileState. Once the count is reached, it unregisters
 * the state's listener. Otherwise the compiling flag lets only one pass be pending or running at a
 * time, and a task delayed by one second submits an IxvaDorWorker, which clears the flag when it
 * ends.
 */
package app.ixvador;

import android.os.Handler;

import com.bytedance.mira.log.MiraLogger;

import java.util.concurrent.TimeUnit;

import app.core.plugin.compile.DexCompileManager;
import app.core.plugin.compile.DexExecutorHolder;

public class IxvaDorScheduler implements DexCompileManager.IxvaDorListener {

    public final CompileState state;
    public final int maxCompileCount;

    public IxvaDorScheduler(CompileState state, int maxCompileCount) {
        this.state = state;
        this.maxCompileCount = maxCompileCount;
    }

    @Override
    public void onCompileComplete() {
        if (state.compileCount >= maxCompileCount) {
            MiraLogger.a(null, "完全编译dex大于 " + maxCompileCount + "次，果断注销且后台回调");
            // 如果已经达到最大编译次数，注销监听
            DexCompileManager.getInstance();
            DexCompileManager.listeners.remove(state.listener);
            return;
        }

        if (state.compiling.get()) {
            return;
        }

        // Set before posting so that repeated callbacks during the delay return early; it is
        // cleared by the posted task if the manager is disabled, otherwise by the worker.
        state.compiling.set(true);

        // 延迟1s后开始编译
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DexCompileManager.getInstance().isEnabled()) {
                    state.compileCount++;
                    MiraLogger.a(null, "开始进行第 " + state.compileCount + "次完全编译dex");
                    DexExecutorHolder.executor.execute(new IxvaDorWorker(state));
                } else {
                    state.compiling.set(false);
                }
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }
}
