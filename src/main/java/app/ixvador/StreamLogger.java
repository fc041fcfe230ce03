/*
 * Reads the given stream line by line until end of stream and logs each line, then closes it; a
 * read failure is logged as an error instead.
 */
package app.ixvador;

import com.bytedance.mira.log.MiraLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamLogger implements Runnable {

    public final InputStream stream;

    public StreamLogger(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        // No charset is given, so the bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                MiraLogger.a(null, "exec cmd info : " + line);
            }
        } catch (IOException e) {
            MiraLogger.b(null, "execCmd consumeInputStream failed : " + e, null);
        } finally {
            try {
                // Closing the reader also closes the wrapped stream.
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
