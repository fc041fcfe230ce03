/*
 * Abstract base for the rich-content data types; its nested Type annotation is kept only in
 * source.
 */
package com.bytedance.ugc.ugcbase.common.converter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class UgcPostRichContentData {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
