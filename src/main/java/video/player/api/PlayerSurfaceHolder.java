/*
 * Controls the surface the player renders to: a validity check, access to a Surface that may be
 * null, clearing, and visibility, lock, mode and rotation settings.
 */
package video.player.api;

import android.view.Surface;

import org.jetbrains.annotations.Nullable;

public interface PlayerSurfaceHolder {
    boolean isSurfaceValid();

    @Nullable
    Surface getSurface();

    void clearSurface();

    void setSurfaceVisible(boolean visible, boolean gone);

    void setSurfaceLocked(boolean locked);

    void setSurfaceMode(int mode, boolean invert);

    void setSurfaceRotated(boolean rotated);

}
