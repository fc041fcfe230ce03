/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as a string for the
 * NetworkClient get and post entry points. Both paths go through doRequest. It sets fixed timeouts
 * and headers, writes any body, rejects non-200 statuses with HttpStatusException, reads the body
 * through CommentUtils.readStreamLimited, may XOR it, and decodes it with the charset from
 * Content-Type. The public overrides turn every failure into a CommonHttpException carrying the
 * HTTP status when one is known and 0 otherwise.
 */
package net.jalvovia;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.ss.android.anywheredoor.core.lancet.BelvoRixNativeLancet;

import app.common.util.CommentUtils;
import app.base.core.push.hook.ProcessUtils2;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpNetworkClient extends NetworkClient {
	public HttpNetworkClient() {}

	/**
	 * Returns null when the body is absent or reads as zero bytes; the connection is disconnected
	 * in finally on every exit.
	 */
	public static String doRequest(String urlStr, byte[] content, Map<String, String> headersMap, String method, boolean forcePost) throws Throwable {
		HttpURLConnection connection = null;
		try {

			ProcessUtils2.onRequest(urlStr, new HashMap<>());

			URL url = new URL(urlStr);
			// A connection supplied by BelvoRixNativeLancet.parseURL is used when non-null;
			// otherwise the URL opens its own.
			URLConnection openConnection = BelvoRixNativeLancet.parseURL(url);
			connection = (HttpURLConnection) (openConnection == null ? url.openConnection() : openConnection);
			connection.setRequestMethod(method);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestProperty("Accept-Encoding", "gzip");
			if (headersMap != null && !headersMap.isEmpty()) {
				for (Map.Entry<String, String> entry : headersMap.entrySet()) {
					// Entries with an empty key or value are skipped.
					if (!entry.getKey().isEmpty() && !entry.getValue().isEmpty()) {
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}
			}

			// doOutput follows forcePost; a body is written below only if content is non-empty.
			if (forcePost) {
				connection.setDoOutput(true);
			} else {
				connection.setDoOutput(false);
			}

			if (content != null && content.length > 0) {
				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				out.write(content);
				out.flush();
				out.close();
			}

			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				String responseMessage = connection.getResponseMessage();
				throw new HttpStatusException(responseCode, responseMessage);
			}

			InputStream is = connection.getInputStream();
			boolean gzip = "gzip".equals(connection.getHeaderField("Content-Encoding"));
			boolean ssMix = false;

			String contentType = connection.getHeaderField("Content-Type");

			if (contentType != null) {
				// ssMix is set only for an application/octet-stream type followed by an ssmix=
				// parameter; 24 is the length of that type string.
				int start = contentType.indexOf("application/octet-stream");
				if (start >= 0) {
					ssMix = contentType.indexOf("ssmix=", start + 24) > 0;
				}
			}
			Pair<String, String> type = null;
			if (contentType != null) {
				String mimeType = null;
				String charset;
				// A Content-Type that fails to parse still yields a pair, with a null charset.
				try {
					ContentTypeHeader header = new ContentTypeHeader(contentType);
					mimeType = header.getMimeType();
					charset = header.getParameter("charset");
				} catch (Throwable t) {
					t.printStackTrace();
					charset = null;
				}
				type = new Pair<>(mimeType, charset);
			}

			String encoding = null;
			if (type != null && type.second != null) {
				String tempEncoding = type.second;
				// A missing or unsupported charset falls back to UTF-8; for example, "text/html;
				// charset=ISO-8859-1" decodes as ISO-8859-1.
				if (Charset.isSupported(tempEncoding)) {
					encoding = type.second;
				}
			}

			if (encoding == null) {
				encoding = "UTF-8";
			}
			// Receives from readStreamLimited the count of valid bytes, which is later used as the
			// decode length.
			int[] dataRef = new int[]{0};

			byte[] sourceByte = null;
			if (is != null) {
				try {
					sourceByte = CommentUtils.readStreamLimited(gzip, -1, is, dataRef);  //这里处理读取管道流
				} catch (Exception e) {
					// The connection is closed before a read failure is rethrown.
					try {
						connection.disconnect();
					} catch (Throwable ignored) {}
					throw e;
				}
				// A buffer with no valid bytes is treated as having no body.
				if (sourceByte != null && dataRef[0] <= 0) {
					sourceByte = null;
				}
			}

			// Only the first dataRef[0] bytes are decoded, so the buffer may be longer than the
			// body; a count above the buffer length yields null.
			if (sourceByte != null && (dataRef[0] > 0) && dataRef[0] <= sourceByte.length) {
				if (ssMix) { //异或
					final int len = dataRef[0];
					if (len > 0) {
						byte[] ENCRYPT_KEY = {0x00, 0x00, 0x00, 0x00};
						// Each valid byte is XORed in place with key byte i % 4.
						for (int i = 0; i < len; ++i) {
							sourceByte[i] = (byte) (sourceByte[i] ^ ENCRYPT_KEY[i % 4]);
						}
					}
				}
				return new String(sourceByte, 0, dataRef[0], encoding);
			} else {
				return null;
			}

		} catch (Throwable t) {
			throw t;
		}finally {
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception ignored) {}
			}
		}
	}

	@Override
	public String get(String url, Map<String, String> headers, ReqContext reqContext) throws CommonHttpException {
		try {
			// A URL made only of digits returns null without any request being sent.
			if (TextUtils.isDigitsOnly(url)) {
				return null;
			}
			return doRequest(url, null, headers, "GET", false);

		} catch (Throwable t) {
			// A status failure passes its code through; any other failure reports status 0.
			if (t instanceof HttpStatusException) {
				throw new CommonHttpException(((HttpStatusException) t).statusCode, t.getMessage());
			} else 	{
				throw new CommonHttpException(0, t.getMessage());
			}
		}
	}

	@Override
	public String post(String url, List<Pair<String, String>> params, Map<String, String> headers,
					   ReqContext reqContext) throws CommonHttpException {
		try {
			StringBuilder stringBuilder = new StringBuilder("");

			// Builds a form body in which only values are URL-encoded; for example, pairs (q, "a
			// b") and (n, "1") give "q=a+b&n=1".
			for (int i = 0; i < params.size(); ++i) {
				Pair pair = params.get(i);
				stringBuilder.append((String) pair.first).append("=").append(URLEncoder.encode((String) pair.second, "UTF-8"));
				if (i < params.size() - 1) {
					stringBuilder.append("&");
				}
			}

			byte[] postContents = stringBuilder.toString().getBytes("UTF-8");
			if (headers == null) {
				headers = new HashMap();
			}
			// Marks the request for common parameters, then sends the encoded bytes through the
			// byte-array post.
			reqContext.addCommonParams = true;
			return this.post(url, postContents, headers, reqContext);

		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonHttpException(0, e.getMessage());
		}
	}

	@Override
	public String post(String url, byte[] postData, Map<String, String> headers, ReqContext reqContext) throws CommonHttpException {
		 // Always sends as POST with doOutput on.
		 try {
            return doRequest(url, postData, headers, "POST", true);
        } catch (Throwable t) {
            if (t instanceof HttpStatusException) {
                throw new CommonHttpException(((HttpStatusException) t).statusCode, t.getMessage());
            } else {
                throw new CommonHttpException(0, t.getMessage());
            }
        }
	}
}
