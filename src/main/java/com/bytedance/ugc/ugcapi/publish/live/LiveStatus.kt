/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.bytedance.ugc.ugcapi.publish.live

class LiveStatus
