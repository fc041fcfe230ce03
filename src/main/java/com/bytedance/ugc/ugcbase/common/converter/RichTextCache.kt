/*
 * Declares an empty internal class, visible only inside its module.
 */
package com.bytedance.ugc.ugcbase.common.converter

internal class RichTextCache
