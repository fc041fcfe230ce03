/*
 * Mutable static settings shared by every reader of this class, so any change takes effect
 * process-wide.
 */
package app.imagecompress;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class CompressConfig {

    @NotNull
    public static ArrayList<Integer> thresholds = CollectionsKt.arrayListOf(90, 70, 50);

    /**
     * Twelve hours, which is 43,200,000 ms.
     */
    public static long maxAgeMillis = 12 * 3600 * 1000L;

    public static int maxWidth = 3000;

    public static int maxHeight = 3000;
}
