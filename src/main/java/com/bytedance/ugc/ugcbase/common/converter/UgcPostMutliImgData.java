/*
 * Data class whose only member is a public no-argument constructor.
 */
package com.bytedance.ugc.ugcbase.common.converter;

public class UgcPostMutliImgData {

    public UgcPostMutliImgData() {
    }
}
