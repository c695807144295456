// Stand-in for Google Play services tasks (outside code): a task that is complete when it is made, with a result or an exception; its listeners are
// called on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // Throws IllegalStateException for a failed task, where the real Task throws
        // RuntimeExecutionException.
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    private Task<T> later(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return later(() -> listener.onComplete(this));
    }

    /**
     * The activity is ignored, whereas the real Task drops the listener when the activity stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return isSuccessful() ? later(() -> listener.onSuccess(result)) : this;
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return isSuccessful() ? this : later(() -> listener.onFailure(exception));
    }
}
