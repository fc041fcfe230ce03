/*
 * Keeps an ordered, serializable list of ImageAttachment objects plus a flag for showing an add
 * button. Lookups and removals match on a substring of each attachment's origin URI. The EXIF
 * helpers walk every attachment, either copying EXIF to its output file or filling in GPS
 * coordinates. equals compares the lists element by element in order.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.mediachooser.utils.Utils;
import com.google.gson.annotations.SerializedName;

import app.mediachooser.copy.ExifUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentList implements Serializable {
    private static final long serialVersionUID = 5610394724150394739L;
    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;
    @SerializedName("picAttachments")
    private List<ImageAttachment> picAttachments = new ArrayList();

    public void add(ImageAttachment imageAttachment) {
        this.picAttachments.add(imageAttachment);
    }

    public void clear() {
        List<ImageAttachment> list = this.picAttachments;
        if (list != null) {
            list.clear();
        }
    }

    public void copyExif(Context context) {
        for (ImageAttachment imageAttachment : this.picAttachments) {
            // The origin path is resolved with the given context, while getOutPutPicPath uses the
            // application context. EXIF is copied only when both paths exist and differ, with the
            // origin's EXIF passed first.
            String uriFilePath = Utils.getUriFilePath(imageAttachment.getOriginImageUri(), context);
            String outPutPicPath = imageAttachment.getOutPutPicPath(context);
            if (!(outPutPicPath == null || uriFilePath == null || uriFilePath.equals(outPutPicPath))) {
                ExifUtils.copyExif(ExifUtils.readExif(uriFilePath), ExifUtils.readExif(outPutPicPath));
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Classes must match exactly, so a subclass instance never equals this one. Lists are
        // equal only with the same size and pairwise-equal elements in the same order.
        if (obj.getClass() == getClass()) {
            List<ImageAttachment> imageAttachments = ((ImageAttachmentList) obj).getImageAttachments();
            List<ImageAttachment> imageAttachments2 = getImageAttachments();
            if (imageAttachments.size() != imageAttachments2.size()) {
                return false;
            }
            int size = imageAttachments2.size();
            for (int i = 0; i < size; i++) {
                if (!imageAttachments2.get(i).equals(imageAttachments.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<ImageAttachment> getImageAttachments() {
        return this.picAttachments;
    }

    /**
     * Returns the first attachment whose origin URI contains uri as a substring, not an exact
     * match. An empty uri always gives -1.
     */
    public int indexOf(String uri) {
        // Example: the uri "a.jpg" matches both ".../a.jpg" and ".../ba.jpg", and whichever comes
        // first wins.
        if (this.picAttachments != null) {
            for (int i = 0; i < this.picAttachments.size(); i++) {
                ImageAttachment imageAttachment = this.picAttachments.get(i);
                if (!(imageAttachment.getOriginImageUri() == null || TextUtils.isEmpty(uri) || !imageAttachment.getOriginImageUri().contains(uri))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isNullOrEmpty() {
        List<ImageAttachment> list = this.picAttachments;
        // A null list and an empty list both count as empty.
        return list == null || list.size() == 0;
    }

    public boolean isShowAddBtn() {
        return this.mShowAddBtn;
    }

    public void queryPicLocationInfos() {
        for (ImageAttachment imageAttachment : this.picAttachments) {
            String originImageUri = imageAttachment.getOriginImageUri();
            // The origin URI goes to readExif as it is, without the path resolution that copyExif
            // uses.
            if (!TextUtils.isEmpty(originImageUri)) {
                double[] location = new double[2];
                String tag = ExifUtils.TAG;
                boolean found;
                try {
                    ExifInterface exifInterface = ExifUtils.readExif(originImageUri);
                    String latitude = exifInterface.getAttribute("GPSLatitude");
                    String longitude = exifInterface.getAttribute("GPSLongitude");
                    String latitudeRef = exifInterface.getAttribute("GPSLatitudeRef");
                    String longitudeRef = exifInterface.getAttribute("GPSLongitudeRef");
                    // All four GPS tags must be valid. A missing reference tag discards the whole
                    // position.
                    if (ExifUtils.isValidValue(latitude) && ExifUtils.isValidValue(longitude) && ExifUtils.isValidValue(latitudeRef) && ExifUtils.isValidValue(longitudeRef)) {
                        location[0] = ExifUtils.parseGpsCoordinate(latitude, latitudeRef);
                        location[1] = ExifUtils.parseGpsCoordinate(longitude, longitudeRef);
                        found = true;
                    } else {
                        found = false;
                    }
                } catch (Exception e) {
                    Logger.e(ExifUtils.TAG, "catch", e);
                    found = false;
                }
                // Without a position, the attachment keeps whatever latitude and longitude it had
                // before.
                if (found) {
                    imageAttachment.setPicLat(location[0]);
                    imageAttachment.setPicLong(location[1]);
                }
            }
        }
    }

    public boolean remove(String uri) {
        // Removes only the first substring match, so remove("a.jpg") on [".../ba.jpg",
        // ".../a.jpg"] drops index 0.
        int indexOf = indexOf(uri);
        if (indexOf <= -1) {
            return false;
        }
        this.picAttachments.remove(indexOf);
        return true;
    }

    public void setImgLocationInfo(double latitude, double longitude) {
        // Overwrites the position of every attachment, including ones whose EXIF supplied their
        // own.
        for (ImageAttachment imageAttachment : this.picAttachments) {
            imageAttachment.setPicLat(latitude);
            imageAttachment.setPicLong(longitude);
        }
    }

    public void setPicAttachments(List<ImageAttachment> list) {
        // Stores the caller's list itself, so later changes through either reference affect both.
        this.picAttachments = list;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        this.mShowAddBtn = showAddBtn;
    }

    public int size() {
        List<ImageAttachment> list = this.picAttachments;
        // A null list reports size 0.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void add(String originImageUri) {
        // Only the origin URI is set. Width and height stay 0 and no EXIF is read.
        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.setOriginImageUri(originImageUri);
        this.picAttachments.add(imageAttachment);
    }
}
