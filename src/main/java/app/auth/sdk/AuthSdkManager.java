/*
 * Manages a dynamically loaded carrier account SDK. requestAuthToken attaches a ResultReporter and
 * a one-thread timeout scheduler to a new AuthRequest, then starts it, and the caller's listener
 * gets the JSON result string. verifySdkFile picks either the stored SDK file or the bundled
 * bytes, writes them out, loads that path through SdkFileUtils and deletes the written file.
 * initSdk then finds a class through the shared SdkFileUtils.classLoader and calls its getInstance
 * and init methods by reflection.
 */
package app.auth.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.ResultListener;

import app.auth.util.AuthLog;
import app.auth.util.SdkFileUtils;
import app.auth.util.StringCodec;
import app.player.CoroutineUtils;
import app.util2.StringLogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AuthSdkManager {
    /**
     * Volatile with the double-checked lock below, so a thread that reads a non-null instance also
     * sees it fully constructed.
     */
    public static volatile AuthSdkManager instance = null;

    public static AuthSdkManager getInstance() {
        if (AuthSdkManager.instance == null) {
            synchronized (AuthSdkManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (AuthSdkManager.instance == null) {
                    AuthSdkManager.instance = new AuthSdkManager();
                }
            }
        }
        return AuthSdkManager.instance;
    }

    /**
     * The timeout is in milliseconds. ResultReporter drops its callback after the first report it
     * delivers, so the listener hears at most once through that reporter.
     */
    public void requestAuthToken(Context context, int timeout, int mode, final ResultListener listener) {
        AuthRequest request = new AuthRequest();
        AuthRequest.ResultCallback callback = new AuthRequest.ResultCallback() {
            @Override
            public void onResult(String result) {
                listener.onResult(result);
            }
        };
        request.reporter = new ResultReporter(callback);
        try {
            // Any executor already on the request is shut down before a new one replaces it, and
            // errors here are ignored.
            if (request.timeoutExecutor != null) {
                request.timeoutExecutor.shutdownNow();
                request.timeoutExecutor = null;
            }
        } catch (Exception ignored) {
        }
        try {
            request.timeoutExecutor = Executors.newScheduledThreadPool(1);
            // If the timeout elapses first, ShutdownRunnable reports code 10000 and stops this
            // executor; for example, a timeout of 5000 fires after five seconds.
            request.timeoutExecutor.schedule(new ShutdownRunnable(request), timeout, TimeUnit.MILLISECONDS);
            request.request(context, mode);
        } catch (Exception e) {
            String message = e.getMessage();
            if (AuthLog.enabled) {
                StringLogUtils.logError("", message, "uniaccount");
            }
        }
    }

    /**
     * Returns true once the chosen bytes are written and loaded. Returns false if a step outside
     * the inner catches throws. The stream is closed in finally either way.
     */
    public final boolean verifySdkFile(Context context) {
        InputStream stream = null;
        try {
            stream = SdkFileUtils.openInputStream(context);
            byte[] fileBytes = null;
            // With no stream, fileBytes stays null, the header stays empty and the bundled bytes
            // are used.
            if (stream != null) {
                try {
                    fileBytes = CoroutineUtils.readBytes(stream);
                } catch (Exception ignored) {
                }
            }
            String header = "";
            if (fileBytes != null) {
                try {
                    byte[] headerBytes = new byte[15];
                    // A file shorter than 15 bytes makes arraycopy throw; the trace is printed and
                    // the header stays empty.
                    System.arraycopy(fileBytes, 0, headerBytes, 0, 15);
                    header = new String(headerBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            byte[] bundledBytes = CoroutineUtils.bundledBytes();
            int read;
            // read 0 selects the bundled bytes and later cleanUp; read 1 keeps the file's own
            // bytes.
            if (TextUtils.isEmpty(header)) {
                read = 0;
            } else {
                // 1 when bytes 5..9 of both headers match
                int same;
                try {
                    byte[] bytes = "".getBytes();
                    byte[] bytes2 = header.getBytes();
                    int i = 0;
                    while (true) {
                        if (i >= 5) {
                            same = 1;
                            break;
                        } else if (bytes[i + 5] != bytes2[i + 5]) {
                            same = 0;
                            break;
                        } else {
                            i++;
                        }
                    }
                } catch (Exception e) {
                    same = 0;
                }
                if (same != 1) {
                    AuthLog.log("Different SDK");
                    read = 0;
                } else {
                    // Headers that agree keep the file only when the reference string sorts no
                    // later than the header.
                    read = "".compareTo(header) <= 0 ? 1 : 0;
                }
            }
            AuthLog.log("read " + read);
            if (read == 0) {
                SdkFileUtils.writeBundledBytes(context, bundledBytes);
            } else {
                SdkFileUtils.writeFileBytes(context, fileBytes);
            }
            // load reads from getFilePath, so the write just above has to happen first.
            SdkFileUtils.load(context, SdkFileUtils.getFilePath(context));
            try {
                // The written file is removed right after loading; a failed delete is ignored and
                // the method still returns true.
                CoroutineUtils.deleteFile(new File(SdkFileUtils.getFilePath(context)));
            } catch (Exception ignored) {
            }
            if (read == 0) {
                SdkFileUtils.cleanUp(context);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void initSdk(Context context, String clientId, String clientSecret) {
        try {
            // A class name that fails to resolve throws into the catch, which prints the trace and
            // runs cleanUp.
            Class<?> loadClass = SdkFileUtils.classLoader.loadClass(new String(StringCodec.decode("")));
            // getInstance is taken as static, so the Class passed as receiver is ignored.
            Object invoke = loadClass.getMethod("getInstance", new Class[0]).invoke(loadClass, new Object[0]);
            loadClass.getMethod("init", new Class[]{Context.class, String.class, String.class}).invoke(invoke, context, clientId, clientSecret);
        } catch (Exception e) {
            e.printStackTrace();
            SdkFileUtils.cleanUp(context);
        }
    }
}
