package mira;

import android.os.Message;

public interface MessageHandler {
    /**
     * Callback for an android.os.Message, returning a boolean result.
     */
    boolean handleMessage(Message msg);
}
