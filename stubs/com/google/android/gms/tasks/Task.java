package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Google Play services' task: here every task is already complete, with a result or
 * with the exception that failed it.
 */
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

    /**
     * Throws the failure when it is of type failureType; a failure of another type is thrown
     * wrapped in an IllegalStateException.
     */
    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (exception == null) {
            return result;
        }
        if (failureType.isInstance(exception)) {
            throw failureType.cast(exception);
        }
        throw new IllegalStateException(exception);
    }

    /** The listener runs at once, the task being complete. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
