/*
 * Declares an empty public interface with no methods to implement.
 */
package com.bytedance.ugc.utility.utils;

public interface IActivityProvider {
}
