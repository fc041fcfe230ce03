/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.bytedance.ugc.utility.utils;

public class ConcaveScreenUtils {
}
