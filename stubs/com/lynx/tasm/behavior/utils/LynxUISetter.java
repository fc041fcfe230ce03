// Stand-in for the Lynx renderer's generated prop setter type (com.lynx.tasm.behavior.utils).
package com.lynx.tasm.behavior.utils;

import com.lynx.tasm.behavior.StylesDiffMap;

public interface LynxUISetter<T> {
    void setProperty(T ui, String propName, StylesDiffMap properties);
}
