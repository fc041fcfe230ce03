/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.ugc.glue.monitor.publisher

class PublishStatusPrefixCode
