// Stand-in for the vendor Fresco fork's ImageDecodeBitmapConfigStrategy: the app-wide choice of how
// decoded bitmaps trade quality for memory, held for the decoder to read.
package com.facebook.imagepipeline.common;

public class ImageDecodeBitmapConfigStrategy {
    public static final int DEFAULT = 0;
    public static final int MEMORY_AT_LEAST = 1;
    private static volatile int sStrategy = DEFAULT;

    public static void setStrategy(int strategy) {
        sStrategy = strategy;
    }

    public static int getStrategy() {
        return sStrategy;
    }
}
