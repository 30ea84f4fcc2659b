// Stand-in for CameraX 1.0 androidx.camera.lifecycle.ProcessCameraProvider: one provider per process, handed out by
// an already-completed future; binds use cases to a lifecycle (they are unbound when it is destroyed).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Binding only switches each use case's bound flag: the selector is ignored, no camera is opened
 * and no Camera is returned, unlike CameraX.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // The context is ignored, whereas CameraX uses it to initialise itself.
        return new DoneFuture<>(INSTANCE);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        final Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // A destroyed lifecycle binds nothing and raises no error, where CameraX throws
        // IllegalArgumentException.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        final List<UseCase> added = new ArrayList<>();
        for (UseCase useCase : useCases) {
            if (bound.contains(useCase)) continue;
            bound.add(useCase);
            added.add(useCase);
            useCase.onAttach();
        }
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event != Lifecycle.Event.ON_DESTROY) return;
                lifecycle.removeObserver(this);
                for (UseCase useCase : added) {
                    if (bound.remove(useCase)) useCase.onDetach();
                }
            }
        });
    }

    public void unbindAll() {
        List<UseCase> all = new ArrayList<>(bound);
        bound.clear();
        for (UseCase useCase : all) useCase.onDetach();
    }

    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
