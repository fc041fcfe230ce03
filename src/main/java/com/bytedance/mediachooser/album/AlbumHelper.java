package com.bytedance.mediachooser.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.mediachooser.common.ImageChooserConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.mediachooser.bucket.BucketMergerKt;

/**
 * Reads the device's images and videos from the media store for the album chooser: the albums
 * (buckets) with their counts and covers, and the media of one album or of all of them. Bucket
 * ids 4098, 4097 and 4096 stand for all images, all videos and all media.
 */
public class AlbumHelper {
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final int ALL_MEDIA = 4096;
    private static final int ALL_VIDEO = 4097;
    private static final int ALL_IMAGE = 4098;

    /** One image or video of an album. */
    public static class MediaInfo implements Serializable {
        public int id;
        public String mimeType;
        public long size;
        public String extra;
        private boolean select;
        private boolean valid = true;
        private int imageWidth;
        private int imageHeight;
        private long dateTaken;
        private long dateModify;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public boolean isValid() { return valid; }
        public void setValid(boolean valid) { this.valid = valid; }
        public int getImageWidth() { return imageWidth; }
        public void setImageWidth(int width) { this.imageWidth = width; }
        public int getImageHeight() { return imageHeight; }
        public void setImageHeight(int height) { this.imageHeight = height; }
        public long getDateTaken() { return dateTaken; }
        public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }
        public long getDateModify() { return dateModify; }

        /** The path the chooser shows and matches by; empty when unknown. */
        public String getShowImagePath() { return ""; }

        protected Uri getContentUri() { return IMAGE_URI; }

        /** The media-store uri when the item has an id, else the file's uri. */
        public Uri getUri() {
            return id > 0 ? ContentUris.withAppendedId(getContentUri(), id) : Uri.fromFile(new File(getShowImagePath()));
        }

