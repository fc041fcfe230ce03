/*
 * Declares an empty singleton object with no members or state.
 */
package com.bytedance.ugc.publishflow.monitor

object UgcPublishErrNoUtils
