package com.bytedance.article.common.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

/**
 * Plain requests to any path of a service root: a GET, a form POST, and a POST of raw bytes whose
 * answer comes as text or, streamed, as the body itself.
 */
public interface ICommonApi {
    @GET
    Call<String> get(@MaxLength int maxLength, @Url String url, @HeaderList List<Header> headers,
                     @AddCommonParam boolean addCommonParams);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@MaxLength int maxLength, @Url String url, @FieldMap Map<String, String> fields,
                          @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParams);

    @POST
    Call<String> postData(@MaxLength int maxLength, @Url String url, @Body TypedOutput body,
                          @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParams);

    @Streaming
    @POST
    Call<TypedInput> postDataStream(@MaxLength int maxLength, @Url String url, @Body TypedOutput body,
                                    @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParams);
}
