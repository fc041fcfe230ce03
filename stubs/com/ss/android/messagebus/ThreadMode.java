// Stand-in for the vendor's message bus SDK: the thread a subscriber method runs on.
package com.ss.android.messagebus;

public enum ThreadMode {
    UI, CURRENT, ASYNC, POST
}
