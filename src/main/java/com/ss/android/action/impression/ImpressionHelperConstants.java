/*
 * Impression type constants; @Keep keeps the field through code shrinking.
 */
package com.ss.android.action.impression;

import androidx.annotation.Keep;

public class ImpressionHelperConstants {
    @Keep
    public static final int IMP_TYPE_TOPIC_FORUM = 33;
}
