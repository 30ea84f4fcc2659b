// Stand-in for CameraX 1.0 androidx.camera.core.VideoCapture. No camera: startRecording only marks the recording;
// stopRecording (or unbinding) inserts the MediaStore row the options ask for, writes a small placeholder MP4
// header into it and reports onVideoSaved with its uri through the given executor.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Nothing is encoded and there is no camera feed: a recording is only the held options, executor
 * and callback, cleared before the result is posted.
 */
public final class VideoCapture extends UseCase {

    private static final int ERROR_FILE_IO = 1;
    private static final int ERROR_RECORDING_IN_PROGRESS = 3;
    private static final int ERROR_INVALID_CAMERA = 5;

    /** An "ftyp" box: the first bytes of an MP4 file; there are no frames. */
    private static final byte[] PLACEHOLDER = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm'};

    /**
     * Kept but never read, so the frame rate has no effect on the output.
     */
    private final int videoFrameRate;
    private OutputFileOptions outputOptions;
    private Executor executor;
    private OnVideoSavedCallback callback;

    VideoCapture(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public void startRecording(OutputFileOptions outputFileOptions, final Executor executor,
                               final OnVideoSavedCallback callback) {
        if (!isAttached()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_INVALID_CAMERA, "Not bound to a Camera", null);
                }
            });
            return;
        }
        if (outputOptions != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_RECORDING_IN_PROGRESS, "It is still in video recording!", null);
                }
            });
            return;
        }
        this.outputOptions = outputFileOptions;
        this.executor = executor;
        this.callback = callback;
    }

    public void stopRecording() {
        final OutputFileOptions options = outputOptions;
        if (options == null) return;
        final OnVideoSavedCallback cb = callback;
        Executor ex = executor;
        outputOptions = null;
        executor = null;
        callback = null;
        Uri saved = null;
        Exception failure = null;
        try {
            saved = options.contentResolver.insert(options.saveCollection, options.contentValues);
            if (saved == null) throw new IllegalStateException("MediaStore insert returned no uri");
            OutputStream out = options.contentResolver.openOutputStream(saved);
            if (out == null) throw new IllegalStateException("cannot open " + saved);
            try {
                // The saved file holds only this header, so unlike a real recording it will not
                // play.
                out.write(PLACEHOLDER);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            failure = e;
        }
        final Uri uri = saved;
        final Exception error = failure;
        ex.execute(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    cb.onError(ERROR_FILE_IO, "Failed to write the video: " + error.getMessage(), error);
                } else {
                    cb.onVideoSaved(new OutputFileResults(uri));
                }
            }
        });
    }

    /** Unbinding while recording ends the recording, as the real use case does. */
    @Override
    public void onDetach() {
        stopRecording();
        super.onDetach();
    }

    public static final class Builder {
        private int videoFrameRate = 30;

        public Builder setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(videoFrameRate);
        }
    }

    public static final class OutputFileOptions {
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            private final ContentResolver contentResolver;
            private final Uri saveCollection;
            private final ContentValues contentValues;

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(contentResolver, saveCollection, contentValues);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
