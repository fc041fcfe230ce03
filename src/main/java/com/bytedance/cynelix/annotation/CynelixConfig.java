/*
 * Marker annotation with no members, using default class-file retention and no target limit.
 */
package com.bytedance.cynelix.annotation;

public @interface CynelixConfig {
}
