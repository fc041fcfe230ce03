/*
 * Holds a converter factory created once when the object initializes, and a private cache of
 * Retrofit instances keyed by string.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.retrofit2.Converter
import com.bytedance.retrofit2.Retrofit
import d.c.s.b.b.d.i.c.a.a

object RetrofitMaker {

    private val converterFactory: Converter.Factory = a.a()

    private val retrofitCache: MutableMap<String, Retrofit> = HashMap()
}
