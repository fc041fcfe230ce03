/*
 * Mutable holder for one upload item's metadata. Every field is public and set once by the
 * constructor, and only type is a primitive.
 */
package app.bridge2;

import org.jetbrains.annotations.Nullable;

public final class UploadInfo {

    @Nullable
    public String title;

    public int type;

    @Nullable
    public String mimeType;

    @Nullable
    public String coverUrl;

    @Nullable
    public String tag;

    @Nullable
    public String path;

    @Nullable
    public String thumbnail;

    @Nullable
    public String remark;

    @Nullable
    public String extra;

    @Nullable
    public String uri;

    public UploadInfo(@Nullable String title, int type, @Nullable String mimeType, @Nullable String coverUrl, @Nullable String tag,
                      @Nullable String path, @Nullable String thumbnail, @Nullable String remark, @Nullable String extra,
                      @Nullable String uri) {

        this.title = title;
        this.type = type;
        this.mimeType = mimeType;
        this.coverUrl = coverUrl;
        String storedTag;
        // An empty tag is stored as null, so readers only need to test for null. A tag of ""
        // becomes null, while "a" stays "a".
        if (tag.length() == 0) {
            storedTag = null;
        } else {
            storedTag = tag;
        }
        this.tag = storedTag;
        this.path = path;
        this.thumbnail = thumbnail;
        this.remark = remark;
        this.extra = extra;
        this.uri = uri;
    }

}
