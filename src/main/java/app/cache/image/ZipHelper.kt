/*
 * Writes files into a ZipOutputStream that the caller owns. The caller opens and closes the zip
 * stream, while each file's input stream is opened and closed here.
 */
package app.cache.image

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipHelper {

    // Writes a file, or a directory's contents recursively, into the zip under relativePath.
    @JvmStatic
    @Throws(IOException::class)
    fun addToZip(
        outputStream: ZipOutputStream?, file: File, relativePath: String?
    ) {
        var fis: FileInputStream? = null
        try {
            if (!file.isDirectory) {
                val buffer = ByteArray(4096)
                fis = FileInputStream(file)
                // Entry names are simply prefix plus file name, so the prefix must already end in
                // "/" when not empty. For example, "logs/" with "a.txt" gives "logs/a.txt".
                outputStream!!.putNextEntry(ZipEntry(relativePath + file.name))
                var length: Int
                while ((fis.read(buffer).also { length = it }) != -1) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.closeEntry()
            } else {
                val files = file.listFiles()
                for (child in files!!) {
                    // Recursion extends the prefix by the directory's own name, so a directory
                    // "logs" at prefix "" produces entries "logs/...". An empty directory adds no
                    // entry.
                    addToZip(outputStream, child, relativePath + file.name + "/")
                }
            }
        } catch (e: IOException) {
            // Read and write failures are printed and swallowed here. A failing file therefore
            // ends only its own call, and the loop goes on with its siblings.
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
