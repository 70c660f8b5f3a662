/*
 * Receives a task's text result and an integer code on the thread that ran the task.
 */
package app.threads;

public interface ResultCallback {
    void onResult(String result, int resultCode);
}
