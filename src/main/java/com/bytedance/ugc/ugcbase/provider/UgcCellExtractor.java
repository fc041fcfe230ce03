/*
 * Declares an empty class with no members or behavior.
 */
package com.bytedance.ugc.ugcbase.provider;

public class UgcCellExtractor {
}
