package app.kit.ui.image;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Text helpers of the kit: a throwable's full stack trace as text. */
public class ImageSaveUtils {
    public static String getStackTraceText(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
