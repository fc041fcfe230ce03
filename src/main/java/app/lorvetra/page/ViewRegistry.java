/*
 * Maps string keys to views and owns a MessageDispatcher bound to the main looper.
 */
package app.lorvetra.page;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ViewRegistry {

    public Map<String, View> views;

    public MessageDispatcher messageHandler = new MessageDispatcher();

    public void putView(@NonNull String key, @NonNull View view) {
        // views stays null until the first putView; a repeated key replaces the earlier view.
        if (views == null) {
            views = new HashMap<>();
        }
        views.put(key, view);
    }
}
