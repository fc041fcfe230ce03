package qrcode.scanner.camera.core;

/** The QR-code scanner's callbacks: the scan view hands each decoded text to its delegate. */
public interface SourceStore {

    interface Delegate {
        void handleScanResult(String result);
    }
}
