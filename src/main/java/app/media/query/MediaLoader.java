/*
 * Queries the device's external image store one page at a time, newest modified first and
 * optionally limited to one bucket. It turns rows into ImageInfo2 objects with a JSON extra string
 * and hands each page to a MediaLoadCallback. loadPage drives the flow: queryCursor builds the
 * query from offset and pageIndex, readItems converts the rows, and maybeLoadNextPage advances the
 * paging state and calls loadPage again while pages come back full. The offset, pageIndex and
 * cancelled fields are shared by these calls, so one instance tracks one walk through the results.
 */
package app.media.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.ImageInfo2;
import app.media.MediaInfo;
import app.util2.StringLogUtils;

/**
 * 一次加载时，指数级递增加载文件数量，例如
 * 第一次：加载50个
 * 第二次：加载100个
 * 第三次：加载200个
 * 后续类推
 */
public final class MediaLoader {
    public final Uri uri;
    public final String[] imageColumns;
    public final String[] bucketColumns;
    /**
     * Checked after each page is read and before the next one is requested; this class only reads
     * it, so cancelling means setting it from outside.
     */
    public boolean cancelled;
    /**
     * Row offset of the next query, grown by each full page's size: 0, then 50, then 150, then
     * 350.
     */
    public int offset;
    /**
     * Page size is 50 << pageIndex; nothing in this class resets it or offset, so starting again
     * from the top needs a new instance.
     */
    public int pageIndex;

    public MediaLoader() {
        this.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Every column that readItems reads must be listed here; otherwise getColumnIndex returns
        // -1, the read fails, and the outer catch in readItems swallows it.
        this.imageColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.ORIENTATION,
        };
        this.bucketColumns = new String[]{
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MIME_TYPE
        };
    }

    public final void maybeLoadNextPage(Cursor cursor, Context context, MediaLoadCallback callback, int bucketId) {
        // Only a page that came back exactly full can have more rows after it. For example,
        // pageIndex 1 asks for 100 rows: 100 rows triggers the next load, while 73 rows stops.
        if (cursor.getCount() != 50 << this.pageIndex || this.cancelled) {
            return;
        }
        // The offset must advance by the old size before pageIndex grows, or it would skip ahead
        // by the doubled size.
        this.offset = this.offset + (50 << this.pageIndex);
        ++this.pageIndex;
        // The next page loads while the caller's cursor is still open, so cursors stay open until
        // the last page returns.
        loadPage(context, callback, bucketId);
    }

    public final Cursor queryCursor(Context context, int bucketId) {
        // On API 26 and later, selection, sort, limit and offset travel as ContentResolver
        // query-argument Bundle entries; older versions use plain selection arguments and append
        // LIMIT and OFFSET to the sort order.
        if (Build.VERSION.SDK_INT >= 26) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = this.uri;
            String[] columns = this.imageColumns;
            Bundle bundle = new Bundle();
            // Bucket id 4098 skips the bucket filter and queries all images.
            if (bucketId != 4098) {
                bundle.putString("android:query-arg-sql-selection", "bucket_id = ?");
                bundle.putStringArray("android:query-arg-sql-selection-args", new String[]{String.valueOf(bucketId)});
            }
            bundle.putString("android:query-arg-sql-sort-order", "date_modified DESC");
            int pageSize = 50 << this.pageIndex;
            bundle.putInt("android:query-arg-limit", pageSize);
            bundle.putInt("android:query-arg-offset", this.offset);
            Cursor cursor = contentResolver.query(uri, columns, bundle, (CancellationSignal) null);
            return cursor;
        } else {
            String selection;
            if (bucketId == 4098) {
                selection = null;
            } else {
                selection = "bucket_id = ?";
            }
            String[] selectionArgs;
            if (bucketId == 4098) {
                selectionArgs = null;
            } else {
                selectionArgs = new String[]{String.valueOf(bucketId)};
            }
            String sortOrderString = "date_modified DESC";
            StringBuilder stringBuilder = StringLogUtils.createBuilderWithString(sortOrderString);
            int pageSize = 50 << this.pageIndex;
            // For example, pageIndex 1 with offset 50 gives a sort order ending in LIMIT 100
            // OFFSET 50.
            String sortOrder = stringBuilder.append(StringLogUtils.createBuilderWithString(" LIMIT ").append(pageSize).append(" OFFSET ").append(this.offset).toString()).toString();
            Cursor cursor = context.getContentResolver().query(this.uri, this.imageColumns, selection, selectionArgs, sortOrder);
            return cursor;
        }
    }

    public final List<MediaInfo> readItems(Cursor cursor) {
        long start = System.currentTimeMillis();
        ArrayList<MediaInfo> result = new ArrayList<MediaInfo>();
        // A freshly queried cursor sits at -1, so the first row gets no index key and later rows
        // get 0, 1, 2 and so on, counted within this page only.
        int index = cursor.getPosition();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int next = index + 1;
            ImageInfo2 imgInfo = new ImageInfo2();
            // A failing column read is swallowed; fields set before it remain, and the item is
            // still kept if its path was set and the file exists.
            try {
                imgInfo.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                imgInfo.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                imgInfo.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
                imgInfo.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));

                imgInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
                imgInfo.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                imgInfo.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                imgInfo.setOrientation(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)));
                JSONObject json = new JSONObject();
                // A JSON failure only leaves the extra info unset; the item keeps its other
                // fields.
                try {
                    if (index >= 0) {
                        json.put("index", index);
                    }
                    json.put("date_add", cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                    json.put("latitude", cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE)));
                    json.put("longitude", cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE)));
                    json.put("album_id", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                    imgInfo.setExtraInfo(json.toString());
                } catch (JSONException e) {
                }
            } catch (Exception e) {
            }
            // Rows with an empty path or a missing file are dropped, so a page's list can be
            // shorter than its cursor count, while paging still follows the cursor count.
            boolean isValid = !TextUtils.isEmpty(imgInfo.getPath()) && StringLogUtils.fileExists(imgInfo.getPath());
            if (isValid) {
                result.add(imgInfo);
            }
            cursor.moveToNext();
            index = next;
        }
        // Logs the number of cursor rows, not the number of kept items.
        Logger.d("MediaCursor", StringLogUtils.createBuilderWithString("image num = ").append(cursor.getCount()).append(", spend time = ").append(System.currentTimeMillis() - start).toString());
        return result;
    }

    public final void loadPage(Context context, MediaLoadCallback callback, int bucketId) {
        // A null cursor, or an exception from the query, from reading or from the callback, ends
        // the walk silently with no callback for that page.
        try {
            Cursor cursor = queryCursor(context, bucketId);
            if (cursor != null) {
                try {
                    List<MediaInfo> list = readItems(cursor);
                    // Once cancelled, the page is read but neither delivered nor followed by
                    // another load.
                    if (!cancelled) {
                        // Computed before maybeLoadNextPage doubles pageIndex. For example, with
                        // pageIndex 1, 100 rows gives false and 40 rows gives true.
                        boolean endOfList = cursor.getCount() != 50 << this.pageIndex;
                        callback.onPageLoaded(list, bucketId, endOfList);
                        maybeLoadNextPage(cursor, context, callback, bucketId);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
    }
}
