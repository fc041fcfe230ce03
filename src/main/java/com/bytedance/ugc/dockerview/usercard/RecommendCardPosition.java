/*
 * Marker annotation with no members, kept only in source code.
 */
package com.bytedance.ugc.dockerview.usercard;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.Retention;

@Retention(AnnotationRetention.SOURCE)
public @interface RecommendCardPosition {
}
