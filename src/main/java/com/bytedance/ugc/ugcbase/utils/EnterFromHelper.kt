/*
 * An empty class whose only member is an empty companion object.
 */
package com.bytedance.ugc.ugcbase.utils

class EnterFromHelper {
    companion object
}
