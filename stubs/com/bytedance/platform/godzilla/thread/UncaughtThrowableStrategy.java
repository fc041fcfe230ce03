// Stand-in for the vendor's godzilla thread SDK: the type of the exception strategy that its thread
// pools and factories take (callers pass it on and call none of its members).
package com.bytedance.platform.godzilla.thread;

public interface UncaughtThrowableStrategy {
}
