/*
 * Lists three gender values; UNKNOWN comes first, so its ordinal is zero.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import java.io.Serializable;

public enum GenderType implements Serializable {
    UNKNOWN,
    MALE,
    FEMALE,
}
