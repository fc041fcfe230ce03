/*
 * Holds an AudioManager taken from the application context and one focus-change listener.
 * VideoPreviewFragment.playVideo requests focus with that listener and releaseAudioFocus abandons
 * it, and both read and reset these public fields directly.
 */
package app.video.preview;

import android.content.Context;
import android.media.AudioManager;

import java.util.Objects;

public class AudioFocusHelper {
    /**
     * Set to null by releaseAudioFocus, so every caller re-fetches it from the system service
     * before requesting or abandoning focus.
     */
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    public AudioFocusHelper(Context context, final AudioFocusOwner owner) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Gain and loss changes are handled alike: for a non-null owner the work is
                // casting it to PhoneCallAwareFragment and checking it is non-null, so an owner of
                // any other type would throw a ClassCastException here.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        if (owner != null) {
                            Objects.requireNonNull((PhoneCallAwareFragment)owner);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (owner != null) {
                            Objects.requireNonNull((PhoneCallAwareFragment)owner);
                        }
                        break;
                }
            }
        };
    }
}
