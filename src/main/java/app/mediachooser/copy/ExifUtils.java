/*
 * Reads, copies and parses EXIF metadata through android.media.ExifInterface. readExif opens a
 * file's metadata or yields null, and copyExif moves nine date, flash, camera, white-balance and
 * GPS tags from one opened file to another and writes them out. parseGpsCoordinate turns a GPS
 * rational string into signed decimal degrees. Failures are logged or absorbed rather than thrown.
 */
package app.mediachooser.copy;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.io.IOException;

public class ExifUtils {

    public static final String TAG = "e";

    // Converts a "deg/x,min/x,sec/x" rational string to decimal degrees; south and west are negative.
    public static double parseGpsCoordinate(String value, String ref) {
        // Malformed input throws a RuntimeException that the catch turns into 0.0: fewer than
        // three comma parts, a missing slash, a non-number, or a null value or ref. A zero
        // denominator does not throw, since float division yields infinity or NaN.
        try {
            String[] parts = value.split(",");
            String[] degreeParts = parts[0].split("/");
            // Degrees, minutes and seconds each keep their fraction after dividing, so "45/2"
            // counts as 22.5.
            float degrees = Float.parseFloat(degreeParts[0].trim()) / Float.parseFloat(degreeParts[1].trim());
            String[] minuteParts = parts[1].split("/");
            float minutes = Float.parseFloat(minuteParts[0].trim()) / Float.parseFloat(minuteParts[1].trim());
            String[] secondParts = parts[2].split("/");
            // Example: "40/1,30/1,36/1" gives 40 + 30/60 + 36/3600 = 40.51. The sum is done in
            // float and only then widened, so the result carries float rounding.
            double coordinate = (double) (((degrees + (minutes / 60.0f)) + ((Float.parseFloat(secondParts[0].trim()) / Float.parseFloat(secondParts[1].trim())) / 3600.0f)));
            // Only exact uppercase "S" and "W" flip the sign; any other ref, including "N", "E" or
            // lowercase letters, leaves it positive.
            if (ref.equals("S")) {
                return -coordinate;
            }
            if (ref.equals("W")) {
                return -coordinate;
            }
            return coordinate;
        } catch (RuntimeException unused) {
            return 0.0d;
        }
    }

    /**
     * Returns null when the file cannot be read, so callers must check; copyExif already does
     * nothing when either side is null.
     */
    public static ExifInterface readExif(String path) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            Logger.e(TAG, "catch", e);
            exifInterface = null;
            return exifInterface;
        } catch (Exception e) {
            Logger.e(TAG, "catch", e);
            exifInterface = null;
            return exifInterface;
        }
        return exifInterface;
    }

    /**
     * Does nothing unless both sides are non-null. A tag is copied only when its source value is
     * non-empty and, after trimming, is not the text "null" in any case, so blank tags never
     * overwrite what the target holds.
     */
    public static void copyExif(ExifInterface source, ExifInterface target) {
        if (source != null && target != null) {
            try {
                String dateTime = source.getAttribute("DateTime");
                if (!TextUtils.isEmpty(dateTime) && !"null".equalsIgnoreCase(dateTime.trim())) {
                    target.setAttribute("DateTime", dateTime);
                }
                String flash = source.getAttribute("Flash");
                if (!TextUtils.isEmpty(flash) && !"null".equalsIgnoreCase(flash.trim())) {
                    target.setAttribute("Flash", flash);
                }
                String latitudeRef = source.getAttribute("GPSLatitudeRef");
                if (!TextUtils.isEmpty(latitudeRef) && !"null".equalsIgnoreCase(latitudeRef.trim())) {
                    target.setAttribute("GPSLatitudeRef", latitudeRef);
                }
                String longitudeRef = source.getAttribute("GPSLongitudeRef");
                if (!TextUtils.isEmpty(longitudeRef) && !"null".equalsIgnoreCase(longitudeRef.trim())) {
                    target.setAttribute("GPSLongitudeRef", longitudeRef);
                }
                String make = source.getAttribute("Make");
                if (!TextUtils.isEmpty(make) && !"null".equalsIgnoreCase(make.trim())) {
                    target.setAttribute("Make", make);
                }
                String model = source.getAttribute("Model");
                if (!TextUtils.isEmpty(model) && !"null".equalsIgnoreCase(model.trim())) {
                    target.setAttribute("Model", model);
                }
                String whiteBalance = source.getAttribute("WhiteBalance");
                if (!TextUtils.isEmpty(whiteBalance) && !"null".equalsIgnoreCase(whiteBalance.trim())) {
                    target.setAttribute("WhiteBalance", whiteBalance);
                }
                String latitude = source.getAttribute("GPSLatitude");
                if (!TextUtils.isEmpty(latitude) && !"null".equalsIgnoreCase(latitude.trim())) {
                    target.setAttribute("GPSLatitude", latitude);
                }
                String longitude = source.getAttribute("GPSLongitude");
                if (!TextUtils.isEmpty(longitude) && !"null".equalsIgnoreCase(longitude.trim())) {
                    target.setAttribute("GPSLongitude", longitude);
                }
                // setAttribute changes the target only in memory, and this call writes the tags to
                // its file; if an earlier step throws, this is skipped and nothing is written.
                target.saveAttributes();
            } catch (Exception e) {
                Logger.e(TAG, "catch", e);
            }
        }
    }

    /**
     * A looser test than copyExif's: only null and the exact lowercase "null" fail, so "" or "
     * NULL " count as valid.
     */
    public static boolean isValidValue(String value) {
        return value != null && !value.equals("null");
    }
}
