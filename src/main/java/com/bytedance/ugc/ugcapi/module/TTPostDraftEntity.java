/*
 * Declares an empty class that holds no fields or methods.
 */
package com.bytedance.ugc.ugcapi.module;

public class TTPostDraftEntity {
}
