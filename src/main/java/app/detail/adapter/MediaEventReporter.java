/*
 * Reacts to media events. onMediaPrepared puts the media's group ID into a new JSONObject and
 * rethrows any JSONException unchecked through sneakyThrow. onMediaChanged creates an empty
 * JSONObject for non-null media, and the selected and removed callbacks do nothing.
 */
package app.detail.adapter;

import com.ss.android.ugc.detail.detail.model.Media;

import app.preload.MediaListener;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaEventReporter implements MediaListener {
    @Override
    public void onMediaPrepared(@Nullable Media media) {
        try {
            if (media != null) {
                new JSONObject().put("", media.getGroupID());
            }
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onMediaChanged(@Nullable Media media) {
        if (media != null) {
            new JSONObject();
        }
    }

    @Override
    public void onMediaSelected(@Nullable Media media) {}

    @Override
    public void onMediaRemoved(@Nullable Media media) {}

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at runtime,
        // so the original exception propagates as is.
        throw (T) thrown;
    }
}
