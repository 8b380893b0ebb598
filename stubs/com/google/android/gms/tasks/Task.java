// Stand-in for Google Play services (tasks): the outcome of an operation, once it completes.
// Listeners added before completion run when it completes, on the completing thread; later ones
// run at once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    void complete(T result, Exception exception) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return;
            this.complete = true;
            this.result = result;
            this.exception = exception;
            run = new ArrayList<>(pending);
            pending.clear();
            notifyAll();
        }
        for (Runnable listener : run) listener.run();
    }

    /**
     * Before completion this stub returns null, where Play services throws IllegalStateException.
     * A failure comes wrapped in IllegalStateException rather than RuntimeExecutionException.
     */
    public synchronized T getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return whenComplete(() -> {
            if (exception == null) listener.onSuccess(result);
        });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    private Task<T> whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                pending.add(listener);
                return this;
            }
        }
        listener.run();
        return this;
    }

    synchronized void await() throws InterruptedException {
        while (!complete) wait();
    }
}
