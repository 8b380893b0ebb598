// Stand-in for Google Play services (tasks): completed tasks, and waiting for one.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.complete(result, null);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.complete(null, e);
        return task;
    }

    /** Blocks until the task completes; its failure is thrown wrapped. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        task.await();
        if (task.getException() != null) throw new ExecutionException(task.getException());
        return task.getResult();
    }
}
