/*
 * Lists four status values in a fixed order: deleted, public, private, pending.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

public enum StatusType {

    DELETED,
    PUBLIC,
    PRIVATE,
    PENDING
}
