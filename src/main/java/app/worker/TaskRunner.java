/*
 * Runs a Job and returns the value of type T it produces; the interface is marked for worker
 * threads.
 */
package app.worker;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface TaskRunner {
    interface Job<T> {
        T execute();
    }

    <T> T runOnWorker(Job<T> job);
}
