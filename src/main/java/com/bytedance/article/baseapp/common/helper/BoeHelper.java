/*
 * Switches the app's network traffic to a named test environment on local builds. A flag file in
 * the app's files directory marks the mode as on and holds the environment name. While the mode is
 * on, an interceptor registered through RetrofitUtils adds an X-TT-ENV header with that name to
 * each request. The lazily created singleton reads the flag file in init(), or on a first launch
 * without the file, a JSON config from assets, and the public methods run init() again while path
 * is still empty. setBoeEnable() removes most app data, creates or deletes the flag file, and sets
 * two boe_config preferences for first launch and first check.
 */
package com.bytedance.article.baseapp.common.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.android.util.FileUtil;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.db.SharePrefHelper;

import app.util2.StringLogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoeHelper {

    /**
     * Shared-preference file names that survive setBoeEnable's sweep; skipXML matches a file name
     * against them exactly, case included.
     */
    private final String[] XML_FILTER_LIST = new String[]{"WebViewBytedancePrefs.xml", "TTWebView_Json_Config_Manager.xml", "plugin_meta_data.xml", "boe_pass_list.xml"};

    /**
     * Set from the outcome of file operations in init and setBoeEnable, and reset to false by init
     * when no environment name is known.
     */
    private boolean isBoeEnable = false;

    private boolean isBuildDebug = false;

    /**
     * Absolute path of the flag file; it stays null on channels other than "local_test" and
     * "local" or without an app context, so the public entry points call init() again each time.
     */
    private String path;

    /**
     * Environment name sent in X-TT-ENV, taken from the flag file, from the assets config, or from
     * the last addRequestHeader call.
     */
    private String channel;

    /**
     * The registered interceptor, kept so that a new environment replaces it instead of adding a
     * second one.
     */
    private Interceptor mInterceptor;

    private static final String TTNET_CONFIG_FILE = "ttnet_config.json";

    /**
     * volatile so the double-checked lock in inst() hands other threads a fully constructed
     * instance.
     */
    private static volatile BoeHelper sInst;

    private BoeHelper() {
        init();
    }

    /**
     * The unsynchronised check skips the lock once the instance exists; the second check inside
     * the lock stops two racing threads from each constructing one.
     */
    public static BoeHelper inst() {
        if (sInst == null) {
            synchronized (BoeHelper.class) {
                if (sInst == null) {
                    sInst = new BoeHelper();
                }
            }
        }
        return sInst;
    }

    /**
     * Reads the whole asset with one read sized by available() and decodes it as UTF-8; any
     * failure, including a missing asset, yields "", which init treats as no config.
     */
    private String getConfigFromAssets(Context context, String assetsName) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(assetsName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Throwable th) {
            // is is still null when open() itself threw, hence the check before closing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return result;
        }
        try {
            is.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return result;
    }

    private void init() {
        // Only the "local_test" and "local" channels go further; on other channels the fields keep
        // their defaults, so the mode stays off and path stays null.
        if (!"local_test".equals(AbsApplication.getInst().getChannel())) {
            if (!"local".equals(AbsApplication.getInst().getChannel())) {
                return;
            }
        }
        Context appContext = AbsApplication.getAppContext();
        if (appContext != null) {
            path = AbsApplication.getAppContext().getFilesDir().getAbsolutePath() + "/ttnet_boe.flag";
            File file = new File(path);
            // The existence of the flag file alone turns the mode on; its content names the
            // environment.
            isBoeEnable = file.exists();
            if (isBoeEnable) {
                channel = readFile(file);
            }
            // The assets config is consulted only while is_first_launch is still true (its
            // default) and no flag file exists; setBoeEnable sets that preference to false, so
            // after any manual switch only the flag file counts.
            if (SharePrefHelper.getInstance(AbsApplication.getAppContext(), "boe_config").getPref("is_first_launch", Boolean.valueOf(true)) && !isBoeEnable) {
                String config = getConfigFromAssets(AbsApplication.getAppContext(), TTNET_CONFIG_FILE);
                if (!TextUtils.isEmpty(config)) {
                    try {
                        JSONObject json = new JSONObject(config);
                        isBoeEnable = json.optBoolean("boe_proxy_enabled", false);
                        // Example: a config of {"boe_proxy_enabled":true} with no boe_env creates
                        // an empty flag file and picks "prod", and addRequestHeader below then
                        // writes "prod" into that file for the next launch; if the file cannot be
                        // created the mode stays off.
                        if (isBoeEnable && !file.exists()) {
                            isBoeEnable = file.createNewFile();
                            channel = json.optString("boe_env", "prod");
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } else {
                    // Returning here skips the final check; isBoeEnable is still false at this
                    // point, because this branch runs only when it was false.
                    return;
                }
            }
            // The mode needs both the flag and a non-empty name, so an empty or unreadable flag
            // file (readFile gives "") turns it off while leaving the file in place.
            if (isBoeEnable && !TextUtils.isEmpty(channel)) {
                addRequestHeader(channel);
            } else {
                isBoeEnable = false;
            }
        }
    }

    /**
     * One read of at most 50 characters, so a longer name is cut short. An empty file (read
     * returns -1) or any Exception yields "", and any other Throwable is rethrown after the reader
     * is closed.
     */
    private String readFile(File file) {
        File file2 = file;
        String result = "";
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file2);
            char[] buff = new char[50];
            int count = fileReader.read(buff);
            if (count == -1) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }
            result = new String(buff, 0, count);
            try {
                fileReader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            return result;
        } catch (Throwable th3) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th3;
        }
        return result;
    }

    /**
     * Overwrites the file with msg (append is false); an IOException only closes the writer and is
     * otherwise dropped, and other Throwables are rethrown after closing.
     */
    private void writeFile(File file, String msg) {
        FileWriter writer;
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file, false);
            writer = fileWriter;
            writer.write(msg);
            writer.flush();
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th3) {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th3;
        }
    }

    public void addRequestHeader(final String env) {
        // init() sets path before it calls this method, so this call back into init() does not
        // recurse.
        if (TextUtils.isEmpty(path)) {
            init();
        }
        // Removing the previous interceptor first keeps a single X-TT-ENV header per request
        // across repeated switches.
        if (mInterceptor != null) {
            RetrofitUtils.removeInterceptor(mInterceptor);
        }
        this.mInterceptor = new Interceptor() {
            public SsResponse intercept(Chain chain) throws Exception {
                Request request = chain.request();
                List<Header> headers = new ArrayList<>();
                // The environment header is placed first, followed by every header the request
                // already carried.
                headers.add(new Header("X-TT-ENV", env));
                headers.addAll(request.getHeaders());
                return chain.proceed(request.newBuilder().headers(headers).build());
            }
        };
        RetrofitUtils.addInterceptor(this.mInterceptor);
        // The name is saved only into an existing flag file, so calling this while the mode is off
        // changes the header for the running process without turning the mode on at the next
        // launch.
        File flagFile2 = new File(path);
        if (flagFile2.exists()) {
            writeFile(flagFile2, env);
        }
        channel = env;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isBoeEnable() {
        // Unlike init(), which also accepts "local", this reports true only on the "local_test"
        // channel.
        if (!"local_test".equals(AbsApplication.getInst().getChannel())) {
            return false;
        }
        Context appContext = AbsApplication.getAppContext();
        if (appContext == null) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            init();
        }
        return isBoeEnable;
    }

    /**
     * is_first_check defaults to false; setBoeEnable sets it to true and setCheckFirstFalse clears
     * it.
     */
    public boolean isFirstCheck() {
        if (!"local_test".equals(AbsApplication.getInst().getChannel())) {
            return false;
        }
        Context appContext = AbsApplication.getAppContext();
        if (appContext == null) {
            return false;
        }
        return SharePrefHelper.getInstance(AbsApplication.getAppContext(), "boe_config").getPref("is_first_check", Boolean.FALSE);
    }

    public void setBoeEnable(boolean boeEnable) {
        if (TextUtils.isEmpty(path)) {
            init();
        }
        // The requested state is stored first; the flag-file step at the end may replace it with
        // the outcome of the file operation.
        this.isBoeEnable = boeEnable;
        // Switching the environment wipes caches, files, shared prefs and databases of the app.
        FileUtil.deleteFolder(AbsApplication.getAppContext().getCacheDir());
        StringBuilder sb = StringLogUtils.createBuilderWithString("/data/data/");
        sb.append(AbsApplication.getAppContext().getPackageName());
        sb.append("/shared_prefs");
        File sharedDir = new File(sb.toString());
        // Only plain files directly inside shared_prefs are removed, and names in XML_FILTER_LIST
        // are kept.
        if (sharedDir.isDirectory()) {
            File[] files = sharedDir.listFiles();
            File[] fileArr = files;
            if (files != null) {
                for (File file : fileArr) {
                    if (file.isFile()) {
                        if (!skipXML(file.getName())) {
                            FileUtil.deleteFile(file);
                        }
                    }
                }
            }
        }
        // Each entry of the files directory except two named ones is removed; the flag file lives
        // in this directory, so it is swept here before the step below recreates it or looks for
        // it.
        for (File file2 : AbsApplication.getAppContext().getFilesDir().listFiles()) {
            if (!TextUtils.equals(file2.getName(), "plugins")) {
                if (!TextUtils.equals(file2.getName(), "webview_bytedance")) {
                    FileUtil.deleteFileOrFolder(file2);
                }
            }
        }
        StringBuilder sb2 = StringLogUtils.createBuilderWithString("/data/data/");
        sb2.append(AbsApplication.getAppContext().getPackageName());
        sb2.append("/databases/");
        FileUtil.deleteFolder(new File(sb2.toString()));
        FileUtil.deleteFolder(AbsApplication.getAppContext().getExternalCacheDir());
        FileUtil.deleteFolder(AbsApplication.getAppContext().getExternalFilesDir(""));
        // path is empty only if init() stopped early, and then the flag file is left alone.
        // Otherwise isBoeEnable ends up as createNewFile's result when enabling, or stays true
        // after a disable only if delete() failed. An IOException keeps the requested value.
        if (!TextUtils.isEmpty(path)) {
            try {
                File boeConfigFlag2 = new File(path);
                if (isBoeEnable) {
                    if (!boeConfigFlag2.exists()) {
                        this.isBoeEnable = boeConfigFlag2.createNewFile();
                    }
                } else if (boeConfigFlag2.exists()) {
                    this.isBoeEnable = !boeConfigFlag2.delete();
                }
            } catch (IOException e) {
            }
        }
        // These writes come after the shared_prefs sweep, whose kept names do not include
        // boe_config. is_first_launch false stops init() from reading the assets config again, and
        // is_first_check true is what isFirstCheck() then reports.
        try {
            SharePrefHelper.getInstance(AbsApplication.getAppContext(), "boe_config").setPref("is_first_launch", false);
            SharePrefHelper.getInstance(AbsApplication.getAppContext(), "boe_config").setPref("is_first_check", true);
        } catch (Exception e2) {
            Log.e("BoeHelper", e2.toString());
        }
    }

    /**
     * Plain flag set through setBuildDebug; nothing else in this class reads it.
     */
    public boolean isBuildDebug() {
        return this.isBuildDebug;
    }

    public void setBuildDebug(boolean buildDebug) {
        this.isBuildDebug = buildDebug;
    }

    /**
     * Clears the preference isFirstCheck() reads, only on the "local_test" channel and only with
     * an app context.
     */
    public void setCheckFirstFalse() {
        if (!"local_test".equals(AbsApplication.getInst().getChannel())) {
            return;
        }
        Context appContext = AbsApplication.getAppContext();
        if (appContext != null) {
            SharePrefHelper.getInstance(AbsApplication.getAppContext(), "boe_config").setPref("is_first_check", false);
        }
    }

    /**
     * Logs each candidate name at debug level while comparing it to the given file name.
     */
    private boolean skipXML(String name) {
        for (String xml : XML_FILTER_LIST) {
            Log.d("BoeHelper", xml);
            if (TextUtils.equals(xml, name)) {
                return true;
            }
        }
        return false;
    }
}
