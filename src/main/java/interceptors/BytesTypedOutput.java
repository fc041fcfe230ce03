package interceptors;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Request body over a byte array that is kept, not copied, so later changes alter what is sent.
 */
public final class BytesTypedOutput implements TypedOutput {

    public final byte[] bytes;

    public BytesTypedOutput(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public long length() {
        return (long) this.bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(this.bytes);
    }

    /**
     * No file name, checksum or MIME type is supplied.
     */
    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String md5Stub() {
        return null;
    }

    @Override
    public String mimeType() {
        return null;
    }
}