        public Uri getAlbumUri() { return getUri(); }
    }

    public static class ImageInfo extends MediaInfo {
        private String imagePath;
        private String thumbImagePath;
        private String fromImage;
        private String originImage;

        public String getImagePath() { return imagePath; }
        public void setImagePath(String path) { this.imagePath = path; }
        public String getThumbImagePath() { return thumbImagePath; }
        public void setThumbImagePath(String path) { this.thumbImagePath = path; }
        public String getFromImage() { return fromImage; }
        public void setFromImage(String path) { this.fromImage = path; }
        public String getOriginImage() { return originImage; }
        public void setOriginImage(String path) { this.originImage = path; }

        @Override
        public String getShowImagePath() { return imagePath == null ? "" : imagePath; }
    }

    public static class VideoInfo extends MediaInfo {
        private String videoPath;
        private long duration;

        public String getVideoPath() { return videoPath; }
        public void setVideoPath(String path) { this.videoPath = path; }
        public long getDuration() { return duration; }
        public void setDuration(long duration) { this.duration = duration; }

        /** "width*height" of the video. */
        public String getResolution() { return getImageWidth() + "*" + getImageHeight(); }

        @Override
        public String getShowImagePath() { return videoPath == null ? "" : videoPath; }

        @Override
        protected Uri getContentUri() { return VIDEO_URI; }
    }

    /** One album: its id, name, item count and newest item, which is its cover. */
    public static class BucketInfo implements Serializable {
        private int id;
        private String name;
        private int count;
        public long dateTaken;
        private String imagePath;

        public int getId() { return id; }
        public String getName() { return name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public long getDateTaken() { return dateTaken; }
        public String getImagePath() { return imagePath; }
    }

    public enum BucketType {
        IMAGE, VIDEO, MEDIA, IMAGE_ALL, VIDEO_ALL, MEDIA_ALL;

        /** The media of the given album (all albums for the *_ALL types), newest first. */
        public List<MediaInfo> getBucketData(Context context, int bucketId) {
            boolean all = this == IMAGE_ALL || this == VIDEO_ALL || this == MEDIA_ALL;
            String selection = all ? null : "bucket_id = ?";
            String[] args = all ? null : new String[]{String.valueOf(bucketId)};
            List<MediaInfo> list = new ArrayList<>();
            if (this != VIDEO && this != VIDEO_ALL) {
                list.addAll(queryMedia(context, false, selection, args));
            }
            if (this != IMAGE && this != IMAGE_ALL) {
                list.addAll(queryMedia(context, true, selection, args));
            }
            Collections.sort(list, (a, b) -> Long.compare(b.getDateTaken(), a.getDateTaken()));
            return list;
        }
    }

    static List<MediaInfo> queryMedia(Context context, boolean video, String selection, String[] args) {
        List<MediaInfo> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        String[] columns = {"_id", "_data", "datetaken", "date_modified", "mime_type", "_size", "width", "height", video ? "duration" : "orientation"};
        try (Cursor cursor = context.getContentResolver().query(video ? VIDEO_URI : IMAGE_URI, columns, selection, args, "date_modified DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaInfo info;
                if (video) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVideoPath(cursor.getString(1));
                    videoInfo.setDuration(cursor.getLong(8));
                    info = videoInfo;
                } else {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setImagePath(cursor.getString(1));
                    info = imageInfo;
                }
                info.id = cursor.getInt(0);
                info.dateTaken = cursor.getLong(2);
                info.dateModify = cursor.getLong(3);
                info.mimeType = cursor.getString(4);
                info.size = cursor.getLong(5);
                info.imageWidth = cursor.getInt(6);
                info.imageHeight = cursor.getInt(7);
                if (!TextUtils.isEmpty(info.getShowImagePath())) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // No permission or no media store: no media.
        }
        return list;
    }

    static List<BucketInfo> queryBuckets(Context context, boolean video) {
        List<BucketInfo> rows = new ArrayList<>();
        if (context == null) {
            return rows;
        }
        String[] columns = {"bucket_id", "bucket_display_name", "datetaken", "_data"};
        try (Cursor cursor = context.getContentResolver().query(video ? VIDEO_URI : IMAGE_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                BucketInfo info = new BucketInfo();
                info.id = cursor.getInt(0);
                info.name = cursor.getString(1);
                info.dateTaken = cursor.getLong(2);
                info.imagePath = cursor.getString(3);
                info.count = 1;
                rows.add(info);
            }
        } catch (Exception e) {
            // No permission or no media store: no albums.
        }
        return rows;
    }

    private static List<BucketInfo> withAll(List<BucketInfo> buckets, int allId, String allName) {
        BucketInfo all = new BucketInfo();
        all.id = allId;
        all.name = allName;
        for (BucketInfo info : buckets) {
            all.count += info.count;
            if (all.imagePath == null || info.dateTaken > all.dateTaken) {
                all.dateTaken = info.dateTaken;
                all.imagePath = info.imagePath;
            }
        }
        buckets.add(0, all);
        return buckets;
    }

    public static List<BucketInfo> getImageBucketList(Context context, boolean withAll) {
        List<BucketInfo> buckets = BucketMergerKt.mergeBuckets(queryBuckets(context, false), false);
        return withAll ? withAll(buckets, ALL_IMAGE, "所有照片") : buckets;
    }

    public static List<BucketInfo> getVideoBucketList(Context context, boolean withAll) {
        List<BucketInfo> buckets = BucketMergerKt.mergeBuckets(queryBuckets(context, true), false);
        return withAll ? withAll(buckets, ALL_VIDEO, "所有视频") : buckets;
    }

    /** All media first, then the albums of images and videos together. */
    public static List<BucketInfo> getMediaBucketList(Context context) {
        List<BucketInfo> rows = queryBuckets(context, false);
        rows.addAll(queryBuckets(context, true));
        return withAll(BucketMergerKt.mergeBuckets(rows, false), ALL_MEDIA, "所有照片和视频");
    }

    /** "mm:ss" of a duration in milliseconds. */
    public static String getFormatedDuration(long durationMs) {
        long seconds = Math.round(durationMs / 1000.0);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A video is valid when its duration lies within the config's limits and its size within the maximum length. */
    public static boolean checkVideoValidity(Context context, ImageChooserConfig config, VideoInfo info, boolean showToast) {
        if (config == null || info == null) {
            return info != null;
        }
        String message = null;
        if (info.getDuration() < config.getVideoMinDuration()) {
            message = "视频时长不能少于" + config.getVideoMinDuration() / 1000 + "秒";
        } else if (config.getVideoMaxDuration() > 0 && info.getDuration() > config.getVideoMaxDuration()) {
            message = "视频时长不能超过" + config.getVideoMaxDuration() / 1000 + "秒";
        } else if (config.getVideoMaxLength() > 0 && info.size > config.getVideoMaxLength()) {
            message = "视频文件过大";
        }
        if (message != null && showToast && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return message == null;
    }

    /** An image is valid when it has a path. */
    public static boolean checkImageValidity(Context context, ImageChooserConfig config, MediaInfo info, boolean showToast) {
        boolean valid = info != null && !TextUtils.isEmpty(info.getShowImagePath());
        if (!valid && showToast && context != null) {
            Toast.makeText(context, "图片无法读取", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }
}
