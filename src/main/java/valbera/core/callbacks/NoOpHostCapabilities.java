package valbera.core.callbacks;

import android.app.Activity;

import valbera.core.api.ApiMarker;

/** Host capabilities when the host gives none: attaches nothing and reports every flag off. */
public final class NoOpHostCapabilities implements HostCapabilities {
    @Override
    public void attachTo(Activity activity, ApiMarker apiMarker) {}

    @Override
    public boolean isDebuggable() { return false; }

    @Override
    public boolean isTransparent() { return false; }

    @Override
    public boolean isFullscreen() { return false; }

    @Override
    public boolean isAttached() { return false; }

    @Override
    public boolean isAccelerated() { return false; }

    @Override
    public boolean isCacheEnabled() { return false; }

    @Override
    public String getLoaderName() { return ""; }
}
