/*
 * Showable popup that takes a volume and may report none as null.
 */
package app.detail.control;

import org.jetbrains.annotations.Nullable;

public interface VolumePopup extends Showable {

    @Nullable
    Float getVolume();
    void setVolume(float volume);
}
