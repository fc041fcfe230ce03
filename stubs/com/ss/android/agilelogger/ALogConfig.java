// Stand-in for the vendor's file logger SDK configuration: the settings an app hands to ALog.init. Only the
// level is used here (it becomes ALog.sConfig.level); the file, buffer and encryption settings are kept but unused.
package com.ss.android.agilelogger;

import android.content.Context;

public class ALogConfig {
    Context context;
    int level = android.util.Log.VERBOSE;
    int logFileExpDays, maxDirSize, perSize;
    String bufferDirPath, logDirPath, pubKey;
    boolean compress, encrypt, mainThreadSpeedUp, offloadMainThreadWrite;

    public ALogConfig(Object unused) {
    }

    public void setContext(Context context) { this.context = context; }
    public void setLogFileExpDays(int days) { logFileExpDays = days; }
    public void setMaxDirSize(int bytes) { maxDirSize = bytes; }
    public void setPerSize(int bytes) { perSize = bytes; }
    public void setBufferDirPath(String path) { bufferDirPath = path; }
    public void setLogDirPath(String path) { logDirPath = path; }
    public void setCompress(boolean compress) { this.compress = compress; }
    public void setEncrypt(boolean encrypt) { this.encrypt = encrypt; }
    public void setLevel(int level) { this.level = level; }
    public void setPubKey(String key) { pubKey = key; }
    public void setMainThreadSpeedUp(boolean on) { mainThreadSpeedUp = on; }
    public void setOffloadMainThreadWrite(boolean on) { offloadMainThreadWrite = on; }
}
