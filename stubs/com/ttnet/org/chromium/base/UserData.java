// Stand-in for the network kernel's base library (a Chromium base fork): data attached to a host object.
package com.ttnet.org.chromium.base;

public interface UserData {
}
