package app.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Bitmap helpers for avatars and cached images. */
object BitmapUtils {
    /** Mean brightness of the last status-bar strip measured, 0 (black) to about 253 (white). */
    @JvmStatic
    var avgDepth = 0.0

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    /** The size x size square at the centre of bitmap (smaller when bitmap is). */
    @JvmStatic
    fun cropCenter(bitmap: Bitmap, size: Int): Bitmap {
        val w = minOf(size, bitmap.width)
        val h = minOf(size, bitmap.height)
        return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
    }

    /** Writes bitmap as PNG to path (making its folders); true when the file was written. */
    @JvmStatic
    fun checkBitmap(bitmap: Bitmap, path: String): Boolean = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        false
    }

    /** The largest centre region of bitmap with the width:height ratio of width x height. */
    @JvmStatic
    fun centerCrop(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val scale = minOf(bitmap.width.toFloat() / width, bitmap.height.toFloat() / height)
        val w = (width * scale).toInt().coerceIn(1, bitmap.width)
        val h = (height * scale).toInt().coerceIn(1, bitmap.height)
        return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
    }

    /** bitmap scaled to scale times width x height. */
    @JvmStatic
    fun upscale(bitmap: Bitmap, scale: Float, width: Int, height: Int): Bitmap =
        scaleBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt())

    @JvmStatic
    fun save(bitmap: Bitmap, path: String): Boolean = checkBitmap(bitmap, path)
}
