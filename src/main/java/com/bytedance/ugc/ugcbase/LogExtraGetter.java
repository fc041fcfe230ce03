/*
 * Declares an empty interface with no methods for classes to implement.
 */
package com.bytedance.ugc.ugcbase;

public interface LogExtraGetter {
}
