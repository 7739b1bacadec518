/*
 * Registers TaskListener callbacks, optionally on a caller-chosen Executor.
 */
package tasks;

import java.util.concurrent.Executor;

public interface TaskRunner {
    void addListenerOnExecutor(Executor executor, TaskListener listener);
    void addListener(TaskListener listener);
}
