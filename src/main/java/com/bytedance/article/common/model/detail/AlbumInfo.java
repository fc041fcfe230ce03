package com.bytedance.article.common.model.detail;

import com.bytedance.serilization.JSONConverter;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

/**
 * The book (album) an article belongs to, parsed from "book_info". toString gives the JSON that
 * JSONConverter.fromJson reads back.
 */
public class AlbumInfo implements SerializableCompat {
    @SerializedName("book_name")
    public String mBookName;

    @Override
    public String toString() {
        return JSONConverter.toJson(this);
    }
}
