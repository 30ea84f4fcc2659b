// Stand-in for CameraX 1.0 androidx.camera.core.ImageCapture (only what the app builds; it takes no picture).
package androidx.camera.core;

/**
 * Only stores the capture mode and has no takePicture, unlike the CameraX use case, which takes
 * pictures.
 */
public final class ImageCapture extends UseCase {

    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private final int captureMode;

    ImageCapture(int captureMode) {
        this.captureMode = captureMode;
    }

    public static final class Builder {
        private int captureMode;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(captureMode);
        }
    }
}
