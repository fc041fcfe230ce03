/*
 * Keeps an "estr" string for the applog IClient callbacks in the "demo" shared preferences. Reads
 * return a fixed default when nothing is stored. Writes go through the preferences editor.
 * AntiSpamApi declares a GET call that returns a String from a URL the caller supplies.
 */
package com.android.community.supreme.common.infrastruct.ttnet;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.ss.android.common.applog.IClient;

import java.util.Map;

public class AntiSpamManager implements IClient {
    public Context context;
    public long lastFetchTime = -1;
    public long lastCheckTime = -1;

    public static AntiSpamManager instance;

    public AntiSpamManager(Context context) {
        this.context = context;
    }

    @Override
    public String readEstrFromSharedPreference() {
        // Any failure while opening or reading the preferences is printed and falls through to the
        // same default used for a missing key, so both cases look identical to the caller.
        try {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            SharedPreferences sp = context.getSharedPreferences("demo", 0);
            return sp.getString("antispam_estr",
                    "YOUR_ANTISPAM_ESTR");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "YOUR_ANTISPAM_ESTR";
    }

    @Override
    public void writeEstrToSharedPreference(String estr) {
        try {
            SharedPreferences sp = context.getSharedPreferences("demo", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("antispam_estr", estr);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so a failed disk write is not reported here.
            editor.apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void getEstrFromAPI() {
    }

    public interface AntiSpamApi {
        @GET
        Call<String> getEstr(@AddCommonParam boolean addCommonParam, @Url String url, @QueryMap(encode = true)Map<String, String> params);
    }
}
