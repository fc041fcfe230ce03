/*
 * Serves one proxied client connection: parses the request from the socket, streams media from the
 * candidate URLs to the client, and records statistics under the cache key. run tries each URL up
 * to twice, resuming from the bytes already sent through a single ResponseWriter. It stops at the
 * first attempt that completes or is cancelled, or when the client write fails. downloadRange
 * makes one ranged network request, then writes the response headers once and the body to the
 * client. Afterwards run closes the socket, cancels any preload and the last network call, and
 * notifies the listener.
 */
package proxy.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.toutiao.proxyserver.ProxyServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.http.HttpUtils;
import app.storage2.FileStore;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 代理任务
 */
public class ProxyTask extends TaskBase implements Runnable {

    /**
     * Outcomes of downloadRange; only RESULT_FAILED lets run try again, while done and cancelled
     * both end the URL loop.
     */
    private static final int RESULT_DONE = 0;

    private static final int RESULT_FAILED = 1;

    private static final int RESULT_CANCELLED = 2;

    /**
     * Client connection: run reads the request from it, writes the response to it and closes it
     * before each normal return.
     */
    public Socket socket;

    public FileStore cache;

    public OkHttpClient client;

    public ProxyServer server;

    public TaskListener listener;

    /**
     * Taken from the request key; it names both the cache location and the statistics entry.
     */
    public volatile String cacheKey;

    public ProxyRequest request;

    public PreloadTask preloadTask;

    /**
     * Body bytes sent to the client across all attempts, added to w_bytes after the loop.
     */
    public AtomicInteger writtenBytes = new AtomicInteger();

    /**
     * Counts every downloadRange call, while networkTimes counts only the calls that go on to
     * build a network request.
     */
    public AtomicInteger proxyTimes = new AtomicInteger();

    public AtomicInteger networkTimes = new AtomicInteger();

    //网络请求
    public volatile Call call;

    /**
     * Checked by downloadRange before the request and again before opening the cache file; run
     * resets it to false after a CacheFileException.
     */
    public volatile boolean stopped;



