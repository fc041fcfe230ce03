/*
 * Declares an internal class with no members, visible only within its module.
 */
package com.bytedance.ugc.ugcbase

internal class DLog
