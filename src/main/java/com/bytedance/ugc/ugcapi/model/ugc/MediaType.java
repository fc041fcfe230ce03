/*
 * Lists two media kinds; Group writes their ordinals, 0 and 1, into parcels.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import java.io.Serializable;

public enum MediaType implements Serializable {
    NORMAL_ARTICLE,
    VIDEO_ARTICLE,
}
