/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.ugc.ugcbase.publish.utils;

public class ContentRichHelper {
}
