package app.http;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 网络请求工具类
 */
public class HttpUtils {

    /**
     * UTF8 字符集
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * 后台线程池，用于在主线程的调用发起时在后台分线程中执行
     */
    public static final ExecutorService BACKGROUND_EXECUTOR
            = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * 根据起止位置组装 Range 请求头的值
     *
     * @return Range 请求头的值，无法组装时返回 null
     */
    public static String buildRangeHeader(int start, int end) {
        // A closed range needs start >= 0 and end > 0, e.g. (0, 100) gives "bytes=0-100". The
        // order of start and end is not checked.
        if (start >= 0 && end > 0) {
            // Range: bytes=0-100
            return "bytes=" + start + "-" + end;
        } else if (start > 0) {
            // Range: bytes=10-
            return "bytes=" + start + "-";
        }  else if (start < 0 && end > 0) {
            // Range: bytes=-100
            return "bytes=-" + end;
        }
        // Reached when end <= 0 and start is 0 or negative, e.g. (0, 0).
        return null;
    }

    /**
     * 根据给定的响应，处理并组装响应头信息
     *
     * @param response 给定的响应
     * @return 处理并组装过的响应头信息
     */
    @SuppressLint("CI_DefaultLocale")
    public static String toRawHeaders(Response response) {
        // Only 2xx responses produce a header block. Null or failed responses give null.
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // OkHttp prints the protocol in lower case, so it is upper-cased here, e.g. "HTTP/1.1 206
        // Partial Content\r\n".
        builder.append(response.protocol().toString().toUpperCase())
                .append(' ')
                .append(response.code())
                .append(' ')
                .append(response.message())
                .append("\r\n");
        Headers headers = response.headers();
        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                builder.append(headers.name(i))
                        .append(": ")
                        .append(headers.value(i))
                        .append("\r\n");
            }
        }
        // An empty CRLF line ends the block, as in a raw HTTP/1.x response.
        builder.append("\r\n");
        return builder.toString();
    }

    /**
     * 从给定的 url 列表中过滤出是 http url 的部分
     *
     * @param urls 给定的 url 列表
     * @return 是 http url 的部分，如果全部为非 http url，则返回为 null
     */
    public static List<String> filterHttpUrls(String... urls) {
        // An empty argument list gives null, not an empty list.
        if (urls.length == 0) {
            return null;
        }
        List<String> httpUrls = new ArrayList<>(urls.length);
        for (String url : urls) {
            boolean isHttpUrl = url != null && (url.startsWith("http://") || url.startsWith("https://"));
            if (isHttpUrl) {
                httpUrls.add(url);
            }
        }
        // Callers get null rather than an empty list.
        return httpUrls.isEmpty() ? null : httpUrls;
    }

    /**
     * 如果当前线程是主线程，则在后台线程中执行给定 runnable，否则直接执行
     *
     * @param runnable 给定的 runnable
     */
    public static void executeInBackground(Runnable runnable) {
        boolean isOnMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (isOnMainThread) {
            // The pool has at most one thread and an unbounded queue, so tasks run one at a time
            // in submission order. An idle thread ends after 60 s.
            BACKGROUND_EXECUTOR.execute(runnable);
        } else {
            // Off the main thread the task runs synchronously, and the caller waits for it to
            // finish.
            runnable.run();
        }
    }

    /**
     * 判断给定的 mime type 是否视频类型的
     *
     * @param contentType mime type
     * @return true - 视频类型；false - 非视频类型
     */
    public static boolean isVideoContentType(String contentType) {
        // 兼容：第一优先级是 video/* 的，其他非 application/octet-stream 的非 video/* 的都认为不是视频资源
        return contentType != null && (contentType.startsWith("video/")
                || "application/octet-stream".equals(contentType));
    }

    /**
     * 根据给定响应解析获得其 ContentLength 值，兼容处理 200 和 206 的情况
     *
     * @param response 给定的响应
     * @return 从给定的响应解析获得的 ContentLength 值
     */
    public static int getContentLength(Response response) {
        // 200 时直接读取 Content-Length
        if (response.code() == 200) {
            // A missing, non-numeric or larger-than-int header gives -1.
            return parseIntOrDefault(response
                    .header("Content-Length", null), -1);
        }

        // 206 时从 Content-Range 中读取全量长度
        if (response.code() == 206) {
            String range = response.header("Content-Range", null);
            if (!TextUtils.isEmpty(range)) {
                // 格式：Content-Range: bytes start-end/total
                int lastIndex = range.lastIndexOf("/");
                // Requires at least one character after the last '/'.
                if (lastIndex >= 0 && lastIndex < range.length() - 1) {
                    String contentLengthString = range.substring(lastIndex + 1);
                    return parseIntOrDefault(contentLengthString, -1);
                }
            }
        }

        // Any status other than 200 or 206 gives -1.
        return -1;
    }

    /**
     * 尝试安全地从给定字符串中解析出整数，解析失败会返回默认值
     *
     * @param integerAsString 给定字符串
     * @param defaultValue 默认值
     * @return 整数或者默认值
     */
    public static int parseIntOrDefault(String integerAsString, int defaultValue) {
        // A null or empty string gives the default without trying to parse.
        if (TextUtils.isEmpty(integerAsString)) {
            return defaultValue;
        }

        try {
            // Whitespace is not trimmed, so " 12" gives the default.
            return Integer.parseInt(integerAsString);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }
}
