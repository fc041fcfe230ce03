/*
 * Mutable record of one upload: paths, size, times, retry count, result code and message, and a
 * finished flag.
 */
package app.comment.upload;

public class CommentUploadInfo
{
    public int status = 0;

    public String filePath = "";

    public int retryCount = 0;

    public long fileSize = 0;

    public long createTime = 0;

    public String sourcePath = "";

    public long sentTime = 0;

    public int code = 0;

    public String message = "";

    public boolean finished = false;
}
