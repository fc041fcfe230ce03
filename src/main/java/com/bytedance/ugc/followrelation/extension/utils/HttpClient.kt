/*
 * Holds one lazily built Retrofit client: the first read of instance creates the HttpClient and
 * sets retrofit before returning it.
 */
package com.bytedance.ugc.followrelation.extension.utils

import com.bytedance.retrofit2.Retrofit
import com.bytedance.ttnet.utils.RetrofitUtils

class HttpClient private constructor() {
    companion object {
        val instance by lazy {
            HttpClient().apply {
                retrofit = RetrofitUtils.createSsRetrofit("https://api.example",null,null,null)
            }
        }
    }

    lateinit var retrofit: Retrofit
}
