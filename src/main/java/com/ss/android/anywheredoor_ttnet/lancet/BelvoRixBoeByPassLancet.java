/*
 * Adds three extra hosts to the bypass list that the hooked NetworkUtils getter returns as JSON.
 * The original string is fetched first through Origin.call(), and its "bypass_boe_host_list" value
 * is read as text, parsed into an array, extended and written back. Any JSONException returns the
 * original string unchanged, so a missing key or malformed input leaves callers with what they
 * would have got anyway.
 */
package com.ss.android.anywheredoor_ttnet.lancet;

import android.util.Log;

import androidx.annotation.Keep;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BelvoRixBoeByPassLancet {
    public static final String TAG = "Lancet: BypassBOE";

    @Insert(value = "getBypassBOEJson")
    @TargetClass(scope = Scope.ALL, value = "com.bytedance.common.utility.NetworkUtils")
    public String getBypassBOEJsonLancet(){
        String passList;
        passList = (String) Origin.call();

        Log.d(TAG, "origin passList" + passList);
        try {

            JSONObject jsonObject = new JSONObject(passList);
            String originPassStr = jsonObject.getString("bypass_boe_host_list");
            // getString returns the value as text, so reparsing gives a mutable array whether the
            // key held a real array or an encoded string of one.
            JSONArray newPassList = new JSONArray(originPassStr);
            // Hosts are appended without a duplicate check, so a host already in the list appears
            // twice.
            newPassList.put("proxy.example");
            newPassList.put("proxy-sg.example");
            newPassList.put("login.example");


            // The array object itself replaces the old value, so the output holds a JSON array
            // even if the input held a string.
            jsonObject.put("bypass_boe_host_list", newPassList);
            Log.d(TAG, "AnyWhereDoor passList" + jsonObject.toString());

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "BypassBoe String to JSONObject wrong");
            return passList;
        }
    }
}
