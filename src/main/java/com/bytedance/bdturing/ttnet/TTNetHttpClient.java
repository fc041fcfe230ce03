/*
 * Implements NetworkClient2 by sending GET and POST requests through RetrofitUtils and
 * INetworkApi, then returning the raw response bytes. The constructor registers two header
 * interceptors, so they are in place before either request method runs. Both methods turn the
 * header map into a header list, build the call, and run it synchronously on the calling thread.
 */
package com.bytedance.bdturing.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import app.util2.StringLogUtils;
import network.NetworkClient2;
import interceptors.BdturingHeaderInterceptor;
import interceptors.BytesTypedOutput;
import interceptors.HeaderAppendInterceptor;
import app.common.util.CommentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNetHttpClient implements NetworkClient2 {
    public TTNetHttpClient() {
        // Every request sent through these interceptors carries this single SDK-version header.
        HashMap<String, String> headers = StringLogUtils.createSingleEntryMap("x-vc-bdturing-sdk-version", "2.0.0");
        RetrofitUtils.addInterceptor(new HeaderAppendInterceptor(headers));
        RetrofitUtils.addInterceptor(new BdturingHeaderInterceptor());
    }

    @Override
    public byte[] get(String url, Map<String, String> headers) {
        List<Header> headerList = CommentUtils.toHeaderList(headers);
        Call<TypedInput> call = RetrofitUtils.getSsRetrofit(url).create(INetworkApi.class)
                .doGet(true, url, null, headerList);
        try {
            // A failure to send, a null body or a failed read all land in the catch below.
            TypedInput typedInput = call.execute().body();
            return CommentUtils.readFully(typedInput.in());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty array is returned on any failure, so callers cannot tell a failed request from
        // an empty response.
        return new byte[0];
    }

    @Override
    public byte[] post(String url, Map<String, String> headers, byte[] body) {
        List<Header> headerList = CommentUtils.toHeaderList(headers);
        Call<TypedInput> call = RetrofitUtils.getSsRetrofit(url)
                .create(INetworkApi.class)
                .doPost(url, null,
                        new BytesTypedOutput(body), headerList);
        try {
            TypedInput typedInput = call.execute().body();
            return CommentUtils.readFully(typedInput.in());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

}
