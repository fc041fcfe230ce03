/*
 * Enum mapping Yoga's display modes, flex and none, to the integer codes 0 and 1; fromInt reverses
 * intValue.
 */
package com.facebook.yoga.lorvetra;

import com.facebook.proguard.annotations.DoNotStrip;

import app.util2.StringLogUtils;

@DoNotStrip
public enum YogaDisplay {
    FLEX(0),
    NONE(1);
    
    private final int mIntValue;

    YogaDisplay(int value) {
        this.mIntValue = value;
    }

    public static YogaDisplay fromInt(int value) {
        switch (value) {
            case 0:
                return FLEX;
            case 1:
                return NONE;
            default:
                // Any code other than 0 or 1 throws rather than mapping to a default mode.
                throw new IllegalArgumentException(StringLogUtils.concatStringInt("Unknown enum value: ", value));
        }
    }

    public int intValue() {
        return this.mIntValue;
    }
}
