package app.push.notification;

/** Told the local path of a downloaded notification sound. */
public interface SoundCallback {
    void setChannelSound(String path);
}
