/*
 * Event with no data; an instance arriving is the entire signal.
 */
package com.android.community.supreme.common.event

class GroupWelcomeFinishEvent
