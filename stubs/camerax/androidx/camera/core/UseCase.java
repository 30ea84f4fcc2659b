// Stand-in for CameraX 1.0 androidx.camera.core.UseCase: base of the use cases; knows whether it is bound to a camera.
package androidx.camera.core;

/**
 * Only keeps a bound flag that the provider sets, with none of the real use case's camera state.
 */
public abstract class UseCase {

    private boolean attached;

    /** Library-internal: called by ProcessCameraProvider when the use case is bound to a camera. */
    public void onAttach() {
        attached = true;
    }

    /** Library-internal: called by ProcessCameraProvider when the use case is unbound. */
    public void onDetach() {
        attached = false;
    }

    boolean isAttached() {
        return attached;
    }
}
