/*
 * Enum mapping Yoga's width and height axes to the integer codes 0 and 1; fromInt reverses
 * intValue.
 */
package com.facebook.yoga.lorvetra;

import com.facebook.proguard.annotations.DoNotStrip;

import app.util2.StringLogUtils;

@DoNotStrip
public enum YogaDimension {
    WIDTH(0),
    HEIGHT(1);
    
    private final int mIntValue;

    YogaDimension(int value) {
        this.mIntValue = value;
    }

    public static YogaDimension fromInt(int value) {
        switch (value) {
            case 0:
                return WIDTH;
            case 1:
                return HEIGHT;
            default:
                // Codes other than 0 and 1 throw instead of falling back to a default, so a bad
                // code surfaces immediately.
                throw new IllegalArgumentException(StringLogUtils.concatStringInt("Unknown enum value: ", value));
        }
    }

    public int intValue() {
        return this.mIntValue;
    }
}
