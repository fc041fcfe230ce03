/*
 * Gson-mapped upload outcome made of a nullable temporary file path, upload id and extra string,
 * each stored privately under its annotated JSON name.
 */
package mediaconfig

import com.google.gson.annotations.SerializedName

class UploadResult(@SerializedName("tempFilePath") private val tempFilePath: String?,
                   @SerializedName("uploadId") private val uploadId: String?,
                   @SerializedName("extra") private val extra: String?)
