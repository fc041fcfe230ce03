/*
 * Pairs a ZXing decode Result with the ScanSource it came from; toString returns the decoded text.
 */
package app.scan.camera;

import com.google.zxing.Result;

public class ScanResult2 {

    public ScanResult2(Result result, ScanSource source) {
        this.result = result;
        this.source = source;
    }

    @Override
    public String toString() { return result.getText(); }

    public Result result;

    public ScanSource source;
}
