/*
 * Immutable CPU percentage that defaults to 0.0f. It has float-aware equality and hashing and a
 * log string.
 */
package app.cynelix.strategy;

import app.util2.StringLogUtils;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class RuntimeCpuFactor {
    public final float percent;

    public RuntimeCpuFactor() {
        this.percent = 0.0f;
    }

    public RuntimeCpuFactor(float percent) {
        this.percent = percent;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare makes two NaN values equal and keeps 0.0f apart from -0.0f, which is
        // consistent with floatToIntBits in hashCode.
        return (obj instanceof RuntimeCpuFactor) && Float.compare(this.percent, ((RuntimeCpuFactor) obj).percent) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.percent);
    }

    @Override
    @NotNull
    public String toString() {
        // The log label is spelled RuntimeCPUFactor, so searches of log text need that casing.
        return StringLogUtils.newBuilder("RuntimeCPUFactor(percent=").append(this.percent).append(")").toString();
    }
}
