/*
 * Declares an event class with no fields or members.
 */
package com.bytedance.ugc.publishflow

class NotFoundImageByUploadIdEvent
