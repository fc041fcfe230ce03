/*
 * Shows an icon glyph as text, drawn in a font that arrives as a string in iconType, with optional
 * skew. Setting the type or the text calls loadIcon, which queues a FontLoadTask once both are
 * set. The task keys the font by the string's hash. It checks a shared memory cache, then a disk
 * cache file, and otherwise writes the string out with LorveTraUtils.saveBase64File and loads that
 * file. The result goes as message 200 to an IconHandler on the main looper, which applies the
 * typeface and the text if the view still exists.
 */
package app.lorvetra.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.LruCache;

import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.api.utils.LorveTraAsyncController;

import app.detail.util.LorveTraUtils;
import ui.skew.Skewable;

import java.io.File;
import java.lang.ref.WeakReference;

public class IconTextView extends AppCompatTextView implements Skewable {

    public static final String TAG = IconTextView.class.getSimpleName();
    /**
     * Shared by every view and task and keyed by the decimal hash of the font string; LruCache
     * counts each entry as one by default, so at most five typefaces stay in memory.
     */
    public static LruCache<String, Typeface> typefaceCache = new LruCache<>(5);

    public Handler callbackHandler;
    public String iconType;
    /**
     * Kept aside rather than shown: setText is only called by the handler once a typeface has
     * arrived.
     */
    public CharSequence iconText;
    public float skewX;
    public float skewY;

    public IconTextView(Context context) {
        super(context, null, 0);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);

        callbackHandler = new IconHandler(this);
    }

    public float getSkewX() {
        return skewX;
    }

    public float getSkewY() {
        return skewY;
    }

    /**
     * Does nothing until both fields are non-null; each qualifying call queues a new task, so
     * changing either field later starts another load for the current type.
     */
    public final void loadIcon() {
        if (this.iconType != null && this.iconText != null) {
            LorveTraAsyncController.enqueue(
                    new FontLoadTask(getContext(), iconType, callbackHandler));
        }
    }

    /**
     * The skew is applied to the canvas before the superclass draws, so the whole text is sheared;
     * with both angles 0 the canvas is left untouched.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (skewX != 0 || skewY != 0) {
            // Skew values are in degrees and are converted to tangent factors, e.g. 45 becomes
            // 1.
            canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
        }
        super.onDraw(canvas);
    }

    /**
     * Runs on the main looper so the view is only touched on the UI thread, and holds the view
     * weakly so a pending result does not keep a discarded view alive.
     */
    public static class IconHandler extends Handler {
        public WeakReference<IconTextView> viewRef;

        public IconHandler(IconTextView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                IconTextView view = viewRef.get();
                if (view == null) {
                    return;
                }
                Typeface typeface = (Typeface) msg.obj;
                // Uses the view's iconText at delivery time, not at queue time; the typeface may
                // be null when a written file could not be loaded back.
                if (view.iconText != null) {
                    view.setTypeface(typeface);
                    view.setText(view.iconText);
                }
            }
        }
    }

    public void setIconColor(@ColorInt int color) {
        setTextColor(color);
    }

    public void setIconText(CharSequence iconText) {
        this.iconText = iconText;
        loadIcon();
    }

    public void setIconType(@NonNull String type) {
        this.iconType = type;
        loadIcon();
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
        invalidate();
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }

    public static class FontLoadTask implements Runnable {
        public WeakReference<Context> contextRef;
        public String iconCode;
        public Handler resultHandler;

        public FontLoadTask(Context context, String code, Handler handler) {
            this.contextRef = new WeakReference<>(context);
            this.iconCode = code;
            this.resultHandler = handler;
        }


        /**
         * Here code is the hash key from run, not the font string. A file that loads is put into
         * memory so the next lookup skips the disk. Returns null for an empty key, a missing or
         * unreadable file, or a load that throws.
         */
        public final Typeface loadTypeface(Context context, String code) {
            if (TextUtils.isEmpty(code)) {
                return null;
            }
            Typeface typeface = typefaceCache.get(code);
            if (typeface != null) {
                Log.i(TAG, new StringBuilder("find font in cache, code == ")
                        .append(this.hashCode()).toString());
                return typeface;
            }
            File fontFile = LorveTraUtils.getFontCacheFile(context, code);
            if (fontFile != null && fontFile.exists() && fontFile.canRead()) {
                Log.i(TAG, new StringBuilder("find font file in disk cache, code == ").append(
                        this.hashCode()).toString());
                try {
                    typeface = Typeface.createFromFile(fontFile);
                    if (typeface != null) {
                        typefaceCache.put(code, typeface);
                        return typeface;
                    }
                } catch (Throwable throwable) {
                    // an unreadable font file is treated as missing
                }
            }
            return null;
        }

        public final void sendTypeface(Typeface typeface) {
            Log.i(TAG, new StringBuilder("create icon font success, code == ").append(
                    this.hashCode()).toString());
            Message message = new Message();
            message.what = 200;
            message.obj = typeface;
            this.resultHandler.sendMessage(message);
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(this.iconCode)) {
                return;
            }
            // The key is the font string's hashCode as text, e.g. "abc" gives "96354"; it names
            // both the cache entry and the file.
            String cacheKey = String.valueOf(this.iconCode.hashCode());
            if (TextUtils.isEmpty(cacheKey)) {
                return;
            }

            Context context = this.contextRef.get();
            if (context == null) {
                return;
            }

            LoggerHelper.getLogger().i(TAG, new StringBuilder(
                    "start create font icon, code == ").append(this.hashCode()).toString());
            // The class-wide lock runs the lookups and file writes of all tasks one at a time, so
            // a second task for the same font waits and then finds the first one's result in the
            // cache.
            synchronized (FontLoadTask.class) {
                Typeface typefaceFromCache = loadTypeface(context, cacheKey);
                if (typefaceFromCache != null) {
                    sendTypeface(typefaceFromCache);
                } else {
                    LoggerHelper.getLogger().i(TAG, new StringBuilder(
                            "start create font file, code == ").append(this.hashCode()).toString());
                    // When the write fails nothing is sent, so the view keeps whatever typeface
                    // and text it had.
                    if (LorveTraUtils.saveBase64File(context, cacheKey, this.iconCode)) {
                        Log.i(TAG, new StringBuilder(
                                "finish create font file, code == ").append(
                                this.hashCode()).toString());
                        Typeface typefaceFromDisk = loadTypeface(context, cacheKey);
                        sendTypeface(typefaceFromDisk);
                    }
                }
            }
        }
    }

}
