/*
 * Enum of Yoga experimental features, holding only WEB_FLEX_BASIS with code 0; fromInt reverses
 * intValue.
 */
package com.facebook.yoga.lorvetra;

import com.facebook.proguard.annotations.DoNotStrip;

import app.util2.StringLogUtils;

@DoNotStrip
public enum YogaExperimentalFeature {
    WEB_FLEX_BASIS(0);
    
    private final int mIntValue;

    YogaExperimentalFeature(int value) {
        this.mIntValue = value;
    }

    public static YogaExperimentalFeature fromInt(int value) {
        switch (value) {
            case 0:
                return WEB_FLEX_BASIS;
            default:
                // Only code 0 is accepted, so every other integer throws IllegalArgumentException.
                throw new IllegalArgumentException(StringLogUtils.concatStringInt("Unknown enum value: ", value));
        }
    }

    public int intValue() {
        return this.mIntValue;
    }
}
