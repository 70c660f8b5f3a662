/*
 * Starts the launcher's model outside an activity. start installs the apps and sets up the
 * application state, load hands a RecordingCallbacks to the model and runs the loader, and settle
 * waits for both the loader thread and the main looper. start must come first, since load reads
 * LauncherAppState.getInstance(). The callbacks only store what they receive, so tests read their
 * lists after settle.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.os.Handler;

import com.teltenia.launcher.coom.DeviceApps;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the model on the device stand-in's apps, with a Callbacks that records what is bound:
 * the home activity, the program's own Callbacks, is not in the tree yet.
 */
final class ModelTestSupport {
    /**
     * The lists are raw because the Callbacks methods take raw types. They are package-visible so
     * tests read them directly.
     */
    static final class RecordingCallbacks implements Callbacks {
        final ArrayList items = new ArrayList();
        final HashMap folders = new HashMap();
        final ArrayList apps = new ArrayList();
        final ArrayList updatedApps = new ArrayList();
        final ArrayList removedApps = new ArrayList();
        /**
         * Set when update(int) is called; the tests treat that as the end of binding.
         */
        boolean finished;

        @Override
        public boolean setLoadOnResume() {
            return false;
        }

        @Override
        public void update() {
            // Clears items and folders so a new bind starts from empty. The apps list is left
            // alone here and replaced in bindAllApplications.
            items.clear();
            folders.clear();
        }

        @Override
        public void bindItems(ArrayList bound) {
            // Items can arrive in several batches, so they are appended rather than replaced.
            items.addAll(bound);
        }

        @Override
        public void dispatchMap(HashMap bound) {
            folders.putAll(bound);
        }

        @Override
        public void dispatchAppWidget(LauncherAppWidgetInfo widget) {
        }

        @Override
        public void update(int page) {
            finished = true;
        }

        @Override
        public void bindAllApplications(ArrayList bound) {
            // Each call replaces the whole list with the latest bind.
            apps.clear();
            apps.addAll(bound);
        }

        /**
         * The removed flag chooses the list, so additions and removals can be checked apart.
         */
        @Override
        public void bindAppsUpdated(ArrayList packages, ArrayList bound, boolean removed) {
            (removed ? removedApps : updatedApps).addAll(bound);
        }

        @Override
        public void notifyChanged() {
        }

        @Override
        public void onAppsChanged() {
        }
    }

    private ModelTestSupport() {
    }

    static Context start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceApps.install(context);
        // What LauncherApplication.onCreate sets first; the provider reads it
        Field appContext = LauncherApplication.class.getDeclaredField("appContext");
        // The field is private, so access is opened first. Passing null to set works because the
        // field is static.
        appContext.setAccessible(true);
        appContext.set(null, context);
        // Called after appContext is set, since the provider reads it.
        LauncherAppState.init(context);
        return context;
    }

    static LauncherModel load(RecordingCallbacks callbacks) throws Exception {
        LauncherModel model = LauncherAppState.getInstance().getModel();
        model.initialize(callbacks);
        model.startLoader(true, -1);
        settle();
        return model;
    }

    /**
     * Lets the loader thread finish its queue, then the main looper run what it posted.
     */
    static void settle() throws Exception {
        // Three rounds let work that passes between the loader and main threads finish, up to that
        // many hand-offs.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The marker runs only after everything already queued on the loader looper, so the
            // latch opens once that queue has drained.
            new Handler(LauncherModel.getLoaderLooper()).post(new LatchRunnable(latch));
            // Waits up to 20 seconds. The await result is ignored, so a timeout shows up only as
            // failing assertions later.
            latch.await(20, TimeUnit.SECONDS);
            // Runs what the loader posted to the main thread, which is where the callbacks record.
            ShadowLooper.idleMainLooper();
        }
    }

    private static final class LatchRunnable implements Runnable {
        private final CountDownLatch latch;

        LatchRunnable(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            latch.countDown();
        }
    }
}
