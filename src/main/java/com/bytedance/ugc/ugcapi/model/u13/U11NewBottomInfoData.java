/*
 * Declares a class with no fields or methods of its own.
 */
package com.bytedance.ugc.ugcapi.model.u13;

public class U11NewBottomInfoData {
}
