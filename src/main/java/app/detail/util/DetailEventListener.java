package app.detail.util;

import com.ss.android.ugc.detail.detail.model.Media;

import app.detail.control.DetailParams;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Only params is required. Media and the base extras may be null.
 */
public interface DetailEventListener {

    void reportEvent(@Nullable Media media, @Nullable JSONObject baseExtras, @NotNull DetailParams params, long time);

    void onHide();

    void onShow();

    /** The detail page starts over (a new search, a forced refresh, a draw detail): events recorded so far are dropped. */
    void reset();

    /** The user entered the immerse small-video category. */
    void onCategoryEnter();
}