    @Override
    public void run() {
        String err="";//预先声明错误信息，后面写入统计信息用
        try {
            request = ProxyRequest.parse(socket.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            // An invalid request reports the header text it read; other failures report only the
            // exception type.
            if(e instanceof InvalidRequestException){
                err=e.getMessage();
            }else if(e instanceof SocketTimeoutException){
                err = "SocketTimeoutException";
            }else if(e instanceof SocketException){
                err = "SocketException";
            }else {
                err = "IOException";
            }
        }
        // Parse failures are recorded under the shared TAG_PROXY_ProxyServer entry, which is
        // created, filled and removed again in the same pass.
        if (request == null) {
            HttpUtils.close(socket);
            ProxyStats.initEntry("TAG_PROXY_ProxyServer");
            ProxyStats.setType("TAG_PROXY_ProxyServer",2);
            // put is not synchronized, so the class lock is taken around it.
            synchronized (ProxyStats.class) {
                ProxyStats.put("TAG_PROXY_ProxyServer","err_parse_request",err);
            }

            ProxyStats.remove("TAG_PROXY_ProxyServer");
            return;
        }

        cacheKey = request.key;

        final OutputStream out;
        try {
            out = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            HttpUtils.close(socket);
            String key=cacheKey;

            synchronized (ProxyStats.class){
                ProxyStats.put(key,"err_out_stream",1);

            }

            return;
        }
        cache.remove(cacheKey);
        ProxyStats.initEntry(cacheKey);
        ProxyStats.setType(cacheKey,2);
        // Starting bytesWritten at the requested offset makes every retry request the range that
        // begins after the bytes already sent. For example, a request from 1000 that has already
        // sent 500 bytes resumes at 1500.
        final ResponseWriter writer = new ResponseWriter(out, Math.max(request.from, 0));
        // A preload for the same key is held so that downloadRange can cancel it before fetching.
        preloadTask = server.fetchPreDownloadTaskByMd5Key(cacheKey);

        boolean finished = false;
        final List<String> urls = request.urls;
        // The label lets an inner attempt end the search over all URLs.
        urlLoop:
        for (String url : urls) {
            if (isCancelled()) {
                finished = true;
                break;
            }
            if (isDownloaded(url)) {
                continue;
            }
            // Each URL gets at most two attempts; a failed result or an IOException or
            // CacheFileException moves on to the next attempt.
            for (int i = 0; i < 2; i++) {
                if (isCancelled()) {
                    finished = true;
                    break urlLoop;
                }
                if (isDownloaded(url)) {
                    break;
                }
                int result;
                try {
                    result = downloadRange(writer, url);
                } catch (ClientAbortException e) {
                    e.printStackTrace();
                    finished = true;
                    break urlLoop;
                } catch (IOException e) {
                    // Timeout, unknown-host and socket errors are counted before retrying; other
                    // IOExceptions are retried without a count.
                    if(e instanceof SocketTimeoutException){
                        ProxyStats.addTimeoutError(cacheKey);
                    }else if(e instanceof  UnknownHostException){
                        ProxyStats.addUnknownHostError(cacheKey);
                    }else if(e instanceof  SocketException){
                        ProxyStats.addSocketError(cacheKey);
                    }
                    continue;
                } catch (CacheFile.CacheFileException e) {
                    e.printStackTrace();
                    stopped = false;
                    continue;
                }
                // Both RESULT_DONE and RESULT_CANCELLED end the loop as finished.
                if (result != RESULT_FAILED) {
                    finished = true;
                    break urlLoop;
                }
            }
        }

        cache.prepare(cacheKey);
        String key=cacheKey;
        int bytes = writtenBytes.get();
        // The class lock is needed because the shared map is read and updated directly here.
        synchronized (ProxyStats.class){
            if(bytes>0){
                JSONObject entry = ProxyStats.entries.get(key);
                if(entry!=null){
                    int previousValue = entry.optInt("w_bytes",0);
                    try {
                        entry.put("w_bytes",previousValue+bytes);
                    }catch (Throwable e){
                    }

                }

            }
        }
        // err_proxy_task marks runs that used up every attempt without finishing and were not
        // cancelled.
        if (!finished && !isCancelled()) {
            String key1=cacheKey;
            synchronized (ProxyStats.class){
                ProxyStats.put(key1,"err_proxy_task",1);
            }
        }
        String key2=cacheKey;
        int times = proxyTimes.get();
        synchronized (ProxyStats.class){
            if(times>0){

                // pt_times and nt_times are overwritten with this task's totals rather than added
                // to.
                ProxyStats.put(key2,"pt_times",times);
            }
        }
        String key3=cacheKey;
        int i = networkTimes.get();
        synchronized (ProxyStats.class){
            if(i>0){

                ProxyStats.put(key3,"nt_times",i);
            }
        }


        HttpUtils.close(socket);

        closePreload();

        // The field is read and cleared before cancelling, so this step cancels the last call made
        // by downloadRange.
        final Call c = call;
        call = null;
        if (c != null) {
            c.cancel();
        }

        if (listener != null) {

            if (isCancelled()) {
                ((ProxyServer.TaskCallback) listener).onTaskFinished(this);
            } else {
                ((ProxyServer.TaskCallback) listener).onTaskFinished(this);
            }
        }
    }

    /**
     * Makes one attempt: a forced-network GET with a range from writer.bytesWritten to request.to,
     * whose headers and body are then relayed to the client. It returns RESULT_FAILED for a null,
     * non-2xx or bodiless response, or for a Content-Type that HttpUtils.isVideoContentType
     * rejects. It returns RESULT_CANCELLED when isCancelled turns true midway and RESULT_DONE at
     * end of stream. A ClientAbortException means a write to the client failed.
     */
    public final int downloadRange(ResponseWriter writer, String url) throws ClientAbortException, IOException, CacheFile.CacheFileException {
        this.proxyTimes.incrementAndGet();

        if (stopped) {
            cache.locate(cacheKey).length();
            throw null;
        } else {
            closePreload();
            networkTimes.incrementAndGet();
            // Resume point: the absolute offset already delivered to the client.
            int id = writer.bytesWritten;
            int to = request.to;
            final Request.Builder builder = new Request.Builder()
                    .cacheControl(CacheControl.FORCE_NETWORK);
            final String range = HttpUtils.buildRangeHeader(id, to);

            if (range != null) {
                builder.header("Range", range);
            }
            builder.url(url);
            final Request request = builder.build();

            // The call is stored before execute so that run can cancel it after the loop.
            Response rsp = (call = client.newCall(request)).execute();
            if (rsp == null) {
                failedUrls.add(url);
                return RESULT_FAILED;
            }
            // Non-2xx responses are counted under err_code, and the URL is added to failedUrls
            // before the attempt is reported as failed.
            if (!rsp.isSuccessful()) {
                String code = String.valueOf(rsp.code());
                if (!TextUtils.isEmpty(rsp.message())) {
                    code = new StringBuilder(code).append(",").append(rsp.message()).toString();
                }
                ProxyStats.addErrorCode(cacheKey,rsp.code());
                rsp.close();
                failedUrls.add(url);
                return RESULT_FAILED;
            }
            final ResponseBody body = rsp.body();
            if (body == null) {
                return RESULT_FAILED;
            }
            final String mime = rsp.header("Content-Type", null);
            if (!HttpUtils.isVideoContentType(mime)) {//检查是否视频返回
                ProxyStats.addMimeError(cacheKey,mime);
                body.close();
                failedUrls.add(url);
                return RESULT_FAILED;
            }

            CacheFile cacheFile=null;
            float minSpeed=-1f;
            InputStream in = null;
            int uBytes=0;
            try {
                final String rawHeaders = HttpUtils.toRawHeaders(rsp);
                if (isCancelled()) {
                    return RESULT_CANCELLED;
                }

                final byte[] headerData = rawHeaders.getBytes(HttpUtils.UTF8_CHARSET);

                // Headers go out only on the first attempt that gets this far; later attempts
                // append body bytes only, so the client sees one response.
                writer.writeOnce(headerData, 0, headerData.length);
                if (isCancelled()) {
                    return RESULT_CANCELLED;
                }
                final File file = cache.locate(cacheKey);

                if (stopped && file.length() >= writer.bytesWritten) {
                    if (HttpUtils.getContentLength(rsp) > 0) {
                        throw null;
                    }
                    //将缓存文件定位至已写入的位置
                    try {
                        // The rwd mode makes each write reach the file content synchronously, and
                        // seeking to the offset already sent keeps the file aligned with the
                        // stream. If opening fails, caching is skipped.
                        cacheFile = new CacheFile(file, "rwd");
                        cacheFile.seek(writer.bytesWritten);
                    } catch (CacheFile.CacheFileException e) {
                        e.printStackTrace();
                        cacheFile = null;
                    }
                }
                int bw=0;

                long lastCheckTimestamp=SystemClock.elapsedRealtime();
                byte[] data = new byte[8 * 1024];
                int len;

                in = body.byteStream();
                while ((len = in.read(data)) >= 0) {
                    bw+=len;
                    long current = SystemClock.elapsedRealtime();
                    long interval=current-lastCheckTimestamp;
                    if(interval>=1000){
                        // Speed is sampled in KiB/s at least one second apart, e.g. 204800 bytes
                        // over 2000 ms gives 204800/1024/2 = 100. The lowest sample above zero is
                        // kept as minSpeed.
                        float speed=bw/1024f/(interval/1000f);
                        if(minSpeed<=0){
                            minSpeed=speed;
                        }else {
                            minSpeed = Math.min(minSpeed, speed);
                        }
                        lastCheckTimestamp=current;
                        bw=0;

                    }

                    if (isCancelled()) {
                        return RESULT_CANCELLED;
                    }
                    // A zero-length read sends nothing, and the loop keeps reading.
                    if (len > 0) {
                        writer.write(data, 0, len);
                        uBytes+=len;
                        if (cacheFile != null) {
                            //缓存文件写入失败时不再写缓存
                            try {
                                try {
                                    cacheFile.file.write(data, 0, len);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    throw new CacheFile.CacheFileException();
                                }
                            } catch (Throwable throwable) {
                                cacheFile.close();
                                cacheFile = null;
                            }
                        }
                    }
                    if (isCancelled()) {
                        return RESULT_CANCELLED;
                    }

                }
                return RESULT_DONE;
            } finally {
                // This block runs on every exit from the transfer, including cancellation and
                // exceptions. Downloaded bytes, minimum speed and written bytes are recorded even
                // for partial attempts.
                HttpUtils.close(in);
                body.close();
                if (cacheFile != null) {
                    cacheFile.close();
                }
                ProxyStats.addDownloadedBytes(cacheKey,uBytes);
                ProxyStats.setMinSpeed(cacheKey,minSpeed);

                writtenBytes.addAndGet(uBytes);
            }
        }
    }

    /**
     * Reads the field once into a local, so the null check and the cancel use the same task.
     */
    public final void closePreload() {
        PreloadTask task = preloadTask;
        if (task != null) {
            task.cancel();
            preloadTask = null;
        }
    }

    /**
     * Tracks the absolute offset sent to the client and whether headers went out. One instance is
     * shared by all attempts of a task, so retries resume where the last one stopped and headers
     * are sent at most once.
     */
    public static class ResponseWriter {

        public final OutputStream out;

        public boolean headerWritten;

        public int bytesWritten;

        public ResponseWriter(OutputStream out, int bytesWritten) {
            this.out = out;
            this.bytesWritten = bytesWritten;
        }

        /**
         * Only a successful write advances bytesWritten, so a failed write leaves the resume point
         * at the last delivered byte.
         */
        public void write(byte[] data, int offset, int count) throws ClientAbortException {
            try {
                out.write(data, offset, count);
                bytesWritten += count;
            } catch (IOException e) {
                e.printStackTrace();
                throw new ClientAbortException();
            }
        }

        /**
         * After the first successful call, further calls do nothing; if the write fails,
         * headerWritten stays false.
         */
        public void writeOnce(byte[] data, int offset, int count) throws ClientAbortException {
            if (headerWritten) {
                return;
            }
            try {
                out.write(data, offset, count);
                headerWritten = true;
            } catch (IOException e) {
                e.printStackTrace();
                throw new ClientAbortException();
            }
        }
    }

    /**
     * run casts the listener to ProxyServer.TaskCallback to report that the task finished.
     */
    public interface TaskListener {
    }
}
