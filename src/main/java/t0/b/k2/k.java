/*
 * Adapts a plain Runnable into an i task by adding a submission time and a j context, which is
 * told when each run ends.
 */
package t0.b.k2;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

import app.util2.StringLogUtils;

public final class k extends i {
    @JvmField
    @NotNull
    public final Runnable a_5;

    public k(@NotNull Runnable runnable, long submissionTime, @NotNull j taskContext) {
        super(submissionTime, taskContext);
        this.a_5 = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.a_5.run();
        } finally {
            this.taskContext.l();
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Yields Task[G@H, submissionTime, taskContext], where G and H are what those helpers
        // return for the wrapped runnable.
        StringBuilder builder = StringLogUtils.startBuilder("Task[");
        builder.append(s0.c0.m.b.x0.m.o1.c.G(this.a_5));
        builder.append('@');
        builder.append(s0.c0.m.b.x0.m.o1.c.H(this.a_5));
        builder.append(", ");
        builder.append(this.submissionTime);
        builder.append(", ");
        builder.append(this.taskContext);
        builder.append(']');
        return builder.toString();
    }
}
