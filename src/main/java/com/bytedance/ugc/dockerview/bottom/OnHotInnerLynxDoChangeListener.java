/*
 * Empty listener type with no methods; the bottom layout only stores it.
 */
package com.bytedance.ugc.dockerview.bottom;

public interface OnHotInnerLynxDoChangeListener {
}
