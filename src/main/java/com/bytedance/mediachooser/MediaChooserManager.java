/*
 * Serves as the entry point for launching the media picker, the system camera and video recorder,
 * and the image and video preview screens, each started for a result from a fragment or activity.
 * Callers reach it through the lazily created singleton returned by inst(). The capture methods
 * first check that the fragment still has a live activity and that external storage is mounted,
 * and otherwise show a toast and return. The preview methods pack their arguments into a Bundle
 * under fixed string keys. Large image lists go through the shared ImageListDelegate instead of
 * the Intent.
 */
package com.bytedance.mediachooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.bytedance.mediachooser.image.ImagePreviewActivity;
import com.bytedance.mediachooser.model.VideoAttachment;
import com.bytedance.mediachooser.video.VideoPreviewActivity;

import app.imagepreview.edit.ImageListDelegate;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MediaChooserManager {

    /**
     * Created on the first inst() call and never reset in this class.
     */
    private static MediaChooserManager sInst;

    @Nullable
    private Activity getValidActivity(@Nullable Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return null;
    }

    public static MediaChooserManager inst() {
        // Double-checked creation. The outer check skips the lock once the instance exists, and
        // the inner one stops two threads that both saw null from each building an instance.
        if (sInst == null) {
            synchronized (MediaChooserManager.class) {
                if (sInst == null) {
                    sInst = new MediaChooserManager();
                }
            }
        }
        return sInst;
    }

    /**
     * Thin wrapper so callers get a MediaChooser builder through the singleton.
     */
    public MediaChooser from(Fragment fragment, String eventName) {
        return MediaChooser.from(fragment, eventName);
    }

    public void navigateToCameraActivity(Fragment fragment, int requestCode, Uri uri) {
        Activity activity = getValidActivity(fragment);
        if (activity == null) {
            return;
        }

        String storageState = "";
        // Any exception while reading the state is swallowed and leaves the default value. That
        // value fails the mounted check below, so a failed read is handled like missing storage.
        try {
            storageState = Environment.getExternalStorageState();
        } catch (Exception e) {
        }

        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
            return;
        }

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is asked to write the full photo to uri, so the caller must supply a
        // location it can later read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            // Starting can throw, for example when no app handles image capture. That case is
            // reported as a missing camera instead of crashing.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            int resId = R.string.photo_error_no_camera;
            UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, resId);
        }
    }

    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImages, int preViewIndex,
                                                              int maxChooseCount, Fragment fragment, int requestCode, String eventName, int previewFrom, boolean isMultiSelectState, String extJson) {
        // Shorter overload that fixes the minimum selection count at 1.
        navigateToImagePreviewActivity(imageList, selectedImages, preViewIndex,
                maxChooseCount, 1, fragment, requestCode, eventName, previewFrom, isMultiSelectState, extJson);
    }

    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImages, int preViewIndex,
                                               int maxChooseCount, int minChooseCount, Fragment fragment, int requestCode, String eventName, int previewFrom, boolean isMultiSelectState, String extJson) {
        Bundle bundle = new Bundle();
        if (imageList != null) {
            // Lists under 500 entries travel in the Bundle as a copy. From 500 up, they are put in
            // the shared delegate instead, replacing whatever it held, and only a flag goes in the
            // Bundle. For example, 499 paths go in images_list, while 500 set images_in_delegate.
            // A null imageList sets neither key.
            if (imageList.size() < 500) {
                bundle.putStringArrayList("images_list", new ArrayList<>(imageList));
            } else {
                ImageListDelegate delegate = ImageListDelegate.getInstance();
                delegate.images.clear();
                delegate.images.addAll(imageList);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        if (selectedImages != null) {
            // Copied because putStringArrayList takes an ArrayList and the caller may pass another
            // List type.
            bundle.putStringArrayList("selected_images", new ArrayList<>(selectedImages));
        }
        bundle.putInt("extra_index", preViewIndex);
        bundle.putInt("max_image_count", maxChooseCount);
        bundle.putString("event_name", eventName);
        bundle.putInt("preview_from", previewFrom);
        bundle.putBoolean("media_multi_select", isMultiSelectState);
        bundle.putString("gd_ext_json", extJson);
        bundle.putInt("min_image_count", minChooseCount);
        // The fragment's activity is used as the Intent context, so the fragment must be attached
        // when this runs.
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same guards as navigateToCameraActivity, but starts the system video recorder writing to
     * outputUri.
     */
    public void navigateToVideoCaptureActivity(Fragment fragment, int requestCode, Uri outputUri) {
        Activity activity = getValidActivity(fragment);
        if (activity == null) {
            return;
        }

        String storageState = "";
        try {
            storageState = Environment.getExternalStorageState();
        } catch (Exception e) {
        }

        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
            return;
        }

        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            int resId = R.string.photo_error_no_camera;
            UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, resId);
        }
    }

    public void navigateToVideoPreviewActivity(Fragment fragment, int requestCode, IAttachmentList videoAttachmentList, String extJson) {
        // Uses preview mode 0 when none is given.
        navigateToVideoPreviewActivity(fragment, requestCode, videoAttachmentList, 0, extJson);

    }

    public void navigateToVideoPreviewActivity(Fragment fragment, int requestCode, IAttachmentList videoAttachmentList, int previewMode, String extJson) {
        Bundle bundle = new Bundle();
        VideoAttachment videoAttachment = null;
        if (videoAttachmentList != null && videoAttachmentList.size() > 0) {
            List<Attachment> attachments = videoAttachmentList.getAllAttachments();
            // Each VideoAttachment overwrites the previous one, so the last one in the list wins.
            // If there is none, or the list is null or empty, a null attachment is stored.
            for (Attachment attachment : attachments) {
                if (attachment instanceof VideoAttachment) {
                    videoAttachment = (VideoAttachment) attachment;
                }
            }
            // The whole list is stored only when it has at least one item.
            bundle.putSerializable("video_attachment_list", videoAttachmentList);
        }
        bundle.putParcelable("video_attachment", videoAttachment);
        bundle.putInt("video_preview_mode", previewMode);
        Intent intent = new Intent(fragment.getActivity(), VideoPreviewActivity.class);
        // The ext JSON goes straight on the Intent, while the other values reach it through the
        // Bundle.
        intent.putExtra("gd_ext_json", extJson);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    public MediaChooser from(Activity activity, String eventName) {
        return MediaChooser.from(activity, eventName);
    }

    /**
     * Same packing as the fragment overload, but the result comes back to the activity.
     */
    public void navigateToVideoPreviewActivity(Activity activity, int requestCode, IAttachmentList videoAttachmentList, int previewMode, String extJson) {
        Bundle bundle = new Bundle();
        VideoAttachment videoAttachment = null;
        if (videoAttachmentList != null && videoAttachmentList.size() > 0) {
            List<Attachment> attachments = videoAttachmentList.getAllAttachments();
            for (Attachment attachment : attachments) {
                if (attachment instanceof VideoAttachment) {
                    videoAttachment = (VideoAttachment) attachment;
                }
            }
            bundle.putSerializable("video_attachment_list", videoAttachmentList);
        }
        bundle.putParcelable("video_attachment", videoAttachment);
        bundle.putInt("video_preview_mode", previewMode);
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("gd_ext_json", extJson);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload with minChooseCount, plus an owner key and the editable flag.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImages, int preViewIndex,
                                               int maxChooseCount, int minChooseCount, Fragment fragment, int requestCode,
                                               String eventName, int previewFrom, boolean isMultiSelectState, String extJson,
                                               String ownerKey, boolean isImageEditable) {

        Bundle bundle = new Bundle();
        if (imageList != null) {
            if (imageList.size() < 500) {
                bundle.putStringArrayList("images_list", new ArrayList<>(imageList));
            } else {
                ImageListDelegate delegate = ImageListDelegate.getInstance();
                delegate.images.clear();
                delegate.images.addAll(imageList);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        if (selectedImages != null) {
            bundle.putStringArrayList("selected_images", new ArrayList<>(selectedImages));
        }
        bundle.putInt("extra_index", preViewIndex);
        bundle.putInt("max_image_count", maxChooseCount);
        bundle.putString("event_name", eventName);
        bundle.putInt("preview_from", previewFrom);
        bundle.putBoolean("media_multi_select", isMultiSelectState);
        bundle.putString("gd_ext_json", extJson);
        bundle.putString("owner_key", ownerKey);
        bundle.putInt("min_image_count", minChooseCount);
        // 传递是否可编辑的标记
        bundle.putBoolean("ve_image_editable", isImageEditable);
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds an optional Bundle on top of the previous overload.
     */
    public void navigateToImagePreviewActivity(List<String> imageList, List<String> selectedImages, int preViewIndex,
                                               int maxChooseCount, int minChooseCount, Fragment fragment, int requestCode,
                                               String eventName, int previewFrom, boolean isMultiSelectState, String extJson,
                                               String ownerKey, boolean isImageEditable, @Nullable Bundle extras) {

        Bundle bundle = new Bundle();
        if (imageList != null) {
            if (imageList.size() < 500) {
                bundle.putStringArrayList("images_list", new ArrayList<>(imageList));
            } else {
                ImageListDelegate delegate = ImageListDelegate.getInstance();
                delegate.images.clear();
                delegate.images.addAll(imageList);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        if (selectedImages != null) {
            bundle.putStringArrayList("selected_images", new ArrayList<>(selectedImages));
        }
        bundle.putInt("extra_index", preViewIndex);
        bundle.putInt("max_image_count", maxChooseCount);
        bundle.putString("event_name", eventName);
        bundle.putInt("preview_from", previewFrom);
        bundle.putBoolean("media_multi_select", isMultiSelectState);
        bundle.putString("gd_ext_json", extJson);
        bundle.putString("owner_key", ownerKey);
        bundle.putInt("min_image_count", minChooseCount);
        // 传递是否可编辑的标记
        bundle.putBoolean("ve_image_editable", isImageEditable);
        if (extras != null) {
            // Merged last, so any key in extras replaces the value set above. For example, an
            // extras entry for max_image_count overrides maxChooseCount.
            bundle.putAll(extras);
        }
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }


}
