/*
 * Stateless factor: every ThreadFactor equals every other ThreadFactor, hashes to 0 and prints a
 * fixed string.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class ThreadFactor {

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (!(obj instanceof ThreadFactor)) {
                return false;
            }
            Objects.requireNonNull((ThreadFactor) obj);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        // The text is a constant literal because the class holds no fields; the threadCount shown
        // is part of the literal.
        return "ThreadFactor(threadCount=0)";
    }
}
