/*
 * Runnable that calls CleanJunkFragment.getCursorData for the fragment passed in, printing any
 * exception instead of letting it leave run().
 */
package app.battery.ui;

class CleanTaskRunnable implements Runnable {
    final CleanJunkFragment fragment;

    CleanTaskRunnable(CleanJunkFragment cleanJunkFragment) {
        fragment = cleanJunkFragment;
    }

    @Override
    public final void run() {
        try {
            CleanJunkFragment.getCursorData(fragment);
        } catch (Exception e10) {
            e10.printStackTrace();
        }
    }
}
