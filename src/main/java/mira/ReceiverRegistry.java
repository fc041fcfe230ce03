package mira;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Registers and unregisters broadcast receivers; pass the same instance to both.
 */
public interface ReceiverRegistry {
    void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);
    void unregisterReceiver(BroadcastReceiver receiver);
}
