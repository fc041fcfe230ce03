/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.android.community.supreme.common.event

class SettingInitEvent
