/*
 * Filesystem helpers over java.io.File that create folders and files, delete folder trees, and
 * move whole files to and from byte arrays. writeBytesToFile calls createFile, which uses
 * dirExists and ensureDirExists to build missing parent folders first, and clearDirectory passes
 * each child to deleteRecursively. Most failures come back as false or null with the stack trace
 * printed, but an IOException from createNewFile inside createFile is not caught.
 */
package app.util

import android.text.TextUtils
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils2 {

/**
 * 保证文件夹一定存在 如果不存在且创建失败就返回false
 * */
@JvmStatic fun ensureDirExists(path: String?): Boolean {
    // Null or "" returns false without touching the disk.
    if (TextUtils.isEmpty(path)) return false
    // "a/b" becomes "a/b/", and "a/b/" is kept as it is.
    val actualPath =
        if (path!!.endsWith(File.separator)) path else path!! + File.separator
    val file = File(actualPath)
    // mkdirs also creates every missing ancestor, and returns false if it cannot.
    return if (file.exists()) true else file.mkdirs()
}

/**
 * 创建文件, 并且保证该文件的父级路径一定存在
 * */
@JvmStatic fun createFile(filePath: String): Boolean {
    val file = File(filePath)
    // Any existing path counts as success, even a directory.
    if (file.exists()) return true
    // A bare name such as "x.txt" has a null parent, so both checks fail and the method returns
    // false without creating anything.
    return if (!dirExists(file.parent)) {
        if (ensureDirExists(file.parent)) file.createNewFile() else false
    } else {
        file.createNewFile()
    }
}

/**
 * 递归删除文件夹
 * */
@JvmStatic fun deleteRecursively(path: String): Boolean {
    val file = File(path)
    if (file.exists() && file.isFile) {
        file.delete()
        return true
    }
    var result = true
    // list() is null for a missing path, so nothing is visited and the final delete returns false.
    // Child paths are joined as "d" + separator + "a.txt".
    file.list()?.forEach { childName ->
        result = result and deleteRecursively(
            StringBuilder(path)
                .append(File.separator)
                .append(childName)
                .toString()
        )
    }
    // The folder is deleted last, because File.delete fails while a folder still has entries.
    return result and file.delete()
}

@JvmStatic fun dirExists(path: String?) = if (!TextUtils.isEmpty(path)) File(path!!).exists() else false

@JvmStatic fun readBytesFromFile(file: File): ByteArray? {
    var fis: FileInputStream? = null
    var bos: ByteArrayOutputStream? = null
    try {
        fis = FileInputStream(file)
        bos = ByteArrayOutputStream()
        val b = ByteArray(4096)
        var len = 0
        // The loop ends when read returns -1 at end of file.
        while (fis.read(b).also { len = it } > 0) {
            bos.write(b, 0, len)
        }
    } catch (e: IOException) {
        // If opening fails, bos is still null and null is returned. A later read error returns the
        // bytes gathered so far.
        e.printStackTrace()
    } finally {
        try {
            fis?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            bos?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return bos?.toByteArray()
}

/**
 * 从文件中读取所有字节
 */
@JvmStatic fun readBytesFromPath(path: String): ByteArray? {
    val file = File(path)
    // A missing, unreadable or zero-length file gives null, not an empty array.
    if (file.exists() && file.canRead() && file.length() > 0) {
        var fis: FileInputStream? = null
        var bos: ByteArrayOutputStream? = null
        try {
            fis = FileInputStream(path)
            bos = ByteArrayOutputStream()
            val b = ByteArray(4096)
            var len = 0
            while (fis.read(b).also { len = it } > 0) {
                bos.write(b, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                bos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bos?.toByteArray()
    }
    return null
}

@JvmStatic fun writeBytesToFile(byteArray: ByteArray, path: String): Boolean {
    if (!createFile(path)) return false
    return try {
        // FileOutputStream without append truncates an existing file.
        val fos = FileOutputStream(path)
        val bos = BufferedOutputStream(fos)
        // use closes bos, and that also closes fos.
        bos.use {
            bos.write(byteArray)
            bos.flush()
        }
        true
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
        false
    }
}

/**
 * 清空文件夹: deletes what the folder holds; the folder itself stays.
 * */
@JvmStatic fun clearDirectory(dir: File?) {
    // Only direct children are passed on, and their results are ignored. A null or non-directory
    // dir does nothing.
    dir?.listFiles()?.forEach { deleteRecursively(it.path) }
}
}
