/*
 * Wraps an empty ItemType annotation that is kept only in source, not at runtime.
 */
package com.bytedance.ugc.ugcapi.view.top.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class U11TopTwoLineLayData {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {

    }
}
