/*
 * Packs a width and a height into one long, width's raw float bits in the high 32 bits and
 * height's in the low 32, and unpacks them again.
 */
package com.facebook.yoga.lorvetra;

public class YogaMeasureOutput {
    public static float getWidth(long yogaSize) {
        return Float.intBitsToFloat((int) ((yogaSize >> 32) & (-1)));
    }

    public static float getHeight(long yogaSize) {
        return Float.intBitsToFloat((int) (yogaSize & (-1)));
    }

    public static long make(float width, float height) {
        // Masking height with 0xFFFFFFFFL stops the sign extension of its int bits from
        // overwriting the width half.
        return (((long) Float.floatToRawIntBits(width)) << 32) | (((long) Float.floatToRawIntBits(height)) & 0xFFFFFFFFL);
    }

    public static long make(int width, int height) {
        return make((float) width, (float) height);
    }
}
