/*
 * Holds one object in a final field and prints it as Empty[value]; f wraps its LOCKED and UNLOCKED
 * symbols in it.
 */
package t0.b.m2;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

import app.util2.StringLogUtils;

public final class a {
    @JvmField
    @NotNull
    public final Object a_5;

    public a(@NotNull Object a_5) {
        this.a_5 = a_5;
    }

    @Override
    @NotNull
    public String toString() {
        return StringLogUtils.startBuilder("Empty[").append(this.a_5).append(']').toString();
    }
}
