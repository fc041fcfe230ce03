/*
 * Adapts a retrofit response to the callback it wraps. A failure passes its message to a, and a
 * non-empty body is read fully and passed to b as bytes.
 */
package debug.panel

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedInput
import java.io.ByteArrayOutputStream
import java.io.InputStream

class TemplateCallback(val callback: d.k.g.d0.a.a_2) : Callback<TypedInput> {
    override fun onFailure(call: Call<TypedInput>?, t: Throwable) {
        callback.a(t.message)
    }

    override fun onResponse(call: Call<TypedInput>?, response: SsResponse<TypedInput>) {
        val body = response.body()
        // A missing body is treated as a failure with a fixed message.
        if (body == null) {
            onFailure(call, IllegalStateException("Empty response body"))
            return
        }
        // use closes the body stream after reading, even if reading throws.
        callback.b(body.`in`().use { toByteArray(it) })
    }

    /**
     * Copies the stream in chunks of up to 4096 bytes until read returns -1. For example, a
     * 10000-byte stream may take reads of 4096, 4096 and 1808 bytes.
     */
    fun toByteArray(input: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        var n = input.read(buffer)
        while (n != -1) {
            output.write(buffer, 0, n)
            n = input.read(buffer)
        }
        return output.toByteArray()
    }
}
