/*
 * Declares a generic Retrofit-style service whose calls take the full URL and a query map from the
 * caller. Each call returns the raw response body as TypedInput, so parsing is left to the caller.
 * The calls differ only in how a request body is sent, and each passes an extraInfo object through
 * with the request.
 */
package com.android.community.supreme.common.infrastruct.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.Map;

public interface TTNetCommonService {

    /**
     * Plain GET with no body, where each entry of queries is appended to the URL as a query
     * parameter.
     */
    @GET
    Call<TypedInput> getCall(
            @Url String url,
            @QueryMap Map<String, Object> queries,
            @ExtraInfo Object extraInfo
    );

    /**
     * POST whose body is written from the given TypedOutput, while queries still go into the URL.
     */
    @POST
    Call<TypedInput> postCall(
            @Url String url,
            @QueryMap Map<String, Object> queries,
            @Body TypedOutput data,
            @ExtraInfo Object extraInfo
    );

    /**
     * Form POST where each entry of data becomes a field of a url-encoded body, kept apart from
     * the query parameters in queries.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<TypedInput> postFormData(
            @Url String url,
            @QueryMap Map<String, Object> queries,
            @FieldMap Map<String, Object> data,
            @ExtraInfo Object extraInfo
    );
}
