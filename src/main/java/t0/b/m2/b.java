/*
 * Declares a, which takes an object and a Continuation and has a nullable result, and b, which
 * takes one object.
 */
package t0.b.m2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface b {
    @Nullable
    Object a(@Nullable Object obj, @NotNull Continuation<? super Unit> continuation);

    void b(@Nullable Object obj);
}
