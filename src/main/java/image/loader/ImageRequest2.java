/*
 * Request wrapper with four constructors. Only the Object constructor keeps its argument in data,
 * so a request built from options, a URL string or a Uri leaves data null.
 */
package image.loader;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import image.loader.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageRequest2 {

    public Object data;

    public ImageRequest2(@NonNull RequestOptions options) {

    }

    public ImageRequest2(@NonNull Object data) {
        this.data = data;
    }

    public ImageRequest2(@NonNull String url) {
        Uri.parse(url);
    }

    // filters empty templates out of an empty default list; the result is not kept
    static {
        // This block runs once when the class is first initialized, before the first constructor
        // call completes.
        List<String> templates = Collections.emptyList();
        List<String> filterTemplates = new ArrayList<>();
        if (templates != null && !templates.isEmpty()) {
            for (String template : templates) {
                if (!TextUtils.isEmpty(template)) {
                    filterTemplates.add(template);
                }
            }
        }
        Uri.parse("");
    }

    public ImageRequest2(@NonNull Uri uri) {

    }
}
