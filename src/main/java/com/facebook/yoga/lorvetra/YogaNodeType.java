/*
 * Enum mapping Yoga node kinds, default and text, to the integer codes 0 and 1; fromInt reverses
 * intValue.
 */
package com.facebook.yoga.lorvetra;

import com.facebook.proguard.annotations.DoNotStrip;

import app.util2.StringLogUtils;

@DoNotStrip
public enum YogaNodeType {
    DEFAULT(0),
    TEXT(1);
    
    private final int mIntValue;

    YogaNodeType(int value) {
        this.mIntValue = value;
    }

    public static YogaNodeType fromInt(int value) {
        switch (value) {
            case 0:
                return DEFAULT;
            case 1:
                return TEXT;
            default:
                // Codes other than 0 and 1 throw instead of mapping to DEFAULT.
                throw new IllegalArgumentException(StringLogUtils.concatStringInt("Unknown enum value: ", value));
        }
    }

    public int intValue() {
        return this.mIntValue;
    }
}
