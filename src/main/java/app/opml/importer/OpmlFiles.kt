/*
 * Checks OPML input and copies it into the cache directory. validateOpml peeks at the first three
 * bytes and hands back a stream that still starts with them. saveOpml then copies that stream in 1
 * KB chunks to a file named after the current date. saveOpmlSuspend does the same copy without the
 * check and returns a File instead of a path. Any IOException is printed and turned into
 * ERROR_SAVE_OPML_FAILED.
 */
package app.opml.importer

import app.result.GroupError
import app.result3.ResultException
import app.storage.CacheDirs
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import java.util.Date

object OpmlFiles {
    /**
     * Reads the first three bytes and throws ERROR_NOT_OPML unless they match the expected header.
     * A null stream or a short read leaves zero bytes in the buffer, which never match. Returns the
     * stream with those bytes put back in front, so that a save copies the whole file.
     */
    @Throws(ResultException::class) fun validateOpml(`is`: InputStream?): InputStream {
        val buffer = ByteArray(3)
        `is`?.read(buffer, 0, buffer.size)
        val bufferSb = StringBuilder()
        for (i in buffer.indices) {
            // Each byte is masked to 0..255 and written as two lowercase hex digits, e.g. 10 gives
            // "a", padded to "0a", so three bytes always give six characters.
            val `val` = buffer[i].toInt() and 0xFF
            var builder = Integer.toHexString(`val`)
            if (builder.length < 2) {
                bufferSb.append(0)
            }
            bufferSb.append(builder)
        }
        if (bufferSb.toString() != "3c3f78") {// Valid content starts with <?xml
            throw ResultException(GroupError.ERROR_NOT_OPML.toApiResult(null))
        }
        return SequenceInputStream(ByteArrayInputStream(buffer), `is`)
    }

    @Throws(ResultException::class) suspend fun saveOpmlSuspend(`is`: InputStream): File {
        // The path is the OPML cache directory followed by the text form of the current Date and
        // the .opml suffix.
        val opmlDir = CacheDirs.getOpmlDir() + "" + Date() + ".opml"
        try {
            val outputStream = FileOutputStream(opmlDir)
            val buf = ByteArray(1024)
            var len: Int
            try {
                while (`is`.read(buf).also { len = it } != -1) {
                    outputStream.write(buf, 0, len)
                    outputStream.flush()
                }
                outputStream.close()
                `is`.close()
                return File(opmlDir)
            }
            catch (e: IOException) {
                e.printStackTrace()
            }
            finally {
                try {
                    outputStream.close()
                } finally {
                    `is`.close()
                }
            }
        }
        catch (ex: IOException) {
            ex.printStackTrace()
        }
        // Reached only after an IOException was caught, since the success path returns inside the
        // inner try.
        throw ResultException(GroupError.ERROR_SAVE_OPML_FAILED.toApiResult(null))
    }

    @Throws(ResultException::class) fun saveOpml(
        `is`: InputStream?
    ): String {
        // Throws ERROR_NOT_OPML before any file is created when the header check fails.
        val whole = validateOpml(`is`)
        val opmlDir = CacheDirs.getOpmlDir() + "" + Date() + ".opml"
        try {
            val outputStream = FileOutputStream(opmlDir)
            val buf = ByteArray(1024)
            var len: Int
            try {
                while (whole.read(buf).also { len = it } != -1) {
                    outputStream.write(buf, 0, len)
                    outputStream.flush()
                }
                outputStream.close()
                whole.close()
                return opmlDir
            }
            catch (e: IOException) {
                e.printStackTrace()
            }
            finally {
                try {
                    outputStream.close()
                } finally {
                    whole.close()
                }
            }
        }
        catch (ex: IOException) {
            ex.printStackTrace()
        }
        throw ResultException(GroupError.ERROR_SAVE_OPML_FAILED.toApiResult(null))
    }
}
