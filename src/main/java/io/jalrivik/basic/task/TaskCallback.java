/*
 * Hook through which a finished task hands back its result, possibly null.
 */
package io.jalrivik.basic.task;

public interface TaskCallback {
    void onTaskCompleted(Object result);
}
