package app.publish.result2;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public final class CompressResult {

    @Nullable
    public final File file;

    /**
     * With flags = 6 both masks match, so the file is stored as null whatever was passed.
     */
    public CompressResult(
            boolean isCompressed, File file, Throwable error, int flags
    ) {
        // flags is a default-argument mask: bit 2 drops the file, bit 4 the error
        if ((flags & 2) != 0) {
            file = null;
        }
        if ((flags & 4) != 0) {
            error = null;
        }
		this.file = file;
    }
}
