/*
 * Wraps a task so that, only after it returns normally, an optional callback receives an empty
 * result with code 0.
 */
package app.threads;

final class CallbackRunnable implements Runnable {

    final Runnable task;
    final ResultCallback callback;

    CallbackRunnable(Runnable task, ResultCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        task.run();
        if (this.callback != null) {
            this.callback.onResult("",0);
        }
    }
}
