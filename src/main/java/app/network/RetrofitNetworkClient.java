/*
 * Sends GET, form POST and raw-byte POST requests through a service interface built for each call.
 * Every request method first splits the URL with splitUrl, creates an ICommonApi bound to the root
 * part, and converts the header map with toHeaderList. It then executes the call synchronously on
 * the calling thread. The form and byte-body methods wrap any failure in CommonHttpException,
 * keeping the HTTP status when the cause is an HttpResponseException and using 0 otherwise. The
 * get method lets exceptions pass through unwrapped.
 */
package app.network;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.article.common.network.ICommonApi;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import app.util2.StringLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RetrofitNetworkClient extends NetworkClient {
   /**
    * Copies each map entry into a Header in the map's iteration order. A null map gives null
    * rather than an empty list, and an empty map gives an empty list.
    */
   public static List<Header> toHeaderList(Map<String, String> mHeaders) {
      if (mHeaders == null) {
         return null;
      } else {
         List<Header> mHeaderList = new ArrayList();
         Iterator iterator = mHeaders.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry<String, String> header = (Entry)iterator.next();
            Header h = new Header((String)header.getKey(), (String)header.getValue());
            mHeaderList.add(h);
         }

         return mHeaderList;
      }
   }

   // Splits a URL into its "scheme://host:port" root and its path with the query appended.
   public static Pair<String, String> splitUrl(String urlStr) throws Exception {
      Uri oldUri = Uri.parse(urlStr);
      StringBuilder mUriBuilderRootAndHost = new StringBuilder();
      String scheme = oldUri.getScheme();
      String host = oldUri.getHost();
      int port = oldUri.getPort();
      // Without a host, as with a relative URL, the root stays an empty string and everything goes
      // into the second half of the pair.
      if (host != null) {
         if (scheme != null) {
            mUriBuilderRootAndHost.append(scheme);
            mUriBuilderRootAndHost.append("://");
         }

         mUriBuilderRootAndHost.append(host);
         // getPort returns -1 when the URL names no port, so this check leaves ":port" off the
         // root.
         if (port > 0) {
            mUriBuilderRootAndHost.append(':');
            mUriBuilderRootAndHost.append(port);
         }
      }

      String rootUrl = mUriBuilderRootAndHost.toString();
      String path = oldUri.getEncodedPath();
      String query = oldUri.getEncodedQuery();
      String realUrl = path;
      // Example: path /feed with query a=1&b=2 gives /feed?a=1&b=2. The encoded forms are used, so
      // escapes such as %20 are kept as they were.
      if (query != null) {
         realUrl = StringLogUtils.concatThreeStrings(path, "?", query);
      }

      return new Pair(rootUrl, realUrl);
   }

   @Override
   public String get(String url, Map<String, String> headers, ReqContext reqContext) throws Exception {
      Pair<String, String> split = splitUrl(url);
      String requestRoot = (String)split.first;
      String path = (String)split.second;
      ICommonApi api = (ICommonApi)RetrofitUtils.createSsService(requestRoot, ICommonApi.class);
      // A null reqContext means common parameters are not added. Unlike the other request methods,
      // a failure here reaches the caller as the raw exception.
      SsResponse<String> resp = api.get(-1, path, toHeaderList(headers), reqContext != null ? reqContext.addCommonParams : false).execute();
      return (String)resp.body();
   }

   @Override
   public String post(String url, List<Pair<String, String>> params, Map<String, String> headers, ReqContext reqContext) throws CommonHttpException {
      try {
         Pair<String, String> split = splitUrl(url);
         String requestRoot = (String)split.first;
         String path = (String)split.second;
         ICommonApi api = (ICommonApi)RetrofitUtils.createSsService(requestRoot, ICommonApi.class);
         List<Header> headerList = toHeaderList(headers);
         // A LinkedHashMap keeps the fields in list order. A repeated name keeps its first
         // position but takes the last value, so [(a,1),(b,2),(a,3)] gives {a=3, b=2}.
         Map<String, String> fields = new LinkedHashMap<>();
         if (params != null) {
            for (Pair<String, String> param : params) {
               fields.put(param.first, param.second);
            }
         }

         SsResponse<String> resp = api.postForm(-1, path, fields, headerList, reqContext != null ? reqContext.addCommonParams : false).execute();
         return (String)resp.body();
      } catch (Exception e) {
         // Only HttpResponseException carries a status code to pass on; any other failure, such as
         // an I/O error, maps to status 0.
         if (e instanceof HttpResponseException) {
            throw new CommonHttpException(((HttpResponseException)e).getStatusCode(), e.getMessage());
         }

         throw new CommonHttpException(0, e.getMessage());
      }
   }

   @Override
   public byte[] postDataStream(String url, byte[] data, Map<String, String> rawHeaders, ReqContext reqContext) throws CommonHttpException {
      InputStream in = null;
      ByteArrayOutputStream bos = null;

      try {
         Pair<String, String> split = splitUrl(url);
         String requestRoot = (String)split.first;
         String path = (String)split.second;
         ICommonApi api = (ICommonApi)RetrofitUtils.createSsService(requestRoot, ICommonApi.class);
         // The Content-Type header is moved from the headers into the body's mime type.
         String mimeType = null;
         // Removing the entry changes the caller's own map, so a map reused for a later call no
         // longer has Content-Type. With no such entry, the body goes out with a null mime type.
         if (rawHeaders != null) {
            mimeType = (String)rawHeaders.get("Content-Type");
            rawHeaders.remove("Content-Type");
         }

         List<Header> headers = toHeaderList(rawHeaders);
         TypedByteArray body = new TypedByteArray(mimeType, data);
         // Common parameters are never requested here, whatever reqContext holds.
         SsResponse<TypedInput> resp = api.postDataStream(-1, path, body, headers, false).execute();
         in = ((TypedInput)resp.body()).in();
         bos = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         byte[] result;

         // Reads up to 1024 bytes per call until read returns -1. For a 2500-byte body that could
         // be 1024, 1024, then 452 bytes, then -1.
         while(true) {
            int readSize = in.read(buffer);
            if (readSize == -1) {
               result = bos.toByteArray();
               break;
            }

            bos.write(buffer, 0, readSize);
         }

         return result;
      } catch (Exception e) {
         if (e instanceof HttpResponseException) {
            // Same mapping as the form post: the HTTP status is kept, and 0 is used for anything
            // else.
            throw new CommonHttpException(((HttpResponseException)e).getStatusCode(), e.getMessage());
         }

         throw new CommonHttpException(0, e.getMessage());
      } finally {
         // Both streams are closed even after a failure. Close errors are printed, not thrown, so
         // they do not replace the result or the CommonHttpException.
         if (in != null) {
            try {
               in.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if (bos != null) {
            try {
               bos.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   @Override
   public String post(String url, byte[] data, Map<String, String> rawHeaders, ReqContext reqContext) throws CommonHttpException {
      try {
         Pair<String, String> split = splitUrl(url);
         String requestRoot = (String)split.first;
         String path = (String)split.second;
         ICommonApi api = (ICommonApi)RetrofitUtils.createSsService(requestRoot, ICommonApi.class);
         String mimeType = null;
         // Same Content-Type handling as postDataStream, so the caller's header map is changed
         // here too.
         if (rawHeaders != null) {
            mimeType = (String)rawHeaders.get("Content-Type");
            rawHeaders.remove("Content-Type");
         }

         List<Header> headers = toHeaderList(rawHeaders);
         boolean addCommonParams = reqContext != null ? reqContext.addCommonParams : false;
         TypedByteArray body = new TypedByteArray(mimeType, data);
         // Unlike postDataStream, this passes addCommonParams from reqContext and returns the body
         // as a String.
         SsResponse<String> resp = api.postData(-1, path, body, headers, addCommonParams).execute();
         return (String)resp.body();
      } catch (Exception e) {
         if (e instanceof HttpResponseException) {
            throw new CommonHttpException(((HttpResponseException)e).getStatusCode(), e.getMessage());
         }

         throw new CommonHttpException(0, e.getMessage());
      }
   }
}
