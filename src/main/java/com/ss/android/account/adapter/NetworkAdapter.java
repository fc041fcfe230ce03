/*
 * Carries account requests over the ttnet Retrofit stack. Each request method splits the URL into
 * a base URL and a path with UrlUtils.parseUrl and creates an INetworkApi service for the base
 * URL. It converts NetworkHeader entries to Retrofit headers, runs the call with execute() and
 * hands the SsResponse to convertResponse. postMultipart sends form fields through doPost,
 * postWithFiles calls doGet with no fields, and postSigned builds a multipart body with one file
 * part. An empty URL or a null service produces a null result.
 */
package com.ss.android.account.adapter;

import android.content.Context;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;

import sdk.base.core.NetworkHeader;
import sdk.base.core.NetworkResponse;
import account.login2.RequestClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetworkAdapter implements RequestClient {

  @Override
  public int resolveErrorCode(Context context, Throwable e) {
    // Returns 0 for any throwable; neither the context nor the error is inspected.
    return 0;
  }

  @Override
  public NetworkResponse postMultipart(int flags,
                                       String urlWithParams,
                                       Map<String, String> parts,
                                       List<NetworkHeader> headers) throws Exception {
    // Stays null when the URL is empty or no service is created, and convertResponse then returns
    // null.
    SsResponse<String> response = null;
    if (!StringUtils.isEmpty(urlWithParams)) {
      Map<String, String> query = new LinkedHashMap<>();
      // query starts empty, is passed to parseUrl and is then used as the request's query map.
      Pair<String, String> urlPair = UrlUtils.parseUrl(urlWithParams, query);
      String baseUrl = urlPair.first;
      String path = urlPair.second;
      INetworkApi netService = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);
      LinkedList<Header> realHeaders = new LinkedList<>();
      if (headers != null && headers.size() != 0) {
        for (NetworkHeader header : headers) {
          // Null entries in the header list are skipped.
          if (header != null) {
            realHeaders.add(new Header(header.name, header.value));
          }
        }
      }
      // The caller's parts are copied into a new map, so NetworkParams.j receives the copy and
      // never the caller's map.
      Map<String, String> fixParams = new LinkedHashMap<>();
      if (parts != null && !parts.isEmpty()) {
        fixParams.putAll(parts);
      }
      NetworkParams.j(fixParams, true);

      if (netService != null) {
        response = netService.doPost(flags, path, query, fixParams, realHeaders, null).execute();
      }
    }
    return convertResponse(response);
  }

  @Override
  public NetworkResponse postWithFiles(int flags,
                                       String urlWithParams,
                                       List<NetworkHeader> headers) throws Exception {
    SsResponse<String> response = null;
    if (!StringUtils.isEmpty(urlWithParams)) {
      Map<String, String> query = new LinkedHashMap<>();
      Pair<String, String> urlPair = UrlUtils.parseUrl(urlWithParams, query);
      String baseUrl = urlPair.first;
      String path = urlPair.second;
      INetworkApi netService = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);
      LinkedList<Header> realHeaders = new LinkedList<>();
      if (headers != null && !headers.isEmpty()) {
        for (NetworkHeader header : headers) {
          if (header != null) {
            realHeaders.add(new Header(header.name, header.value));
          }
        }
      }

      if (netService != null) {
        // Sends a GET through doGet with true as its first argument; no form fields are passed.
        response = netService.doGet(true, flags, path, query, realHeaders, null).execute();
      }
    }
    return convertResponse(response);
  }

  @Override
  public NetworkResponse postSigned(int flags,
                                    String urlWithParams,
                                    Map<String, String> parts,
                                    String mediaPartKey,
                                    String filePath,
                                    List<NetworkHeader> headers) throws Exception {
    // Returns null before any part is built, so the repeated URL check below always passes.
    if (StringUtils.isEmpty(urlWithParams)) {
      return null;
    }

    SsResponse<String> response = null;
    Map typedParts = new LinkedHashMap<>();
    if (parts != null && !parts.isEmpty()) {
      for (Map.Entry<String, String> entry : parts.entrySet()) {
        typedParts.put(entry.getKey(), new TypedString(entry.getValue()));
      }
    }
    // The file part is added whether or not parts is empty, as a TypedFile with a null MIME type.
    typedParts.put(mediaPartKey, new TypedFile(null, new File(filePath)));

    if (!StringUtils.isEmpty(urlWithParams)) {
      Map<String, String> query = new LinkedHashMap<>();
      Pair<String, String> urlPair = UrlUtils.parseUrl(urlWithParams, query);
      String baseUrl = urlPair.first;
      String path = urlPair.second;
      INetworkApi netService = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);
      LinkedList<Header> realHeaders = new LinkedList<>();
      if (headers != null && headers.size() > 0) {
        for (NetworkHeader header : headers) {
          realHeaders.add(new Header(header.name, header.value));
        }
      }
      Map<String, String> fixParams = new LinkedHashMap<>();
      NetworkParams.j(fixParams, true);
      // Entries present in fixParams after NetworkParams.j are added as string parts and replace
      // any caller part with the same key; for example, a caller part "a"="1" is overwritten when
      // fixParams holds "a"="2".
      if (!fixParams.isEmpty()) {
        for (Map.Entry<String, String> entry : fixParams.entrySet()) {
          if (entry == null) {
            continue;
          }
          typedParts.put(entry.getKey(), new TypedString(entry.getValue()));
        }
      }
      if (netService != null) {
        response = netService.postMultiPart(flags, path, query, typedParts, realHeaders).execute();
      }
    }
    return convertResponse(response);
  }

  /**
   * Maps an SsResponse to a NetworkResponse. A null response gives null, and a missing raw
   * response leaves url as "" and status as -1. Null headers are skipped, and the body is passed
   * through as is.
   */
  public final NetworkResponse convertResponse(SsResponse<String> response) {
    if (response != null) {
      int status = -1;
      String url = "";
      if (response.raw() != null) {
        url = response.raw().getUrl();
        status = response.raw().getStatus();
      }

      List<NetworkHeader> netHeaders = new ArrayList<>();
      List<Header> reponseHeaders = response.headers();
      if (reponseHeaders != null && reponseHeaders.size() > 0) {
        for (Header header : reponseHeaders) {
          if (header != null) {
            netHeaders.add(new NetworkHeader(header.getName(), header.getValue()));
          }
        }
      }
      return new NetworkResponse(url, status, netHeaders, response.body());
    }
    return null;
  }
}
