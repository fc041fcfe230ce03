/*
 * Carries no data; receiving this type is the whole message.
 */
package com.android.community.supreme.common.event

class AppForegroundEvent
