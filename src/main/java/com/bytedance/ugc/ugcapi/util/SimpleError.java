/*
 * Declares an empty class; it holds no state and defines no behavior.
 */
package com.bytedance.ugc.ugcapi.util;

public class SimpleError {
}
