/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.ugc.ugcapi.view.top.utils;

public class U11TopTwoLineStyleGetter {
}
