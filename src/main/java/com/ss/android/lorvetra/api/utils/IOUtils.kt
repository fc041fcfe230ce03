/*
 * Stream helpers: inputStream2String reads a stream line by line into text, then passes the reader
 * chain and the stream to close, which closes each non-null one and only prints failures.
 */
package com.ss.android.lorvetra.api.utils

import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStream
import java.io.InputStreamReader

fun close(vararg closeables: Closeable?) {
    try {
        closeables.filterNotNull().forEach {
            try {
                it.close()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    } catch (throwable: Throwable) {
    }
}

fun inputStream2String(ins: InputStream?): String {
    // Null input gives empty text.
    ins ?: return ""
    // InputStream转换为String
    val stringBuilder = StringBuilder()
    var bufferedReader: BufferedReader? = null
    var inputStreamReader: InputStreamReader? = null
    try {
        inputStreamReader = InputStreamReader(ins)
        bufferedReader = BufferedReader(inputStreamReader)

        while (true) {
            val line = bufferedReader.readLine() ?: break
            // readLine drops line endings, so "a\r\nb" comes out as "a\nb\n", which always ends in
            // a newline.
            stringBuilder.append(line).append("\n")
        }
    } catch (e: Exception) {
        // After a read error, the text read up to that point is still returned.
        e.printStackTrace()
    } finally {
        close(bufferedReader, inputStreamReader, ins)
    }
    return stringBuilder.toString()
}
