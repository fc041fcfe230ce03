/*
 * IOException raised when request parsing fails, carrying the header text that was read.
 */
package proxy.cache;

import java.io.IOException;

/*
http请求解析失败
 */
public class InvalidRequestException extends IOException {

    public InvalidRequestException(String requestHead) {
        super(requestHead);
    }
}
