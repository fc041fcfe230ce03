/*
 * Decodes a large image in tiles on a background HandlerThread through a BitmapRegionDecoder and
 * hands results to a view on the main thread. The decode handler acts on message codes: 666 opens
 * the decoder and reports the image size, 665 decodes one downsampled preview of the whole image,
 * and any other code decodes a single tile into the active sample cache. Results are posted as
 * runnables to the main-looper handler, which also quits the decode thread on code 668. With a
 * nonzero rotation, the preview step builds the region matrix that later tile decodes reuse, so
 * 666 must run before 665 and 665 before any tile.
 */
package app.modules.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.largezoom_view.RotationLargeZoomImageView;

import app.modules.zoom.image.source.ImageSource;
import app.modules.zoom.image.source.StreamImageSource;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RegionLoader {
    /**
     * Rotation in degrees; it is divided by 90 to count quarter turns, and an odd count swaps the
     * reported width and height.
     */
    public int rotation = 0;
    public Context context;
    /**
     * Reused on the decode thread to rotate each decoded bitmap back by the rotation around its
     * centre.
     */
    public Matrix bitmapMatrix = new Matrix();
    /**
     * Maps rects in rotated view coordinates to decoder coordinates; it is built only by the
     * preview branch and then reused unchanged by every tile decode.
     */
    public Matrix regionMatrix = new Matrix();
    public int scale = 1;
    /**
     * Read once into a local at the start of each decode message, so a swap mid-message does not
     * mix two images.
     */
    public volatile ImageState state;
    /**
     * Every posted result casts this to RotationLargeZoomImageView, so it must be that class;
     * results are dropped while it is null.
     */
    public ZoomCallback callback;
    public ThreadQuitHandler mainHandler;
    public final int tileSize;
    public boolean running;
    public HandlerThread thread;

    public RegionLoader(Context context) {
        this.context = context;
        this.mainHandler = new ThreadQuitHandler();
        // half the screen height, rounded up to an even number
        int height = context.getResources().getDisplayMetrics().heightPixels / 2 + 1;
        // E.g. heightPixels 1920 gives 961, which is odd and becomes 962; 1918 gives 960, which is
        // kept.
        this.tileSize = height + (height % 2 != 0 ? 1 : 0);
    }

    public interface ZoomCallback {
    }

    /**
     * Per-image state written on the decode thread and read on the main thread; the volatile
     * fields make each write visible across threads.
     */
    public static class ImageState {
        public volatile Bitmap bitmap;
        public volatile ImageSource source;
        public volatile BitmapRegionDecoder decoder;
        /**
         * Horizontal extent after rotation is stored in height and vertical extent in width: a
         * 4000×3000 image gives height 4000 and width 3000 at rotation 0, and height 3000 and
         * width 4000 at 90.
         */
        public volatile int width;
        public volatile int height;
        /**
         * Tiles are decoded only into this cache and only for requests whose sample size matches
         * it; other requests are dropped.
         */
        public volatile SampleCache sampleLevel;
        /**
         * Sample size of the preview bitmap, set only after the preview has been stored.
         */
        public volatile int sampleSize;
        public List<SampleCache> levels = new LinkedList<>();
        public DecodeHandler decodeHandler;

        public ImageState(ImageSource imageSource) {
            this.source = imageSource;
        }
    }

    public static class TileIndex {
        public int row;
        public int col;

        public TileIndex() {
        }

        public TileIndex(int row, int col) {
            this.row = row;
            this.col = col;
        }

        /**
         * Row and column alone define equality, so a TileIndex works as a map key; row 1, col 2
         * hashes to (629+1)*37+2 = 23312.
         */
        @Override
        public boolean equals(Object obj) {
            return (obj instanceof TileIndex) && this.row == ((TileIndex) obj).row && this.col == ((TileIndex) obj).col;
        }

        @Override
        public int hashCode() {
            return ((629 + this.row) * 37) + this.col;
        }

        @Override
        public String toString() {
            return "row:" + this.row + " col:" + this.col;
        }
    }

    /**
     * Pairs a tile position with the sample size it was requested at, so a request made for an
     * older zoom level can be recognised and skipped.
     */
    public static class TileTask {
        public TileIndex index;
        public int sampleSize;

        public TileTask(TileIndex tileIndex, int sampleSize) {
            this.index = tileIndex;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * Decoded tiles for one sample size, keyed by position; the decode thread writes into the map
     * the caller supplies.
     */
    public static class SampleCache {
        public Map<TileIndex, Bitmap> tiles;
        public int sampleSize;

        public SampleCache(int sampleSize, Map<TileIndex, Bitmap> map) {
            this.sampleSize = sampleSize;
            this.tiles = map;
        }
    }

    /**
     * Runs on the main looper; every result from the decode thread arrives here as a posted
     * runnable.
     */
    public class ThreadQuitHandler extends Handler {
        public ThreadQuitHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 668: stop the decode thread
            if (message.what == 668 && RegionLoader.this.thread != null) {
                RegionLoader.this.thread.quit();
                RegionLoader.this.thread = null;
            }
        }
    }

    /**
     * Runs on the decode thread's looper, so every decode and every use of the two matrices
     * happens off the main thread.
     */
    public class DecodeHandler extends Handler {
        public DecodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            final ImageState imageState = RegionLoader.this.state;
            int what = message.what;
            if (what == 666) {
                // open the region decoder for the current source
                if (imageState.source != null && imageState.decoder == null) {
                    System.currentTimeMillis();
                    try {
                        // Only a StreamImageSource is accepted; any other source fails the cast
                        // and goes to the error path below. A repeated 666 does nothing once the
                        // decoder is set.
                        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(((StreamImageSource) imageState.source).stream, false);
                        int quarterTurns = RegionLoader.this.rotation / 90;
                        int height = (quarterTurns % 2 == 1 ? decoder.getHeight() : decoder.getWidth());
                        int width = (quarterTurns % 2 == 1 ? decoder.getWidth() : decoder.getHeight());
                        // The sizes are stored before the decoder, and since all three fields are
                        // volatile, a thread that sees the decoder also sees these sizes.
                        imageState.height = height;
                        imageState.width = width;
                        imageState.decoder = decoder;
                        final int reportedHeight = height;
                        final int reportedWidth = width;
                        RegionLoader.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (RegionLoader.this.callback != null) {
                                    ((RotationLargeZoomImageView) RegionLoader.this.callback).h(reportedHeight, reportedWidth);
                                }
                            }
                        });
                    } catch (Exception e) {
                        final Exception exc = e;
                        e.printStackTrace();
                        RegionLoader.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ZoomCallback currentCallback = RegionLoader.this.callback;
                                if (currentCallback != null) {
                                    Exception error = exc;
                                    // Errors go to the view's k field rather than to the callback
                                    // itself, and are dropped if either is null.
                                    ZoomCallback nestedCallback = ((RotationLargeZoomImageView) currentCallback).k;
                                    if (nestedCallback != null) {
                                        ((RotationLargeZoomImageView) nestedCallback).g(error);
                                    }
                                }
                            }
                        });
                    }
                }
            } else if (what != 665) {
                // decode a single tile at the requested sample size
                TileTask tileTask = (TileTask) message.obj;
                // Skipped when no cache is active, when the cache is for another sample size, or
                // when the tile is already decoded, so stale or duplicate requests cost nothing.
                final SampleCache sampleCache = imageState.sampleLevel;
                if (sampleCache != null && sampleCache.sampleSize == tileTask.sampleSize) {
                    TileIndex tileIndex = tileTask.index;
                    if (sampleCache.tiles.get(tileIndex) == null) {
                        // Each tile covers tileSize × sampleSize source pixels per side, e.g. 962
                        // × 4 = 3848, so col 1 row 0 spans x 3848 to 7696 before clamping.
                        int span = RegionLoader.this.tileSize * tileTask.sampleSize;
                        int left = tileIndex.col * span;
                        int right = (tileIndex.col * span) + span;
                        int top = tileIndex.row * span;
                        int bottom = (tileIndex.row * span) + span;
                        // Edge tiles are clamped: right to the horizontal extent held in height,
                        // bottom to the vertical extent held in width.
                        if (right > imageState.height) {
                            right = imageState.height;
                        }
                        if (bottom > imageState.width) {
                            bottom = imageState.width;
                        }
                        Rect rect = new Rect(left, top, right, bottom);
                        BitmapFactory.Options options;
                        try {
                            options = new BitmapFactory.Options();
                            options.inSampleSize = tileTask.sampleSize;
                            // The rect is in rotated coordinates; the regionMatrix built by the
                            // preview step maps it into the decoder's own coordinates.
                            if (RegionLoader.this.rotation != 0) {
                                RectF rectF = new RectF(rect);
                                RegionLoader.this.regionMatrix.mapRect(rectF);
                                rectF.round(rect);
                            }
                            Bitmap tile = imageState.decoder.decodeRegion(rect, options);
                            // The decoded region is rotated back around its centre so the stored
                            // tile matches the rotated view.
                            if (RegionLoader.this.rotation != 0) {
                                RegionLoader.this.bitmapMatrix.setRotate(RegionLoader.this.rotation, tile.getWidth() / 2, tile.getHeight() / 2);
                                tile = Bitmap.createBitmap(tile, 0, 0, tile.getWidth(), tile.getHeight(), RegionLoader.this.bitmapMatrix, true);
                            }
                            if (tile != null) {
                                // The view callback is posted only after the tile is in the cache.
                                sampleCache.tiles.put(tileIndex, tile);
                                RegionLoader.this.mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (RegionLoader.this.callback != null) {
                                            ((RotationLargeZoomImageView) RegionLoader.this.callback).f();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                            // A failed tile stays absent from the cache, so a later request for it
                            // tries again; on OutOfMemoryError a collection is requested first.
                            if (th instanceof OutOfMemoryError) {
                                System.gc();
                                System.runFinalization();
                            }
                        }
                    }
                }
            } else if (imageState.decoder != null && imageState.bitmap == null) {
                // 665: decode the whole image once as a downsampled preview
                int sampleSize = ((Integer) message.obj).intValue();
                // Runs at most once per image, since it needs an open decoder and no preview yet;
                // the sample size arrives as an Integer in obj.
                BitmapFactory.Options previewOptions = new BitmapFactory.Options();
                previewOptions.inSampleSize = sampleSize;
                try {
                    Rect fullRect = new Rect(0, 0, imageState.height, imageState.width);
                    if (RegionLoader.this.rotation != 0) {
                        // The matrix rotates by minus the rotation around the rect centre, then
                        // shifts the result to the origin. E.g. at 90 degrees the rotated rect
                        // (0,0,3000,4000) rotates to (-500,500,3500,3500) and shifts to
                        // (0,0,4000,3000), the decoder's full bounds.
                        RegionLoader.this.regionMatrix.reset();
                        RectF fullRectF = new RectF(fullRect);
                        RegionLoader.this.regionMatrix.postRotate((float) (-RegionLoader.this.rotation), fullRectF.centerX(), fullRectF.centerY());
                        RegionLoader.this.regionMatrix.mapRect(fullRectF);
                        RegionLoader.this.regionMatrix.postTranslate(-fullRectF.left, -fullRectF.top);
                        // The rect is reset and mapped again with the finished matrix, giving the
                        // full decoder rect.
                        fullRectF.set(fullRect);
                        RegionLoader.this.regionMatrix.mapRect(fullRectF);
                        fullRectF.round(fullRect);
                    }
                    Bitmap preview = imageState.decoder.decodeRegion(fullRect, previewOptions);
                    if (RegionLoader.this.rotation != 0) {
                        // The whole preview is rotated back to view orientation before it is
                        // stored.
                        RegionLoader.this.bitmapMatrix.reset();
                        RegionLoader.this.bitmapMatrix.postRotate((float) RegionLoader.this.rotation, preview.getWidth() / 2, preview.getHeight() / 2);
                        imageState.bitmap = Bitmap.createBitmap(preview, 0, 0, preview.getWidth(), preview.getHeight(), RegionLoader.this.bitmapMatrix, true);
                    } else {
                        imageState.bitmap = preview;
                    }
                    imageState.sampleSize = sampleSize;
                    RegionLoader.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (RegionLoader.this.callback != null) {
                                ((RotationLargeZoomImageView) RegionLoader.this.callback).f();
                            }
                        }
                    });
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Pairs a bitmap with a source rect and a destination rect.
     */
    public class Tile {
        public Bitmap bitmap;
        public Rect dst;
        public Rect src;

        public Tile(Bitmap bitmap, Rect src, Rect dst) {
            this.bitmap = bitmap;
            this.src = src;
            this.dst = dst;
        }
    }

    /**
     * Orders sample caches by how close their sample size is to target, breaking ties toward the
     * larger size: for target 3, sizes 2 and 4 sort as 4 then 2; for target 4, 2 sorts before 8.
     */
    public class DistanceComparator implements Comparator {
        public int target;

        public DistanceComparator(int target) {
            this.target = target;
        }

        @Override
        public int compare(Object obj, Object other) {
            SampleCache first = (SampleCache) obj;
            SampleCache second = (SampleCache) other;
            int distance = Math.abs(this.target - first.sampleSize) - Math.abs(this.target - second.sampleSize);
            if (distance == 0) {
                return Integer.compare(second.sampleSize, first.sampleSize);
            } else {
                return distance < 0 ? -1 : 1;
            }
        }
    }

    // nearest power of two to the given value
    public int sampleSizeFor(int value) {
        // Halves value until it is 2 or less while doubling power, then picks power or twice
        // power, whichever is nearer, with ties going to the larger: 5 gives 4, 6 gives 8, 12
        // gives 16, and 1 or less gives 1.
        int remaining = value;
        int power = 1;
        if (remaining > 2) {
            do {
                power *= 2;
                remaining /= 2;
            } while (remaining > 2);
        }
        int distance = Math.abs(power - value);
        int doubled = power * 2;
        return distance < Math.abs(doubled - value) ? power : doubled;
    }
}
