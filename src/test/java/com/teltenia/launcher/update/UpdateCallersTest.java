/*
 * Checks that the app's start requests InfoCenterConfigService and CheckUpdateService, and that
 * both services reach for their configs yet end quietly when nothing answers. The test swaps the
 * default ProxySelector for RecordingSelector, which notes each URI and routes it to a loopback
 * port. tearDown puts the saved selector back. Both services' onHandleIntent run with the intents
 * the application started. The test then checks the recorded addresses and that no info config
 * file was saved.
 */
package com.teltenia.launcher.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.prefs.SharedPrefsManager;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCallersTest {
    /**
     * The selector in place before the test is saved so that tearDown can restore it for later
     * tests in the same JVM.
     */
    private final ProxySelector system = ProxySelector.getDefault();

    /**
     * Notes each address the program connects to, and sends it through a proxy that nothing
     * answers on, as if no server were there.
     */
    private static final class RecordingSelector extends ProxySelector {
        /**
         * The list is synchronized because requests may be recorded off the test thread while the
         * test reads it.
         */
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public List<Proxy> select(URI uri) {
            asked.add(uri.toString());
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(system);
    }

    /**
     * Drains the application's started-service queue until an intent for type's class turns up.
     * Intents passed over are consumed, so lookups must follow the order the services were
     * started, and null means none remained.
     */
    private static Intent startedService(Application app, Class<?> type) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    // The app's start asks the info center for its config and runs the update check, which
    // asks for the version config; with no server they end quietly and no info config is saved.
    @Test
    public void appStartFetchesInfoAndVersionConfigsAndFailsQuietly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // no version check yet (the prefs manager outlives the tests' applications)
        SharedPrefsManager.getInstance(app).setLong("version_config_pref", "last_check_times", 0);
        Intent info = startedService(app, InfoCenterConfigService.class);
        Intent update = startedService(app, CheckUpdateService.class);
        RecordingSelector selector = new RecordingSelector();
        // The selector is installed after the start intents are taken and before the services run,
        // so only the services' requests are recorded.
        ProxySelector.setDefault(selector);

        Robolectric.buildService(InfoCenterConfigService.class, info).create().get().onHandleIntent(info);
        Robolectric.buildService(CheckUpdateService.class, update).create().get().onHandleIntent(update);
        // Waits up to 100 rounds of 50 ms, about 5 s, for the version config request, which may be
        // made off the test thread.
        for (int i = 0; i < 100 && !String.valueOf(selector.asked).contains("get_app_cfg.php"); i++) {
            Thread.sleep(50);
        }
        assertTrue(selector.asked.toString(), String.valueOf(selector.asked).contains("/message_notify/message_config.txt"));
        assertTrue(selector.asked.toString(), String.valueOf(selector.asked).contains("/cfg/get_app_cfg.php"));
        // A failed fetch must leave no config file behind.
        assertFalse(new File(InfoCenterConfigService.getConfigFilePath()).exists());
    }
}
