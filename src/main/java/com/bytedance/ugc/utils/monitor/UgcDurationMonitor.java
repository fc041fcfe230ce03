/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.ugc.utils.monitor;

public class UgcDurationMonitor {
}
