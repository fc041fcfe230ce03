package app.scan.camera;

import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Receives decoded results and the per-frame result points from scanning.
 */
public interface ScanCallback {

    /**
     * Fired when a code was decoded
     * @param result the decoded result
     */
    void onResultFound(ScanResult2 result);

    /**
     * Fired with the result points found in a frame
     * @param resultPoints the list of result points
     */
    void onPointsFound(List<ResultPoint> resultPoints);
}
