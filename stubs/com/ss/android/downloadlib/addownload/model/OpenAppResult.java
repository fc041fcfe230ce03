// Stand-in for the vendor download SDK's result of opening an app or store: a type and a reason code.
package com.ss.android.downloadlib.addownload.model;

public class OpenAppResult {
    private final int type;
    private final int message;

    public OpenAppResult(int type) {
        this(type, 0);
    }

    public OpenAppResult(int type, int message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getMessage() {
        return message;
    }
}
