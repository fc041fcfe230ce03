/*
 * Loads build.prop from the Android system root directory into a Properties object at
 * construction. A missing or unreadable file throws IOException, and try-with-resources closes the
 * stream.
 */
package system.props;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SystemProperties2 {

    public static SystemProperties2 instance;

    public final Properties props = new Properties();

    public SystemProperties2() throws IOException {
        File file = new File(Environment.getRootDirectory(), "build.prop");
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        }
    }
}
