/*
 * Debounced action that asks GlobalState.defaultConfig to scan plugins for the dialog's activity.
 */
package debug.panel;

import android.view.View;
import android.widget.Toast;

import app.core.GlobalState;
import valbera.core.api.ApiMarker;

import org.jetbrains.annotations.Nullable;

public final class PluginScanClickListener extends DebouncedClickListener {
    
    public final DebugDialog owner;
    
    public PluginScanClickListener(DebugDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onAction(@Nullable View view) {
        try {
            GlobalState.defaultConfig.scanPlugins(owner.activity, new ApiMarker() {});
        } catch (Throwable error) {
            Toast.makeText(owner.activity, "扫一扫插件有问题，检查一下是否和宿主匹配", Toast.LENGTH_SHORT).show();
        }
    }
    
}
