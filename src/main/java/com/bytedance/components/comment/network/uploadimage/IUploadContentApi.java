package com.bytedance.components.comment.network.uploadimage;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.Map;

/**
 * Uploads a comment's image as a multipart form: the common parameters go in the query, the image
 * and its fields in the parts; the answer is the server's JSON text.
 */
public interface IUploadContentApi {
    @Multipart
    @POST
    Call<String> postMultiPart(@MaxLength int maxLength, @Url String url, @QueryMap Map<String, String> commonParams,
                               @PartMap Map<String, TypedOutput> parts, @ExtraInfo Object extraInfo);
}
