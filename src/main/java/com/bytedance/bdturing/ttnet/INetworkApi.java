package com.bytedance.bdturing.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

/** The verify SDK's raw calls: the whole url is given and the body comes back unparsed. */
public interface INetworkApi {
    @GET
    Call<TypedInput> doGet(@AddCommonParam boolean addCommonParams, @Url String url,
                           @QueryMap Map<String, String> query, @HeaderList List<Header> headers);

    @POST
    Call<TypedInput> doPost(@Url String url, @QueryMap Map<String, String> query,
                            @Body TypedOutput body, @HeaderList List<Header> headers);
}
