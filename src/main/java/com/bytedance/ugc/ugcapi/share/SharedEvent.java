/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.bytedance.ugc.ugcapi.share;

public class SharedEvent {
}
