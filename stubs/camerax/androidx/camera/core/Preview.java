// Stand-in for CameraX 1.0 androidx.camera.core.Preview: keeps the surface provider; no frames are produced.
package androidx.camera.core;

/**
 * The provider is kept but never asked for a surface, so no frames ever flow.
 */
public final class Preview extends UseCase {

    /** Where preview frames would go (no surface is ever requested here). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
