/*
 * Gson model for a server error; title and schema default to empty strings, content to null.
 */
package app.comment.reply;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {
    @SerializedName("err_title")
    public String errorTitle = "";
    @SerializedName("err_schema")
    public String errorSchema = "";
    @SerializedName("err_content")
    public String errorContent;

}
