/*
 * Declares an empty singleton object with no members.
 */
package com.bytedance.ugc.utils.event

object LabelHelper
