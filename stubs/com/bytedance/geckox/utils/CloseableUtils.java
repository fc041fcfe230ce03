// Stand-in for the Gecko resource SDK's stream helper: closes quietly.
package com.bytedance.geckox.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
