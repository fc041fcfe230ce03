/*
 * A marker type with no fields; only its class carries meaning.
 */
package com.bytedance.ugc.ugcapi.event;

public class OnPayCircleStateChangeEvent {
}
