/*
 * When run, loads the provider's default workspace with the stored load id and null as the second
 * argument.
 */
package com.teltenia.launcher;

class ProviderPreloadRunnable implements Runnable {
    final LauncherProvider provider;
    final int loadId;

    ProviderPreloadRunnable(PreloadReceiver receiver, LauncherProvider provider, int loadId) {
        this.provider = provider;
        this.loadId = loadId;
    }

    @Override
    public void run() {
        provider.loadDefaultWorkspace(loadId, null);
    }
}
