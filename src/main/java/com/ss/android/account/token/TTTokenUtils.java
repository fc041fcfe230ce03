/*
 * Adds a new TokenInterceptor instance through RetrofitUtils.addInterceptor on each call, then
 * writes a debug log line.
 */
package com.ss.android.account.token;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttnet.utils.RetrofitUtils;

import app.token.account.interceptor.TokenInterceptor;

public class TTTokenUtils {

    public static void addTokenInterceptor() {
        RetrofitUtils.addInterceptor(new TokenInterceptor());
        Logger.d("TTTokenUtils", "call addTokenInterceptor");
    }
}
