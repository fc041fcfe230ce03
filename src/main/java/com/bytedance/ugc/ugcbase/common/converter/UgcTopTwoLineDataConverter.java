/*
 * Converter class whose only member is a public no-argument constructor.
 */
package com.bytedance.ugc.ugcbase.common.converter;

public class UgcTopTwoLineDataConverter {
    public UgcTopTwoLineDataConverter() {
        new ThreadLocal<>();
    }
}
