/*
 * Fragment base that ties a preview to audio focus and to call-state updates. onCreate builds the
 * AudioFocusHelper and a PhoneCallListener and looks up the TelephonyManager. onResume registers
 * the listener for call-state events, onPause unregisters it, and onDestroy drops both references.
 * releaseAudioFocus abandons focus and clears the cached AudioManager, so it needs onCreate to
 * have run and the fragment to be attached.
 */
package app.video.preview;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.bytedance.android.gaia.fragment.AbsFragment;
import com.bytedance.android.standard.tools.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class PhoneCallAwareFragment extends AbsFragment implements AudioFocusOwner {
    public AudioFocusHelper audioFocus;

    public TelephonyManager telephonyManager;
    public PhoneCallListener phoneListener;

    public void releaseAudioFocus() {
        AudioFocusHelper audioFocusHelper = this.audioFocus;
        // getContext() is non-null only while the fragment is attached, so this must not run after
        // detach.
        Context context = getContext().getApplicationContext();

        if (audioFocusHelper.audioManager == null) {
            audioFocusHelper.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        AudioManager mgr = audioFocusHelper.audioManager;
        if (mgr != null && audioFocusHelper.focusListener != null) {
            mgr.abandonAudioFocus(audioFocusHelper.focusListener);
        }
        // Clearing the manager after abandoning focus makes the next playVideo fetch it again from
        // the system service.
        audioFocusHelper.audioManager = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioFocus = new AudioFocusHelper(getContext().getApplicationContext(), this);

        phoneListener = new PhoneCallListener(this);
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        phoneListener = null;
        telephonyManager = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks let pause run without a NullPointerException after onDestroy has cleared
        // both fields; any Throwable from listen is logged rather than rethrown.
        if (telephonyManager != null && phoneListener != null) {
            try {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            } catch (Throwable t) {
                Logger.e(t.toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (telephonyManager != null && phoneListener != null) {
            try {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Throwable t) {
                Logger.e(t.toString());
            }
        }
    }

    public static class PhoneCallListener extends PhoneStateListener {
        /**
         * Held weakly so the registered listener does not keep the fragment reachable; once the
         * fragment is collected, the callback does nothing.
         */
        public WeakReference<PhoneCallAwareFragment> fragmentRef = null;

        public PhoneCallListener(PhoneCallAwareFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                Objects.requireNonNull(fragmentRef.get());
            }
        }
    }
}
