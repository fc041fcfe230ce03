/*
 * Runnable base that carries a submission time and a j context. getMode returns the context's m(),
 * and the no-argument constructor uses time 0 with the no-op g.a.
 */
package t0.b.k2;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public abstract class i implements Runnable {
    @JvmField
    public long submissionTime;
    @JvmField
    @NotNull
    public j taskContext;

    public i(long submissionTime, @NotNull j taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public final int getMode() {
        return this.taskContext.m();
    }

    public i() {
        this(0L, g.a);
    }
}
